/*
 * Lists style resource IDs under 0x7f0f, which are passed wherever an API takes a style or theme
 * resource.
 */
package com.cs.bd.dalnetro.sdk;

public final class R$style {
  public static final int CashFontTextStyle = 0x7f0f00ab;

  public static final int FullScreenDialog = 0x7f0f00b5;

  public static final int SlotTextStyle = 0x7f0f00df;

  public static final int TopBarStyle = 0x7f0f0147;

  public static final int btnTextStyle = 0x7f0f0199;

  public static final int grayMarginLineStyle = 0x7f0f01ae;
}

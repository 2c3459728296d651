/*
 * Lists dimension resource IDs under the 0x7f06 prefix. A caller turns one into a size through
 * Resources, which applies the device density.
 */
package com.cs.bd.dalnetro.sdk;

public final class R$dimen {
  /**
   * CreditBarContentHeight holds entry 0x0000 of the dimension type, and the IDs listed here rise
   * with the names' alphabetical order.
   */
  public static final int CreditBarContentHeight = 0x7f060000;

  public static final int CreditBarHeight = 0x7f060001;

  public static final int RaffleBonusLayoutHeight = 0x7f060008;

  public static final int RaffleBonusLayoutWidth = 0x7f060009;

  public static final int RaffleDividerLine = 0x7f06000a;

  public static final int RaffleLayoutBottomPadding = 0x7f06000b;

  public static final int RaffleLayoutHoriPadding = 0x7f06000c;

  public static final int RaffleLayoutTopPadding = 0x7f06000d;

  public static final int RaffleMainLayoutHeight = 0x7f06000e;

  public static final int RaffleMainLayoutWidth = 0x7f06000f;

  public static final int RaffleTitleHeight = 0x7f060010;

  public static final int TopBarHeight = 0x7f060011;
}

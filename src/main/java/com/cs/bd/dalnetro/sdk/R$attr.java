/*
 * Declares the ID of each custom XML attribute that the SDK's views read. The same values reappear
 * inside the R$styleable arrays, and that is how a view maps a parsed attribute back to its index.
 * Each value is the 0x7f03 type prefix followed by a 16-bit entry number.
 */
package com.cs.bd.dalnetro.sdk;

public final class R$attr {
  /**
   * The five drawableTxtDrawable* IDs, 0x7f0300a5 to 0x7f0300a9, are consecutive and make up
   * R$styleable.DrawableTextView in exactly this order, so index 0 there is this Bottom entry.
   */
  public static final int drawableTxtDrawableBottom = 0x7f0300a5;

  public static final int drawableTxtDrawableLeft = 0x7f0300a6;

  public static final int drawableTxtDrawableRight = 0x7f0300a7;

  public static final int drawableTxtDrawableSize = 0x7f0300a8;

  public static final int drawableTxtDrawableTop = 0x7f0300a9;

  public static final int emptyLayout = 0x7f0300b2;

  public static final int emptyRefreshBtn = 0x7f0300b3;

  public static final int end_gradient_color = 0x7f0300b5;

  public static final int errLayout = 0x7f0300b6;

  public static final int errRefreshBtn = 0x7f0300b7;

  public static final int hideContentBeforeProgress = 0x7f0300e1;

  public static final int layoutRatio = 0x7f0300f7;

  public static final int maskColor = 0x7f030144;

  public static final int maskImg = 0x7f030145;

  public static final int middle_gradient_color = 0x7f03014d;

  public static final int progressLayout = 0x7f030184;

  public static final int rightBtnIcon = 0x7f030190;

  public static final int samplePixelCount = 0x7f030193;

  public static final int scratchRadius = 0x7f030196;

  public static final int scratchThreshold = 0x7f030197;

  public static final int start_gradient_color = 0x7f0301ad;

  public static final int titleBanner = 0x7f0301d6;

  public static final int txtFont = 0x7f0301f3;
}

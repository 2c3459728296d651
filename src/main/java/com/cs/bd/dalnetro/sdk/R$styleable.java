/*
 * Groups custom attribute IDs from R$attr into one array per view type for obtainStyledAttributes,
 * and names each attribute's position in that array so the returned TypedArray can be read at that
 * position. Each array lists its IDs in ascending order, and each index constant must equal the
 * position of its ID.
 */
package com.cs.bd.dalnetro.sdk;

public final class R$styleable {
  /**
   * Index 0, DrawableTextView_drawableTxtDrawableBottom, selects 0x7f0300a5, which R$attr names
   * drawableTxtDrawableBottom.
   */
  public static final int[] DrawableTextView = {
    0x7f0300a5, 0x7f0300a6, 0x7f0300a7, 0x7f0300a8,
    0x7f0300a9
  };

  public static final int DrawableTextView_drawableTxtDrawableBottom = 0;

  public static final int DrawableTextView_drawableTxtDrawableLeft = 1;

  public static final int DrawableTextView_drawableTxtDrawableRight = 2;

  public static final int DrawableTextView_drawableTxtDrawableSize = 3;

  public static final int DrawableTextView_drawableTxtDrawableTop = 4;

  public static final int[] FontTextView = {
    0x7f0301f3
  };

  public static final int FontTextView_txtFont = 0;

  public static final int[] LuckyFontTextView = {
    0x7f0300b5, 0x7f03014d, 0x7f0301ad
  };

  /**
   * The order is end, middle, start because it follows the attribute IDs (0x7f0300b5 < 0x7f03014d
   * < 0x7f0301ad), not the gradient's direction, so reading index 0 as the start colour would swap
   * the two ends.
   */
  public static final int LuckyFontTextView_end_gradient_color = 0;

  public static final int LuckyFontTextView_middle_gradient_color = 1;

  public static final int LuckyFontTextView_start_gradient_color = 2;

  public static final int[] RatioLayout = {
    0x7f0300f7
  };

  public static final int RatioLayout_layoutRatio = 0;

  public static final int[] ScratchView = {
    0x7f030144, 0x7f030145, 0x7f030193, 0x7f030196,
    0x7f030197
  };

  public static final int ScratchView_maskColor = 0;

  public static final int ScratchView_maskImg = 1;

  public static final int ScratchView_samplePixelCount = 2;

  public static final int ScratchView_scratchRadius = 3;

  public static final int ScratchView_scratchThreshold = 4;

  public static final int[] StateLayout = {
    0x7f0300b2, 0x7f0300b3, 0x7f0300b6, 0x7f0300b7,
    0x7f0300e1, 0x7f030184
  };

  public static final int StateLayout_emptyLayout = 0;

  public static final int StateLayout_emptyRefreshBtn = 1;

  public static final int StateLayout_errLayout = 2;

  public static final int StateLayout_errRefreshBtn = 3;

  public static final int StateLayout_hideContentBeforeProgress = 4;

  public static final int StateLayout_progressLayout = 5;

  public static final int[] TopBar = {
    0x7f030190, 0x7f0301d6
  };

  public static final int TopBar_rightBtnIcon = 0;

  public static final int TopBar_titleBanner = 1;
}

/*
 * Lists layout resource IDs under the 0x7f0b prefix. Code inflates one through setContentView or
 * LayoutInflater.inflate, and the R$id constants then locate views inside the result.
 */
package com.cs.bd.dalnetro.sdk;

public final class R$layout {
  public static final int activity_cash_out = 0x7f0b001c;

  public static final int activity_detail = 0x7f0b001d;

  /**
   * activity_detail is a prefix of the activity_detail_item_* names, so it sorts first; the three
   * IDs run 0x7f0b001d, 0x7f0b001e and 0x7f0b001f.
   */
  public static final int activity_detail_item_lottery = 0x7f0b001e;

  public static final int activity_detail_item_winner_inform_card = 0x7f0b001f;

  public static final int activity_feedback = 0x7f0b0020;

  public static final int activity_gift_card = 0x7f0b0021;

  public static final int activity_gift_card_detail = 0x7f0b0022;

  public static final int activity_raffle = 0x7f0b0024;

  public static final int activity_raffle_bonus = 0x7f0b0025;

  public static final int activity_raffle_guide = 0x7f0b0026;

  public static final int activity_raffle_main = 0x7f0b0027;

  public static final int dialog_ask_give_up = 0x7f0b0039;

  public static final int dialog_photo_example = 0x7f0b003b;

  public static final int dialog_retry = 0x7f0b003c;

  public static final int dialog_retry_or_leave = 0x7f0b003d;

  public static final int dialog_reward = 0x7f0b003e;

  public static final int dlg_no_net = 0x7f0b003f;

  public static final int item_cash_out = 0x7f0b0042;

  public static final int item_gift_card = 0x7f0b0043;

  public static final int item_play_card = 0x7f0b0044;

  public static final int item_scroll = 0x7f0b0045;

  public static final int item_winner_inform_text = 0x7f0b0046;

  public static final int layou_image_text = 0x7f0b0047;

  public static final int layout_bar = 0x7f0b0048;

  public static final int layout_credit_bar = 0x7f0b0049;

  public static final int layout_credit_bar_button = 0x7f0b004a;

  public static final int layout_gift_card_continue = 0x7f0b004b;

  public static final int layout_gift_card_redeem = 0x7f0b004c;

  public static final int layout_loading = 0x7f0b004d;

  public static final int layout_picture_add = 0x7f0b004e;

  public static final int layout_picture_item = 0x7f0b004f;

  public static final int layout_redeem_picture = 0x7f0b0050;

  public static final int layout_reward_dialog = 0x7f0b0051;

  public static final int layout_reward_toast = 0x7f0b0052;

  public static final int layout_slot_bubble_dragon = 0x7f0b0053;

  public static final int layout_slot_machine = 0x7f0b0054;

  public static final int layout_slot_machine_wheel = 0x7f0b0055;

  public static final int layout_slot_reward = 0x7f0b0056;

  public static final int layout_spin_reward_result = 0x7f0b0057;

  public static final int layout_toast = 0x7f0b0058;

  /**
   * ld_dialog_loading, layout_loading and page_loading are three distinct layouts. page_loading,
   * at 0x7f0b008e, is the highest layout ID listed.
   */
  public static final int ld_dialog_loading = 0x7f0b0059;

  public static final int page_loading = 0x7f0b008e;
}

/*
 * Maps each string resource name to an ID under the 0x7f0e prefix. Code passes one to getString or
 * setText, so the device's configuration selects the text. Every dalnetro_ name shares that
 * prefix, which keeps all 80 of them in one unbroken block from 0x7f0e0070 to 0x7f0e00bf, above
 * app_name and font_lilitaone_regular.
 */
package com.cs.bd.dalnetro.sdk;

public final class R$string {
  public static final int app_name = 0x7f0e0032;

  public static final int font_lilitaone_regular = 0x7f0e0060;

  public static final int dalnetro_ad_loading_tips = 0x7f0e0070;

  public static final int dalnetro_cash = 0x7f0e0071;

  public static final int dalnetro_cash_out_btn = 0x7f0e0072;

  public static final int dalnetro_cash_out_introduce = 0x7f0e0073;

  public static final int dalnetro_cash_out_tips = 0x7f0e0074;

  public static final int dalnetro_current_cash = 0x7f0e0075;

  public static final int dalnetro_detail_btn_play_now = 0x7f0e0076;

  public static final int dalnetro_dialog_ask_continue = 0x7f0e0077;

  public static final int dalnetro_dialog_ask_continue_tips = 0x7f0e0078;

  /**
   * This name ends like R$layout.dialog_ask_give_up, but the constant belongs to the string type,
   * so the two hold different values (0x7f0e0079 and 0x7f0b0039) and are not interchangeable.
   */
  public static final int dalnetro_dialog_ask_give_up = 0x7f0e0079;

  public static final int dalnetro_dialog_btn_again = 0x7f0e007a;

  public static final int dalnetro_dialog_btn_detail = 0x7f0e007b;

  public static final int dalnetro_dialog_btn_free_spin = 0x7f0e007c;

  public static final int dalnetro_dialog_btn_lucky = 0x7f0e007d;

  public static final int dalnetro_dialog_describe = 0x7f0e007e;

  public static final int dalnetro_dialog_no_net_tip = 0x7f0e007f;

  public static final int dalnetro_dialog_no_net_whoops = 0x7f0e0080;

  public static final int dalnetro_dialog_title = 0x7f0e0081;

  public static final int dalnetro_earned = 0x7f0e0082;

  public static final int dalnetro_format_dialog_btn_again = 0x7f0e0083;

  public static final int dalnetro_gift_card_detail_able = 0x7f0e0084;

  public static final int dalnetro_gift_card_detail_tips = 0x7f0e0085;

  public static final int dalnetro_gift_card_detail_unable = 0x7f0e0086;

  public static final int dalnetro_gift_card_redeem_btn = 0x7f0e0087;

  public static final int dalnetro_gift_card_redeem_email = 0x7f0e0088;

  public static final int dalnetro_gift_card_redeem_female = 0x7f0e0089;

  public static final int dalnetro_gift_card_redeem_first_name = 0x7f0e008a;

  public static final int dalnetro_gift_card_redeem_last_name = 0x7f0e008b;

  public static final int dalnetro_gift_card_redeem_male = 0x7f0e008c;

  public static final int dalnetro_gift_card_redeem_privacy = 0x7f0e008d;

  public static final int dalnetro_gift_card_redeem_title = 0x7f0e008e;

  public static final int dalnetro_gift_card_remind = 0x7f0e008f;

  public static final int dalnetro_information_empty = 0x7f0e0090;

  public static final int dalnetro_invalid_email = 0x7f0e0091;

  public static final int dalnetro_leave = 0x7f0e0092;

  public static final int dalnetro_loading = 0x7f0e0093;

  public static final int dalnetro_ok = 0x7f0e0094;

  public static final int dalnetro_opinion_content_hint = 0x7f0e0095;

  public static final int dalnetro_opinion_email_error = 0x7f0e0096;

  public static final int dalnetro_opinion_email_hint = 0x7f0e0097;

  public static final int dalnetro_opinion_email_tip = 0x7f0e0098;

  public static final int dalnetro_opinion_feedback_tip = 0x7f0e0099;

  public static final int dalnetro_opinion_image_error = 0x7f0e009a;

  public static final int dalnetro_opinion_submit = 0x7f0e009b;

  public static final int dalnetro_opinion_submit_fail = 0x7f0e009c;

  public static final int dalnetro_opinion_submit_success = 0x7f0e009d;

  public static final int dalnetro_opinion_title = 0x7f0e009e;

  public static final int dalnetro_privacy_checked = 0x7f0e009f;

  public static final int dalnetro_privacy_policy = 0x7f0e00a0;

  public static final int dalnetro_raffle_bonus_play = 0x7f0e00a1;

  public static final int dalnetro_raffle_bonus_title_format = 0x7f0e00a2;

  public static final int dalnetro_raffle_main_title_format = 0x7f0e00a3;

  public static final int dalnetro_redeem = 0x7f0e00a4;

  public static final int dalnetro_redeem_example_introduction = 0x7f0e00a5;

  public static final int dalnetro_redeem_paypal = 0x7f0e00a6;

  public static final int dalnetro_redeem_paypal_missing_tips = 0x7f0e00a7;

  public static final int dalnetro_redeem_photo_missing_tips = 0x7f0e00a8;

  public static final int dalnetro_redeem_winner_photo = 0x7f0e00a9;

  public static final int dalnetro_redemption_note = 0x7f0e00aa;

  public static final int dalnetro_redemption_note_one = 0x7f0e00ab;

  public static final int dalnetro_redemption_note_two = 0x7f0e00ac;

  public static final int dalnetro_refresh = 0x7f0e00ad;

  public static final int dalnetro_requester_err = 0x7f0e00ae;

  public static final int dalnetro_retry = 0x7f0e00af;

  public static final int dalnetro_retry_now = 0x7f0e00b0;

  public static final int dalnetro_retry_tips = 0x7f0e00b1;

  public static final int dalnetro_reward_ad_show_desc = 0x7f0e00b2;

  public static final int dalnetro_reward_dialog_get_desc = 0x7f0e00b3;

  public static final int dalnetro_reward_dialog_tip = 0x7f0e00b4;

  public static final int dalnetro_reward_get_more = 0x7f0e00b5;

  public static final int dalnetro_reward_toast_prefix = 0x7f0e00b6;

  public static final int dalnetro_scratcher = 0x7f0e00b7;

  public static final int dalnetro_slot2_btn_stop = 0x7f0e00b8;

  public static final int dalnetro_stay = 0x7f0e00b9;

  public static final int dalnetro_tips_error = 0x7f0e00ba;

  public static final int dalnetro_token_not_enough = 0x7f0e00bb;

  /**
   * The value is held as a string resource rather than a Java constant, so it is read with
   * getString at run time and can vary with resource configuration.
   */
  public static final int dalnetro_unity_reward_video_ads_game_id = 0x7f0e00bc;

  public static final int dalnetro_use_redeem = 0x7f0e00bd;

  public static final int dalnetro_win = 0x7f0e00be;

  /**
   * dalnetro_wow_earned, at 0x7f0e00bf, closes the dalnetro_ block.
   */
  public static final int dalnetro_wow_earned = 0x7f0e00bf;
}

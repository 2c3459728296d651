/*
 * Maps each drawable name to the integer ID that Android APIs such as setImageResource,
 * setBackgroundResource and Resources.getDrawable accept. Every value is 0x7f07 followed by a
 * 16-bit entry number. The numbers rise with the names in byte-wise character order, so a
 * constant's place in this list matches its numeric order. The numbering comes from the build's
 * resource table and has jumps, so take an ID from its named constant rather than computing it
 * from another one.
 */
package com.cs.bd.dalnetro.sdk;

public final class R$drawable {
  /**
   * act_bg, at 0x7f070060, holds the lowest drawable ID listed.
   */
  public static final int act_bg = 0x7f070060;

  public static final int amzon_card = 0x7f07007b;

  public static final int bg_bullet_box_cash = 0x7f07009a;

  public static final int bg_bullet_box_token2 = 0x7f07009b;

  public static final int bg_credit_bar_button = 0x7f07009c;

  public static final int bg_credit_bar_content = 0x7f07009d;

  public static final int bg_credit_bar_content_round_left = 0x7f07009e;

  public static final int bg_credit_bar_content_round_right = 0x7f07009f;

  public static final int bg_fvlon = 0x7f0700a0;

  public static final int bg_lottery_bonus_frame = 0x7f0700a1;

  public static final int bg_lottery_main_frame = 0x7f0700a2;

  public static final int bg_spin_slot_bubble_close = 0x7f0700a3;

  /**
   * btn_add_friend, btn_add_friend_common and btn_add_friend_foc get the consecutive IDs
   * 0x7f0700a4 to 0x7f0700a6, because the shorter name, being a prefix of the others, sorts first.
   */
  public static final int btn_add_friend = 0x7f0700a4;

  public static final int btn_add_friend_common = 0x7f0700a5;

  public static final int btn_add_friend_foc = 0x7f0700a6;

  public static final int btn_close = 0x7f0700ab;

  public static final int btn_continue_selector = 0x7f0700ac;

  public static final int btn_detail_play_now = 0x7f0700ad;

  public static final int btn_gender_selector = 0x7f0700b0;

  public static final int btn_get_vedeo = 0x7f0700b1;

  public static final int btn_get_vedeo_light = 0x7f0700b2;

  public static final int btn_get_video_selector = 0x7f0700b3;

  public static final int btn_gold = 0x7f0700b4;

  public static final int btn_gold_light = 0x7f0700b5;

  public static final int btn_leave = 0x7f0700b6;

  public static final int btn_leave_light = 0x7f0700b7;

  public static final int btn_leave_selector = 0x7f0700b8;

  public static final int btn_plaw_now = 0x7f0700bb;

  public static final int btn_plaw_now_light = 0x7f0700bc;

  public static final int btn_privacy_selector = 0x7f0700bd;

  public static final int btn_redeem_selector = 0x7f0700c2;

  public static final int btn_refresh_bg = 0x7f0700c3;

  public static final int btn_refresh_light_bg = 0x7f0700c4;

  public static final int btn_retry_now = 0x7f0700c5;

  public static final int btn_retry_now_light = 0x7f0700c6;

  public static final int btn_retry_now_selector = 0x7f0700c7;

  public static final int btn_return = 0x7f0700c8;

  public static final int btn_return_common = 0x7f0700c9;

  public static final int btn_return_foc = 0x7f0700ca;

  public static final int btn_spin_slot = 0x7f0700cb;

  public static final int btn_spin_slot2 = 0x7f0700cc;

  public static final int btn_spin_slot2_stop = 0x7f0700cd;

  public static final int btn_spin_slot_bubble = 0x7f0700ce;

  public static final int btn_spin_slot_bubble_stop = 0x7f0700cf;

  public static final int btn_summit_continue = 0x7f0700d0;

  public static final int btn_summit_continue_light = 0x7f0700d1;

  public static final int btn_take_away_selector = 0x7f0700d2;

  /**
   * cash_01, cash_02 and cash_03 sort before cash_1 because the character 0 comes before 1, so
   * cash_1 takes the next ID, 0x7f0700d6, right after cash_03 at 0x7f0700d5.
   */
  public static final int cash_01 = 0x7f0700d3;

  public static final int cash_02 = 0x7f0700d4;

  public static final int cash_03 = 0x7f0700d5;

  public static final int cash_1 = 0x7f0700d6;

  public static final int cash_out_paypal = 0x7f0700d7;

  public static final int cash_out_schedule = 0x7f0700d8;

  public static final int cash_out_schedule_fill = 0x7f0700d9;

  public static final int cash_out_selected = 0x7f0700da;

  public static final int cash_peso_small = 0x7f0700db;

  /**
   * The 24 cash_reward names are zero-padded, so numeric and character order agree and the IDs run
   * without a break from 0x7f0700dc (01) to 0x7f0700f3 (24). Entry n is 0x7f0700dc + n - 1; for
   * example, n = 10 gives 0x7f0700e5, which is cash_reward_10.
   */
  public static final int cash_reward_01 = 0x7f0700dc;

  public static final int cash_reward_02 = 0x7f0700dd;

  public static final int cash_reward_03 = 0x7f0700de;

  public static final int cash_reward_04 = 0x7f0700df;

  public static final int cash_reward_05 = 0x7f0700e0;

  public static final int cash_reward_06 = 0x7f0700e1;

  public static final int cash_reward_07 = 0x7f0700e2;

  public static final int cash_reward_08 = 0x7f0700e3;

  public static final int cash_reward_09 = 0x7f0700e4;

  public static final int cash_reward_10 = 0x7f0700e5;

  public static final int cash_reward_11 = 0x7f0700e6;

  public static final int cash_reward_12 = 0x7f0700e7;

  public static final int cash_reward_13 = 0x7f0700e8;

  public static final int cash_reward_14 = 0x7f0700e9;

  public static final int cash_reward_15 = 0x7f0700ea;

  public static final int cash_reward_16 = 0x7f0700eb;

  public static final int cash_reward_17 = 0x7f0700ec;

  public static final int cash_reward_18 = 0x7f0700ed;

  public static final int cash_reward_19 = 0x7f0700ee;

  public static final int cash_reward_20 = 0x7f0700ef;

  public static final int cash_reward_21 = 0x7f0700f0;

  public static final int cash_reward_22 = 0x7f0700f1;

  public static final int cash_reward_23 = 0x7f0700f2;

  public static final int cash_reward_24 = 0x7f0700f3;

  public static final int cash_tr_small = 0x7f0700f4;

  public static final int cash_ua_small = 0x7f0700f5;

  public static final int coin_bg = 0x7f0700f8;

  public static final int color_cursor = 0x7f0700f9;

  public static final int cover = 0x7f07010d;

  public static final int details_slot_machine_inside = 0x7f070113;

  public static final int detials_slot_2_bg3 = 0x7f070114;

  public static final int detials_slot_machine_light_1 = 0x7f070115;

  public static final int detials_slot_machine_light_2 = 0x7f070116;

  public static final int dialog_btn_close = 0x7f070117;

  public static final int dialog_btn_close_light = 0x7f070118;

  /**
   * dialog_btn_close, dialog_btn_close_light and dialog_btn_close_selector are three separate
   * consecutive IDs, 0x7f070117 to 0x7f070119, so each must be referenced by its own name.
   */
  public static final int dialog_btn_close_selector = 0x7f070119;

  public static final int dialog_btn_light = 0x7f07011a;

  public static final int dialog_btn_normal = 0x7f07011b;

  public static final int dialog_btn_timeout = 0x7f07011c;

  public static final int dialog_light = 0x7f07011d;

  public static final int dialog_light2 = 0x7f07011e;

  public static final int dialog_round_corner_bg = 0x7f07011f;

  public static final int dialog_slot_machine_inside = 0x7f070120;

  public static final int dialogs_signup_in_right = 0x7f070121;

  public static final int dialogs_signup_not_select = 0x7f070122;

  public static final int dialogs_signup_read = 0x7f070123;

  public static final int dialogs_signup_select = 0x7f070124;

  public static final int dialogs_signup_un_read = 0x7f070125;

  public static final int divide_shape_10dp = 0x7f070126;

  public static final int divide_shape_22dp = 0x7f070127;

  public static final int gift_card_btn_exchange = 0x7f07012e;

  public static final int gift_card_btn_exchange_light = 0x7f07012f;

  public static final int gift_card_detials_page_cover = 0x7f070130;

  public static final int gift_card_detials_page_image = 0x7f070131;

  public static final int gift_card_exchange_selector = 0x7f070132;

  public static final int gift_card_item_bg = 0x7f070133;

  public static final int gift_card_remind = 0x7f070134;

  public static final int ic_back = 0x7f070139;

  public static final int icon_back_dark = 0x7f070152;

  public static final int icon_feedback = 0x7f070153;

  /**
   * The ten icon_lottery_symbol names are not zero-padded, so character order puts _10 at
   * 0x7f070155, between _1 (0x7f070154) and _2 (0x7f070156). Symbol n therefore cannot be reached
   * by adding n - 1 to the _1 ID, and mapping a number to its icon has to go through the named
   * constants.
   */
  public static final int icon_lottery_symbol_1 = 0x7f070154;

  public static final int icon_lottery_symbol_10 = 0x7f070155;

  public static final int icon_lottery_symbol_2 = 0x7f070156;

  public static final int icon_lottery_symbol_3 = 0x7f070157;

  public static final int icon_lottery_symbol_4 = 0x7f070158;

  public static final int icon_lottery_symbol_5 = 0x7f070159;

  public static final int icon_lottery_symbol_6 = 0x7f07015a;

  public static final int icon_lottery_symbol_7 = 0x7f07015b;

  public static final int icon_lottery_symbol_8 = 0x7f07015c;

  public static final int icon_lottery_symbol_9 = 0x7f07015d;

  public static final int icon_pic_delete = 0x7f07015e;

  public static final int icon_upload_evidence = 0x7f07015f;

  public static final int icon_upload_evidence_border = 0x7f070160;

  public static final int icon_withdraw_button = 0x7f070161;

  public static final int img_coin = 0x7f070162;

  public static final int img_finger = 0x7f070163;

  public static final int img_loading = 0x7f070164;

  /**
   * Each img_lottery_symbol number has a plain entry and a _dark entry. Because _ sorts after the
   * digits, the order runs _1, _10, _10_dark, _1_dark, _2, _2_dark. From _2 onward the dark ID is
   * the plain ID plus one (_5 is 0x7f07016f and _5_dark is 0x7f070170), but _1_dark is 0x7f070168,
   * three past _1.
   */
  public static final int img_lottery_symbol_1 = 0x7f070165;

  public static final int img_lottery_symbol_10 = 0x7f070166;

  public static final int img_lottery_symbol_10_dark = 0x7f070167;

  public static final int img_lottery_symbol_1_dark = 0x7f070168;

  public static final int img_lottery_symbol_2 = 0x7f070169;

  public static final int img_lottery_symbol_2_dark = 0x7f07016a;

  public static final int img_lottery_symbol_3 = 0x7f07016b;

  public static final int img_lottery_symbol_3_dark = 0x7f07016c;

  public static final int img_lottery_symbol_4 = 0x7f07016d;

  public static final int img_lottery_symbol_4_dark = 0x7f07016e;

  public static final int img_lottery_symbol_5 = 0x7f07016f;

  public static final int img_lottery_symbol_5_dark = 0x7f070170;

  public static final int img_lottery_symbol_6 = 0x7f070171;

  public static final int img_lottery_symbol_6_dark = 0x7f070172;

  public static final int img_lottery_symbol_7 = 0x7f070173;

  public static final int img_lottery_symbol_7_dark = 0x7f070174;

  public static final int img_lottery_symbol_8 = 0x7f070175;

  public static final int img_lottery_symbol_8_dark = 0x7f070176;

  public static final int img_lottery_symbol_9 = 0x7f070177;

  public static final int img_lottery_symbol_9_dark = 0x7f070178;

  public static final int img_no_network = 0x7f070179;

  public static final int img_redeem_example = 0x7f07017a;

  public static final int img_title_banner_cash_out = 0x7f07017b;

  public static final int img_title_banner_gift_card = 0x7f07017c;

  public static final int img_title_banner_lucky_day = 0x7f07017d;

  public static final int img_title_banner_scratcher = 0x7f07017e;

  public static final int img_token = 0x7f07017f;

  public static final int img_upload_evidence = 0x7f070180;

  public static final int item_cash_out_bg = 0x7f070181;

  public static final int item_cash_out_bg_normal = 0x7f070182;

  public static final int item_cash_out_bg_selected = 0x7f070183;

  public static final int loading = 0x7f070184;

  public static final int loading_rotate = 0x7f070185;

  public static final int lucky_7 = 0x7f070186;

  public static final int lucky_cherry = 0x7f070187;

  public static final int lucky_coin = 0x7f070188;

  public static final int lucky_day = 0x7f070189;

  public static final int lucky_money = 0x7f07018a;

  public static final int lucky_treasure_chest = 0x7f07018b;

  public static final int luckyday_message_box_star = 0x7f07018c;

  public static final int mask_lottery_bonus_scratch = 0x7f07018d;

  public static final int mask_raffle_main_scratch = 0x7f07018e;

  public static final int notification_bar = 0x7f0701d1;

  public static final int reward_cash_anim = 0x7f0701dd;

  public static final int reward_token_anim = 0x7f0701de;

  /**
   * scratc_card_1 to scratc_card_10 follow the same unpadded order: _1 is 0x7f0701e1, _10 is
   * 0x7f0701e2 and _2 is 0x7f0701e3. The remaining scratc_card_* names, starting with bg at
   * 0x7f0701eb, sort after the digits.
   */
  public static final int scratc_card_1 = 0x7f0701e1;

  public static final int scratc_card_10 = 0x7f0701e2;

  public static final int scratc_card_2 = 0x7f0701e3;

  public static final int scratc_card_3 = 0x7f0701e4;

  public static final int scratc_card_4 = 0x7f0701e5;

  public static final int scratc_card_5 = 0x7f0701e6;

  public static final int scratc_card_6 = 0x7f0701e7;

  public static final int scratc_card_7 = 0x7f0701e8;

  public static final int scratc_card_8 = 0x7f0701e9;

  public static final int scratc_card_9 = 0x7f0701ea;

  public static final int scratc_card_bg = 0x7f0701eb;

  public static final int scratc_card_coin = 0x7f0701ec;

  public static final int scratc_card_congraduation = 0x7f0701ed;

  public static final int scratc_card_congraduation_coin = 0x7f0701ee;

  public static final int scratc_card_congraduation_crown = 0x7f0701ef;

  public static final int scratc_card_redeem_money_both = 0x7f0701f0;

  public static final int scratc_card_redeem_money_coin = 0x7f0701f1;

  public static final int scratc_card_redeem_money_token = 0x7f0701f2;

  public static final int scratc_card_side = 0x7f0701f3;

  public static final int scratc_card_token = 0x7f0701f4;

  public static final int scratc_card_token_icon = 0x7f0701f5;

  public static final int scratc_card_you_have_earned = 0x7f0701f6;

  /**
   * scratch_refresh_selector comes after every scratc_card_* entry because, at the seventh
   * character, _ (0x5F) sorts below h (0x68).
   */
  public static final int scratch_refresh_selector = 0x7f0701f7;

  public static final int shape_cursor = 0x7f0701f8;

  /**
   * The slot2_* entries precede slot_bg (0x7f070202) because the digit 2 (0x32) sorts below _
   * (0x5F).
   */
  public static final int slot2_btn_free_spin = 0x7f0701f9;

  public static final int slot2_btn_free_spin_light = 0x7f0701fa;

  public static final int slot2_btn_stop = 0x7f0701fb;

  public static final int slot2_btn_stop_light = 0x7f0701fc;

  public static final int slot2_btn_time = 0x7f0701fd;

  public static final int slot2_lucky_spin_top = 0x7f0701fe;

  public static final int slot2_machine2 = 0x7f0701ff;

  public static final int slot2_shine1 = 0x7f070200;

  public static final int slot2_shine2 = 0x7f070201;

  public static final int slot_bg = 0x7f070202;

  /**
   * The seven slot_bubble_btn_* IDs run consecutively from close (0x7f070203) to stop_pressed
   * (0x7f070209), and each variant is a distinct drawable ID.
   */
  public static final int slot_bubble_btn_close = 0x7f070203;

  public static final int slot_bubble_btn_close_pressed = 0x7f070204;

  public static final int slot_bubble_btn_normal = 0x7f070205;

  public static final int slot_bubble_btn_not_enabled = 0x7f070206;

  public static final int slot_bubble_btn_pressed = 0x7f070207;

  public static final int slot_bubble_btn_stop = 0x7f070208;

  public static final int slot_bubble_btn_stop_pressed = 0x7f070209;

  public static final int slot_bubble_crash = 0x7f07020a;

  public static final int slot_bubble_crash_bg = 0x7f07020b;

  public static final int slot_bubble_frame = 0x7f07020c;

  public static final int slot_bubble_frame_bg = 0x7f07020d;

  public static final int slot_bubble_luck_spin = 0x7f07020e;

  public static final int slot_bubble_machine_inside = 0x7f07020f;

  public static final int slot_machine_cover = 0x7f070210;

  public static final int sponser_on_the_road = 0x7f070211;

  public static final int subscript = 0x7f070212;

  /**
   * token is a prefix of token_1000, token_3000 and token_7777, so it sorts first, and the four
   * IDs run from 0x7f070214 to 0x7f070217.
   */
  public static final int token = 0x7f070214;

  public static final int token_1000 = 0x7f070215;

  public static final int token_3000 = 0x7f070216;

  public static final int token_7777 = 0x7f070217;

  public static final int token_bg = 0x7f070218;

  /**
   * token_reward has 25 zero-padded entries, from 0x7f070219 (01) to 0x7f070231 (25), while
   * cash_reward has 24. A single loop bound shared by both sequences would therefore be off by one
   * for one of them.
   */
  public static final int token_reward_01 = 0x7f070219;

  public static final int token_reward_02 = 0x7f07021a;

  public static final int token_reward_03 = 0x7f07021b;

  public static final int token_reward_04 = 0x7f07021c;

  public static final int token_reward_05 = 0x7f07021d;

  public static final int token_reward_06 = 0x7f07021e;

  public static final int token_reward_07 = 0x7f07021f;

  public static final int token_reward_08 = 0x7f070220;

  public static final int token_reward_09 = 0x7f070221;

  public static final int token_reward_10 = 0x7f070222;

  public static final int token_reward_11 = 0x7f070223;

  public static final int token_reward_12 = 0x7f070224;

  public static final int token_reward_13 = 0x7f070225;

  public static final int token_reward_14 = 0x7f070226;

  public static final int token_reward_15 = 0x7f070227;

  public static final int token_reward_16 = 0x7f070228;

  public static final int token_reward_17 = 0x7f070229;

  public static final int token_reward_18 = 0x7f07022a;

  public static final int token_reward_19 = 0x7f07022b;

  public static final int token_reward_20 = 0x7f07022c;

  public static final int token_reward_21 = 0x7f07022d;

  public static final int token_reward_22 = 0x7f07022e;

  public static final int token_reward_23 = 0x7f07022f;

  public static final int token_reward_24 = 0x7f070230;

  public static final int token_reward_25 = 0x7f070231;

  /**
   * yellow holds the highest drawable ID listed, 0x7f0702ac.
   */
  public static final int yellow = 0x7f0702ac;
}

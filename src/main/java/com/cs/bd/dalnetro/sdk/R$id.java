/*
 * Gives each view ID used by the SDK's layouts and code an integer under the 0x7f08 prefix. Code
 * passes these IDs to findViewById to reach a view inflated from a layout. All IDs share one
 * namespace across layouts, so one constant can name views in several layouts, and findViewById
 * searches only the view tree it is called on, returning null when there is no match.
 */
package com.cs.bd.dalnetro.sdk;

public final class R$id {
  /**
   * The bt_ prefix sorts before btn because _ (0x5F) is below n (0x6E), so bt_close, bt_leave and
   * bt_retry take the first three IDs from 0x7f080077. bt_leave and btn_leave are separate IDs and
   * are not interchangeable.
   */
  public static final int bt_close = 0x7f080077;

  public static final int bt_leave = 0x7f080078;

  public static final int bt_retry = 0x7f080079;

  /**
   * btnMan and btnWoman (0x7f08007a and 0x7f08007b) sit before btn_get_video because IDs follow
   * byte-wise character order, in which capital letters come before _ (W is 0x57 and _ is 0x5F).
   */
  public static final int btnMan = 0x7f08007a;

  public static final int btnWoman = 0x7f08007b;

  public static final int btn_get_video = 0x7f08007c;

  public static final int btn_layout_bar_return = 0x7f08007d;

  public static final int btn_layout_bar_right = 0x7f08007e;

  public static final int btn_leave = 0x7f08007f;

  public static final int btn_ok = 0x7f080080;

  public static final int btn_spin = 0x7f080081;

  public static final int btn_stay = 0x7f080082;

  /**
   * cashOut, giftCard and luckyDay use camel case, and a reference must match that case exactly to
   * resolve to these values.
   */
  public static final int cashOut = 0x7f080086;

  /**
   * container_slot (0x7f080097) and slot_container (0x7f0801e5) are different IDs despite sharing
   * the same words, so swapping them in findViewById finds a different view or null.
   */
  public static final int container_slot = 0x7f080097;

  public static final int container_winner_photo = 0x7f080098;

  public static final int creditBar = 0x7f08009c;

  public static final int current_cash = 0x7f08009d;

  public static final int editText_Opinion_email = 0x7f0800c0;

  public static final int et_email = 0x7f0800c5;

  public static final int et_first_name = 0x7f0800c6;

  public static final int et_last_name = 0x7f0800c7;

  public static final int et_paypal = 0x7f0800c8;

  public static final int fl_container = 0x7f0800d2;

  public static final int fl_guide = 0x7f0800d3;

  public static final int fl_slot_machine = 0x7f0800d4;

  public static final int giftCard = 0x7f0800db;

  public static final int guide_finger = 0x7f0800e3;

  public static final int guide_line = 0x7f0800e4;

  public static final int homepage_loadingview = 0x7f0800eb;

  public static final int icon_cash = 0x7f0800ee;

  public static final int icon_token = 0x7f0800f1;

  public static final int imageView_Opinion_back = 0x7f0800f7;

  public static final int imageView_dlg_loading = 0x7f0800f8;

  public static final int imageView_layout_bar_title = 0x7f0800f9;

  /**
   * iv_1 to iv_6 are consecutive, 0x7f080101 to 0x7f080106, and all sort before iv_banner because
   * digits come before letters.
   */
  public static final int iv_1 = 0x7f080101;

  public static final int iv_2 = 0x7f080102;

  public static final int iv_3 = 0x7f080103;

  public static final int iv_4 = 0x7f080104;

  public static final int iv_5 = 0x7f080105;

  public static final int iv_6 = 0x7f080106;

  public static final int iv_banner = 0x7f080107;

  public static final int iv_bg = 0x7f080108;

  public static final int iv_bottom = 0x7f080109;

  public static final int iv_btn = 0x7f08010a;

  public static final int iv_cash = 0x7f08010b;

  public static final int iv_close = 0x7f08010c;

  public static final int iv_cover = 0x7f08010d;

  public static final int iv_credit_bar_currency = 0x7f08010e;

  public static final int iv_currency = 0x7f08010f;

  public static final int iv_delete = 0x7f080110;

  public static final int iv_earned = 0x7f080111;

  public static final int iv_email_ok = 0x7f080112;

  public static final int iv_example = 0x7f080113;

  public static final int iv_exchange = 0x7f080114;

  public static final int iv_frame = 0x7f080115;

  public static final int iv_get_reward = 0x7f080116;

  public static final int iv_heade = 0x7f080117;

  public static final int iv_ico = 0x7f080118;

  public static final int iv_icon = 0x7f080119;

  public static final int iv_light = 0x7f08011a;

  /**
   * iv_light2 follows iv_light as the longer name and is one ID higher.
   */
  public static final int iv_light2 = 0x7f08011b;

  public static final int iv_paypal_ok = 0x7f08011c;

  public static final int iv_picture = 0x7f08011d;

  public static final int iv_redeem = 0x7f08011e;

  public static final int iv_reward_bg = 0x7f08011f;

  public static final int iv_reward_close = 0x7f080120;

  public static final int iv_selected = 0x7f080121;

  public static final int iv_top = 0x7f080122;

  public static final int iv_winner_photo = 0x7f080123;

  public static final int iv_winner_photo_example = 0x7f080124;

  public static final int layout_raffle_bonus = 0x7f080128;

  public static final int layout_raffle_main = 0x7f080129;

  public static final int ld_editText_opinion_content = 0x7f08012a;

  public static final int ld_textView_opinion_content_len = 0x7f08012b;

  /**
   * ll_container, ll_container_1 and ll_container_2 are three separate IDs, 0x7f080135 to
   * 0x7f080137, so a lookup by one of them never returns a view tagged with another.
   */
  public static final int ll_container = 0x7f080135;

  public static final int ll_container_1 = 0x7f080136;

  public static final int ll_container_2 = 0x7f080137;

  public static final int ll_crash_and_token = 0x7f080138;

  public static final int ll_exchange = 0x7f080139;

  public static final int ll_get = 0x7f08013a;

  public static final int ll_info = 0x7f08013b;

  public static final int ll_redeem = 0x7f08013c;

  public static final int ll_tips_container = 0x7f08013d;

  public static final int loading_progress = 0x7f08013e;

  public static final int loading_text = 0x7f08013f;

  public static final int luckyDay = 0x7f080140;

  public static final int luckyFontTextView_raffle_title = 0x7f080141;

  public static final int pictureFlowLayout_Opinion = 0x7f0801a8;

  public static final int radioGroup = 0x7f0801b3;

  public static final int recyclerView_cash_out = 0x7f0801b8;

  public static final int recyclerView_detail = 0x7f0801b9;

  public static final int recyclerView_gift_card = 0x7f0801ba;

  public static final int rl_load_bg = 0x7f0801c7;

  public static final int rl_reward_result = 0x7f0801c8;

  /**
   * rv_scroll1 to rv_scroll3 are consecutive, 0x7f0801c9 to 0x7f0801cb.
   */
  public static final int rv_scroll1 = 0x7f0801c9;

  public static final int rv_scroll2 = 0x7f0801ca;

  public static final int rv_scroll3 = 0x7f0801cb;

  public static final int scratchView_raffle_bonus = 0x7f0801cd;

  public static final int scratcher = 0x7f0801ce;

  public static final int scroll_view = 0x7f0801d3;

  public static final int slot_container = 0x7f0801e5;

  public static final int slot_matchine = 0x7f0801e6;

  public static final int slot_matchine_corner = 0x7f0801e7;

  public static final int slot_matchine_view = 0x7f0801e8;

  public static final int stub_guide = 0x7f0801fc;

  public static final int sv_top = 0x7f08020a;

  public static final int textView_Opinion_picture_count = 0x7f080219;

  public static final int textView_Opinion_submit = 0x7f08021a;

  public static final int textView_empty = 0x7f08021b;

  public static final int textView_layout_credit_bar_cash = 0x7f08021c;

  public static final int textView_layout_credit_bar_token = 0x7f08021d;

  public static final int textView_raffle_bonus_content = 0x7f08021e;

  public static final int textView_raffle_bonus_title = 0x7f08021f;

  public static final int textView_raffle_main_match = 0x7f080220;

  /**
   * topBar is a view ID, separate from the TopBar attribute group in R$styleable.
   */
  public static final int topBar = 0x7f080230;

  public static final int tv_after = 0x7f0802e0;

  public static final int tv_amount = 0x7f0802e1;

  /**
   * tv_amount, tv_amount_1 and tv_amount_2 are three distinct consecutive IDs, 0x7f0802e1 to
   * 0x7f0802e3.
   */
  public static final int tv_amount_1 = 0x7f0802e2;

  public static final int tv_amount_2 = 0x7f0802e3;

  public static final int tv_bottom = 0x7f0802e4;

  public static final int tv_btn = 0x7f0802e5;

  public static final int tv_coin_count = 0x7f0802e6;

  public static final int tv_content = 0x7f0802e7;

  public static final int tv_continue = 0x7f0802e8;

  public static final int tv_earn = 0x7f0802e9;

  public static final int tv_earned_number = 0x7f0802ea;

  public static final int tv_exchange_coin = 0x7f0802eb;

  public static final int tv_left_number = 0x7f0802ec;

  public static final int tv_lottery_count = 0x7f0802ed;

  public static final int tv_money_count = 0x7f0802ee;

  public static final int tv_number = 0x7f0802ef;

  public static final int tv_pre = 0x7f0802f0;

  public static final int tv_price = 0x7f0802f1;

  public static final int tv_refresh = 0x7f0802f2;

  public static final int tv_reward_tip = 0x7f0802f3;

  public static final int tv_surplus_time = 0x7f0802f4;

  public static final int tv_tips = 0x7f0802f5;

  public static final int tv_title = 0x7f0802f6;

  public static final int tv_total_token = 0x7f0802f7;

  public static final int tv_winner_inform = 0x7f0802f8;

  public static final int vf_winner_list = 0x7f0802fd;

  /**
   * view is a prefix of the other view* names, so it sorts first. The viewGroup_* IDs come before
   * view_bg because G (0x47) is below _ (0x5F).
   */
  public static final int view = 0x7f0802fe;

  public static final int viewGroup_dlg_no_net = 0x7f0802ff;

  public static final int viewGroup_layout_credit_bar_button = 0x7f080300;

  public static final int viewGroup_layout_credit_bar_cashContainer = 0x7f080301;

  public static final int viewGroup_layout_credit_bar_tokenContainer = 0x7f080302;

  public static final int view_bg = 0x7f080303;

  /**
   * view_root holds the highest view ID listed, 0x7f080304.
   */
  public static final int view_root = 0x7f080304;
}

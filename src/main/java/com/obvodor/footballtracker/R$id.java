/*
 * Declares public static final int constants, one per name, in a final class whose private
 * constructor means it is read only through its static fields. Names run in ascending
 * character-code order: digits before uppercase, uppercase before the underscore, the underscore
 * before lowercase. Values climb by one in that order, from 0x7f090000 at ALT to 0x7f0907ca at
 * zero_corner_chip, 1995 fields in all. Each value is unique and equals 0x7f090000 plus the
 * field's zero-based position. The compiler copies constant values into each class that reads
 * them, so a change here reaches only recompiled callers.
 */
package com.obvodor.footballtracker;

/**
 * Final, with only static members, so no subclass or instance can add state and every read goes
 * straight to a class constant. Each field is a compile-time constant, so it can serve as a case
 * label in a switch over an int, and the distinct values keep any two such labels from clashing.
 */
public final class R$id {
  /**
   * Position zero, so it holds the base itself, 2131296256 in decimal. The top bit is clear, so
   * the value is a positive int and compares with == as expected. The all-caps names from here
   * through UNDER come first because capital letters, codes 0x41 to 0x5A, sort below every
   * lowercase letter and below the underscore.
   */
  public static final int ALT = 0x7f090000;

  /**
   * Distinct from the lowercase always further down. Java names are case-sensitive, so the two are
   * separate fields with different values: ALWAYS at position 1 (base plus 1) and always at
   * position 145 (base plus 0x91). Using one in place of the other compiles without error but
   * yields a different number.
   */
  public static final int ALWAYS = 0x7f090001;

  /**
   * BOTTOM_END comes before BOTTOM_START because the names match up to the underscore and E (0x45)
   * is below S (0x53). The pair holds base plus 2 and base plus 3, and TOP_END and TOP_START later
   * repeat the same end-before-start order at base plus 0xf and 0x10.
   */
  public static final int BOTTOM_END = 0x7f090002;

  public static final int BOTTOM_START = 0x7f090003;

  public static final int CTRL = 0x7f090004;

  public static final int FUNCTION = 0x7f090005;

  public static final int META = 0x7f090006;

  /**
   * Uppercase NEVER at base plus 7 and lowercase never at base plus 0x44f are 1096 positions
   * apart, the count of names that sort between them. Nothing about the value of one predicts the
   * other.
   */
  public static final int NEVER = 0x7f090007;

  public static final int NO_DEBUG = 0x7f090008;

  public static final int OVER = 0x7f090009;

  public static final int SHIFT = 0x7f09000a;

  /**
   * The three SHOW_ names match through the underscore, so the next letters decide the order. ALL
   * comes before PATH, and PATH before PROGRESS because A is below R in the second letter, giving
   * base plus 0xb, 0xc and 0xd.
   */
  public static final int SHOW_ALL = 0x7f09000b;

  public static final int SHOW_PATH = 0x7f09000c;

  public static final int SHOW_PROGRESS = 0x7f09000d;

  public static final int SYM = 0x7f09000e;

  public static final int TOP_END = 0x7f09000f;

  public static final int TOP_START = 0x7f090010;

  /**
   * Last of the all-caps names, at position 17 (base plus 0x11). The next field starts with a
   * lowercase letter, so every later name sorts above this one.
   */
  public static final int UNDER = 0x7f090011;

  /**
   * First lowercase name, at position 18 (base plus 0x12). From here on, names that share a prefix
   * are ordered by their first differing character, with a shorter prefix placed ahead of its
   * extensions.
   */
  public static final int ab_custom_title_text_view = 0x7f090012;

  public static final int accelerate = 0x7f090013;

  public static final int accept_friend_button = 0x7f090014;

  public static final int accept_friend_progress_bar = 0x7f090015;

  public static final int accept_notif_button = 0x7f090016;

  public static final int accessibility_action_clickable_span = 0x7f090017;

  /**
   * Opens a run of 32 numbered names, _0 through _31, at base plus 0x18 to 0x37. The suffixes sort
   * as text, not as numbers: _0, _1, _10 to _19, _2, _20 to _29, _3, _30, _31, then _4 to _9. A
   * suffix therefore cannot be turned into a value by adding it to this field.
   */
  public static final int accessibility_custom_action_0 = 0x7f090018;

  public static final int accessibility_custom_action_1 = 0x7f090019;

  public static final int accessibility_custom_action_10 = 0x7f09001a;

  public static final int accessibility_custom_action_11 = 0x7f09001b;

  public static final int accessibility_custom_action_12 = 0x7f09001c;

  public static final int accessibility_custom_action_13 = 0x7f09001d;

  public static final int accessibility_custom_action_14 = 0x7f09001e;

  public static final int accessibility_custom_action_15 = 0x7f09001f;

  public static final int accessibility_custom_action_16 = 0x7f090020;

  public static final int accessibility_custom_action_17 = 0x7f090021;

  public static final int accessibility_custom_action_18 = 0x7f090022;

  public static final int accessibility_custom_action_19 = 0x7f090023;

  /**
   * Worked case of text ordering: _2 follows _19, so it sits at position 36 and holds base plus
   * 0x24, which is twelve above _0 rather than two. Likewise _9, not _31, closes the run at base
   * plus 0x37.
   */
  public static final int accessibility_custom_action_2 = 0x7f090024;

  public static final int accessibility_custom_action_20 = 0x7f090025;

  public static final int accessibility_custom_action_21 = 0x7f090026;

  public static final int accessibility_custom_action_22 = 0x7f090027;

  public static final int accessibility_custom_action_23 = 0x7f090028;

  public static final int accessibility_custom_action_24 = 0x7f090029;

  public static final int accessibility_custom_action_25 = 0x7f09002a;

  public static final int accessibility_custom_action_26 = 0x7f09002b;

  public static final int accessibility_custom_action_27 = 0x7f09002c;

  public static final int accessibility_custom_action_28 = 0x7f09002d;

  public static final int accessibility_custom_action_29 = 0x7f09002e;

  public static final int accessibility_custom_action_3 = 0x7f09002f;

  public static final int accessibility_custom_action_30 = 0x7f090030;

  public static final int accessibility_custom_action_31 = 0x7f090031;

  public static final int accessibility_custom_action_4 = 0x7f090032;

  public static final int accessibility_custom_action_5 = 0x7f090033;

  public static final int accessibility_custom_action_6 = 0x7f090034;

  public static final int accessibility_custom_action_7 = 0x7f090035;

  public static final int accessibility_custom_action_8 = 0x7f090036;

  public static final int accessibility_custom_action_9 = 0x7f090037;

  public static final int account_number_edit_text = 0x7f090038;

  public static final int account_number_text_input_layout = 0x7f090039;

  /**
   * The digit 0 (0x30) sorts below the underscore (0x5F), so action0 at position 58 (base plus
   * 0x3a) comes before action_bar and every other action_ name that follows.
   */
  public static final int action0 = 0x7f09003a;

  public static final int action_bar = 0x7f09003b;

  public static final int action_bar_activity_content = 0x7f09003c;

  public static final int action_bar_container = 0x7f09003d;

  public static final int action_bar_root = 0x7f09003e;

  public static final int action_bar_spinner = 0x7f09003f;

  public static final int action_bar_subtitle = 0x7f090040;

  public static final int action_bar_title = 0x7f090041;

  public static final int action_close = 0x7f090042;

  public static final int action_container = 0x7f090043;

  public static final int action_context_bar = 0x7f090044;

  public static final int action_divider = 0x7f090045;

  public static final int action_image = 0x7f090046;

  public static final int action_menu_divider = 0x7f090047;

  public static final int action_menu_presenter = 0x7f090048;

  public static final int action_mode_bar = 0x7f090049;

  public static final int action_mode_bar_stub = 0x7f09004a;

  public static final int action_mode_close_button = 0x7f09004b;

  public static final int action_save = 0x7f09004c;

  public static final int action_text = 0x7f09004d;

  public static final int actionbar_left_divider = 0x7f09004e;

  public static final int actionbar_rigth_divider = 0x7f09004f;

  /**
   * The letter s (0x73) sorts above the underscore, so actions comes after every action_ name, at
   * position 80 (base plus 0x50). The whole action_ run sits between action0 and this field.
   */
  public static final int actions = 0x7f090050;

  public static final int activity_chooser_view_content = 0x7f090051;

  public static final int adContainer = 0x7f090052;

  /**
   * A name that is a prefix of another sorts first, so add at position 83 (base plus 0x53) comes
   * before add_button at base plus 0x54 and every other add_ name. The same rule puts address1
   * after the whole add_ run, because the underscore is below r.
   */
  public static final int add = 0x7f090053;

  public static final int add_button = 0x7f090054;

  public static final int add_card_header = 0x7f090055;

  public static final int add_cart_button = 0x7f090056;

  public static final int add_competition_button = 0x7f090057;

  public static final int add_element = 0x7f090058;

  public static final int add_event_image_view = 0x7f090059;

  public static final int add_event_text_view = 0x7f09005a;

  public static final int add_friend = 0x7f09005b;

  public static final int add_lineup_button = 0x7f09005c;

  public static final int add_market = 0x7f09005d;

  public static final int add_match = 0x7f09005e;

  public static final int add_match_day_text_view = 0x7f09005f;

  public static final int add_menu = 0x7f090060;

  public static final int add_next_button = 0x7f090061;

  public static final int add_payment_method_card = 0x7f090062;

  public static final int add_pictures_button = 0x7f090063;

  public static final int add_player = 0x7f090064;

  public static final int add_player_accept_button = 0x7f090065;

  public static final int add_player_cancel_button = 0x7f090066;

  public static final int add_player_content = 0x7f090067;

  public static final int add_player_name = 0x7f090068;

  public static final int add_player_shirtnumber = 0x7f090069;

  public static final int add_player_surname = 0x7f09006a;

  public static final int add_players_button = 0x7f09006b;

  public static final int add_score_button = 0x7f09006c;

  public static final int add_scorer_container = 0x7f09006d;

  public static final int add_scoresheet_button = 0x7f09006e;

  public static final int add_signature_button = 0x7f09006f;

  public static final int add_signature_container = 0x7f090070;

  public static final int add_stats_button = 0x7f090071;

  public static final int add_summary_button = 0x7f090072;

  public static final int add_team_button = 0x7f090073;

  public static final int add_values = 0x7f090074;

  /**
   * address1, address1_divider and address1_layout take base plus 0x75 to 0x77, and address2
   * begins at 0x78. The digits 1 and 2 are compared before anything after them, so each numbered
   * group stays contiguous.
   */
  public static final int address1 = 0x7f090075;

  public static final int address1_divider = 0x7f090076;

  public static final int address1_layout = 0x7f090077;

  public static final int address2 = 0x7f090078;

  public static final int address2_divider = 0x7f090079;

  public static final int address2_layout = 0x7f09007a;

  public static final int adjust_height = 0x7f09007b;

  public static final int adjust_width = 0x7f09007c;

  public static final int admin_container = 0x7f09007d;

  public static final int admin_match_days_competition_recycler_view = 0x7f09007e;

  public static final int admin_players_competition_recycler_view = 0x7f09007f;

  public static final int admin_recycler_view = 0x7f090080;

  public static final int admin_request_code_layout = 0x7f090081;

  public static final int admin_teams_competition_recycler_view = 0x7f090082;

  public static final int admin_text_view = 0x7f090083;

  public static final int admin_venue_competition_recycler_view = 0x7f090084;

  public static final int ads_placeholder = 0x7f090085;

  public static final int age_group_spinner = 0x7f090086;

  public static final int alarm_image_view = 0x7f090087;

  public static final int alarm_switch = 0x7f090088;

  public static final int alarm_text_view = 0x7f090089;

  public static final int alarm_textview = 0x7f09008a;

  public static final int alarm_title_text_view = 0x7f09008b;

  /**
   * alertTitle holds base plus 0x8c. Its uppercase T is never reached in the comparison with
   * alignBounds, because e is already below i at the third letter.
   */
  public static final int alertTitle = 0x7f09008c;

  public static final int alignBounds = 0x7f09008d;

  public static final int alignMargins = 0x7f09008e;

  public static final int aligned = 0x7f09008f;

  public static final int all = 0x7f090090;

  /**
   * always, at position 145 (base plus 0x91), is lowercase and so lands among the a names, far
   * from ALWAYS at base plus 1.
   */
  public static final int always = 0x7f090091;

  public static final int anchored = 0x7f090092;

  public static final int android_pay = 0x7f090093;

  public static final int android_pay_dark = 0x7f090094;

  public static final int android_pay_light = 0x7f090095;

  public static final int android_pay_light_with_border = 0x7f090096;

  public static final int animateToEnd = 0x7f090097;

  public static final int animateToStart = 0x7f090098;

  public static final int app_bar_layout = 0x7f090099;

  public static final int appbar = 0x7f09009a;

  public static final int apps_text_view = 0x7f09009b;

  public static final int arbitrate_container = 0x7f09009c;

  public static final int arbitrate_stopwatch = 0x7f09009d;

  public static final int arc = 0x7f09009e;

  public static final int asConfigured = 0x7f09009f;

  public static final int assist_text_view = 0x7f0900a0;

  public static final int assists_text_view = 0x7f0900a1;

  public static final int assits_spinner = 0x7f0900a2;

  public static final int async = 0x7f0900a3;

  public static final int auto = 0x7f0900a4;

  /**
   * Uppercase C (0x43) is below lowercase c (0x63). So autoComplete, autoCompleteToEnd and
   * autoCompleteToStart take base plus 0xa5 to 0xa7, before
   * autocomplete_match_team_crest_container at 0xa8, even though the names read alike apart from
   * case.
   */
  public static final int autoComplete = 0x7f0900a5;

  public static final int autoCompleteToEnd = 0x7f0900a6;

  public static final int autoCompleteToStart = 0x7f0900a7;

  public static final int autocomplete_match_team_crest_container = 0x7f0900a8;

  public static final int autocomplete_match_team_crest_default = 0x7f0900a9;

  public static final int autocomplete_match_team_name = 0x7f0900aa;

  public static final int autocomplete_pitch_location = 0x7f0900ab;

  public static final int autocomplete_pitch_name = 0x7f0900ac;

  public static final int autocompletet_match_team_crest_image_view = 0x7f0900ad;

  public static final int automatic = 0x7f0900ae;

  public static final int avatar_image_view = 0x7f0900af;

  /**
   * Opens the away_ run at position 176 (base plus 0xb0), which ends with away_text_placeholder at
   * 0xc5. The home_ run has different members, so no fixed offset maps an away_ field to its home_
   * counterpart. home_buttons_container is 0x25a above this field, but home_score is 0x25b above
   * away_score, because home_crest_image_view sorts between those points while the away_ run holds
   * no matching name.
   */
  public static final int away_buttons_container = 0x7f0900b0;

  public static final int away_container = 0x7f0900b1;

  public static final int away_crest_container = 0x7f0900b2;

  public static final int away_crest_default = 0x7f0900b3;

  public static final int away_decrease = 0x7f0900b4;

  public static final int away_increase = 0x7f0900b5;

  public static final int away_kit_image_view = 0x7f0900b6;

  public static final int away_kit_text_view = 0x7f0900b7;

  public static final int away_penalty = 0x7f0900b8;

  public static final int away_players = 0x7f0900b9;

  public static final int away_presence_button = 0x7f0900ba;

  public static final int away_score = 0x7f0900bb;

  public static final int away_sets_container = 0x7f0900bc;

  public static final int away_sets_recycler_view = 0x7f0900bd;

  public static final int away_subs_container = 0x7f0900be;

  public static final int away_team_container = 0x7f0900bf;

  public static final int away_team_crest_container = 0x7f0900c0;

  public static final int away_team_name_text_view = 0x7f0900c1;

  public static final int away_team_not_called_players_layout = 0x7f0900c2;

  public static final int away_team_players_layout = 0x7f0900c3;

  public static final int away_team_score_text_view = 0x7f0900c4;

  public static final int away_text_placeholder = 0x7f0900c5;

  public static final int badge_description_text_view = 0x7f0900c6;

  public static final int badge_image_view = 0x7f0900c7;

  public static final int badge_name_text_view = 0x7f0900c8;

  public static final int badges_text_view = 0x7f0900c9;

  public static final int ball_edit_text = 0x7f0900ca;

  public static final int bank_list = 0x7f0900cb;

  public static final int banner_image_view = 0x7f0900cc;

  public static final int banner_news = 0x7f0900cd;

  public static final int banner_placeholder = 0x7f0900ce;

  public static final int barrier = 0x7f0900cf;

  public static final int baseline = 0x7f0900d0;

  public static final int beginOnFirstDraw = 0x7f0900d1;

  public static final int beginning = 0x7f0900d2;

  public static final int bench_internal_layout = 0x7f0900d3;

  public static final int bench_layout = 0x7f0900d4;

  public static final int billing_address = 0x7f0900d5;

  public static final int billing_address_label = 0x7f0900d6;

  public static final int billing_address_widget = 0x7f0900d7;

  public static final int billing_errors = 0x7f0900d8;

  public static final int birth_text_view = 0x7f0900d9;

  public static final int blocking = 0x7f0900da;

  public static final int body_text_view = 0x7f0900db;

  public static final int book_now = 0x7f0900dc;

  public static final int borderless = 0x7f0900dd;

  public static final int bottom = 0x7f0900de;

  public static final int bottom_sheet = 0x7f0900df;

  public static final int bounce = 0x7f0900e0;

  public static final int box_count = 0x7f0900e1;

  public static final int brand_icon = 0x7f0900e2;

  public static final int brand_logo = 0x7f0900e3;

  public static final int break_tie_explanation = 0x7f0900e4;

  public static final int browser_actions_header_text = 0x7f0900e5;

  public static final int browser_actions_menu_item_icon = 0x7f0900e6;

  public static final int browser_actions_menu_item_text = 0x7f0900e7;

  public static final int browser_actions_menu_items = 0x7f0900e8;

  public static final int browser_actions_menu_view = 0x7f0900e9;

  public static final int bsb_edit_text = 0x7f0900ea;

  public static final int bsb_text_input_layout = 0x7f0900eb;

  public static final int btn_cancel = 0x7f0900ec;

  public static final int btn_done = 0x7f0900ed;

  /**
   * The full ordering ladder in one place: button at base plus 0xee, then button1 to button3
   * (digits), then buttonPanel (uppercase P), then button_container (underscore) at 0xf3, each
   * value one above the last.
   */
  public static final int button = 0x7f0900ee;

  public static final int button1 = 0x7f0900ef;

  public static final int button2 = 0x7f0900f0;

  public static final int button3 = 0x7f0900f1;

  public static final int buttonPanel = 0x7f0900f2;

  public static final int button_container = 0x7f0900f3;

  public static final int button_progress_bar = 0x7f0900f4;

  public static final int buttons_container = 0x7f0900f5;

  /**
   * Uppercase B (0x42) is below the underscore, so buyButton at base plus 0xf6 comes directly
   * before buy_button at 0xf7. The two names differ only in that character and in case, yet they
   * are separate fields with separate values.
   */
  public static final int buyButton = 0x7f0900f6;

  public static final int buy_button = 0x7f0900f7;

  public static final int buy_explanation_text_view = 0x7f0900f8;

  public static final int buy_now = 0x7f0900f9;

  public static final int buy_with = 0x7f0900fa;

  public static final int buy_with_google = 0x7f0900fb;

  public static final int ca_brand_zone = 0x7f0900fc;

  public static final int ca_challenge_zone = 0x7f0900fd;

  public static final int ca_information_zone = 0x7f0900fe;

  /**
   * Position 255 (base plus 0xff), the last value whose low part fits in two hex digits. The next
   * field, calendar_grid, holds base plus 0x100, so the count carries into the third digit with no
   * gap.
   */
  public static final int cache_measures = 0x7f0900ff;

  public static final int calendar_grid = 0x7f090100;

  public static final int calendar_view = 0x7f090101;

  public static final int calories_text_view = 0x7f090102;

  public static final int cancel = 0x7f090103;

  public static final int cancel_action = 0x7f090104;

  public static final int cancel_button = 0x7f090105;

  public static final int cancel_notif_button = 0x7f090106;

  public static final int card = 0x7f090107;

  public static final int card_background = 0x7f090108;

  public static final int card_brand_view = 0x7f090109;

  public static final int card_container = 0x7f09010a;

  public static final int card_errors = 0x7f09010b;

  public static final int card_image_container = 0x7f09010c;

  public static final int card_image_view = 0x7f09010d;

  public static final int card_info_label = 0x7f09010e;

  public static final int card_loading = 0x7f09010f;

  public static final int card_multiline_widget = 0x7f090110;

  public static final int card_multiline_widget_container = 0x7f090111;

  public static final int card_name_text_view = 0x7f090112;

  public static final int card_news = 0x7f090113;

  public static final int card_number_edit_text = 0x7f090114;

  public static final int card_number_text_input_layout = 0x7f090115;

  public static final int card_number_text_view = 0x7f090116;

  public static final int card_personal_id_text_view = 0x7f090117;

  public static final int card_player_banned = 0x7f090118;

  public static final int card_player_birthday = 0x7f090119;

  public static final int card_player_data = 0x7f09011a;

  public static final int card_player_doc = 0x7f09011b;

  public static final int card_player_name = 0x7f09011c;

  public static final int card_player_photo = 0x7f09011d;

  public static final int card_player_shirtnumber = 0x7f09011e;

  public static final int card_player_surname = 0x7f09011f;

  public static final int card_slide_message_text_view = 0x7f090120;

  public static final int card_spinner = 0x7f090121;

  public static final int card_valid_text_view = 0x7f090122;

  public static final int cart = 0x7f090123;

  public static final int cart_element = 0x7f090124;

  public static final int cart_image_view = 0x7f090125;

  public static final int cart_picture_share = 0x7f090126;

  public static final int cart_quantity_digital_text_view = 0x7f090127;

  public static final int cart_quantity_text_view = 0x7f090128;

  public static final int cart_recycler_view = 0x7f090129;

  public static final int cart_remove_cart = 0x7f09012a;

  public static final int category_details_text_view = 0x7f09012b;

  public static final int category_image_view = 0x7f09012c;

  public static final int category_layout = 0x7f09012d;

  public static final int category_name_text_view = 0x7f09012e;

  public static final int category_spinner = 0x7f09012f;

  public static final int category_text_view = 0x7f090130;

  public static final int center = 0x7f090131;

  public static final int center_horizontal = 0x7f090132;

  public static final int center_vertical = 0x7f090133;

  public static final int chain = 0x7f090134;

  public static final int chains = 0x7f090135;

  public static final int changing = 0x7f090136;

  public static final int check_icon = 0x7f090137;

  public static final int checkbox = 0x7f090138;

  public static final int checked = 0x7f090139;

  public static final int checkout_footer = 0x7f09013a;

  public static final int child_container = 0x7f09013b;

  /**
   * chip, chip1, chip2, chip3 and chip_group take base plus 0x13c to 0x140. The digit-suffixed
   * names fall between the bare name and the underscore name, for the same reason as button1 to
   * button3.
   */
  public static final int chip = 0x7f09013c;

  public static final int chip1 = 0x7f09013d;

  public static final int chip2 = 0x7f09013e;

  public static final int chip3 = 0x7f09013f;

  public static final int chip_group = 0x7f090140;

  public static final int chronometer = 0x7f090141;

  public static final int circle_center = 0x7f090142;

  public static final int city = 0x7f090143;

  public static final int city_edit_text = 0x7f090144;

  public static final int city_layout = 0x7f090145;

  public static final int city_postal_container = 0x7f090146;

  public static final int city_postal_divider = 0x7f090147;

  public static final int city_text_view = 0x7f090148;

  public static final int classic = 0x7f090149;

  public static final int clean_sheets_text_view = 0x7f09014a;

  public static final int clear_button = 0x7f09014b;

  public static final int clear_text = 0x7f09014c;

  public static final int clip_horizontal = 0x7f09014d;

  public static final int clip_vertical = 0x7f09014e;

  public static final int clockwise = 0x7f09014f;

  public static final int close_button = 0x7f090150;

  public static final int code_edit_text = 0x7f090151;

  public static final int collapseActionView = 0x7f090152;

  public static final int collapsed = 0x7f090153;

  public static final int collapsing_toolbar = 0x7f090154;

  public static final int com_facebook_body_frame = 0x7f090155;

  public static final int com_facebook_button_xout = 0x7f090156;

  public static final int com_facebook_device_auth_instructions = 0x7f090157;

  public static final int com_facebook_fragment_container = 0x7f090158;

  public static final int com_facebook_login_fragment_progress_bar = 0x7f090159;

  public static final int com_facebook_smart_instructions_0 = 0x7f09015a;

  public static final int com_facebook_smart_instructions_or = 0x7f09015b;

  public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 0x7f09015c;

  public static final int com_facebook_tooltip_bubble_view_text_body = 0x7f09015d;

  public static final int com_facebook_tooltip_bubble_view_top_pointer = 0x7f09015e;

  public static final int comment_date_text_view = 0x7f09015f;

  public static final int comment_image_view = 0x7f090160;

  public static final int comment_text_view = 0x7f090161;

  public static final int comments_edit_text = 0x7f090162;

  public static final int comments_footer = 0x7f090163;

  public static final int comments_header = 0x7f090164;

  public static final int comments_panel_container = 0x7f090165;

  public static final int comments_panel_recycler = 0x7f090166;

  public static final int comments_recyclerview = 0x7f090167;

  public static final int comments_text_view = 0x7f090168;

  public static final int comments_title_text_view = 0x7f090169;

  public static final int competition_date = 0x7f09016a;

  public static final int competition_finishing_text_view = 0x7f09016b;

  public static final int competition_following_button = 0x7f09016c;

  public static final int competition_goals_text_view = 0x7f09016d;

  public static final int competition_layout = 0x7f09016e;

  public static final int competition_map = 0x7f09016f;

  public static final int competition_match = 0x7f090170;

  public static final int competition_member_content = 0x7f090171;

  public static final int competition_members_text_view = 0x7f090172;

  public static final int competition_mvps = 0x7f090173;

  public static final int competition_name = 0x7f090174;

  public static final int competition_name_text_view = 0x7f090175;

  public static final int competition_options_relative_layout = 0x7f090176;

  public static final int competition_panel_container = 0x7f090177;

  public static final int competition_played_text_view = 0x7f090178;

  public static final int competition_red_cards_text_view = 0x7f090179;

  public static final int competition_scorers = 0x7f09017a;

  public static final int competition_spinner = 0x7f09017b;

  public static final int competition_starting_text_view = 0x7f09017c;

  public static final int competition_statistics_include = 0x7f09017d;

  public static final int competition_statistics_layout = 0x7f09017e;

  public static final int competition_tabs = 0x7f09017f;

  public static final int competition_teams_text_view = 0x7f090180;

  public static final int competition_text_view = 0x7f090181;

  public static final int competition_title_text_view = 0x7f090182;

  public static final int competition_tuto_general_text_view = 0x7f090183;

  public static final int competition_yellow_cards_text_view = 0x7f090184;

  public static final int competitions = 0x7f090185;

  public static final int competitions_text_view = 0x7f090186;

  public static final int confirm_button = 0x7f090187;

  public static final int confirmation_code = 0x7f090188;

  public static final int confirmed_icon = 0x7f090189;

  public static final int confirming_icon = 0x7f09018a;

  public static final int consolation_container = 0x7f09018b;

  public static final int consolation_spinner = 0x7f09018c;

  public static final int contact = 0x7f09018d;

  public static final int contact_email_image_view = 0x7f09018e;

  public static final int contact_email_text_view = 0x7f09018f;

  public static final int contact_name_image_view = 0x7f090190;

  public static final int contact_name_text_view = 0x7f090191;

  public static final int contact_phone_image_view = 0x7f090192;

  public static final int contact_phone_text_view = 0x7f090193;

  public static final int contact_text_view = 0x7f090194;

  /**
   * container comes before content because a is below e at the fifth letter. After content at
   * 0x196, the uppercase P puts contentPanel at 0x197, ahead of content_container at 0x198.
   */
  public static final int container = 0x7f090195;

  public static final int content = 0x7f090196;

  public static final int contentPanel = 0x7f090197;

  public static final int content_container = 0x7f090198;

  public static final int content_frame = 0x7f090199;

  public static final int content_recycler_view = 0x7f09019a;

  public static final int content_text_view = 0x7f09019b;

  public static final int contiguous = 0x7f09019c;

  public static final int coordinator = 0x7f09019d;

  public static final int cos = 0x7f09019e;

  public static final int counterclockwise = 0x7f09019f;

  public static final int country_autocomplete = 0x7f0901a0;

  public static final int country_autocomplete_aaw = 0x7f0901a1;

  public static final int country_edit_text = 0x7f0901a2;

  public static final int country_layout = 0x7f0901a3;

  public static final int country_postal_divider = 0x7f0901a4;

  public static final int country_text_input_layout = 0x7f0901a5;

  public static final int country_text_view = 0x7f0901a6;

  public static final int coupon_button = 0x7f0901a7;

  public static final int coupon_container = 0x7f0901a8;

  public static final int coupon_edit_view = 0x7f0901a9;

  public static final int coupon_text_view = 0x7f0901aa;

  public static final int create_match = 0x7f0901ab;

  public static final int credits_recycler_view = 0x7f0901ac;

  public static final int credits_text_view = 0x7f0901ad;

  public static final int crest_away_image_view = 0x7f0901ae;

  public static final int crest_bg_view = 0x7f0901af;

  public static final int crest_container = 0x7f0901b0;

  public static final int crest_default = 0x7f0901b1;

  public static final int crest_home_image_view = 0x7f0901b2;

  public static final int crest_image_view = 0x7f0901b3;

  public static final int crop_image = 0x7f0901b4;

  public static final int curp_edit_text = 0x7f0901b5;

  public static final int custom = 0x7f0901b6;

  public static final int customPanel = 0x7f0901b7;

  public static final int cut = 0x7f0901b8;

  public static final int cvc_edit_text = 0x7f0901b9;

  public static final int cvc_text_input_layout = 0x7f0901ba;

  public static final int czv_entry_view = 0x7f0901bb;

  public static final int czv_header = 0x7f0901bc;

  public static final int czv_info = 0x7f0901bd;

  public static final int czv_resend_button = 0x7f0901be;

  public static final int czv_submit_button = 0x7f0901bf;

  public static final int czv_whitelist_no_button = 0x7f0901c0;

  public static final int czv_whitelist_radio_group = 0x7f0901c1;

  public static final int czv_whitelist_yes_button = 0x7f0901c2;

  public static final int czv_whitelisting_label = 0x7f0901c3;

  public static final int dark = 0x7f0901c4;

  public static final int date = 0x7f0901c5;

  public static final int date_edit_text = 0x7f0901c6;

  public static final int date_header_container = 0x7f0901c7;

  public static final int date_match_text_view = 0x7f0901c8;

  public static final int date_picker_actions = 0x7f0901c9;

  public static final int date_text_view = 0x7f0901ca;

  public static final int decelerate = 0x7f0901cb;

  public static final int decelerateAndComplete = 0x7f0901cc;

  public static final int decor_content_parent = 0x7f0901cd;

  public static final int default_activity_button = 0x7f0901ce;

  public static final int default_crest = 0x7f0901cf;

  public static final int default_crest_away_image_view = 0x7f0901d0;

  public static final int default_crest_home_image_view = 0x7f0901d1;

  public static final int default_crest_image_view = 0x7f0901d2;

  public static final int default_team_crest_image_view = 0x7f0901d3;

  public static final int default_team_text_view = 0x7f0901d4;

  public static final int defeat_text_view = 0x7f0901d5;

  public static final int delete = 0x7f0901d6;

  public static final int delete_button = 0x7f0901d7;

  public static final int delete_competition = 0x7f0901d8;

  public static final int delete_item_button = 0x7f0901d9;

  public static final int delete_market_item = 0x7f0901da;

  public static final int delete_team = 0x7f0901db;

  public static final int deltaRelative = 0x7f0901dc;

  public static final int demands_grid_view = 0x7f0901dd;

  public static final int demote_common_words = 0x7f0901de;

  public static final int demote_rfc822_hostnames = 0x7f0901df;

  public static final int dependency_ordering = 0x7f0901e0;

  public static final int description = 0x7f0901e1;

  public static final int description_text_view = 0x7f0901e2;

  public static final int design_bottom_sheet = 0x7f0901e3;

  public static final int design_menu_item_action_area = 0x7f0901e4;

  public static final int design_menu_item_action_area_stub = 0x7f0901e5;

  public static final int design_menu_item_text = 0x7f0901e6;

  public static final int design_navigation_view = 0x7f0901e7;

  public static final int details = 0x7f0901e8;

  public static final int details_basket = 0x7f0901e9;

  public static final int details_football = 0x7f0901ea;

  public static final int dialog_button = 0x7f0901eb;

  public static final int dimensions = 0x7f0901ec;

  public static final int direct = 0x7f0901ed;

  public static final int disableHome = 0x7f0901ee;

  public static final int disablePostScroll = 0x7f0901ef;

  public static final int disableScroll = 0x7f0901f0;

  public static final int disable_buttons_container = 0x7f0901f1;

  public static final int disable_panel_item = 0x7f0901f2;

  public static final int disjoint = 0x7f0901f3;

  public static final int display_always = 0x7f0901f4;

  public static final int distance_text_view = 0x7f0901f5;

  public static final int divider = 0x7f0901f6;

  public static final int divider_footer = 0x7f0901f7;

  public static final int divider_horizontal = 0x7f0901f8;

  public static final int divisions_container = 0x7f0901f9;

  public static final int divisions_spinner = 0x7f0901fa;

  public static final int docs_consent_checkbox = 0x7f0901fb;

  public static final int donate_with = 0x7f0901fc;

  public static final int donate_with_google = 0x7f0901fd;

  public static final int done = 0x7f0901fe;

  /**
   * Position 511 (base plus 0x1ff). The next field, down, holds base plus 0x200, another carry
   * across a hex digit with the step of one unbroken.
   */
  public static final int done_cancel_bar = 0x7f0901ff;

  /**
   * down sits 1421 positions below up (base plus 0x78d). Names that read as opposites carry
   * unrelated values, and one cannot be computed from the other.
   */
  public static final int down = 0x7f090200;

  public static final int down_quantity_text_view = 0x7f090201;

  public static final int dragDown = 0x7f090202;

  public static final int dragEnd = 0x7f090203;

  public static final int dragLeft = 0x7f090204;

  public static final int dragRight = 0x7f090205;

  public static final int dragStart = 0x7f090206;

  public static final int dragUp = 0x7f090207;

  public static final int draw_desc_text_view = 0x7f090208;

  public static final int draw_text_view = 0x7f090209;

  public static final int drawer_header_image = 0x7f09020a;

  public static final int drawer_layout = 0x7f09020b;

  public static final int drawer_title = 0x7f09020c;

  public static final int draws_text_view = 0x7f09020d;

  public static final int dropdown_menu = 0x7f09020e;

  public static final int duration_container = 0x7f09020f;

  public static final int duration_layout = 0x7f090210;

  public static final int duration_text_view = 0x7f090211;

  public static final int easeIn = 0x7f090212;

  public static final int easeInOut = 0x7f090213;

  public static final int easeOut = 0x7f090214;

  /**
   * edit heads the edit_ run at base plus 0x215. editor comes after edit_team, at 0x229, because
   * the underscore is below o, so a lowercase continuation of a stem follows all its underscore
   * continuations.
   */
  public static final int edit = 0x7f090215;

  public static final int edit_away_team = 0x7f090216;

  public static final int edit_button = 0x7f090217;

  public static final int edit_competition = 0x7f090218;

  public static final int edit_home_team = 0x7f090219;

  public static final int edit_match = 0x7f09021a;

  public static final int edit_match_team_accept_button = 0x7f09021b;

  public static final int edit_match_team_cancel_button = 0x7f09021c;

  public static final int edit_match_team_crest_container = 0x7f09021d;

  public static final int edit_match_team_crest_default = 0x7f09021e;

  public static final int edit_match_team_crest_image_view = 0x7f09021f;

  public static final int edit_match_team_name = 0x7f090220;

  public static final int edit_player_accept_button = 0x7f090221;

  public static final int edit_player_cancel_button = 0x7f090222;

  public static final int edit_player_content = 0x7f090223;

  public static final int edit_player_name = 0x7f090224;

  public static final int edit_player_shirtnumber = 0x7f090225;

  public static final int edit_player_surname = 0x7f090226;

  public static final int edit_query = 0x7f090227;

  public static final int edit_team = 0x7f090228;

  public static final int editor = 0x7f090229;

  public static final int elastic = 0x7f09022a;

  public static final int email = 0x7f09022b;

  public static final int email_edit_text = 0x7f09022c;

  public static final int email_image_view = 0x7f09022d;

  public static final int email_invite_progress_bar = 0x7f09022e;

  public static final int email_text_input_layout = 0x7f09022f;

  public static final int email_text_view = 0x7f090230;

  public static final int empty_container = 0x7f090231;

  public static final int empty_picture = 0x7f090232;

  public static final int empty_pitches_view = 0x7f090233;

  public static final int empty_view = 0x7f090234;

  /**
   * end, endToStart and end_padder hold base plus 0x235 to 0x237. They follow the same order of
   * bare name, camel case, then underscore that left, right, start and title show elsewhere.
   */
  public static final int end = 0x7f090235;

  public static final int endToStart = 0x7f090236;

  public static final int end_padder = 0x7f090237;

  public static final int enroll_container = 0x7f090238;

  public static final int enroll_event_button = 0x7f090239;

  public static final int enroll_text_view = 0x7f09023a;

  /**
   * enterAlways is a prefix of enterAlwaysCollapsed, so it comes first at base plus 0x23b and the
   * longer name follows at 0x23c.
   */
  public static final int enterAlways = 0x7f09023b;

  public static final int enterAlwaysCollapsed = 0x7f09023c;

  public static final int error_message = 0x7f09023d;

  public static final int errors = 0x7f09023e;

  /**
   * The eleven et_ names take base plus 0x23f to 0x249. event_details_webview follows at 0x24a
   * because t is below v at the second letter.
   */
  public static final int et_address_line_one_aaw = 0x7f09023f;

  public static final int et_address_line_two_aaw = 0x7f090240;

  public static final int et_card_number = 0x7f090241;

  public static final int et_city_aaw = 0x7f090242;

  public static final int et_cvc = 0x7f090243;

  public static final int et_expiry = 0x7f090244;

  public static final int et_name_aaw = 0x7f090245;

  public static final int et_phone_number_aaw = 0x7f090246;

  public static final int et_postal_code = 0x7f090247;

  public static final int et_postal_code_aaw = 0x7f090248;

  public static final int et_state_aaw = 0x7f090249;

  public static final int event_details_webview = 0x7f09024a;

  public static final int event_panel_container = 0x7f09024b;

  public static final int events_header = 0x7f09024c;

  public static final int exitUntilCollapsed = 0x7f09024d;

  public static final int expand_activities_button = 0x7f09024e;

  public static final int expand_arrow = 0x7f09024f;

  public static final int expand_container = 0x7f090250;

  public static final int expand_label = 0x7f090251;

  public static final int expand_text = 0x7f090252;

  public static final int expanded = 0x7f090253;

  public static final int expanded_menu = 0x7f090254;

  public static final int expiry_date_edit_text = 0x7f090255;

  public static final int expiry_date_text_input_layout = 0x7f090256;

  public static final int explanation_text_view = 0x7f090257;

  /**
   * Opens a run of 24 fab_ names, from base plus 0x258 to 0x26f. The words after fab_ decide the
   * order, so fab_add_calendar through fab_add_team come before fab_admin_add_event, because d is
   * below m at the third letter of that word.
   */
  public static final int fab_add_calendar = 0x7f090258;

  public static final int fab_add_element = 0x7f090259;

  public static final int fab_add_event = 0x7f09025a;

  public static final int fab_add_match = 0x7f09025b;

  public static final int fab_add_player = 0x7f09025c;

  public static final int fab_add_team = 0x7f09025d;

  public static final int fab_admin_add_event = 0x7f09025e;

  public static final int fab_admin_edit_player = 0x7f09025f;

  public static final int fab_arbitrate = 0x7f090260;

  public static final int fab_claim_team = 0x7f090261;

  public static final int fab_container = 0x7f090262;

  public static final int fab_delete_team = 0x7f090263;

  public static final int fab_download_matches = 0x7f090264;

  public static final int fab_edit_team = 0x7f090265;

  public static final int fab_expand_menu_button = 0x7f090266;

  public static final int fab_follow_competition = 0x7f090267;

  public static final int fab_follow_team = 0x7f090268;

  public static final int fab_import_matches = 0x7f090269;

  public static final int fab_import_teams = 0x7f09026a;

  public static final int fab_join_team = 0x7f09026b;

  public static final int fab_label = 0x7f09026c;

  public static final int fab_menu = 0x7f09026d;

  public static final int fab_new_match = 0x7f09026e;

  public static final int fab_sample_teams = 0x7f09026f;

  public static final int facebook_switch = 0x7f090270;

  public static final int fact_title_textview = 0x7f090271;

  public static final int fact_value_edit_text = 0x7f090272;

  public static final int facts_recyclerview = 0x7f090273;

  public static final int fade = 0x7f090274;

  public static final int feedback_edit_text = 0x7f090275;

  public static final int fill = 0x7f090276;

  public static final int fill_horizontal = 0x7f090277;

  public static final int fill_vertical = 0x7f090278;

  public static final int filled = 0x7f090279;

  public static final int filter_title_text_view = 0x7f09027a;

  public static final int find_friend_email = 0x7f09027b;

  public static final int find_friend_facebook = 0x7f09027c;

  public static final int find_friend_footballtracker = 0x7f09027d;

  public static final int find_friend_twitter = 0x7f09027e;

  public static final int fitToContents = 0x7f09027f;

  /**
   * The five star names are spread by spelling, not by rating: five_star 0x280, four_star 0x2a8,
   * one_star 0x489, three_star 0x740 and two_star 0x779, all above the base. Comparing or
   * subtracting these values says nothing about the ratings they are named for.
   */
  public static final int five_star = 0x7f090280;

  public static final int fixed = 0x7f090281;

  public static final int flip = 0x7f090282;

  public static final int floating = 0x7f090283;

  public static final int follow_competition_switch_container = 0x7f090284;

  public static final int follow_competitions_recycler_view = 0x7f090285;

  public static final int follow_event_dialog_container = 0x7f090286;

  public static final int follow_text_view = 0x7f090287;

  public static final int following_text_view = 0x7f090288;

  public static final int footed_container = 0x7f090289;

  public static final int footed_spinner = 0x7f09028a;

  public static final int footed_text_view = 0x7f09028b;

  public static final int footer_container = 0x7f09028c;

  public static final int footer_divider = 0x7f09028d;

  public static final int footer_title_textview = 0x7f09028e;

  public static final int forever = 0x7f09028f;

  public static final int forgot_password_text_view = 0x7f090290;

  /**
   * Starts the format_bar_ names at base plus 0x291, which run to format_bar_vertical_divider at
   * 0x2a6. formatting_toolbar follows at 0x2a7 because, after format, the underscore is below t.
   */
  public static final int format_bar_button_align_center = 0x7f090291;

  public static final int format_bar_button_align_left = 0x7f090292;

  public static final int format_bar_button_align_right = 0x7f090293;

  public static final int format_bar_button_bold = 0x7f090294;

  public static final int format_bar_button_ellipsis_collapsed = 0x7f090295;

  public static final int format_bar_button_ellipsis_expanded = 0x7f090296;

  public static final int format_bar_button_heading = 0x7f090297;

  public static final int format_bar_button_horizontal_rule = 0x7f090298;

  public static final int format_bar_button_html = 0x7f090299;

  public static final int format_bar_button_italic = 0x7f09029a;

  public static final int format_bar_button_layout_collapsed = 0x7f09029b;

  public static final int format_bar_button_layout_expanded = 0x7f09029c;

  public static final int format_bar_button_link = 0x7f09029d;

  public static final int format_bar_button_list = 0x7f09029e;

  public static final int format_bar_button_media_collapsed = 0x7f09029f;

  public static final int format_bar_button_media_expanded = 0x7f0902a0;

  public static final int format_bar_button_quote = 0x7f0902a1;

  public static final int format_bar_button_scroll = 0x7f0902a2;

  public static final int format_bar_button_strikethrough = 0x7f0902a3;

  public static final int format_bar_button_underline = 0x7f0902a4;

  public static final int format_bar_horizontal_divider = 0x7f0902a5;

  public static final int format_bar_vertical_divider = 0x7f0902a6;

  public static final int formatting_toolbar = 0x7f0902a7;

  public static final int four_star = 0x7f0902a8;

  public static final int fourth_referee_football_edit_text = 0x7f0902a9;

  public static final int fragment_container = 0x7f0902aa;

  public static final int fragment_container_parent = 0x7f0902ab;

  public static final int fragment_container_view_tag = 0x7f0902ac;

  public static final int frame_layout = 0x7f0902ad;

  public static final int friend_actions_include = 0x7f0902ae;

  public static final int friend_add_layout = 0x7f0902af;

  public static final int friend_grid_view = 0x7f0902b0;

  public static final int friend_item_image_view = 0x7f0902b1;

  public static final int friend_layout = 0x7f0902b2;

  public static final int friend_name_text_view = 0x7f0902b3;

  public static final int friend_nickname_text_view = 0x7f0902b4;

  public static final int friend_pending_grid_view = 0x7f0902b5;

  public static final int friend_picker_fragment = 0x7f0902b6;

  public static final int friend_statistics = 0x7f0902b7;

  public static final int friend_tuto_general_text_view = 0x7f0902b8;

  public static final int friend_tuto_image_view = 0x7f0902b9;

  public static final int ft_contact_text_view = 0x7f0902ba;

  public static final int ft_logo_image_view = 0x7f0902bb;

  public static final int ftlive = 0x7f0902bc;

  public static final int ftlive_tuto_general_text_view = 0x7f0902bd;

  public static final int ftlive_tuto_image_view = 0x7f0902be;

  public static final int full_ranking_container = 0x7f0902bf;

  public static final int gallery_element = 0x7f0902c0;

  public static final int gc_text_view = 0x7f0902c1;

  public static final int gd_text_view = 0x7f0902c2;

  public static final int gdpr_checkbox = 0x7f0902c3;

  public static final int gdpr_text_view = 0x7f0902c4;

  public static final int general_facts_container = 0x7f0902c5;

  public static final int generate_groups_explanation = 0x7f0902c6;

  public static final int generate_schedule_button = 0x7f0902c7;

  public static final int gf_text_view = 0x7f0902c8;

  public static final int ghost_view = 0x7f0902c9;

  public static final int ghost_view_holder = 0x7f0902ca;

  /**
   * Single-digit suffixes sort in numeric order, so goalN_image_view holds base plus 0x2ca plus N
   * for N from 1 to 5. For example, goal3_image_view is 0x2ca + 3 = 0x2cd.
   */
  public static final int goal1_image_view = 0x7f0902cb;

  public static final int goal2_image_view = 0x7f0902cc;

  public static final int goal3_image_view = 0x7f0902cd;

  public static final int goal4_image_view = 0x7f0902ce;

  public static final int goal5_image_view = 0x7f0902cf;

  public static final int goals_spinner = 0x7f0902d0;

  public static final int goals_text_view = 0x7f0902d1;

  /**
   * gone, invisible and visible hold base plus 0x2d2, 0x348 and 0x7a3. Their order follows the
   * alphabet, not any scale of visibility, so ordering comparisons on them reflect only their
   * place in this list.
   */
  public static final int gone = 0x7f0902d2;

  public static final int googleMaterial2 = 0x7f0902d3;

  public static final int google_pay_button = 0x7f0902d4;

  public static final int google_pay_button_icon = 0x7f0902d5;

  public static final int google_pay_divider = 0x7f0902d6;

  public static final int google_register_button = 0x7f0902d7;

  public static final int google_wallet_classic = 0x7f0902d8;

  public static final int google_wallet_grayscale = 0x7f0902d9;

  public static final int google_wallet_monochrome = 0x7f0902da;

  public static final int goto_login_text_view = 0x7f0902db;

  public static final int graph = 0x7f0902dc;

  public static final int graph_wrap = 0x7f0902dd;

  public static final int grayscale = 0x7f0902de;

  public static final int gridview = 0x7f0902df;

  public static final int group_container = 0x7f0902e0;

  public static final int group_divider = 0x7f0902e1;

  public static final int group_name_text_view = 0x7f0902e2;

  public static final int group_spinner = 0x7f0902e3;

  public static final int group_text_view = 0x7f0902e4;

  public static final int grouping = 0x7f0902e5;

  public static final int groups = 0x7f0902e6;

  public static final int groups_details_b_text_view = 0x7f0902e7;

  public static final int groups_details_text_view = 0x7f0902e8;

  public static final int groups_group_edit_text = 0x7f0902e9;

  public static final int groups_group_text_view = 0x7f0902ea;

  public static final int groups_inverse_switch = 0x7f0902eb;

  public static final int groups_issues = 0x7f0902ec;

  public static final int groups_round_edit_text = 0x7f0902ed;

  public static final int groups_round_text_view = 0x7f0902ee;

  public static final int groups_switch = 0x7f0902ef;

  public static final int guest_crest_image_view = 0x7f0902f0;

  public static final int guest_team_label_text_view = 0x7f0902f1;

  public static final int guest_team_name_text_view = 0x7f0902f2;

  public static final int guest_team_score_text_view = 0x7f0902f3;

  public static final int guest_team_scorers_layout = 0x7f0902f4;

  public static final int guideline = 0x7f0902f5;

  public static final int header = 0x7f0902f6;

  public static final int header_container = 0x7f0902f7;

  public static final int header_title = 0x7f0902f8;

  /**
   * heading_1 to heading_6 take base plus 0x2f9 to 0x2fe, so heading_n equals base plus 0x2f8 plus
   * n. For example, heading_4 is 0x2f8 + 4 = 0x2fc. The shortcut_heading_ names further on do not
   * share this offset.
   */
  public static final int heading_1 = 0x7f0902f9;

  public static final int heading_2 = 0x7f0902fa;

  public static final int heading_3 = 0x7f0902fb;

  public static final int heading_4 = 0x7f0902fc;

  public static final int heading_5 = 0x7f0902fd;

  public static final int heading_6 = 0x7f0902fe;

  /**
   * Position 767 (base plus 0x2ff). height_edit_text next holds 0x300, another carry across a hex
   * digit without a gap.
   */
  public static final int headline_text_view = 0x7f0902ff;

  public static final int height_edit_text = 0x7f090300;

  public static final int height_measure_spinner = 0x7f090301;

  public static final int height_weight_container = 0x7f090302;

  public static final int heigth_weight_text_view = 0x7f090303;

  public static final int hidden = 0x7f090304;

  public static final int hideable = 0x7f090305;

  public static final int holo_dark = 0x7f090306;

  public static final int holo_light = 0x7f090307;

  /**
   * home, homeAsUp, then the home_ names. The uppercase A places homeAsUp at base plus 0x309,
   * between home at 0x308 and home_buttons_container at 0x30a.
   */
  public static final int home = 0x7f090308;

  public static final int homeAsUp = 0x7f090309;

  public static final int home_buttons_container = 0x7f09030a;

  public static final int home_container = 0x7f09030b;

  public static final int home_crest_container = 0x7f09030c;

  public static final int home_crest_default = 0x7f09030d;

  public static final int home_crest_image_view = 0x7f09030e;

  public static final int home_decrease = 0x7f09030f;

  public static final int home_increase = 0x7f090310;

  public static final int home_kit_image_view = 0x7f090311;

  public static final int home_kit_text_view = 0x7f090312;

  public static final int home_penalty = 0x7f090313;

  public static final int home_players = 0x7f090314;

  public static final int home_presence_button = 0x7f090315;

  public static final int home_score = 0x7f090316;

  public static final int home_sets_container = 0x7f090317;

  public static final int home_sets_recycler_view = 0x7f090318;

  public static final int home_subs_container = 0x7f090319;

  public static final int home_team_container = 0x7f09031a;

  public static final int home_team_crest_container = 0x7f09031b;

  public static final int home_team_label_text_view = 0x7f09031c;

  public static final int home_team_name_text_view = 0x7f09031d;

  public static final int home_team_not_called_players_layout = 0x7f09031e;

  public static final int home_team_players_layout = 0x7f09031f;

  public static final int home_team_score_text_view = 0x7f090320;

  public static final int home_team_scorers_layout = 0x7f090321;

  public static final int home_text_placeholder = 0x7f090322;

  public static final int honorRequest = 0x7f090323;

  public static final int horizontal = 0x7f090324;

  public static final int html = 0x7f090325;

  public static final int hybrid = 0x7f090326;

  /**
   * icon and its four underscore extensions fill base plus 0x327 to 0x32b. id_online_image_view
   * follows because c is below d at the second letter.
   */
  public static final int icon = 0x7f090327;

  public static final int icon_group = 0x7f090328;

  public static final int icon_image_view = 0x7f090329;

  public static final int icon_only = 0x7f09032a;

  public static final int icon_uri = 0x7f09032b;

  public static final int id_online_image_view = 0x7f09032c;

  public static final int id_online_text_view = 0x7f09032d;

  public static final int ifRoom = 0x7f09032e;

  public static final int ignore = 0x7f09032f;

  public static final int ignoreRequest = 0x7f090330;

  public static final int ignore_friend_button = 0x7f090331;

  public static final int ignore_friend_progress_bar = 0x7f090332;

  public static final int image = 0x7f090333;

  public static final int image_containar = 0x7f090334;

  public static final int image_progress_bar = 0x7f090335;

  public static final int image_view_spinner_item = 0x7f090336;

  public static final int incidents_edit_text = 0x7f090337;

  public static final int index_entity_types = 0x7f090338;

  public static final int indicator = 0x7f090339;

  public static final int info = 0x7f09033a;

  public static final int info_player_layout = 0x7f09033b;

  public static final int injured_image_button = 0x7f09033c;

  public static final int injured_image_view = 0x7f09033d;

  public static final int injured_text_view = 0x7f09033e;

  public static final int injuries_text_view = 0x7f09033f;

  public static final int inline = 0x7f090340;

  public static final int instant_message = 0x7f090341;

  public static final int integration_jawbone = 0x7f090342;

  public static final int intent_action = 0x7f090343;

  public static final int intent_activity = 0x7f090344;

  public static final int intent_data = 0x7f090345;

  public static final int intent_data_id = 0x7f090346;

  public static final int intent_extra_data = 0x7f090347;

  public static final int invisible = 0x7f090348;

  public static final int invite = 0x7f090349;

  public static final int invite_button = 0x7f09034a;

  public static final int invite_player_autocomplete = 0x7f09034b;

  public static final int invite_player_content = 0x7f09034c;

  public static final int invite_player_message = 0x7f09034d;

  public static final int inward = 0x7f09034e;

  public static final int issuer_image = 0x7f09034f;

  public static final int italic = 0x7f090350;

  public static final int item_touch_helper_previous_elevation = 0x7f090351;

  public static final int join_button = 0x7f090352;

  public static final int join_element = 0x7f090353;

  public static final int join_grid_view = 0x7f090354;

  public static final int join_text_view = 0x7f090355;

  public static final int jumpToEnd = 0x7f090356;

  public static final int jumpToStart = 0x7f090357;

  public static final int kits_container = 0x7f090358;

  public static final int knockout_container = 0x7f090359;

  public static final int knockout_details_text_view = 0x7f09035a;

  public static final int knockout_round_edit_text = 0x7f09035b;

  public static final int knockout_round_text_view = 0x7f09035c;

  public static final int knockout_spinner = 0x7f09035d;

  public static final int knockout_switch = 0x7f09035e;

  public static final int label = 0x7f09035f;

  public static final int labeled = 0x7f090360;

  public static final int large = 0x7f090361;

  public static final int large_icon_uri = 0x7f090362;

  public static final int layout = 0x7f090363;

  public static final int layout_container = 0x7f090364;

  public static final int league_details_text_view = 0x7f090365;

  public static final int league_playoffs_details_text_view = 0x7f090366;

  public static final int league_playoffs_round_edit_text = 0x7f090367;

  public static final int league_playoffs_round_text_view = 0x7f090368;

  public static final int league_playoffs_switch = 0x7f090369;

  public static final int league_spinner = 0x7f09036a;

  public static final int league_switch = 0x7f09036b;

  public static final int leagues = 0x7f09036c;

  /**
   * left, leftToRight and left_drawer fill base plus 0x36d to 0x36f. leftToRight and rightToLeft,
   * at 0x36e and 0x572, sit far apart, so one cannot be reached from the other by arithmetic.
   */
  public static final int left = 0x7f09036d;

  public static final int leftToRight = 0x7f09036e;

  public static final int left_drawer = 0x7f09036f;

  public static final int legends_container = 0x7f090370;

  public static final int legends_recyclerview = 0x7f090371;

  public static final int length_message_text_view = 0x7f090372;

  public static final int license_container = 0x7f090373;

  public static final int licenses_recyclerview = 0x7f090374;

  public static final int light = 0x7f090375;

  public static final int line1 = 0x7f090376;

  public static final int line3 = 0x7f090377;

  public static final int line_top = 0x7f090378;

  public static final int linear = 0x7f090379;

  /**
   * linkText and linkURL, at base plus 0x37a and 0x37b, come before link_player_button because T
   * (0x54) and U (0x55) are both below the underscore. T below U settles the order within the
   * pair.
   */
  public static final int linkText = 0x7f09037a;

  public static final int linkURL = 0x7f09037b;

  public static final int link_player_button = 0x7f09037c;

  public static final int link_player_dialog_container = 0x7f09037d;

  public static final int listMode = 0x7f09037e;

  public static final int list_element = 0x7f09037f;

  public static final int list_item = 0x7f090380;

  public static final int list_none = 0x7f090381;

  public static final int list_ordered = 0x7f090382;

  public static final int list_unordered = 0x7f090383;

  public static final int live_match_container = 0x7f090384;

  public static final int live_match_waiting = 0x7f090385;

  public static final int loading_image = 0x7f090386;

  public static final int loading_images_container = 0x7f090387;

  public static final int loading_spinner = 0x7f090388;

  public static final int local_switch = 0x7f090389;

  public static final int location_image_view = 0x7f09038a;

  public static final int location_text_view = 0x7f09038b;

  public static final int location_title_text_view = 0x7f09038c;

  public static final int lock_icon = 0x7f09038d;

  public static final int login_button = 0x7f09038e;

  public static final int login_container = 0x7f09038f;

  public static final int login_facebook_button = 0x7f090390;

  public static final int login_facebook_button_fake = 0x7f090391;

  public static final int logo_message_text_view = 0x7f090392;

  public static final int logo_only = 0x7f090393;

  public static final int logout_text_view = 0x7f090394;

  public static final int losses_text_view = 0x7f090395;

  public static final int lost_desc_text_view = 0x7f090396;

  public static final int lost_text_view = 0x7f090397;

  public static final int main_container = 0x7f090398;

  public static final int main_layout = 0x7f090399;

  public static final int mandate_acceptance_text_view = 0x7f09039a;

  public static final int map_container = 0x7f09039b;

  public static final int market_demand_item_layout = 0x7f09039c;

  public static final int market_edit_image_view = 0x7f09039d;

  public static final int market_tuto_general_text_view = 0x7f09039e;

  public static final int masked = 0x7f09039f;

  public static final int masked_card_item = 0x7f0903a0;

  /**
   * Opens a run of 65 match_ names, from base plus 0x3a1 to match_tuto_image_view at 0x3e1.
   * matchday_day_spinner follows at 0x3e2 because the underscore is below d, and matches and
   * matchs_text_view come after that.
   */
  public static final int match_add_live_event = 0x7f0903a1;

  public static final int match_admin_container = 0x7f0903a2;

  public static final int match_competition_name_text_view = 0x7f0903a3;

  public static final int match_data_container = 0x7f0903a4;

  public static final int match_date = 0x7f0903a5;

  public static final int match_date_text_view = 0x7f0903a6;

  public static final int match_date_title = 0x7f0903a7;

  public static final int match_day_day = 0x7f0903a8;

  public static final int match_day_dialog_container = 0x7f0903a9;

  public static final int match_day_pitch = 0x7f0903aa;

  public static final int match_day_time = 0x7f0903ab;

  public static final int match_days_title_text_view = 0x7f0903ac;

  public static final int match_directions = 0x7f0903ad;

  public static final int match_event_delete_away_button = 0x7f0903ae;

  public static final int match_event_delete_home_button = 0x7f0903af;

  public static final int match_event_icon_away = 0x7f0903b0;

  public static final int match_event_icon_home = 0x7f0903b1;

  public static final int match_event_players_recycler_view = 0x7f0903b2;

  public static final int match_event_text_view = 0x7f0903b3;

  public static final int match_events_container = 0x7f0903b4;

  public static final int match_gallery_fragment_container = 0x7f0903b5;

  public static final int match_global_nicknames = 0x7f0903b6;

  public static final int match_grid_view = 0x7f0903b7;

  public static final int match_header_container = 0x7f0903b8;

  public static final int match_image = 0x7f0903b9;

  public static final int match_info_layout = 0x7f0903ba;

  public static final int match_info_linear_layout = 0x7f0903bb;

  public static final int match_info_title_text_view = 0x7f0903bc;

  /**
   * match_item_goalN_image_view holds base plus 0x3bc plus N for N from 1 to 5, so
   * match_item_goal5_image_view is 0x3c1. For every N it sits exactly 0xf2 above goalN_image_view,
   * because the same names sort between the two sets.
   */
  public static final int match_item_goal1_image_view = 0x7f0903bd;

  public static final int match_item_goal2_image_view = 0x7f0903be;

  public static final int match_item_goal3_image_view = 0x7f0903bf;

  public static final int match_item_goal4_image_view = 0x7f0903c0;

  public static final int match_item_goal5_image_view = 0x7f0903c1;

  public static final int match_item_image_view = 0x7f0903c2;

  public static final int match_list_tuto = 0x7f0903c3;

  public static final int match_live_event_away_container = 0x7f0903c4;

  public static final int match_live_event_home_container = 0x7f0903c5;

  public static final int match_live_event_icon = 0x7f0903c6;

  public static final int match_live_event_minute_text_view = 0x7f0903c7;

  public static final int match_live_event_other_player_text_view = 0x7f0903c8;

  public static final int match_live_event_player_text_view = 0x7f0903c9;

  public static final int match_live_event_value_text_view = 0x7f0903ca;

  public static final int match_location_container = 0x7f0903cb;

  public static final int match_location_text_view = 0x7f0903cc;

  public static final int match_name_text_view = 0x7f0903cd;

  public static final int match_parent = 0x7f0903ce;

  public static final int match_place = 0x7f0903cf;

  public static final int match_place_text_view = 0x7f0903d0;

  public static final int match_place_title = 0x7f0903d1;

  public static final int match_player_first_team_image_view = 0x7f0903d2;

  public static final int match_player_name_text_view = 0x7f0903d3;

  public static final int match_player_number_text_view = 0x7f0903d4;

  public static final int match_player_photo_image_view = 0x7f0903d5;

  public static final int match_player_stats = 0x7f0903d6;

  public static final int match_player_valuation_container = 0x7f0903d7;

  public static final int match_result_layout = 0x7f0903d8;

  public static final int match_root_container = 0x7f0903d9;

  public static final int match_status_spinner = 0x7f0903da;

  public static final int match_status_text_view = 0x7f0903db;

  public static final int match_summary = 0x7f0903dc;

  public static final int match_tabs = 0x7f0903dd;

  public static final int match_time = 0x7f0903de;

  public static final int match_time_text_view = 0x7f0903df;

  public static final int match_time_title = 0x7f0903e0;

  public static final int match_tuto_image_view = 0x7f0903e1;

  public static final int matchday_day_spinner = 0x7f0903e2;

  public static final int matchday_pitch_spinner = 0x7f0903e3;

  public static final int matchday_time_edit_text = 0x7f0903e4;

  public static final int matches = 0x7f0903e5;

  public static final int matches_text_view = 0x7f0903e6;

  public static final int matchs_text_view = 0x7f0903e7;

  public static final int material = 0x7f0903e8;

  public static final int material_clock_display = 0x7f0903e9;

  public static final int material_clock_face = 0x7f0903ea;

  public static final int material_clock_hand = 0x7f0903eb;

  public static final int material_clock_period_am_button = 0x7f0903ec;

  public static final int material_clock_period_pm_button = 0x7f0903ed;

  public static final int material_clock_period_toggle = 0x7f0903ee;

  public static final int material_hour_text_input = 0x7f0903ef;

  public static final int material_hour_tv = 0x7f0903f0;

  public static final int material_label = 0x7f0903f1;

  public static final int material_minute_text_input = 0x7f0903f2;

  public static final int material_minute_tv = 0x7f0903f3;

  public static final int material_textinput_timepicker = 0x7f0903f4;

  public static final int material_timepicker_cancel_button = 0x7f0903f5;

  public static final int material_timepicker_container = 0x7f0903f6;

  public static final int material_timepicker_edit_text = 0x7f0903f7;

  public static final int material_timepicker_mode_button = 0x7f0903f8;

  public static final int material_timepicker_ok_button = 0x7f0903f9;

  public static final int material_timepicker_view = 0x7f0903fa;

  public static final int material_value_index = 0x7f0903fb;

  public static final int max_teams_container = 0x7f0903fc;

  public static final int max_teams_spinner = 0x7f0903fd;

  public static final int media_actions = 0x7f0903fe;

  /**
   * Position 1023 (base plus 0x3ff). The next field, media_container, holds 0x400, continuing the
   * one-per-field step across the carry.
   */
  public static final int media_button_container = 0x7f0903ff;

  public static final int media_container = 0x7f090400;

  public static final int media_toolbar = 0x7f090401;

  public static final int medio = 0x7f090402;

  public static final int menu_frame = 0x7f090403;

  public static final int message = 0x7f090404;

  public static final int message_edit_text = 0x7f090405;

  public static final int message_text_view = 0x7f090406;

  public static final int middle = 0x7f090407;

  public static final int mini = 0x7f090408;

  public static final int minute_container = 0x7f090409;

  public static final int minute_edit_text = 0x7f09040a;

  public static final int modalities_container = 0x7f09040b;

  public static final int modality_spinner = 0x7f09040c;

  public static final int modality_text_view = 0x7f09040d;

  public static final int monochrome = 0x7f09040e;

  public static final int month_grid = 0x7f09040f;

  public static final int month_navigation_bar = 0x7f090410;

  public static final int month_navigation_fragment_toggle = 0x7f090411;

  public static final int month_navigation_next = 0x7f090412;

  public static final int month_navigation_previous = 0x7f090413;

  public static final int month_title = 0x7f090414;

  public static final int motion_base = 0x7f090415;

  /**
   * The 23 mtrl_ names run from base plus 0x416 to mtrl_view_tag_bottom_padding at 0x42c. multiply
   * follows at 0x42d because t (0x74) is below u (0x75) at the second letter.
   */
  public static final int mtrl_anchor_parent = 0x7f090416;

  public static final int mtrl_calendar_day_selector_frame = 0x7f090417;

  public static final int mtrl_calendar_days_of_week = 0x7f090418;

  public static final int mtrl_calendar_frame = 0x7f090419;

  public static final int mtrl_calendar_main_pane = 0x7f09041a;

  public static final int mtrl_calendar_months = 0x7f09041b;

  public static final int mtrl_calendar_selection_frame = 0x7f09041c;

  public static final int mtrl_calendar_text_input_frame = 0x7f09041d;

  public static final int mtrl_calendar_year_selector_frame = 0x7f09041e;

  public static final int mtrl_card_checked_layer_id = 0x7f09041f;

  public static final int mtrl_child_content_container = 0x7f090420;

  public static final int mtrl_internal_children_alpha_tag = 0x7f090421;

  public static final int mtrl_motion_snapshot_view = 0x7f090422;

  public static final int mtrl_picker_fullscreen = 0x7f090423;

  public static final int mtrl_picker_header = 0x7f090424;

  public static final int mtrl_picker_header_selection_text = 0x7f090425;

  public static final int mtrl_picker_header_title_and_selection = 0x7f090426;

  public static final int mtrl_picker_header_toggle = 0x7f090427;

  public static final int mtrl_picker_text_input_date = 0x7f090428;

  public static final int mtrl_picker_text_input_range_end = 0x7f090429;

  public static final int mtrl_picker_text_input_range_start = 0x7f09042a;

  public static final int mtrl_picker_title_text = 0x7f09042b;

  public static final int mtrl_view_tag_bottom_padding = 0x7f09042c;

  public static final int multiply = 0x7f09042d;

  public static final int mvp_container = 0x7f09042e;

  public static final int mvp_done_button = 0x7f09042f;

  public static final int mvp_state_check_box = 0x7f090430;

  public static final int mvp_state_container = 0x7f090431;

  public static final int mvp_summary_button = 0x7f090432;

  public static final int mvp_title = 0x7f090433;

  public static final int my_apps_text_view = 0x7f090434;

  public static final int my_assists_text_view = 0x7f090435;

  public static final int my_clean_sheets_text_view = 0x7f090436;

  public static final int my_curp_edit_text = 0x7f090437;

  public static final int my_draws_text_view = 0x7f090438;

  public static final int my_goals_text_view = 0x7f090439;

  public static final int my_injuries_text_view = 0x7f09043a;

  public static final int my_losses_text_view = 0x7f09043b;

  public static final int my_ranking_text_view = 0x7f09043c;

  public static final int my_reds_text_view = 0x7f09043d;

  public static final int my_stats_spinner = 0x7f09043e;

  public static final int my_team_goals_spinner = 0x7f09043f;

  public static final int my_team_picker = 0x7f090440;

  public static final int my_team_spinner = 0x7f090441;

  public static final int my_wins_text_view = 0x7f090442;

  public static final int my_yellows_text_view = 0x7f090443;

  /**
   * name heads name_edit_text through name_title_text_view, at base plus 0x444 to 0x449. The
   * navigation_ names follow because m is below v at the third letter.
   */
  public static final int name = 0x7f090444;

  public static final int name_edit_text = 0x7f090445;

  public static final int name_teams_edit_text = 0x7f090446;

  public static final int name_text_input_layout = 0x7f090447;

  public static final int name_text_view = 0x7f090448;

  public static final int name_title_text_view = 0x7f090449;

  public static final int navigation_bar_item_icon_view = 0x7f09044a;

  public static final int navigation_bar_item_labels_group = 0x7f09044b;

  public static final int navigation_bar_item_large_label_view = 0x7f09044c;

  public static final int navigation_bar_item_small_label_view = 0x7f09044d;

  public static final int navigation_header_container = 0x7f09044e;

  /**
   * never at base plus 0x44f and never_display at 0x450 are neighbours because the bare name is a
   * prefix of the longer one. The all-caps NEVER is a separate field at base plus 7.
   */
  public static final int never = 0x7f09044f;

  public static final int never_display = 0x7f090450;

  public static final int new_comment_edit_text = 0x7f090451;

  public static final int new_element = 0x7f090452;

  public static final int new_match = 0x7f090453;

  public static final int new_match_container = 0x7f090454;

  public static final int new_match_layout = 0x7f090455;

  public static final int new_match_scroll_view = 0x7f090456;

  /**
   * news at base plus 0x457 and the news_ run through 0x46b come before newsletter_checkbox at
   * 0x46c, because the underscore is below l.
   */
  public static final int news = 0x7f090457;

  public static final int news_actions_footer = 0x7f090458;

  public static final int news_banner = 0x7f090459;

  public static final int news_clickable_content = 0x7f09045a;

  public static final int news_comment_button = 0x7f09045b;

  public static final int news_comment_content = 0x7f09045c;

  public static final int news_comment_footer = 0x7f09045d;

  public static final int news_content_footer = 0x7f09045e;

  public static final int news_date_text_view = 0x7f09045f;

  public static final int news_dislike_button = 0x7f090460;

  public static final int news_dislike_content = 0x7f090461;

  public static final int news_download_image = 0x7f090462;

  public static final int news_footer = 0x7f090463;

  public static final int news_guess_explanation = 0x7f090464;

  public static final int news_image_view = 0x7f090465;

  public static final int news_images_container = 0x7f090466;

  public static final int news_like_button = 0x7f090467;

  public static final int news_like_content = 0x7f090468;

  public static final int news_pdf_file = 0x7f090469;

  public static final int news_title_edit_text = 0x7f09046a;

  public static final int news_title_text_view = 0x7f09046b;

  public static final int newsletter_checkbox = 0x7f09046c;

  public static final int newsletter_textview = 0x7f09046d;

  public static final int next_fab = 0x7f09046e;

  public static final int nickname_text_view = 0x7f09046f;

  public static final int noScroll = 0x7f090470;

  public static final int no_tabs_container = 0x7f090471;

  public static final int nomination_text_view = 0x7f090472;

  public static final int none = 0x7f090473;

  public static final int normal = 0x7f090474;

  public static final int notif_button = 0x7f090475;

  public static final int notif_count = 0x7f090476;

  public static final int notification_background = 0x7f090477;

  public static final int notification_date_text_view = 0x7f090478;

  public static final int notification_item_image_view = 0x7f090479;

  public static final int notification_item_layout = 0x7f09047a;

  public static final int notification_main_column = 0x7f09047b;

  public static final int notification_main_column_container = 0x7f09047c;

  public static final int notification_message_text_view = 0x7f09047d;

  public static final int notification_tuto_image_view = 0x7f09047e;

  public static final int notifications = 0x7f09047f;

  public static final int num_sets_spinner = 0x7f090480;

  /**
   * numberPicker1 and numberPicker2, at base plus 0x481 and 0x482, come before
   * number_teams_edit_text at 0x483 because uppercase P is below the underscore.
   */
  public static final int numberPicker1 = 0x7f090481;

  public static final int numberPicker2 = 0x7f090482;

  public static final int number_teams_edit_text = 0x7f090483;

  /**
   * off at base plus 0x484 and on at 0x488 are four apart because offers_grid_view,
   * omnibox_title_section and omnibox_url_section sort between them.
   */
  public static final int off = 0x7f090484;

  public static final int offers_grid_view = 0x7f090485;

  public static final int omnibox_title_section = 0x7f090486;

  public static final int omnibox_url_section = 0x7f090487;

  public static final int on = 0x7f090488;

  /**
   * one_star, at base plus 0x489, is the middle value of the five star names, although the rating
   * it names is the lowest.
   */
  public static final int one_star = 0x7f090489;

  public static final int openInNewWindow = 0x7f09048a;

  public static final int open_graph = 0x7f09048b;

  public static final int opponent_autocomplete_text = 0x7f09048c;

  public static final int opponent_edit_text = 0x7f09048d;

  public static final int opponent_goals_spinner = 0x7f09048e;

  public static final int opponent_layout = 0x7f09048f;

  public static final int opponent_picker = 0x7f090490;

  public static final int opponent_spinner = 0x7f090491;

  public static final int order = 0x7f090492;

  public static final int organisers = 0x7f090493;

  public static final int other_apps_text_view = 0x7f090494;

  public static final int other_assits_text_view = 0x7f090495;

  public static final int other_clean_sheets_text_view = 0x7f090496;

  public static final int other_draws_text_view = 0x7f090497;

  public static final int other_goals_text_view = 0x7f090498;

  public static final int other_injuries_text_view = 0x7f090499;

  public static final int other_losses_text_view = 0x7f09049a;

  public static final int other_player_container = 0x7f09049b;

  public static final int other_player_spinner = 0x7f09049c;

  public static final int other_ranking_sheets_text_view = 0x7f09049d;

  public static final int other_reds_text_view = 0x7f09049e;

  public static final int other_stats_spinner = 0x7f09049f;

  public static final int other_wins_text_view = 0x7f0904a0;

  public static final int other_yellows_text_view = 0x7f0904a1;

  public static final int outline = 0x7f0904a2;

  public static final int outward = 0x7f0904a3;

  public static final int overlay_view = 0x7f0904a4;

  public static final int packed = 0x7f0904a5;

  public static final int page = 0x7f0904a6;

  public static final int pager = 0x7f0904a7;

  public static final int pager_tab_strip = 0x7f0904a8;

  public static final int panel_divider_footer = 0x7f0904a9;

  public static final int panel_divider_header = 0x7f0904aa;

  public static final int panel_header_container = 0x7f0904ab;

  public static final int panel_news_comment_content = 0x7f0904ac;

  public static final int panel_news_dislike_content = 0x7f0904ad;

  public static final int panel_news_like_content = 0x7f0904ae;

  public static final int panel_send_comment = 0x7f0904af;

  public static final int panel_send_comment_spinner = 0x7f0904b0;

  public static final int paragraph = 0x7f0904b1;

  public static final int parallax = 0x7f0904b2;

  public static final int parent = 0x7f0904b3;

  public static final int parentPanel = 0x7f0904b4;

  public static final int parentRelative = 0x7f0904b5;

  public static final int parent_matrix = 0x7f0904b6;

  public static final int password_edit_text = 0x7f0904b7;

  public static final int password_toggle = 0x7f0904b8;

  public static final int path = 0x7f0904b9;

  public static final int pathRelative = 0x7f0904ba;

  public static final int pay_app_button = 0x7f0904bb;

  public static final int pay_shop_button = 0x7f0904bc;

  public static final int payment_button = 0x7f0904bd;

  public static final int payment_container_root = 0x7f0904be;

  public static final int payment_system_image = 0x7f0904bf;

  public static final int pc_text_view = 0x7f0904c0;

  public static final int pd_text_view = 0x7f0904c1;

  public static final int peekHeight = 0x7f0904c2;

  public static final int penalty_container = 0x7f0904c3;

  public static final int penalty_hyphen = 0x7f0904c4;

  public static final int penalty_text_view = 0x7f0904c5;

  public static final int percent = 0x7f0904c6;

  public static final int personal_data_info = 0x7f0904c7;

  public static final int personal_data_layout = 0x7f0904c8;

  public static final int personal_data_title_text_view = 0x7f0904c9;

  public static final int personal_id_delete = 0x7f0904ca;

  public static final int personal_id_dialog_container = 0x7f0904cb;

  public static final int personal_id_divider = 0x7f0904cc;

  public static final int personal_id_docs_container = 0x7f0904cd;

  public static final int personal_id_edit_text = 0x7f0904ce;

  public static final int personal_id_image = 0x7f0904cf;

  public static final int personal_id_image_view = 0x7f0904d0;

  public static final int personal_id_placeholder = 0x7f0904d1;

  public static final int personal_id_text_view = 0x7f0904d2;

  public static final int personal_id_update = 0x7f0904d3;

  public static final int pf_text_view = 0x7f0904d4;

  public static final int phone_edit_text = 0x7f0904d5;

  public static final int phone_image_view = 0x7f0904d6;

  public static final int phone_text_view = 0x7f0904d7;

  public static final int photo_image_container = 0x7f0904d8;

  public static final int photo_image_view = 0x7f0904d9;

  public static final int picker_fragment = 0x7f0904da;

  public static final int picture_image_view = 0x7f0904db;

  public static final int picture_uploading_text_view = 0x7f0904dc;

  public static final int pin = 0x7f0904dd;

  public static final int pinned_switch = 0x7f0904de;

  public static final int pitch_container = 0x7f0904df;

  public static final int pitch_delete = 0x7f0904e0;

  public static final int pitch_name_text_view = 0x7f0904e1;

  public static final int pitch_state_edit_text = 0x7f0904e2;

  /**
   * The place_ names come first (base plus 0x4e3 upward), then placeholder_text_view at 0x4e9,
   * then the places_ names from 0x4ea. After place, the underscore is below h and h is below s.
   */
  public static final int place_autocomplete_fragment = 0x7f0904e3;

  public static final int place_edit_text = 0x7f0904e4;

  public static final int place_edit_text_sv = 0x7f0904e5;

  public static final int place_info_text_view = 0x7f0904e6;

  public static final int place_info_title_text_view = 0x7f0904e7;

  public static final int place_text_view = 0x7f0904e8;

  public static final int placeholder_text_view = 0x7f0904e9;

  public static final int places_autocomplete_back_button = 0x7f0904ea;

  public static final int places_autocomplete_clear_button = 0x7f0904eb;

  public static final int places_autocomplete_content = 0x7f0904ec;

  public static final int places_autocomplete_error_message = 0x7f0904ed;

  public static final int places_autocomplete_list = 0x7f0904ee;

  public static final int places_autocomplete_powered_by_google = 0x7f0904ef;

  public static final int places_autocomplete_powered_by_google_separator = 0x7f0904f0;

  public static final int places_autocomplete_prediction_primary_text = 0x7f0904f1;

  public static final int places_autocomplete_prediction_secondary_text = 0x7f0904f2;

  public static final int places_autocomplete_progress = 0x7f0904f3;

  public static final int places_autocomplete_sad_cloud = 0x7f0904f4;

  public static final int places_autocomplete_search_bar = 0x7f0904f5;

  public static final int places_autocomplete_search_bar_container = 0x7f0904f6;

  public static final int places_autocomplete_search_bar_separator = 0x7f0904f7;

  public static final int places_autocomplete_search_button = 0x7f0904f8;

  public static final int places_autocomplete_search_input = 0x7f0904f9;

  public static final int places_autocomplete_try_again = 0x7f0904fa;

  public static final int places_autocomplete_try_again_progress = 0x7f0904fb;

  public static final int plain = 0x7f0904fc;

  public static final int plan_card_container = 0x7f0904fd;

  public static final int plan_container = 0x7f0904fe;

  /**
   * Position 1279 (base plus 0x4ff). plan_disable_view next holds 0x500, another carry with no
   * gap.
   */
  public static final int plan_description_text_view = 0x7f0904ff;

  public static final int plan_disable_view = 0x7f090500;

  public static final int plan_name_text_view = 0x7f090501;

  public static final int plan_price_text_view = 0x7f090502;

  public static final int plan_progress_bar = 0x7f090503;

  public static final int plan_select_text_view = 0x7f090504;

  public static final int plans = 0x7f090505;

  public static final int plans_header = 0x7f090506;

  public static final int plans_recyclerview = 0x7f090507;

  public static final int play_pause_button = 0x7f090508;

  public static final int played_checkbox = 0x7f090509;

  public static final int played_image_button = 0x7f09050a;

  public static final int played_image_view = 0x7f09050b;

  public static final int played_text_view = 0x7f09050c;

  public static final int player_data_container = 0x7f09050d;

  public static final int player_data_layout = 0x7f09050e;

  public static final int player_filters_include = 0x7f09050f;

  public static final int player_header_overlay = 0x7f090510;

  public static final int player_info_layout = 0x7f090511;

  public static final int player_item_image_view = 0x7f090512;

  public static final int player_layout = 0x7f090513;

  public static final int player_match_event_text_view = 0x7f090514;

  public static final int player_spinner = 0x7f090515;

  public static final int player_statistics_include = 0x7f090516;

  public static final int player_statistics_layout = 0x7f090517;

  public static final int player_text_container = 0x7f090518;

  public static final int player_text_view = 0x7f090519;

  /**
   * players, at base plus 0x51a, follows every player_ name because the underscore is below s.
   * players_text_view then holds 0x51b by the prefix rule.
   */
  public static final int players = 0x7f09051a;

  public static final int players_text_view = 0x7f09051b;

  public static final int plugin_buttons = 0x7f09051c;

  public static final int points_text_view = 0x7f09051d;

  public static final int popular_elements_container = 0x7f09051e;

  public static final int popular_elements_recycler_view = 0x7f09051f;

  public static final int popular_title_text_view = 0x7f090520;

  /**
   * position heads fifteen position_ names from base plus 0x521. The text after the underscore
   * decides their order, so the two-letter suffixes am, cb, cf, cm run alphabetically, with longer
   * words such as container and data_info placed wherever their letters fall.
   */
  public static final int position = 0x7f090521;

  public static final int position_am = 0x7f090522;

  public static final int position_cb = 0x7f090523;

  public static final int position_cf = 0x7f090524;

  public static final int position_cm = 0x7f090525;

  public static final int position_container = 0x7f090526;

  public static final int position_data_info = 0x7f090527;

  public static final int position_dm = 0x7f090528;

  public static final int position_gk = 0x7f090529;

  public static final int position_lb = 0x7f09052a;

  public static final int position_lw = 0x7f09052b;

  public static final int position_rb = 0x7f09052c;

  public static final int position_rw = 0x7f09052d;

  /**
   * spinner sorts before st because p is below t at the second letter after the underscore. That
   * places position_spinner at base plus 0x52e, between position_rw at 0x52d and position_st at
   * 0x52f.
   */
  public static final int position_spinner = 0x7f09052e;

  public static final int position_st = 0x7f09052f;

  public static final int position_text_view = 0x7f090530;

  public static final int postLayout = 0x7f090531;

  public static final int postal_code = 0x7f090532;

  public static final int postal_code_container = 0x7f090533;

  public static final int postal_code_edit_text = 0x7f090534;

  public static final int postal_code_layout = 0x7f090535;

  public static final int postal_code_text_input_layout = 0x7f090536;

  public static final int price = 0x7f090537;

  public static final int price_digital_text_view = 0x7f090538;

  public static final int price_explanation = 0x7f090539;

  public static final int price_text_view = 0x7f09053a;

  public static final int prices_container = 0x7f09053b;

  public static final int primary_button = 0x7f09053c;

  public static final int privacy_text_view = 0x7f09053d;

  public static final int production = 0x7f09053e;

  public static final int profile_info = 0x7f09053f;

  public static final int profile_layout = 0x7f090540;

  public static final int profile_onboarding_footer = 0x7f090541;

  public static final int profile_onboarding_image_top = 0x7f090542;

  public static final int profile_text_view = 0x7f090543;

  /**
   * progress heads progress_bar through progress_wins, at base plus 0x544 to 0x54b. The result
   * names draws, lost and wins fall at 0x548, 0x54a and 0x54b, with progress_horizontal at 0x549
   * between them.
   */
  public static final int progress = 0x7f090544;

  public static final int progress_bar = 0x7f090545;

  public static final int progress_bar_container = 0x7f090546;

  public static final int progress_circular = 0x7f090547;

  public static final int progress_draws = 0x7f090548;

  public static final int progress_horizontal = 0x7f090549;

  public static final int progress_lost = 0x7f09054a;

  public static final int progress_wins = 0x7f09054b;

  public static final int public_switch = 0x7f09054c;

  public static final int public_view_button = 0x7f09054d;

  public static final int publish_container = 0x7f09054e;

  public static final int publish_progress = 0x7f09054f;

  public static final int publish_text_view = 0x7f090550;

  public static final int published_switch = 0x7f090551;

  public static final int radio = 0x7f090552;

  public static final int ranking_content = 0x7f090553;

  public static final int ranking_photo_image_view = 0x7f090554;

  public static final int ranking_recycler_view = 0x7f090555;

  public static final int ranking_text_view = 0x7f090556;

  public static final int ranking_title_textview = 0x7f090557;

  public static final int rankings_container = 0x7f090558;

  public static final int rankings_recyclerview = 0x7f090559;

  public static final int rankings_text_view = 0x7f09055a;

  public static final int rate_negative = 0x7f09055b;

  public static final int rate_positive = 0x7f09055c;

  public static final int rate_text_view = 0x7f09055d;

  public static final int ratio = 0x7f09055e;

  public static final int ready_button = 0x7f09055f;

  public static final int reason_container = 0x7f090560;

  public static final int reason_spinner = 0x7f090561;

  public static final int rectangles = 0x7f090562;

  public static final int recycler = 0x7f090563;

  public static final int recycler_percentage_stats = 0x7f090564;

  public static final int recycler_value_stats = 0x7f090565;

  public static final int recycler_view = 0x7f090566;

  public static final int red_card_image_button = 0x7f090567;

  public static final int red_cards_image_view = 0x7f090568;

  public static final int red_cards_text_view = 0x7f090569;

  public static final int reds_text_view = 0x7f09056a;

  public static final int referee_edit_text = 0x7f09056b;

  public static final int referee_football_edit_text = 0x7f09056c;

  public static final int register_button = 0x7f09056d;

  public static final int result_match_text_view = 0x7f09056e;

  public static final int reverseSawtooth = 0x7f09056f;

  public static final int rfc822 = 0x7f090570;

  /**
   * right, rightToLeft, right_icon and right_side fill base plus 0x571 to 0x574, following the
   * same bare, camel case, underscore order as left.
   */
  public static final int right = 0x7f090571;

  public static final int rightToLeft = 0x7f090572;

  public static final int right_icon = 0x7f090573;

  public static final int right_side = 0x7f090574;

  public static final int role_admin = 0x7f090575;

  public static final int role_coach = 0x7f090576;

  public static final int role_container = 0x7f090577;

  public static final int role_fan = 0x7f090578;

  public static final int role_player = 0x7f090579;

  public static final int role_spinner = 0x7f09057a;

  public static final int root = 0x7f09057b;

  public static final int round_name = 0x7f09057c;

  public static final int round_spinner = 0x7f09057d;

  public static final int rounded = 0x7f09057e;

  public static final int rounds_consolation_recyclerview = 0x7f09057f;

  public static final int rounds_recyclerview = 0x7f090580;

  public static final int row_index_key = 0x7f090581;

  public static final int row_layout = 0x7f090582;

  public static final int row_title = 0x7f090583;

  public static final int rules = 0x7f090584;

  public static final int runner_one_name = 0x7f090585;

  public static final int runner_two_name = 0x7f090586;

  public static final int sample_teams_dialog_container = 0x7f090587;

  public static final int sanction_message = 0x7f090588;

  public static final int sandbox = 0x7f090589;

  public static final int satellite = 0x7f09058a;

  public static final int save_button = 0x7f09058b;

  public static final int save_card_checkbox = 0x7f09058c;

  public static final int save_competition = 0x7f09058d;

  public static final int save_market_item = 0x7f09058e;

  public static final int save_match = 0x7f09058f;

  public static final int save_non_transition_alpha = 0x7f090590;

  public static final int save_overlay_view = 0x7f090591;

  public static final int save_team = 0x7f090592;

  public static final int sawtooth = 0x7f090593;

  public static final int scale = 0x7f090594;

  public static final int score_content_container = 0x7f090595;

  public static final int score_footer = 0x7f090596;

  public static final int score_hyphen = 0x7f090597;

  public static final int scoreboard_container = 0x7f090598;

  public static final int scoreboard_divider = 0x7f090599;

  public static final int scoreboard_text_view = 0x7f09059a;

  public static final int scorers_container = 0x7f09059b;

  public static final int screen = 0x7f09059c;

  public static final int scroll = 0x7f09059d;

  public static final int scrollIndicatorDown = 0x7f09059e;

  public static final int scrollIndicatorUp = 0x7f09059f;

  /**
   * The scroll names show the ladder again. scroll is at 0x59d, scrollIndicatorDown and
   * scrollIndicatorUp at 0x59e and 0x59f, and scrollView at 0x5a0 (uppercase V). Then come
   * scroll_view at 0x5a1 (underscore) and scrollable at 0x5a2 (lowercase a), all above the base.
   */
  public static final int scrollView = 0x7f0905a0;

  public static final int scroll_view = 0x7f0905a1;

  public static final int scrollable = 0x7f0905a2;

  public static final int search = 0x7f0905a3;

  public static final int search_badge = 0x7f0905a4;

  public static final int search_bar = 0x7f0905a5;

  public static final int search_button = 0x7f0905a6;

  public static final int search_buttons_container = 0x7f0905a7;

  public static final int search_city_edit_text = 0x7f0905a8;

  public static final int search_close_btn = 0x7f0905a9;

  public static final int search_container = 0x7f0905aa;

  public static final int search_country_edit_text = 0x7f0905ab;

  public static final int search_edit_frame = 0x7f0905ac;

  public static final int search_edit_text = 0x7f0905ad;

  public static final int search_element_box_fragment = 0x7f0905ae;

  public static final int search_email_box_fragment = 0x7f0905af;

  public static final int search_event = 0x7f0905b0;

  public static final int search_facebook_friend_box_fragment = 0x7f0905b1;

  public static final int search_friend_box_fragment = 0x7f0905b2;

  public static final int search_go_btn = 0x7f0905b3;

  public static final int search_image_button = 0x7f0905b4;

  public static final int search_join_match_button = 0x7f0905b5;

  public static final int search_mag_icon = 0x7f0905b6;

  public static final int search_matchbox_layout = 0x7f0905b7;

  public static final int search_name_edit_text = 0x7f0905b8;

  public static final int search_plate = 0x7f0905b9;

  public static final int search_src_text = 0x7f0905ba;

  public static final int search_team = 0x7f0905bb;

  public static final int search_team_recycler_view = 0x7f0905bc;

  public static final int search_twitter_box_fragment = 0x7f0905bd;

  public static final int search_voice_btn = 0x7f0905be;

  public static final int searchbox_layout = 0x7f0905bf;

  public static final int season_spinner = 0x7f0905c0;

  public static final int second_referee_edit_text = 0x7f0905c1;

  public static final int second_referee_football_edit_text = 0x7f0905c2;

  public static final int second_row_layout = 0x7f0905c3;

  public static final int seconds_operator_edit_text = 0x7f0905c4;

  public static final int select_dialog_listview = 0x7f0905c5;

  public static final int select_group = 0x7f0905c6;

  public static final int select_shipping_method_widget = 0x7f0905c7;

  public static final int selected = 0x7f0905c8;

  public static final int selected_icon = 0x7f0905c9;

  public static final int selected_team_recycler_view = 0x7f0905ca;

  public static final int selectionDetails = 0x7f0905cb;

  public static final int selection_type = 0x7f0905cc;

  /**
   * The twelve separation_ names take base plus 0x5cd to 0x5d8, ordered by the word after
   * separation_. separator follows at 0x5d9 because i is below o at the eighth letter.
   */
  public static final int separation_alarm_image_view = 0x7f0905cd;

  public static final int separation_badge_image_view = 0x7f0905ce;

  public static final int separation_comments_image_view = 0x7f0905cf;

  public static final int separation_competition_image_view = 0x7f0905d0;

  public static final int separation_filter_image_view = 0x7f0905d1;

  public static final int separation_location_image_view = 0x7f0905d2;

  public static final int separation_match_info_image_view = 0x7f0905d3;

  public static final int separation_name_image_view = 0x7f0905d4;

  public static final int separation_personal_data_image_view = 0x7f0905d5;

  public static final int separation_place_info_image_view = 0x7f0905d6;

  public static final int separation_share_image_view = 0x7f0905d7;

  public static final int separation_tech_card_image_view = 0x7f0905d8;

  public static final int separator = 0x7f0905d9;

  public static final int set_cell_text_view = 0x7f0905da;

  /**
   * set_score_away, set_score_away_title, set_score_home and set_score_home_title take base plus
   * 0x5db to 0x5de. Each bare name sits right before its _title extension.
   */
  public static final int set_score_away = 0x7f0905db;

  public static final int set_score_away_title = 0x7f0905dc;

  public static final int set_score_home = 0x7f0905dd;

  public static final int set_score_home_title = 0x7f0905de;

  public static final int sets_container = 0x7f0905df;

  public static final int sets_divider = 0x7f0905e0;

  public static final int sets_edit_container = 0x7f0905e1;

  public static final int settings = 0x7f0905e2;

  public static final int settings_horizontal_separator_view = 0x7f0905e3;

  public static final int share_button = 0x7f0905e4;

  public static final int share_edit_text = 0x7f0905e5;

  public static final int share_element = 0x7f0905e6;

  public static final int share_title_text_view = 0x7f0905e7;

  public static final int shipping_flow_viewpager = 0x7f0905e8;

  public static final int shipping_info_widget = 0x7f0905e9;

  public static final int shipping_methods = 0x7f0905ea;

  /**
   * shortcut, at base plus 0x5eb, is a prefix of every shortcut_ name and so comes before all of
   * them. The first group, shortcut_all, starts at 0x5ec.
   */
  public static final int shortcut = 0x7f0905eb;

  public static final int shortcut_all = 0x7f0905ec;

  public static final int shortcut_all_key_first = 0x7f0905ed;

  public static final int shortcut_all_key_second = 0x7f0905ee;

  public static final int shortcut_all_text = 0x7f0905ef;

  /**
   * Each shortcut group is its bare name, then its key_ names, then its _text name. key_first,
   * key_second and key_third run in that order because f is below s and s below t, and all come
   * before _text because k is below t. Groups with two keys take four slots and groups with three
   * take five. For example, shortcut_bold at 0x5f0 is four below shortcut_code at 0x5f4, which is
   * five below shortcut_copy at 0x5f9.
   */
  public static final int shortcut_bold = 0x7f0905f0;

  public static final int shortcut_bold_key_first = 0x7f0905f1;

  public static final int shortcut_bold_key_second = 0x7f0905f2;

  public static final int shortcut_bold_text = 0x7f0905f3;

  public static final int shortcut_code = 0x7f0905f4;

  public static final int shortcut_code_key_first = 0x7f0905f5;

  public static final int shortcut_code_key_second = 0x7f0905f6;

  public static final int shortcut_code_key_third = 0x7f0905f7;

  public static final int shortcut_code_text = 0x7f0905f8;

  public static final int shortcut_copy = 0x7f0905f9;

  public static final int shortcut_copy_key_first = 0x7f0905fa;

  public static final int shortcut_copy_key_second = 0x7f0905fb;

  public static final int shortcut_copy_text = 0x7f0905fc;

  public static final int shortcut_cut = 0x7f0905fd;

  public static final int shortcut_cut_key_first = 0x7f0905fe;

  /**
   * Position 1535 (base plus 0x5ff). shortcut_cut_text next holds 0x600, a carry in the middle of
   * a shortcut group with the step unbroken.
   */
  public static final int shortcut_cut_key_second = 0x7f0905ff;

  public static final int shortcut_cut_text = 0x7f090600;

  /**
   * The six heading groups each take five slots, so shortcut_heading_n starts at base plus 0x601
   * plus five times (n minus 1). For example, shortcut_heading_3 is 0x601 + 10 = 0x60b.
   */
  public static final int shortcut_heading_1 = 0x7f090601;

  public static final int shortcut_heading_1_key_first = 0x7f090602;

  public static final int shortcut_heading_1_key_second = 0x7f090603;

  public static final int shortcut_heading_1_key_third = 0x7f090604;

  public static final int shortcut_heading_1_text = 0x7f090605;

  public static final int shortcut_heading_2 = 0x7f090606;

  public static final int shortcut_heading_2_key_first = 0x7f090607;

  public static final int shortcut_heading_2_key_second = 0x7f090608;

  public static final int shortcut_heading_2_key_third = 0x7f090609;

  public static final int shortcut_heading_2_text = 0x7f09060a;

  public static final int shortcut_heading_3 = 0x7f09060b;

  public static final int shortcut_heading_3_key_first = 0x7f09060c;

  public static final int shortcut_heading_3_key_second = 0x7f09060d;

  public static final int shortcut_heading_3_key_third = 0x7f09060e;

  public static final int shortcut_heading_3_text = 0x7f09060f;

  public static final int shortcut_heading_4 = 0x7f090610;

  public static final int shortcut_heading_4_key_first = 0x7f090611;

  public static final int shortcut_heading_4_key_second = 0x7f090612;

  public static final int shortcut_heading_4_key_third = 0x7f090613;

  public static final int shortcut_heading_4_text = 0x7f090614;

  public static final int shortcut_heading_5 = 0x7f090615;

  public static final int shortcut_heading_5_key_first = 0x7f090616;

  public static final int shortcut_heading_5_key_second = 0x7f090617;

  public static final int shortcut_heading_5_key_third = 0x7f090618;

  public static final int shortcut_heading_5_text = 0x7f090619;

  public static final int shortcut_heading_6 = 0x7f09061a;

  public static final int shortcut_heading_6_key_first = 0x7f09061b;

  public static final int shortcut_heading_6_key_second = 0x7f09061c;

  public static final int shortcut_heading_6_key_third = 0x7f09061d;

  public static final int shortcut_heading_6_text = 0x7f09061e;

  public static final int shortcut_italic = 0x7f09061f;

  public static final int shortcut_italic_key_first = 0x7f090620;

  public static final int shortcut_italic_key_second = 0x7f090621;

  public static final int shortcut_italic_text = 0x7f090622;

  public static final int shortcut_link = 0x7f090623;

  public static final int shortcut_link_key_first = 0x7f090624;

  public static final int shortcut_link_key_second = 0x7f090625;

  public static final int shortcut_link_text = 0x7f090626;

  public static final int shortcut_list_ordered = 0x7f090627;

  public static final int shortcut_list_ordered_key_first = 0x7f090628;

  public static final int shortcut_list_ordered_key_second = 0x7f090629;

  public static final int shortcut_list_ordered_key_third = 0x7f09062a;

  public static final int shortcut_list_ordered_text = 0x7f09062b;

  public static final int shortcut_list_unordered = 0x7f09062c;

  public static final int shortcut_list_unordered_key_first = 0x7f09062d;

  public static final int shortcut_list_unordered_key_second = 0x7f09062e;

  public static final int shortcut_list_unordered_key_third = 0x7f09062f;

  public static final int shortcut_list_unordered_text = 0x7f090630;

  public static final int shortcut_media = 0x7f090631;

  public static final int shortcut_media_key_first = 0x7f090632;

  public static final int shortcut_media_key_second = 0x7f090633;

  public static final int shortcut_media_key_third = 0x7f090634;

  public static final int shortcut_media_text = 0x7f090635;

  public static final int shortcut_more = 0x7f090636;

  public static final int shortcut_more_key_first = 0x7f090637;

  public static final int shortcut_more_key_second = 0x7f090638;

  public static final int shortcut_more_key_third = 0x7f090639;

  public static final int shortcut_more_text = 0x7f09063a;

  public static final int shortcut_page = 0x7f09063b;

  public static final int shortcut_page_key_first = 0x7f09063c;

  public static final int shortcut_page_key_second = 0x7f09063d;

  public static final int shortcut_page_key_third = 0x7f09063e;

  public static final int shortcut_page_text = 0x7f09063f;

  public static final int shortcut_paragraph = 0x7f090640;

  public static final int shortcut_paragraph_key_first = 0x7f090641;

  public static final int shortcut_paragraph_key_second = 0x7f090642;

  public static final int shortcut_paragraph_key_third = 0x7f090643;

  public static final int shortcut_paragraph_text = 0x7f090644;

  public static final int shortcut_paste = 0x7f090645;

  public static final int shortcut_paste_key_first = 0x7f090646;

  public static final int shortcut_paste_key_second = 0x7f090647;

  public static final int shortcut_paste_text = 0x7f090648;

  public static final int shortcut_preformatted = 0x7f090649;

  public static final int shortcut_preformatted_key_first = 0x7f09064a;

  public static final int shortcut_preformatted_key_second = 0x7f09064b;

  public static final int shortcut_preformatted_key_third = 0x7f09064c;

  public static final int shortcut_preformatted_text = 0x7f09064d;

  public static final int shortcut_quote = 0x7f09064e;

  public static final int shortcut_quote_key_first = 0x7f09064f;

  public static final int shortcut_quote_key_second = 0x7f090650;

  public static final int shortcut_quote_key_third = 0x7f090651;

  public static final int shortcut_quote_text = 0x7f090652;

  public static final int shortcut_redo = 0x7f090653;

  public static final int shortcut_redo_key_first = 0x7f090654;

  public static final int shortcut_redo_key_second = 0x7f090655;

  public static final int shortcut_redo_text = 0x7f090656;

  public static final int shortcut_strike = 0x7f090657;

  public static final int shortcut_strike_key_first = 0x7f090658;

  public static final int shortcut_strike_key_second = 0x7f090659;

  public static final int shortcut_strike_text = 0x7f09065a;

  public static final int shortcut_underline = 0x7f09065b;

  public static final int shortcut_underline_key_first = 0x7f09065c;

  public static final int shortcut_underline_key_second = 0x7f09065d;

  public static final int shortcut_underline_text = 0x7f09065e;

  public static final int shortcut_undo = 0x7f09065f;

  public static final int shortcut_undo_key_first = 0x7f090660;

  public static final int shortcut_undo_key_second = 0x7f090661;

  public static final int shortcut_undo_text = 0x7f090662;

  /**
   * showCustom, showHome and showTitle take base plus 0x663 to 0x665, before the two show_ names
   * at 0x666 and 0x667, because C, H and T are all below the underscore.
   */
  public static final int showCustom = 0x7f090663;

  public static final int showHome = 0x7f090664;

  public static final int showTitle = 0x7f090665;

  public static final int show_facebook_friends_button = 0x7f090666;

  public static final int show_twitter_friends_button = 0x7f090667;

  public static final int signature_container = 0x7f090668;

  public static final int signature_view = 0x7f090669;

  public static final int signup_button = 0x7f09066a;

  public static final int signup_facebook_button = 0x7f09066b;

  public static final int sin = 0x7f09066c;

  public static final int size_text_view = 0x7f09066d;

  public static final int skip = 0x7f09066e;

  public static final int skipCollapsed = 0x7f09066f;

  public static final int slide = 0x7f090670;

  public static final int slide_picture_header = 0x7f090671;

  public static final int slide_picture_image_view = 0x7f090672;

  public static final int slide_picture_share = 0x7f090673;

  public static final int sliding_layout = 0x7f090674;

  public static final int small = 0x7f090675;

  public static final int snackbar_action = 0x7f090676;

  public static final int snackbar_text = 0x7f090677;

  public static final int snap = 0x7f090678;

  public static final int snapMargins = 0x7f090679;

  public static final int social_login_container = 0x7f09067a;

  public static final int source = 0x7f09067b;

  public static final int spacer = 0x7f09067c;

  public static final int special_effects_controller_view_tag = 0x7f09067d;

  public static final int spline = 0x7f09067e;

  public static final int split_action_bar = 0x7f09067f;

  public static final int sponsor_banner = 0x7f090680;

  public static final int sponsor_link_edit_text = 0x7f090681;

  public static final int sponsor_message_edit_text = 0x7f090682;

  public static final int sponsor_name_edit_text = 0x7f090683;

  public static final int sport_age_group = 0x7f090684;

  public static final int sport_container = 0x7f090685;

  public static final int sport_icon = 0x7f090686;

  public static final int sport_modality = 0x7f090687;

  public static final int sport_name = 0x7f090688;

  public static final int sport_sets = 0x7f090689;

  public static final int sports_dialog_container = 0x7f09068a;

  public static final int sports_grid = 0x7f09068b;

  public static final int spread = 0x7f09068c;

  public static final int spread_inside = 0x7f09068d;

  public static final int square = 0x7f09068e;

  public static final int src_atop = 0x7f09068f;

  public static final int src_in = 0x7f090690;

  public static final int src_over = 0x7f090691;

  public static final int standard = 0x7f090692;

  /**
   * start comes first, then startHorizontal, startToEnd and startVertical (H, T, V in letter
   * order), holding base plus 0x693 to 0x696. stat_icon follows because r is below t at the fourth
   * letter.
   */
  public static final int start = 0x7f090693;

  public static final int startHorizontal = 0x7f090694;

  public static final int startToEnd = 0x7f090695;

  public static final int startVertical = 0x7f090696;

  public static final int stat_icon = 0x7f090697;

  public static final int stat_name_text_view = 0x7f090698;

  public static final int stat_number = 0x7f090699;

  public static final int stat_progress_bar = 0x7f09069a;

  public static final int stat_value_text_view = 0x7f09069b;

  public static final int state = 0x7f09069c;

  public static final int state_divider = 0x7f09069d;

  public static final int state_layout = 0x7f09069e;

  public static final int staticLayout = 0x7f09069f;

  public static final int staticPostLayout = 0x7f0906a0;

  public static final int statistics_filter_include = 0x7f0906a1;

  public static final int statistics_match_include = 0x7f0906a2;

  public static final int statistics_team_include = 0x7f0906a3;

  public static final int statistics_winners_include = 0x7f0906a4;

  public static final int stats = 0x7f0906a5;

  public static final int status_bar_latest_event_content = 0x7f0906a6;

  public static final int status_description = 0x7f0906a7;

  public static final int status_text_view = 0x7f0906a8;

  public static final int step_one_container = 0x7f0906a9;

  public static final int step_three_container = 0x7f0906aa;

  public static final int step_two_container = 0x7f0906ab;

  public static final int stop = 0x7f0906ac;

  public static final int stopwatch_container = 0x7f0906ad;

  public static final int stopwatch_minutes_text_view = 0x7f0906ae;

  public static final int stopwatch_seconds_text_view = 0x7f0906af;

  public static final int stretch = 0x7f0906b0;

  public static final int strict_sandbox = 0x7f0906b1;

  public static final int stripe_3ds2_default_challenge_zone_select_view_id = 0x7f0906b2;

  public static final int stripe_add_payment_method_footer = 0x7f0906b3;

  public static final int stripe_add_payment_method_form = 0x7f0906b4;

  public static final int stripe_default_reader_id = 0x7f0906b5;

  public static final int stripe_payment_methods_add_card = 0x7f0906b6;

  public static final int stripe_payment_methods_add_fpx = 0x7f0906b7;

  public static final int stripe_payment_methods_add_netbanking = 0x7f0906b8;

  public static final int stripe_payment_methods_footer = 0x7f0906b9;

  public static final int strut = 0x7f0906ba;

  public static final int styling_toolbar = 0x7f0906bb;

  public static final int subleged_title_textview = 0x7f0906bc;

  public static final int submenuarrow = 0x7f0906bd;

  public static final int submit_area = 0x7f0906be;

  public static final int subs_away_label = 0x7f0906bf;

  public static final int subs_home_label = 0x7f0906c0;

  public static final int subs_spinner = 0x7f0906c1;

  public static final int subtitle_text_view = 0x7f0906c2;

  public static final int subtotal_container = 0x7f0906c3;

  public static final int subtotal_label = 0x7f0906c4;

  public static final int subtotal_value_text_view = 0x7f0906c5;

  public static final int summary_container = 0x7f0906c6;

  public static final int summary_edit_text = 0x7f0906c7;

  public static final int summary_info_container = 0x7f0906c8;

  public static final int surname_edit_text = 0x7f0906c9;

  public static final int surname_text_view = 0x7f0906ca;

  public static final int swipe_container = 0x7f0906cb;

  /**
   * tab, tabMode and tab_toolbar_no_actionbar take base plus 0x6cc to 0x6ce. table_card_view
   * follows at 0x6cf because the underscore in tab_ is below l.
   */
  public static final int tab = 0x7f0906cc;

  public static final int tabMode = 0x7f0906cd;

  public static final int tab_toolbar_no_actionbar = 0x7f0906ce;

  public static final int table_card_view = 0x7f0906cf;

  public static final int table_footer_container = 0x7f0906d0;

  public static final int table_issues = 0x7f0906d1;

  public static final int table_item_stat_value_text_view = 0x7f0906d2;

  public static final int table_judge_assistant_edit_text = 0x7f0906d3;

  public static final int table_judge_edit_text = 0x7f0906d4;

  public static final int table_tied_position_name_text_view = 0x7f0906d5;

  public static final int table_tied_section_text_view = 0x7f0906d6;

  public static final int table_tied_team_crest_image_view = 0x7f0906d7;

  public static final int table_tied_team_home_crest_default = 0x7f0906d8;

  public static final int table_tied_team_name_text_view = 0x7f0906d9;

  public static final int table_tied_team_reorder_image_view = 0x7f0906da;

  /**
   * The thirteen tag_ names fill base plus 0x6db to 0x6e7. team_action_button follows because a is
   * below e at the second letter.
   */
  public static final int tag_accessibility_actions = 0x7f0906db;

  public static final int tag_accessibility_clickable_spans = 0x7f0906dc;

  public static final int tag_accessibility_heading = 0x7f0906dd;

  public static final int tag_accessibility_pane_title = 0x7f0906de;

  public static final int tag_on_apply_window_listener = 0x7f0906df;

  public static final int tag_on_receive_content_listener = 0x7f0906e0;

  public static final int tag_on_receive_content_mime_types = 0x7f0906e1;

  public static final int tag_screen_reader_focusable = 0x7f0906e2;

  public static final int tag_state_description = 0x7f0906e3;

  public static final int tag_transition_group = 0x7f0906e4;

  public static final int tag_unhandled_key_event_manager = 0x7f0906e5;

  public static final int tag_unhandled_key_listeners = 0x7f0906e6;

  public static final int tag_window_insets_animation_callback = 0x7f0906e7;

  /**
   * Opens the 51-name team_ run at base plus 0x6e8, which ends with team_yellow_cards_text_view at
   * 0x71a. teams and the teams_ names follow, then tech_card_title_text_view, because a is below c
   * at the third letter.
   */
  public static final int team_action_button = 0x7f0906e8;

  public static final int team_actions_include = 0x7f0906e9;

  public static final int team_autocomplete_text = 0x7f0906ea;

  public static final int team_away_name_text_view = 0x7f0906eb;

  public static final int team_contact_container = 0x7f0906ec;

  public static final int team_crest = 0x7f0906ed;

  public static final int team_crest_container = 0x7f0906ee;

  public static final int team_defeat_text_view = 0x7f0906ef;

  public static final int team_draw_text_view = 0x7f0906f0;

  public static final int team_edit_text = 0x7f0906f1;

  public static final int team_empty_container = 0x7f0906f2;

  public static final int team_following_button = 0x7f0906f3;

  public static final int team_footer_container = 0x7f0906f4;

  public static final int team_goals_text_view = 0x7f0906f5;

  public static final int team_grid_view = 0x7f0906f6;

  public static final int team_header = 0x7f0906f7;

  public static final int team_header_overlay = 0x7f0906f8;

  public static final int team_header_stats_container = 0x7f0906f9;

  public static final int team_home_name_text_view = 0x7f0906fa;

  public static final int team_image_view = 0x7f0906fb;

  public static final int team_item_image_view = 0x7f0906fc;

  public static final int team_item_layout = 0x7f0906fd;

  public static final int team_items_container = 0x7f0906fe;

  /**
   * Position 1791 (base plus 0x6ff). team_list_empty next holds 0x700, the last such carry before
   * the list ends.
   */
  public static final int team_last_match_text_view = 0x7f0906ff;

  public static final int team_list_empty = 0x7f090700;

  public static final int team_list_layout = 0x7f090701;

  public static final int team_location = 0x7f090702;

  public static final int team_match = 0x7f090703;

  public static final int team_member_content = 0x7f090704;

  public static final int team_members_text_view = 0x7f090705;

  public static final int team_name = 0x7f090706;

  public static final int team_name_text_view = 0x7f090707;

  public static final int team_news_container = 0x7f090708;

  public static final int team_place_text_view = 0x7f090709;

  public static final int team_played_text_view = 0x7f09070a;

  public static final int team_red_cards_text_view = 0x7f09070b;

  public static final int team_registration_header = 0x7f09070c;

  public static final int team_registration_root_view = 0x7f09070d;

  public static final int team_score = 0x7f09070e;

  public static final int team_score_divider = 0x7f09070f;

  public static final int team_season_container = 0x7f090710;

  public static final int team_season_item_zero = 0x7f090711;

  public static final int team_spinner = 0x7f090712;

  public static final int team_statistics_include = 0x7f090713;

  public static final int team_statistics_layout = 0x7f090714;

  public static final int team_stats_container = 0x7f090715;

  public static final int team_tabs = 0x7f090716;

  public static final int team_training_container = 0x7f090717;

  public static final int team_victory_text_view = 0x7f090718;

  public static final int team_winner = 0x7f090719;

  public static final int team_yellow_cards_text_view = 0x7f09071a;

  public static final int teams = 0x7f09071b;

  public static final int teams_container = 0x7f09071c;

  public static final int teams_text_view = 0x7f09071d;

  public static final int tech_card_title_text_view = 0x7f09071e;

  public static final int terms_text_view = 0x7f09071f;

  public static final int terrain = 0x7f090720;

  public static final int test = 0x7f090721;

  public static final int test_checkbox_android_button_tint = 0x7f090722;

  public static final int test_checkbox_app_button_tint = 0x7f090723;

  public static final int test_radiobutton_android_button_tint = 0x7f090724;

  public static final int test_radiobutton_app_button_tint = 0x7f090725;

  /**
   * The text names show every tier of the order. text is at 0x726 and text1 and text2 (digits)
   * follow. textEnd through textViewSpinnerItem (uppercase, E below S below T below V) end at
   * 0x72f. text_entry through text_placeholder (underscore) run from 0x730, and textinput_counter
   * (lowercase i) is at 0x738.
   */
  public static final int text = 0x7f090726;

  public static final int text1 = 0x7f090727;

  public static final int text2 = 0x7f090728;

  public static final int textEnd = 0x7f090729;

  public static final int textSpacerNoButtons = 0x7f09072a;

  public static final int textSpacerNoTitle = 0x7f09072b;

  public static final int textStart = 0x7f09072c;

  public static final int textTop = 0x7f09072d;

  public static final int textView = 0x7f09072e;

  public static final int textViewSpinnerItem = 0x7f09072f;

  public static final int text_entry = 0x7f090730;

  public static final int text_input_card_number = 0x7f090731;

  public static final int text_input_cvc = 0x7f090732;

  public static final int text_input_end_icon = 0x7f090733;

  public static final int text_input_error_icon = 0x7f090734;

  public static final int text_input_expiry_date = 0x7f090735;

  public static final int text_input_start_icon = 0x7f090736;

  public static final int text_placeholder = 0x7f090737;

  public static final int textinput_counter = 0x7f090738;

  public static final int textinput_error = 0x7f090739;

  public static final int textinput_helper_text = 0x7f09073a;

  public static final int textinput_placeholder = 0x7f09073b;

  public static final int textinput_prefix_text = 0x7f09073c;

  public static final int textinput_suffix_text = 0x7f09073d;

  public static final int thing_proto = 0x7f09073e;

  public static final int third_referee_football_edit_text = 0x7f09073f;

  public static final int three_star = 0x7f090740;

  public static final int tied_recycler_view = 0x7f090741;

  public static final int time = 0x7f090742;

  public static final int time_edit_text = 0x7f090743;

  public static final int time_match_text_view = 0x7f090744;

  public static final int time_text_view = 0x7f090745;

  public static final int timekeeper_edit_text = 0x7f090746;

  /**
   * title, titleDividerNoCustom and title_edit_text sit at base plus 0x747 to 0x749. Uppercase D
   * again puts the camel-case name before the underscore name.
   */
  public static final int title = 0x7f090747;

  public static final int titleDividerNoCustom = 0x7f090748;

  public static final int title_edit_text = 0x7f090749;

  public static final int title_scrim_view = 0x7f09074a;

  public static final int title_template = 0x7f09074b;

  public static final int title_text_view = 0x7f09074c;

  /**
   * The eleven tl_ names take base plus 0x74d to 0x757, after the title names because i is below l
   * at the second letter. toggle follows them because l is below o.
   */
  public static final int tl_address_line1_aaw = 0x7f09074d;

  public static final int tl_address_line2_aaw = 0x7f09074e;

  public static final int tl_card_number = 0x7f09074f;

  public static final int tl_city_aaw = 0x7f090750;

  public static final int tl_cvc = 0x7f090751;

  public static final int tl_expiry = 0x7f090752;

  public static final int tl_name_aaw = 0x7f090753;

  public static final int tl_phone_number_aaw = 0x7f090754;

  public static final int tl_postal_code = 0x7f090755;

  public static final int tl_postal_code_aaw = 0x7f090756;

  public static final int tl_state_aaw = 0x7f090757;

  public static final int toggle = 0x7f090758;

  public static final int toolbar = 0x7f090759;

  public static final int toolbar_name = 0x7f09075a;

  public static final int toolbar_no_actionbar = 0x7f09075b;

  public static final int toolbar_spinner = 0x7f09075c;

  public static final int top = 0x7f09075d;

  public static final int topPanel = 0x7f09075e;

  public static final int top_container = 0x7f09075f;

  public static final int total_divider = 0x7f090760;

  public static final int total_price_text_view = 0x7f090761;

  public static final int touch_outside = 0x7f090762;

  public static final int tournament_header_overlay = 0x7f090763;

  public static final int tournament_name = 0x7f090764;

  public static final int tournament_name_text_view = 0x7f090765;

  public static final int tournament_recycler_view = 0x7f090766;

  public static final int tournament_tabs = 0x7f090767;

  public static final int tournament_text_view = 0x7f090768;

  public static final int training_image_view = 0x7f090769;

  public static final int training_images_container = 0x7f09076a;

  public static final int training_match = 0x7f09076b;

  /**
   * transitionToEnd and transitionToStart, at base plus 0x76c and 0x76d, come before
   * transition_current_scene because uppercase T is below the underscore. End comes before Start
   * because E is below S.
   */
  public static final int transitionToEnd = 0x7f09076c;

  public static final int transitionToStart = 0x7f09076d;

  public static final int transition_current_scene = 0x7f09076e;

  public static final int transition_layout_save = 0x7f09076f;

  public static final int transition_position = 0x7f090770;

  public static final int transition_scene_layoutid_cache = 0x7f090771;

  public static final int transition_transform = 0x7f090772;

  public static final int triangle = 0x7f090773;

  public static final int tuto_general_text_view = 0x7f090774;

  public static final int twitch_container = 0x7f090775;

  public static final int twitch_webview = 0x7f090776;

  public static final int twitter_image_view = 0x7f090777;

  public static final int twitter_switch = 0x7f090778;

  public static final int two_star = 0x7f090779;

  /**
   * The nine type_competition_ names fill base plus 0x77a to 0x782. type_dialog_container follows
   * at 0x783 and the four type_match_event_ names at 0x784 to 0x787, in the order c, d, m.
   */
  public static final int type_competition_consolation = 0x7f09077a;

  public static final int type_competition_container = 0x7f09077b;

  public static final int type_competition_divisions = 0x7f09077c;

  public static final int type_competition_grid = 0x7f09077d;

  public static final int type_competition_group = 0x7f09077e;

  public static final int type_competition_icon = 0x7f09077f;

  public static final int type_competition_knockout = 0x7f090780;

  public static final int type_competition_max_teams = 0x7f090781;

  public static final int type_competition_name = 0x7f090782;

  public static final int type_dialog_container = 0x7f090783;

  public static final int type_match_event_container = 0x7f090784;

  public static final int type_match_event_grid = 0x7f090785;

  public static final int type_match_event_icon = 0x7f090786;

  public static final int type_match_event_name = 0x7f090787;

  /**
   * unchecked at base plus 0x788 is 0x64f above checked at 0x139. That gap only counts the names
   * that sort between them and carries no link between the two values.
   */
  public static final int unchecked = 0x7f090788;

  public static final int underline = 0x7f090789;

  public static final int uniform = 0x7f09078a;

  public static final int unknown = 0x7f09078b;

  public static final int unlabeled = 0x7f09078c;

  /**
   * up at base plus 0x78d and up_quantity_text_view at 0x78e are neighbours by the prefix rule.
   */
  public static final int up = 0x7f09078d;

  public static final int up_quantity_text_view = 0x7f09078e;

  public static final int url = 0x7f09078f;

  public static final int useLogo = 0x7f090790;

  public static final int uuid_text_view = 0x7f090791;

  public static final int validate_code_button = 0x7f090792;

  public static final int value_container = 0x7f090793;

  public static final int value_edit_text = 0x7f090794;

  public static final int venues = 0x7f090795;

  public static final int venues_container = 0x7f090796;

  public static final int version_text_view = 0x7f090797;

  public static final int vertical = 0x7f090798;

  public static final int victory_text_view = 0x7f090799;

  public static final int video_container = 0x7f09079a;

  public static final int view_footer = 0x7f09079b;

  public static final int view_offset_helper = 0x7f09079c;

  public static final int view_space = 0x7f09079d;

  public static final int view_stub = 0x7f09079e;

  public static final int view_tree_lifecycle_owner = 0x7f09079f;

  public static final int view_tree_saved_state_registry_owner = 0x7f0907a0;

  public static final int view_tree_view_model_store_owner = 0x7f0907a1;

  public static final int viewers_incidents_edit_text = 0x7f0907a2;

  /**
   * visible and visible_removing_fragment_view_tag, at base plus 0x7a3 and 0x7a4, are consecutive
   * because the shorter name is a prefix of the longer.
   */
  public static final int visible = 0x7f0907a3;

  public static final int visible_removing_fragment_view_tag = 0x7f0907a4;

  public static final int vote_mvp_button = 0x7f0907a5;

  public static final int vs_layout = 0x7f0907a6;

  public static final int vs_separator = 0x7f0907a7;

  public static final int vs_text_view = 0x7f0907a8;

  public static final int web_match_summary = 0x7f0907a9;

  public static final int web_news_body = 0x7f0907aa;

  public static final int web_text_view = 0x7f0907ab;

  public static final int web_view = 0x7f0907ac;

  public static final int web_view_container = 0x7f0907ad;

  public static final int weight_edit_text = 0x7f0907ae;

  public static final int weight_measure_spinner = 0x7f0907af;

  public static final int welcome_border_bottom = 0x7f0907b0;

  public static final int welcome_border_top = 0x7f0907b1;

  public static final int welcome_pager = 0x7f0907b2;

  public static final int why_arrow = 0x7f0907b3;

  public static final int why_container = 0x7f0907b4;

  public static final int why_label = 0x7f0907b5;

  public static final int why_text = 0x7f0907b6;

  public static final int wide = 0x7f0907b7;

  public static final int win_desc_text_view = 0x7f0907b8;

  public static final int win_text_view = 0x7f0907b9;

  public static final int winner_crest = 0x7f0907ba;

  public static final int winner_name = 0x7f0907bb;

  public static final int winners_container = 0x7f0907bc;

  public static final int wins_text_view = 0x7f0907bd;

  /**
   * withText at 0x7be comes before withinBounds at 0x7bf because uppercase T is below lowercase i.
   * wrap and wrap_content then follow at 0x7c0 and 0x7c1.
   */
  public static final int withText = 0x7f0907be;

  public static final int withinBounds = 0x7f0907bf;

  public static final int wrap = 0x7f0907c0;

  public static final int wrap_content = 0x7f0907c1;

  /**
   * The digit 1 (0x31) is below s. So yellow_card1_image_button and yellow_card2_image_button
   * (0x7c2, 0x7c3) come before yellow_cards1_image_view and yellow_cards2_image_view (0x7c4,
   * 0x7c5).
   */
  public static final int yellow_card1_image_button = 0x7f0907c2;

  public static final int yellow_card2_image_button = 0x7f0907c3;

  public static final int yellow_cards1_image_view = 0x7f0907c4;

  public static final int yellow_cards2_image_view = 0x7f0907c5;

  public static final int yellow_cards_text_view = 0x7f0907c6;

  public static final int yellows_text_view = 0x7f0907c7;

  public static final int youtubeFragment = 0x7f0907c8;

  public static final int youtube_container = 0x7f0907c9;

  /**
   * Last field, at position 1994 (base plus 0x7ca), or 2131298250 in decimal. The upper half
   * 0x7f09 is the same in all 1995 values, and only the low sixteen bits vary, from 0x0000 to
   * 0x07ca.
   */
  public static final int zero_corner_chip = 0x7f0907ca;

  /**
   * Private and empty, so code outside the class cannot create an instance. With the class final
   * and every field static, there is nothing an instance could hold.
   */
  private R$id() {}
}

/*
 * Maps each mipmap resource name to the int id that Android resource lookups use to find it. Every
 * value follows the platform's 0xPPTTEEEE layout. The package byte is 0x7f, all entries here share
 * the type byte 0x0f, and the low 16 bits are the entry index. The entry indices run without gaps
 * from 0x0000 to 0x00ac in name order, so an entry's place in the list matches its id. The class
 * holds only constants, with no state and no methods.
 */
package com.talvavia.ninjiaslideshow;

/** Mipmap resource ids. */
public final class R$mipmap {
  /**
   * The entry index starts at zero. 0x7f0f0000 is 2131689472 in decimal, which is how it prints in
   * logs or a debugger. The high byte 0x7f is below 0x80, so every id here is a positive int.
   */
  public static final int add_1 = 0x7f0f0000;

  public static final int add_2 = 0x7f0f0001;

  /**
   * Each constant is a static final int set from a literal, so it is a compile-time constant.
   * javac copies its value into every class that reads it, and those classes keep the old number
   * until they are recompiled against a changed value.
   */
  public static final int add_music = 0x7f0f0002;

  public static final int animation_done = 0x7f0f0003;

  public static final int arrow_down_1 = 0x7f0f0004;

  public static final int arrow_up_1 = 0x7f0f0005;

  public static final int back_1 = 0x7f0f0006;

  public static final int back_2 = 0x7f0f0007;

  public static final int back_3 = 0x7f0f0008;

  public static final int bg_category = 0x7f0f0009;

  public static final int bg_create_project = 0x7f0f000a;

  public static final int bg_create_tip = 0x7f0f000b;

  public static final int bg_tooltip = 0x7f0f000c;

  public static final int bg_vip = 0x7f0f000d;

  public static final int block_1 = 0x7f0f000e;

  public static final int checked_1 = 0x7f0f000f;

  public static final int circle_1 = 0x7f0f0010;

  public static final int circle_selection_1 = 0x7f0f0011;

  public static final int clear_1 = 0x7f0f0012;

  public static final int close_1 = 0x7f0f0013;

  public static final int combination = 0x7f0f0014;

  public static final int copy_1 = 0x7f0f0015;

  public static final int copy_2 = 0x7f0f0016;

  public static final int delete_1 = 0x7f0f0017;

  public static final int edit_1 = 0x7f0f0018;

  /**
   * Entry 0x19 is 25, so this is the 26th name. Ids follow name order rather than staying fixed
   * per name, so callers should use the constant instead of a copied hex literal.
   */
  public static final int empty_placholder_project = 0x7f0f0019;

  public static final int empty_state = 0x7f0f001a;

  public static final int empty_state_1 = 0x7f0f001b;

  public static final int empty_state_2 = 0x7f0f001c;

  public static final int export_1 = 0x7f0f001d;

  public static final int frame34_1 = 0x7f0f001e;

  public static final int frame34_2 = 0x7f0f001f;

  public static final int frame43_1 = 0x7f0f0020;

  public static final int frame43_2 = 0x7f0f0021;

  public static final int green_1 = 0x7f0f0022;

  public static final int help_1 = 0x7f0f0023;

  public static final int ic_launcher = 0x7f0f0024;

  public static final int ic_launcher_foreground = 0x7f0f0025;

  public static final int ic_launcher_round = 0x7f0f0026;

  public static final int icon_1 = 0x7f0f0027;

  /**
   * Names are ordered character by character, not numerically. icon_16 comes after icon_1 and
   * before icon_9 because '1' sorts below '9', which gives it entry 0x28, between 0x27 and 0x29.
   */
  public static final int icon_16 = 0x7f0f0028;

  public static final int icon_9 = 0x7f0f0029;

  public static final int icon_add_1 = 0x7f0f002a;

  public static final int icon_back_white = 0x7f0f002b;

  public static final int icon_bottomnavigation_clip_black = 0x7f0f002c;

  public static final int icon_bottomnavigation_clip_green = 0x7f0f002d;

  public static final int icon_bottomnavigation_template_black = 0x7f0f002e;

  public static final int icon_bottomnavigation_template_green = 0x7f0f002f;

  public static final int icon_circle_grey = 0x7f0f0030;

  public static final int icon_clip_black = 0x7f0f0031;

  public static final int icon_close_white = 0x7f0f0032;

  public static final int icon_collect_green = 0x7f0f0033;

  public static final int icon_collect_white = 0x7f0f0034;

  public static final int icon_collection_white = 0x7f0f0035;

  public static final int icon_compile_grey = 0x7f0f0036;

  public static final int icon_compile_white = 0x7f0f0037;

  public static final int icon_correct__green = 0x7f0f0038;

  public static final int icon_create_large = 0x7f0f0039;

  public static final int icon_create_normal = 0x7f0f003a;

  public static final int icon_delet_fill = 0x7f0f003b;

  public static final int icon_delete_red = 0x7f0f003c;

  public static final int icon_delete_white = 0x7f0f003d;

  public static final int icon_delete_white_1 = 0x7f0f003e;

  public static final int icon_delete_white_grabge = 0x7f0f003f;

  /**
   * icon_down__white comes after icon_delete_white_grabge at 0x3f because, after the shared 'd',
   * 'o' sorts after 'e'.
   */
  public static final int icon_down__white = 0x7f0f0040;

  public static final int icon_download_black = 0x7f0f0041;

  public static final int icon_download_white = 0x7f0f0042;

  public static final int icon_edit_combination = 0x7f0f0043;

  public static final int icon_edit_filter = 0x7f0f0044;

  public static final int icon_edit_music = 0x7f0f0045;

  public static final int icon_enlarge_white = 0x7f0f0046;

  public static final int icon_favorite = 0x7f0f0047;

  public static final int icon_favorite_selected = 0x7f0f0048;

  public static final int icon_filter = 0x7f0f0049;

  public static final int icon_fullscreen_white = 0x7f0f004a;

  public static final int icon_home_white = 0x7f0f004b;

  public static final int icon_install_white = 0x7f0f004c;

  public static final int icon_left_white = 0x7f0f004d;

  public static final int icon_more = 0x7f0f004e;

  public static final int icon_music = 0x7f0f004f;

  public static final int icon_navigationbar_close_white = 0x7f0f0050;

  public static final int icon_new = 0x7f0f0051;

  public static final int icon_next_second = 0x7f0f0052;

  public static final int icon_on_green = 0x7f0f0053;

  public static final int icon_packup_white = 0x7f0f0054;

  public static final int icon_pause_export = 0x7f0f0055;

  public static final int icon_play_large = 0x7f0f0056;

  public static final int icon_replac_green = 0x7f0f0057;

  public static final int icon_replace_black = 0x7f0f0058;

  public static final int icon_replace_white = 0x7f0f0059;

  public static final int icon_reset = 0x7f0f005a;

  public static final int icon_reset_disable = 0x7f0f005b;

  public static final int icon_right_gray = 0x7f0f005c;

  public static final int icon_right_green = 0x7f0f005d;

  public static final int icon_right_green_large = 0x7f0f005e;

  public static final int icon_right_grey_large = 0x7f0f005f;

  public static final int icon_right_white = 0x7f0f0060;

  /**
   * Entry 0x61 is 97, so exactly 97 names come before icon_setting in this list. Because the
   * indices have no gaps, this can be checked by counting.
   */
  public static final int icon_setting = 0x7f0f0061;

  public static final int icon_splash = 0x7f0f0062;

  public static final int icon_start_export = 0x7f0f0063;

  public static final int icon_time_white = 0x7f0f0064;

  public static final int icon_transitiongroup = 0x7f0f0065;

  public static final int icon_trim = 0x7f0f0066;

  /**
   * The double underscore sorts ahead of a letter because '_' is 0x5F and 'g' is 0x67. So
   * icon_trim__white takes 0x67 and icon_trim_green takes the next entry, 0x68.
   */
  public static final int icon_trim__white = 0x7f0f0067;

  public static final int icon_trim_green = 0x7f0f0068;

  public static final int icon_trim_selected = 0x7f0f0069;

  public static final int icon_view_more = 0x7f0f006a;

  public static final int icon_vip_small = 0x7f0f006b;

  public static final int icon_vip_yellow = 0x7f0f006c;

  public static final int icon_volume_green = 0x7f0f006d;

  public static final int icon_volume_white = 0x7f0f006e;

  public static final int icon_volumn = 0x7f0f006f;

  public static final int icon_volumn_selected = 0x7f0f0070;

  public static final int icon_watermark = 0x7f0f0071;

  public static final int img_home_greenfast = 0x7f0f0072;

  public static final int img_loading = 0x7f0f0073;

  public static final int img_share_instagram = 0x7f0f0074;

  public static final int img_share_more = 0x7f0f0075;

  public static final int img_share_tiktok = 0x7f0f0076;

  public static final int img_share_youtube = 0x7f0f0077;

  public static final int img_triangle_down = 0x7f0f0078;

  /**
   * imported_music (0x79) comes before instagram_1 (0x7a). Both start with 'i', and 'm' sorts
   * before 'n' at the second letter.
   */
  public static final int imported_music = 0x7f0f0079;

  public static final int instagram_1 = 0x7f0f007a;

  public static final int instagram_2 = 0x7f0f007b;

  public static final int instagram_3 = 0x7f0f007c;

  public static final int left_add_1 = 0x7f0f007d;

  public static final int left_add_2 = 0x7f0f007e;

  public static final int loading_1 = 0x7f0f007f;

  public static final int more_1 = 0x7f0f0080;

  public static final int more_2 = 0x7f0f0081;

  /**
   * music lands at 0x82, between more_2 and muted_1. At the second letter 'u' follows 'o', and at
   * the third 's' precedes 't'.
   */
  public static final int music = 0x7f0f0082;

  public static final int muted_1 = 0x7f0f0083;

  public static final int next_1 = 0x7f0f0084;

  public static final int next_2 = 0x7f0f0085;

  public static final int next_3 = 0x7f0f0086;

  public static final int next_category = 0x7f0f0087;

  public static final int pause_1 = 0x7f0f0088;

  public static final int pause_2 = 0x7f0f0089;

  public static final int placeholder_icon_word = 0x7f0f008a;

  public static final int placeholder_image = 0x7f0f008b;

  public static final int placeholder_video = 0x7f0f008c;

  public static final int placeholder_video_and_image = 0x7f0f008d;

  public static final int play_1 = 0x7f0f008e;

  public static final int play_2 = 0x7f0f008f;

  public static final int recenty_used = 0x7f0f0090;

  public static final int rect_vip = 0x7f0f0091;

  public static final int replace_1 = 0x7f0f0092;

  public static final int right_1 = 0x7f0f0093;

  public static final int right_2 = 0x7f0f0094;

  public static final int right_add_1 = 0x7f0f0095;

  public static final int right_add_2 = 0x7f0f0096;

  public static final int screen_exit_1 = 0x7f0f0097;

  public static final int screen_full_1 = 0x7f0f0098;

  public static final int setting_vip = 0x7f0f0099;

  public static final int sevendays_free_trial = 0x7f0f009a;

  public static final int tiktok_1 = 0x7f0f009b;

  public static final int tiktok_2 = 0x7f0f009c;

  public static final int tiktok_3 = 0x7f0f009d;

  public static final int transitions_1 = 0x7f0f009e;

  public static final int transitions_2 = 0x7f0f009f;

  public static final int trim_1 = 0x7f0f00a0;

  public static final int unblock_1 = 0x7f0f00a1;

  public static final int unmuted_1 = 0x7f0f00a2;

  public static final int view_more = 0x7f0f00a3;

  public static final int vip_1 = 0x7f0f00a4;

  public static final int vip_2 = 0x7f0f00a5;

  public static final int vip_banner = 0x7f0f00a6;

  public static final int vip_for_free = 0x7f0f00a7;

  public static final int vip_next = 0x7f0f00a8;

  public static final int wrong_1 = 0x7f0f00a9;

  public static final int youtube_1 = 0x7f0f00aa;

  public static final int youtube_2 = 0x7f0f00ab;

  /**
   * This is the last entry, 0x00ac or 172, so the class defines 173 ids. The 16-bit entry field
   * leaves room for up to 65536 entries of this type.
   */
  public static final int youtube_3 = 0x7f0f00ac;
}

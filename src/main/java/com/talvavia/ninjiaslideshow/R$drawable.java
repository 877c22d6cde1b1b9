/*
 * Maps each name to a fixed positive int identifier, as one final class of public static final int
 * constants with no methods, no mutable state and no required call order. All 415 values share the
 * high half 0x7f08, which matches the packed Android resource-ID layout: the top byte 0x7f is the
 * package, the next byte 0x08 is the type, and the low 16 bits are the entry index. The entries
 * are dense and ascending, from 0x7f080007 to 0x7f0801a5, each one more than the value above it.
 * Callers read the constants directly, and nothing here changes at run time.
 */
package com.talvavia.ninjiaslideshow;

/**
 * Being final blocks subclassing, and because every field is static the class serves only as a
 * namespace. Java inlines static final int constants into the classes that use them at compile
 * time, so a changed value reaches other classes only after they are recompiled as well.
 */
public final class R$drawable {
    /**
     * First entry. 0x7f080007 splits into package byte 0x7f, type byte 0x08 and entry index
     * 0x0007, giving index 7. The abc_ names run from here to abc_vector_test at 0x7f080055,
     * covering indexes 7 through 85, which is 79 fields in a row.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080007;
    /**
     * Each value adds one to the previous: 0x7f080007 + 1 = 0x7f080008. A constant's index is
     * therefore 7 plus its zero-based position in the list, so this field at position 1 has index
     * 8, and abc_btn_borderless_material at position 2 has index 9.
     */
    public static final int abc_action_bar_item_background_material = 0x7f080008;
    public static final int abc_btn_borderless_material = 0x7f080009;
    public static final int abc_btn_check_material = 0x7f08000a;
    /**
     * Names sort by character code, and a name that is a prefix of another comes first. That is
     * why abc_btn_check_material (index 0x0a) sits directly before abc_btn_check_material_anim
     * (index 0x0b).
     */
    public static final int abc_btn_check_material_anim = 0x7f08000b;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000c;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000d;
    /**
     * This field follows abc_btn_check_to_on_mtrl_015 because 'o' sorts after 'h'. The value order
     * keeps pace with the name order, so the index rises from 0x0d to 0x0e.
     */
    public static final int abc_btn_colored_material = 0x7f08000e;
    public static final int abc_btn_default_mtrl_shape = 0x7f08000f;
    public static final int abc_btn_radio_material = 0x7f080010;
    public static final int abc_btn_radio_material_anim = 0x7f080011;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080012;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080013;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080014;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080015;
    public static final int abc_cab_background_internal_bg = 0x7f080016;
    public static final int abc_cab_background_top_material = 0x7f080017;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f080018;
    public static final int abc_control_background_material = 0x7f080019;
    public static final int abc_dialog_material_background = 0x7f08001a;
    public static final int abc_edit_text_material = 0x7f08001b;
    public static final int abc_ic_ab_back_material = 0x7f08001c;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001d;
    public static final int abc_ic_clear_material = 0x7f08001e;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001f;
    public static final int abc_ic_go_search_api_material = 0x7f080020;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080021;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080022;
    public static final int abc_ic_menu_overflow_material = 0x7f080023;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080024;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080025;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080026;
    public static final int abc_ic_search_api_material = 0x7f080027;
    public static final int abc_ic_voice_search_api_material = 0x7f080028;
    public static final int abc_item_background_holo_dark = 0x7f080029;
    public static final int abc_item_background_holo_light = 0x7f08002a;
    public static final int abc_list_divider_material = 0x7f08002b;
    public static final int abc_list_divider_mtrl_alpha = 0x7f08002c;
    public static final int abc_list_focused_holo = 0x7f08002d;
    public static final int abc_list_longpressed_holo = 0x7f08002e;
    public static final int abc_list_pressed_holo_dark = 0x7f08002f;
    public static final int abc_list_pressed_holo_light = 0x7f080030;
    /**
     * A long name costs nothing at run time, because only the int 0x7f080031 (index 49) is stored
     * in callers. Renaming this field changes the source references but not the value.
     */
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080031;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f080032;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f080033;
    public static final int abc_list_selector_disabled_holo_light = 0x7f080034;
    public static final int abc_list_selector_holo_dark = 0x7f080035;
    public static final int abc_list_selector_holo_light = 0x7f080036;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080037;
    public static final int abc_popup_background_mtrl_mult = 0x7f080038;
    public static final int abc_ratingbar_indicator_material = 0x7f080039;
    public static final int abc_ratingbar_material = 0x7f08003a;
    public static final int abc_ratingbar_small_material = 0x7f08003b;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08003c;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08003d;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08003e;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f08003f;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080040;
    public static final int abc_seekbar_thumb_material = 0x7f080041;
    public static final int abc_seekbar_tick_mark_material = 0x7f080042;
    public static final int abc_seekbar_track_material = 0x7f080043;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f080044;
    public static final int abc_spinner_textfield_background_material = 0x7f080045;
    public static final int abc_star_black_48dp = 0x7f080046;
    public static final int abc_star_half_black_48dp = 0x7f080047;
    public static final int abc_switch_thumb_material = 0x7f080048;
    public static final int abc_switch_track_mtrl_alpha = 0x7f080049;
    public static final int abc_tab_indicator_material = 0x7f08004a;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004b;
    public static final int abc_text_cursor_material = 0x7f08004c;
    public static final int abc_text_select_handle_left_mtrl = 0x7f08004d;
    public static final int abc_text_select_handle_middle_mtrl = 0x7f08004e;
    public static final int abc_text_select_handle_right_mtrl = 0x7f08004f;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080050;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f080051;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080052;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080053;
    public static final int abc_textfield_search_material = 0x7f080054;
    /**
     * Last abc_ entry, at index 0x55 = 85. The next name, avd_hide_password, takes index 86.
     */
    public static final int abc_vector_test = 0x7f080055;
    /**
     * The two avd_ entries hold indexes 86 and 87 (0x56 and 0x57).
     */
    public static final int avd_hide_password = 0x7f080056;
    public static final int avd_show_password = 0x7f080057;
    /**
     * The seven background_ names hold 0x58 to 0x5e (indexes 88 to 94). They sort before the bg_
     * names because 'a' is below 'g'.
     */
    public static final int background_dialog = 0x7f080058;
    public static final int background_dialog_8dp = 0x7f080059;
    public static final int background_dialog_white = 0x7f08005a;
    public static final int background_free_trial = 0x7f08005b;
    public static final int background_placeholder = 0x7f08005c;
    public static final int background_round_line = 0x7f08005d;
    public static final int background_round_line_white = 0x7f08005e;
    /**
     * The bg_ run spans 25 fields, from 0x5f to 0x77, which is indexes 95 through 119.
     */
    public static final int bg_action = 0x7f08005f;
    public static final int bg_bottom_corner = 0x7f080060;
    public static final int bg_bottom_corner_selected = 0x7f080061;
    public static final int bg_bottom_sheet = 0x7f080062;
    public static final int bg_bottom_sheet_dialog = 0x7f080063;
    public static final int bg_bottom_tab = 0x7f080064;
    /**
     * bg_cotent_4dp comes before bg_create_project because, after the shared "bg_c", 'o' sorts
     * below 'r'.
     */
    public static final int bg_cotent_4dp = 0x7f080065;
    public static final int bg_create_project = 0x7f080066;
    public static final int bg_duration = 0x7f080067;
    public static final int bg_f77062_12dp = 0x7f080068;
    public static final int bg_folder_window = 0x7f080069;
    public static final int bg_function_button_round = 0x7f08006a;
    public static final int bg_function_button_round_highlight = 0x7f08006b;
    public static final int bg_home_vip = 0x7f08006c;
    public static final int bg_input_text = 0x7f08006d;
    public static final int bg_launch = 0x7f08006e;
    public static final int bg_music = 0x7f08006f;
    public static final int bg_music_name = 0x7f080070;
    public static final int bg_photo_selected = 0x7f080071;
    public static final int bg_placeholder2 = 0x7f080072;
    public static final int bg_preview_template = 0x7f080073;
    public static final int bg_selected = 0x7f080074;
    public static final int bg_splash = 0x7f080075;
    public static final int bg_view_more = 0x7f080076;
    public static final int bg_vip_lable = 0x7f080077;
    /**
     * The eight btn_ fields hold 0x78 to 0x7f (indexes 120 to 127). The 0x7f here is only the low
     * entry byte and has no link to the package byte 0x7f at the top of the value.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f080078;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080079;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f08007a;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f08007b;
    public static final int btn_radio_off_mtrl = 0x7f08007c;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f08007d;
    public static final int btn_radio_on_mtrl = 0x7f08007e;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f08007f;
    /**
     * The eleven button_ fields hold 0x80 to 0x8a (indexes 128 to 138), and btn_ sorts before
     * button_ because 't' is below 'u'. Index 128 sets the top bit of the lowest byte, but the int
     * stays positive, because only bit 31 of the whole value decides the sign and the leading 0x7f
     * keeps that bit clear.
     */
    public static final int button_disable = 0x7f080080;
    public static final int button_disable_small = 0x7f080081;
    public static final int button_grey = 0x7f080082;
    public static final int button_normal = 0x7f080083;
    public static final int button_pressed = 0x7f080084;
    public static final int button_pressed_small = 0x7f080085;
    public static final int button_selected = 0x7f080086;
    public static final int button_selected_small = 0x7f080087;
    public static final int button_selected_text_color = 0x7f080088;
    public static final int button_small = 0x7f080089;
    public static final int button_textcolor_selected = 0x7f08008a;
    /**
     * The common_ run has 19 fields, from 0x8b to 0x9d, which is indexes 139 through 157.
     */
    public static final int common_full_open_on_phone = 0x7f08008b;
    public static final int common_google_signin_btn_icon_dark = 0x7f08008c;
    public static final int common_google_signin_btn_icon_dark_focused = 0x7f08008d;
    public static final int common_google_signin_btn_icon_dark_normal = 0x7f08008e;
    public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f08008f;
    public static final int common_google_signin_btn_icon_disabled = 0x7f080090;
    public static final int common_google_signin_btn_icon_light = 0x7f080091;
    public static final int common_google_signin_btn_icon_light_focused = 0x7f080092;
    public static final int common_google_signin_btn_icon_light_normal = 0x7f080093;
    public static final int common_google_signin_btn_icon_light_normal_background = 0x7f080094;
    public static final int common_google_signin_btn_text_dark = 0x7f080095;
    public static final int common_google_signin_btn_text_dark_focused = 0x7f080096;
    public static final int common_google_signin_btn_text_dark_normal = 0x7f080097;
    public static final int common_google_signin_btn_text_dark_normal_background = 0x7f080098;
    public static final int common_google_signin_btn_text_disabled = 0x7f080099;
    public static final int common_google_signin_btn_text_light = 0x7f08009a;
    public static final int common_google_signin_btn_text_light_focused = 0x7f08009b;
    public static final int common_google_signin_btn_text_light_normal = 0x7f08009c;
    public static final int common_google_signin_btn_text_light_normal_background = 0x7f08009d;
    /**
     * The five design_ fields hold 0x9e to 0xa2 (indexes 158 to 162).
     */
    public static final int design_fab_background = 0x7f08009e;
    public static final int design_ic_visibility = 0x7f08009f;
    public static final int design_ic_visibility_off = 0x7f0800a0;
    public static final int design_password_eye = 0x7f0800a1;
    public static final int design_snackbar_background = 0x7f0800a2;
    /**
     * The three dot_ fields hold 0xa3 to 0xa5 (indexes 163 to 165).
     */
    public static final int dot_normal = 0x7f0800a3;
    public static final int dot_select = 0x7f0800a4;
    public static final int dot_selector = 0x7f0800a5;
    /**
     * The exo_ run has 39 fields, from 0xa6 to 0xcc, which is indexes 166 through 204.
     */
    public static final int exo_controls_fastforward = 0x7f0800a6;
    public static final int exo_controls_fullscreen_enter = 0x7f0800a7;
    public static final int exo_controls_fullscreen_exit = 0x7f0800a8;
    public static final int exo_controls_next = 0x7f0800a9;
    public static final int exo_controls_pause = 0x7f0800aa;
    public static final int exo_controls_play = 0x7f0800ab;
    public static final int exo_controls_previous = 0x7f0800ac;
    public static final int exo_controls_repeat_all = 0x7f0800ad;
    public static final int exo_controls_repeat_off = 0x7f0800ae;
    public static final int exo_controls_repeat_one = 0x7f0800af;
    public static final int exo_controls_rewind = 0x7f0800b0;
    public static final int exo_controls_shuffle_off = 0x7f0800b1;
    public static final int exo_controls_shuffle_on = 0x7f0800b2;
    public static final int exo_controls_vr = 0x7f0800b3;
    public static final int exo_edit_mode_logo = 0x7f0800b4;
    /**
     * The exo_icon_ names begin at 0xb5 (index 181), directly after exo_edit_mode_logo at 0xb4
     * (index 180), because 'e' sorts below 'i'.
     */
    public static final int exo_icon_circular_play = 0x7f0800b5;
    public static final int exo_icon_fastforward = 0x7f0800b6;
    public static final int exo_icon_fullscreen_enter = 0x7f0800b7;
    public static final int exo_icon_fullscreen_exit = 0x7f0800b8;
    public static final int exo_icon_next = 0x7f0800b9;
    public static final int exo_icon_pause = 0x7f0800ba;
    public static final int exo_icon_play = 0x7f0800bb;
    public static final int exo_icon_previous = 0x7f0800bc;
    public static final int exo_icon_repeat_all = 0x7f0800bd;
    public static final int exo_icon_repeat_off = 0x7f0800be;
    public static final int exo_icon_repeat_one = 0x7f0800bf;
    public static final int exo_icon_rewind = 0x7f0800c0;
    public static final int exo_icon_shuffle_off = 0x7f0800c1;
    public static final int exo_icon_shuffle_on = 0x7f0800c2;
    public static final int exo_icon_stop = 0x7f0800c3;
    public static final int exo_icon_vr = 0x7f0800c4;
    public static final int exo_notification_fastforward = 0x7f0800c5;
    public static final int exo_notification_next = 0x7f0800c6;
    public static final int exo_notification_pause = 0x7f0800c7;
    public static final int exo_notification_play = 0x7f0800c8;
    public static final int exo_notification_previous = 0x7f0800c9;
    public static final int exo_notification_rewind = 0x7f0800ca;
    public static final int exo_notification_small_icon = 0x7f0800cb;
    public static final int exo_notification_stop = 0x7f0800cc;
    /**
     * The five frame_ fields hold 0xcd to 0xd1 (indexes 205 to 209).
     */
    public static final int frame_selected_style1 = 0x7f0800cd;
    /**
     * This field comes before frame_selected_style1_1dp because, after the shared
     * "frame_selected_style1_1", '_' (0x5f) sorts below 'd' (0x64).
     */
    public static final int frame_selected_style1_1_5_transparent_dp = 0x7f0800ce;
    public static final int frame_selected_style1_1dp = 0x7f0800cf;
    public static final int frame_selected_style1_2dp = 0x7f0800d0;
    public static final int frame_selected_style2 = 0x7f0800d1;
    /**
     * The two googleg_ fields hold 0xd2 and 0xd3 (indexes 210 and 211).
     */
    public static final int googleg_disabled_color_18 = 0x7f0800d2;
    public static final int googleg_standard_color_18 = 0x7f0800d3;
    /**
     * The eleven ic_ fields hold 0xd4 to 0xde (indexes 212 to 222). The ic_m3_ names precede the
     * ic_mtrl_ names because the digit '3' sorts below the letter 't'.
     */
    public static final int ic_clock_black_24dp = 0x7f0800d4;
    public static final int ic_keyboard_black_24dp = 0x7f0800d5;
    public static final int ic_launcher_background = 0x7f0800d6;
    public static final int ic_launcher_foreground = 0x7f0800d7;
    public static final int ic_m3_chip_check = 0x7f0800d8;
    public static final int ic_m3_chip_checked_circle = 0x7f0800d9;
    public static final int ic_m3_chip_close = 0x7f0800da;
    public static final int ic_mtrl_checked_circle = 0x7f0800db;
    public static final int ic_mtrl_chip_checked_black = 0x7f0800dc;
    public static final int ic_mtrl_chip_checked_circle = 0x7f0800dd;
    public static final int ic_mtrl_chip_close_circle = 0x7f0800de;
    /**
     * The three img_ fields hold 0xdf to 0xe1 (indexes 223 to 225).
     */
    public static final int img_placeholder_2 = 0x7f0800df;
    public static final int img_placeholder_large = 0x7f0800e0;
    public static final int img_placeholder_small = 0x7f0800e1;
    /**
     * The two item_ fields hold 0xe2 and 0xe3, and kprogresshud_spinner alone follows at 0xe4
     * (index 228).
     */
    public static final int item_material_bg = 0x7f0800e2;
    public static final int item_material_selected = 0x7f0800e3;
    public static final int kprogresshud_spinner = 0x7f0800e4;
    /**
     * The eight m3_ fields hold 0xe5 to 0xec (indexes 229 to 236). They sort ahead of mask_
     * because digits have lower character codes than lowercase letters.
     */
    public static final int m3_appbar_background = 0x7f0800e5;
    public static final int m3_popupmenu_background_overlay = 0x7f0800e6;
    public static final int m3_radiobutton_ripple = 0x7f0800e7;
    public static final int m3_selection_control_ripple = 0x7f0800e8;
    public static final int m3_tabs_background = 0x7f0800e9;
    public static final int m3_tabs_line_indicator = 0x7f0800ea;
    public static final int m3_tabs_rounded_line_indicator = 0x7f0800eb;
    public static final int m3_tabs_transparent_background = 0x7f0800ec;
    /**
     * The four mask_ fields hold 0xed to 0xf0 (indexes 237 to 240).
     */
    public static final int mask_banner = 0x7f0800ed;
    public static final int mask_item_photo = 0x7f0800ee;
    public static final int mask_project_item = 0x7f0800ef;
    public static final int mask_vip = 0x7f0800f0;
    /**
     * The ten material_ fields hold 0xf1 to 0xfa (indexes 241 to 250).
     */
    public static final int material_cursor_drawable = 0x7f0800f1;
    public static final int material_ic_calendar_black_24dp = 0x7f0800f2;
    public static final int material_ic_clear_black_24dp = 0x7f0800f3;
    public static final int material_ic_edit_black_24dp = 0x7f0800f4;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0800f5;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f0800f6;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f0800f7;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f0800f8;
    public static final int material_ic_menu_arrow_down_black_24dp = 0x7f0800f9;
    public static final int material_ic_menu_arrow_up_black_24dp = 0x7f0800fa;
    /**
     * The ten mtrl_ fields hold 0xfb to 0x104 (indexes 251 to 260).
     */
    public static final int mtrl_dialog_background = 0x7f0800fb;
    public static final int mtrl_dropdown_arrow = 0x7f0800fc;
    public static final int mtrl_ic_arrow_drop_down = 0x7f0800fd;
    public static final int mtrl_ic_arrow_drop_up = 0x7f0800fe;
    public static final int mtrl_ic_cancel = 0x7f0800ff;
    /**
     * The entry index here grows past one byte: 0x7f0800ff + 1 = 0x7f080100. The carry stays
     * inside the 16-bit entry field, so the type byte 0x08 is unchanged.
     */
    public static final int mtrl_ic_error = 0x7f080100;
    public static final int mtrl_navigation_bar_item_background = 0x7f080101;
    public static final int mtrl_popupmenu_background = 0x7f080102;
    public static final int mtrl_popupmenu_background_overlay = 0x7f080103;
    public static final int mtrl_tabs_default_indicator = 0x7f080104;
    /**
     * A single entry at 0x105, which is index 261.
     */
    public static final int navigation_empty_icon = 0x7f080105;
    /**
     * The eleven notification_ fields hold 0x106 to 0x110 (indexes 262 to 272).
     * notify_panel_notification_icon_bg follows at 0x111 because, after "notif", 'i' sorts below
     * 'y'.
     */
    public static final int notification_action_background = 0x7f080106;
    public static final int notification_bg = 0x7f080107;
    public static final int notification_bg_low = 0x7f080108;
    public static final int notification_bg_low_normal = 0x7f080109;
    public static final int notification_bg_low_pressed = 0x7f08010a;
    public static final int notification_bg_normal = 0x7f08010b;
    public static final int notification_bg_normal_pressed = 0x7f08010c;
    public static final int notification_icon_background = 0x7f08010d;
    public static final int notification_template_icon_bg = 0x7f08010e;
    public static final int notification_template_icon_low_bg = 0x7f08010f;
    public static final int notification_tile_bg = 0x7f080110;
    public static final int notify_panel_notification_icon_bg = 0x7f080111;
    /**
     * The picture_ run is the largest block, with 81 fields from 0x112 to 0x162, which is indexes
     * 274 through 354.
     */
    public static final int picture_album_bg = 0x7f080112;
    public static final int picture_anim_progress = 0x7f080113;
    public static final int picture_audio_placeholder = 0x7f080114;
    public static final int picture_btn_bottom_selector = 0x7f080115;
    public static final int picture_btn_left_bottom_selector = 0x7f080116;
    public static final int picture_btn_left_false = 0x7f080117;
    public static final int picture_btn_left_true = 0x7f080118;
    public static final int picture_btn_music_shape = 0x7f080119;
    public static final int picture_btn_right_bottom_selector = 0x7f08011a;
    public static final int picture_btn_right_false = 0x7f08011b;
    public static final int picture_btn_right_true = 0x7f08011c;
    public static final int picture_check_green = 0x7f08011d;
    public static final int picture_checkbox_num_selector = 0x7f08011e;
    public static final int picture_checkbox_selector = 0x7f08011f;
    public static final int picture_dialog_custom_bg = 0x7f080120;
    public static final int picture_dialog_shadow = 0x7f080121;
    public static final int picture_gif_tag = 0x7f080122;
    public static final int picture_ic_camera = 0x7f080123;
    public static final int picture_ic_flash_auto = 0x7f080124;
    public static final int picture_ic_flash_off = 0x7f080125;
    public static final int picture_ic_flash_on = 0x7f080126;
    public static final int picture_icon_arrow_down = 0x7f080127;
    public static final int picture_icon_arrow_up = 0x7f080128;
    public static final int picture_icon_audio = 0x7f080129;
    public static final int picture_icon_audio_bg = 0x7f08012a;
    public static final int picture_icon_back = 0x7f08012b;
    public static final int picture_icon_back_arrow = 0x7f08012c;
    public static final int picture_icon_black_delete = 0x7f08012d;
    public static final int picture_icon_blue_org_normal = 0x7f08012e;
    public static final int picture_icon_camera = 0x7f08012f;
    public static final int picture_icon_check = 0x7f080130;
    public static final int picture_icon_checked = 0x7f080131;
    public static final int picture_icon_close = 0x7f080132;
    public static final int picture_icon_data_error = 0x7f080133;
    public static final int picture_icon_def = 0x7f080134;
    public static final int picture_icon_def_qq = 0x7f080135;
    public static final int picture_icon_delete = 0x7f080136;
    public static final int picture_icon_delete_photo = 0x7f080137;
    public static final int picture_icon_editor = 0x7f080138;
    public static final int picture_icon_grey_org_normal = 0x7f080139;
    public static final int picture_icon_more = 0x7f08013a;
    public static final int picture_icon_no_data = 0x7f08013b;
    public static final int picture_icon_orange_arrow_down = 0x7f08013c;
    public static final int picture_icon_orange_arrow_up = 0x7f08013d;
    public static final int picture_icon_org_normal = 0x7f08013e;
    public static final int picture_icon_org_selected = 0x7f08013f;
    public static final int picture_icon_placeholder = 0x7f080140;
    public static final int picture_icon_progress = 0x7f080141;
    public static final int picture_icon_sel = 0x7f080142;
    public static final int picture_icon_sel_qq = 0x7f080143;
    public static final int picture_icon_shadow_bg = 0x7f080144;
    public static final int picture_icon_video = 0x7f080145;
    public static final int picture_icon_video_play = 0x7f080146;
    public static final int picture_icon_warning = 0x7f080147;
    public static final int picture_icon_wechat_check = 0x7f080148;
    public static final int picture_icon_wechat_down = 0x7f080149;
    public static final int picture_icon_wechat_up = 0x7f08014a;
    /**
     * picture_image_placeholder follows picture_icon_wechat_up because 'c' sorts below 'm'. To
     * keep this dense ascending layout, inserting a new name at this point would mean renumbering
     * every later constant.
     */
    public static final int picture_image_placeholder = 0x7f08014b;
    public static final int picture_item_select_bg = 0x7f08014c;
    public static final int picture_layer_progress = 0x7f08014d;
    public static final int picture_num_oval = 0x7f08014e;
    public static final int picture_num_oval_blue = 0x7f08014f;
    public static final int picture_num_oval_blue_def = 0x7f080150;
    public static final int picture_orange_oval = 0x7f080151;
    public static final int picture_original_blue_checkbox = 0x7f080152;
    public static final int picture_original_checkbox = 0x7f080153;
    public static final int picture_original_wechat_checkbox = 0x7f080154;
    public static final int picture_original_wechat_normal = 0x7f080155;
    public static final int picture_original_wechat_selected = 0x7f080156;
    public static final int picture_preview_gallery_border_bg = 0x7f080157;
    /**
     * picture_sb_thumb comes before picture_seek_bar_thumb_normal because 'b' sorts below 'e'.
     */
    public static final int picture_sb_thumb = 0x7f080158;
    public static final int picture_seek_bar_thumb_normal = 0x7f080159;
    public static final int picture_seek_bar_thumb_pressed = 0x7f08015a;
    public static final int picture_send_button_bg = 0x7f08015b;
    public static final int picture_send_button_default_bg = 0x7f08015c;
    public static final int picture_view_normal = 0x7f08015d;
    public static final int picture_view_press = 0x7f08015e;
    public static final int picture_wechat_num_oval_normal = 0x7f08015f;
    public static final int picture_wechat_num_oval_selected = 0x7f080160;
    public static final int picture_wechat_num_selector = 0x7f080161;
    public static final int picture_wechat_select_cb = 0x7f080162;
    /**
     * A single entry at 0x163, which is index 355.
     */
    public static final int seek_bar = 0x7f080163;
    /**
     * The select_ names come before the selector_ names because '_' (0x5f) sorts below 'o' (0x6f).
     * They take indexes 356 and 357.
     */
    public static final int select_text = 0x7f080164;
    public static final int select_video = 0x7f080165;
    /**
     * The selector_ run has 25 fields, from 0x166 to 0x17e, which is indexes 358 through 382.
     */
    public static final int selector_apply_all = 0x7f080166;
    public static final int selector_bg_bottom_corner = 0x7f080167;
    public static final int selector_bg_export_item_refresh = 0x7f080168;
    public static final int selector_bg_purchase = 0x7f080169;
    public static final int selector_check = 0x7f08016a;
    public static final int selector_control = 0x7f08016b;
    public static final int selector_control_large = 0x7f08016c;
    public static final int selector_edit = 0x7f08016d;
    public static final int selector_favorite = 0x7f08016e;
    public static final int selector_icon_edit = 0x7f08016f;
    public static final int selector_icon_template = 0x7f080170;
    public static final int selector_no_transition = 0x7f080171;
    public static final int selector_photo_index = 0x7f080172;
    public static final int selector_preview = 0x7f080173;
    /**
     * selector_ratio_16_9 comes before selector_ratio_1_1 because, after the shared
     * "selector_ratio_1", the digit '6' sorts below '_'. After that, 1_1, 3_4, 4_3 and 9_16 follow
     * in digit order.
     */
    public static final int selector_ratio_16_9 = 0x7f080174;
    public static final int selector_ratio_1_1 = 0x7f080175;
    public static final int selector_ratio_3_4 = 0x7f080176;
    public static final int selector_ratio_4_3 = 0x7f080177;
    public static final int selector_ratio_9_16 = 0x7f080178;
    public static final int selector_reset = 0x7f080179;
    public static final int selector_reset_text = 0x7f08017a;
    public static final int selector_text = 0x7f08017b;
    public static final int selector_text_main = 0x7f08017c;
    public static final int selector_trim = 0x7f08017d;
    public static final int selector_volume = 0x7f08017e;
    /**
     * The three shape_ fields hold 0x17f to 0x181 (indexes 383 to 385).
     */
    public static final int shape_26bdb2 = 0x7f08017f;
    public static final int shape_ring = 0x7f080180;
    public static final int shape_thumb = 0x7f080181;
    /**
     * The six switch_ fields hold 0x182 to 0x187 (indexes 386 to 391).
     */
    public static final int switch_thumb_off = 0x7f080182;
    public static final int switch_thumb_on = 0x7f080183;
    public static final int switch_thumb_selector = 0x7f080184;
    public static final int switch_track_off = 0x7f080185;
    public static final int switch_track_on = 0x7f080186;
    public static final int switch_track_selector = 0x7f080187;
    /**
     * A single entry at 0x188, which is index 392.
     */
    public static final int tag_new = 0x7f080188;
    /**
     * The two test_ fields hold 0x189 and 0x18a, and the two tooltip_ fields after them hold 0x18b
     * and 0x18c.
     */
    public static final int test_custom_background = 0x7f080189;
    public static final int test_level_drawable = 0x7f08018a;
    public static final int tooltip_frame_dark = 0x7f08018b;
    public static final int tooltip_frame_light = 0x7f08018c;
    /**
     * A single entry at 0x18d (index 397). trim_video_border follows at 0x18e (index 398).
     */
    public static final int transparent = 0x7f08018d;
    public static final int trim_video_border = 0x7f08018e;
    /**
     * The ucrop_ run has 22 fields, from 0x18f to 0x1a4, which is indexes 399 through 420.
     */
    public static final int ucrop_crop = 0x7f08018f;
    public static final int ucrop_gif_bg = 0x7f080190;
    public static final int ucrop_ic_angle = 0x7f080191;
    public static final int ucrop_ic_crop = 0x7f080192;
    public static final int ucrop_ic_crop_unselected = 0x7f080193;
    public static final int ucrop_ic_cross = 0x7f080194;
    public static final int ucrop_ic_default_video = 0x7f080195;
    public static final int ucrop_ic_done = 0x7f080196;
    public static final int ucrop_ic_next = 0x7f080197;
    public static final int ucrop_ic_reset = 0x7f080198;
    public static final int ucrop_ic_rotate = 0x7f080199;
    public static final int ucrop_ic_rotate_unselected = 0x7f08019a;
    public static final int ucrop_ic_scale = 0x7f08019b;
    public static final int ucrop_ic_scale_unselected = 0x7f08019c;
    public static final int ucrop_oval_true = 0x7f08019d;
    public static final int ucrop_rotate = 0x7f08019e;
    public static final int ucrop_scale = 0x7f08019f;
    public static final int ucrop_shadow_upside = 0x7f0801a0;
    public static final int ucrop_vector_ic_crop = 0x7f0801a1;
    public static final int ucrop_vector_loader = 0x7f0801a2;
    public static final int ucrop_vector_loader_animated = 0x7f0801a3;
    public static final int ucrop_wrapper_controls_shape = 0x7f0801a4;
    /**
     * Last entry, 0x7f0801a5, index 421. Counting from the first entry, 421 − 7 + 1 = 415 fields.
     * The highest index is far below 0xffff, so every value fits in the 16-bit entry field.
     */
    public static final int video_progress_line = 0x7f0801a5;
}

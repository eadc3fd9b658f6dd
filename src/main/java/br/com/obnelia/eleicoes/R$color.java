package br.com.obnelia.eleicoes;

/**
 * Each constant is an Android resource identifier for a color, not a color value itself. Pass it
 * to a Resources or Context lookup to get the actual ARGB int or ColorStateList. Using the
 * constant directly as a color paints whatever that int happens to encode. All identifiers share
 * the 0x7f07 prefix: 0x7f is the app's own package and 0x07 is the color type here. Only the low
 * 16 bits tell entries apart, so 0x7f0700d8 is entry 0xd8 of this type.
 */
public final class R$color {
    /**
     * This is the first of several entries whose identifiers (0xd8 onward) sit above the plain
     * color range. Look them up as a ColorStateList when the view needs per-state colors. A single
     * getColor call on them yields just one state's color.
     */
    public static final int abc_search_url_text_holo = 0x7f0700d8;
    public static final int abc_search_url_text_normal = 0x7f070000;
    public static final int abc_search_url_text_pressed = 0x7f070002;
    public static final int abc_search_url_text_selected = 0x7f070001;
    public static final int action_bar_background_blue = 0x7f070047;
    public static final int action_bar_background_blue_selector = 0x7f070048;
    public static final int action_bar_badge_circle_color = 0x7f07006b;
    public static final int action_bar_badge_text_color = 0x7f07006c;
    public static final int action_bar_title_white = 0x7f070049;
    public static final int almost_black = 0x7f070077;
    public static final int almost_black_2 = 0x7f070078;
    public static final int app_menu_background_color = 0x7f070060;
    public static final int app_menu_badge_background_color = 0x7f070068;
    public static final int app_menu_badge_text_color = 0x7f070067;
    public static final int app_menu_header_text_color = 0x7f07006a;
    public static final int app_menu_item_dark_background_color = 0x7f070064;
    public static final int app_menu_item_dark_selected_color = 0x7f070065;
    public static final int app_menu_item_divider_color = 0x7f070061;
    public static final int app_menu_item_light_background_color = 0x7f070062;
    public static final int app_menu_item_light_selected_color = 0x7f070063;
    public static final int app_menu_item_text_color = 0x7f070066;
    public static final int app_menu_section_header_background_color = 0x7f070069;
    /**
     * The numbering follows no name order: black is 0xd4 while almost_black is 0x77. Never compute
     * one identifier from another by adding offsets. Always refer to the named field.
     */
    public static final int black = 0x7f0700d4;
    public static final int black_2 = 0x7f0700d5;
    public static final int black_3 = 0x7f0700d6;
    public static final int blue_1 = 0x7f0700a0;
    public static final int blue_2 = 0x7f0700a1;
    public static final int blue_3 = 0x7f0700a2;
    public static final int blue_4 = 0x7f0700a3;
    public static final int blue_5 = 0x7f0700a4;
    public static final int blue_6 = 0x7f0700a5;
    public static final int blue_7 = 0x7f0700a6;
    /**
     * The opacity suffix is part of the resource name only. Nothing in this class applies the
     * alpha. Whatever transparency it has comes from the resource value the identifier resolves
     * to.
     */
    public static final int blue_7_opacity_80 = 0x7f0700a8;
    public static final int blue_7_opacity_85 = 0x7f0700a9;
    public static final int blue_8 = 0x7f0700a7;
    public static final int blue_8_opacity_80 = 0x7f0700aa;
    public static final int button_area_bottom = 0x7f07003f;
    public static final int button_area_bottom_black = 0x7f070059;
    public static final int button_area_bottom_disabled_red = 0x7f070057;
    public static final int button_area_bottom_light_gray = 0x7f07005c;
    public static final int button_area_bottom_list = 0x7f07003e;
    public static final int button_area_bottom_red = 0x7f070056;
    public static final int button_area_bottom_white = 0x7f07005b;
    public static final int button_area_central = 0x7f07003c;
    public static final int button_area_central_black = 0x7f07005a;
    public static final int button_area_central_list = 0x7f07003d;
    public static final int button_area_central_red = 0x7f070058;
    public static final int button_area_central_white = 0x7f07005d;
    public static final int button_white_background = 0x7f070046;
    public static final int button_white_text = 0x7f070045;
    public static final int candidates_search_not_found_background = 0x7f07009a;
    public static final int candidates_search_not_found_content = 0x7f07009b;
    public static final int common_action_bar_splitter = 0x7f07001b;
    public static final int common_signin_btn_dark_text_default = 0x7f070012;
    public static final int common_signin_btn_dark_text_disabled = 0x7f070014;
    public static final int common_signin_btn_dark_text_focused = 0x7f070015;
    public static final int common_signin_btn_dark_text_pressed = 0x7f070013;
    public static final int common_signin_btn_default_background = 0x7f07001a;
    public static final int common_signin_btn_light_text_default = 0x7f070016;
    public static final int common_signin_btn_light_text_disabled = 0x7f070018;
    public static final int common_signin_btn_light_text_focused = 0x7f070019;
    public static final int common_signin_btn_light_text_pressed = 0x7f070017;
    /**
     * This identifier and its light twin below are in the high range, next to
     * abc_search_url_text_holo. Resolve them as state lists; see the note on
     * abc_search_url_text_holo.
     */
    public static final int common_signin_btn_text_dark = 0x7f0700d9;
    public static final int common_signin_btn_text_light = 0x7f0700da;
    public static final int config_arrow_color = 0x7f070072;
    public static final int config_arrow_selected_color = 0x7f070073;
    public static final int config_description_color = 0x7f07006f;
    public static final int config_description_selected_color = 0x7f070070;
    public static final int config_separator_color = 0x7f070071;
    public static final int config_title_color = 0x7f07006d;
    public static final int config_title_selected_color = 0x7f07006e;
    public static final int connection_lost_background_color = 0x7f07004d;
    public static final int connection_lost_dialog_background_color = 0x7f07004e;
    public static final int connection_lost_dialog_stroke_color = 0x7f07004f;
    public static final int connection_lost_dialog_text_color = 0x7f070050;
    public static final int dark_gray = 0x7f070031;
    public static final int dark_gray2 = 0x7f070082;
    public static final int dark_gray3 = 0x7f070083;
    public static final int dark_orange = 0x7f070079;
    public static final int darker = 0x7f07009f;
    public static final int deep_gray = 0x7f070032;
    public static final int default_activity_background_color = 0x7f07004a;
    public static final int default_circle_indicator_fill_color = 0x7f07000d;
    public static final int default_circle_indicator_page_color = 0x7f07000c;
    public static final int default_circle_indicator_stroke_color = 0x7f07000e;
    public static final int default_title_indicator_footer_color = 0x7f07000f;
    public static final int default_title_indicator_selected_color = 0x7f070010;
    public static final int default_title_indicator_text_color = 0x7f070011;
    public static final int game_confrontation_bg = 0x7f070036;
    public static final int game_date_bg = 0x7f07003a;
    public static final int game_team_container = 0x7f070037;
    public static final int game_team_result_container = 0x7f070038;
    public static final int gray = 0x7f07007a;
    public static final int gray2 = 0x7f07007b;
    public static final int gray3 = 0x7f070041;
    /**
     * The gray_N names are not a continuous series: gray_2 and gray_3 sit at 0x86 and 0x87 while
     * gray_1 is 0xab. A loop over names or over consecutive identifiers will not walk this
     * palette.
     */
    public static final int gray_1 = 0x7f0700ab;
    public static final int gray_10 = 0x7f0700b0;
    public static final int gray_11 = 0x7f0700b1;
    public static final int gray_12 = 0x7f0700b2;
    public static final int gray_13 = 0x7f0700b3;
    public static final int gray_14 = 0x7f0700b4;
    public static final int gray_15 = 0x7f0700b5;
    public static final int gray_16 = 0x7f0700b6;
    public static final int gray_17 = 0x7f0700b7;
    public static final int gray_18 = 0x7f0700b8;
    public static final int gray_19 = 0x7f0700b9;
    public static final int gray_2 = 0x7f070086;
    public static final int gray_20 = 0x7f0700ba;
    public static final int gray_21 = 0x7f0700bb;
    public static final int gray_22 = 0x7f0700bc;
    public static final int gray_23 = 0x7f0700bd;
    public static final int gray_24 = 0x7f0700be;
    public static final int gray_25 = 0x7f0700bf;
    public static final int gray_26 = 0x7f0700c0;
    /**
     * The name list skips from gray_26 to gray_28, yet the identifiers stay consecutive (0xc0,
     * 0xc1). Code that derives a name from a number must handle the gap.
     */
    public static final int gray_28 = 0x7f0700c1;
    public static final int gray_29 = 0x7f0700c2;
    public static final int gray_3 = 0x7f070087;
    public static final int gray_30 = 0x7f0700c3;
    public static final int gray_31 = 0x7f0700c4;
    public static final int gray_32 = 0x7f0700c5;
    public static final int gray_33 = 0x7f0700c6;
    public static final int gray_34 = 0x7f0700c7;
    public static final int gray_35 = 0x7f0700c8;
    public static final int gray_36 = 0x7f0700c9;
    public static final int gray_37 = 0x7f0700ca;
    public static final int gray_38 = 0x7f0700cb;
    public static final int gray_39 = 0x7f0700cc;
    public static final int gray_4 = 0x7f0700ac;
    public static final int gray_40 = 0x7f0700cd;
    public static final int gray_41 = 0x7f0700ce;
    public static final int gray_42 = 0x7f0700cf;
    public static final int gray_43 = 0x7f0700d0;
    public static final int gray_44 = 0x7f0700d1;
    public static final int gray_45 = 0x7f0700d2;
    public static final int gray_46 = 0x7f0700d3;
    public static final int gray_5 = 0x7f0700ad;
    public static final int gray_6 = 0x7f070043;
    public static final int gray_6b = 0x7f07008b;
    public static final int gray_7 = 0x7f070088;
    public static final int gray_8 = 0x7f0700ae;
    public static final int gray_9 = 0x7f0700af;
    public static final int gray_d6 = 0x7f070089;
    public static final int gray_dialog_border = 0x7f070044;
    public static final int gray_e1 = 0x7f070085;
    public static final int gray_f = 0x7f07008a;
    public static final int gray_shape_background = 0x7f070084;
    public static final int green = 0x7f0700d7;
    public static final int header_level_theme_arrow = 0x7f070055;
    public static final int header_level_theme_title_text = 0x7f070054;
    public static final int home_highlights_item_background = 0x7f070092;
    public static final int home_highlights_phone_page_indicator_background = 0x7f070096;
    public static final int home_highlights_phone_page_indicator_fill = 0x7f070097;
    public static final int home_highlights_phone_page_indicator_page = 0x7f070099;
    public static final int home_highlights_phone_page_indicator_stroke = 0x7f070098;
    public static final int home_news_carousel_margin_color = 0x7f070091;
    public static final int home_news_carousel_video_transparent_layer_color = 0x7f070090;
    public static final int legal_banner_background_color = 0x7f07004c;
    public static final int light_black = 0x7f070076;
    public static final int light_gray = 0x7f070030;
    public static final int light_gray_2 = 0x7f07007c;
    public static final int light_gray_3 = 0x7f07007d;
    public static final int light_white = 0x7f07008c;
    public static final int link_button_bg = 0x7f07003b;
    public static final int live_module_background = 0x7f07008e;
    public static final int live_module_border_color = 0x7f070095;
    public static final int live_module_orange = 0x7f07008d;
    public static final int main_phone_background_color = 0x7f07004b;
    public static final int mask_image_view = 0x7f070074;
    public static final int medium_black = 0x7f070040;
    public static final int medium_gray = 0x7f07007e;
    public static final int medium_gray_2 = 0x7f070042;
    public static final int medium_gray_3 = 0x7f07007f;
    public static final int medium_gray_4 = 0x7f070080;
    public static final int medium_gray_5 = 0x7f070081;
    public static final int menu_blue = 0x7f070094;
    public static final int selection_bg = 0x7f070039;
    public static final int subtitle_transparent_black = 0x7f070093;
    public static final int tablet_gray_0 = 0x7f07002c;
    public static final int tablet_gray_1 = 0x7f07002b;
    public static final int tablet_gray_2 = 0x7f07002a;
    public static final int tablet_gray_3 = 0x7f070029;
    public static final int tablet_semitransparent_gray = 0x7f07002f;
    public static final int tablet_uol_green = 0x7f07002d;
    public static final int tablet_uol_red = 0x7f07002e;
    public static final int timeout_reload_instructions_textview_text_color = 0x7f07005f;
    public static final int timeout_reload_instructions_textview_text_white = 0x7f07005e;
    /**
     * The spelling toogle is the resource name as it stands. Renaming the field without renaming
     * the resource breaks every reference to it.
     */
    public static final int toogle_button_off = 0x7f07009d;
    public static final int toogle_button_on = 0x7f07009c;
    public static final int transparent = 0x7f07009e;
    public static final int transparent_black = 0x7f070075;
    public static final int transparent_module_game = 0x7f07008f;
    public static final int uol_green = 0x7f070033;
    public static final int uol_red = 0x7f070034;
    public static final int view_browser_footer_background = 0x7f070051;
    public static final int view_browser_footer_item = 0x7f070052;
    public static final int view_browser_footer_item_pressed = 0x7f070053;
    /**
     * Names with the vpi__ prefix keep their double underscore. Layout and style references must
     * use the exact same spelling.
     */
    public static final int vpi__background_holo_dark = 0x7f070003;
    public static final int vpi__background_holo_light = 0x7f070004;
    public static final int vpi__background_transparent = 0x7f070005;
    public static final int vpi__bright_foreground_disabled_holo_dark = 0x7f070008;
    public static final int vpi__bright_foreground_disabled_holo_light = 0x7f070009;
    public static final int vpi__bright_foreground_holo_dark = 0x7f070006;
    public static final int vpi__bright_foreground_holo_light = 0x7f070007;
    public static final int vpi__bright_foreground_inverse_holo_dark = 0x7f07000a;
    public static final int vpi__bright_foreground_inverse_holo_light = 0x7f07000b;
    /**
     * The vpi__ theme entries and the last two wallet entries are also in the high identifier
     * range. Resolve them as state lists when a view needs per-state colors.
     */
    public static final int vpi__dark_theme = 0x7f0700db;
    public static final int vpi__light_theme = 0x7f0700dc;
    public static final int wallet_bright_foreground_disabled_holo_light = 0x7f070021;
    public static final int wallet_bright_foreground_holo_dark = 0x7f07001c;
    public static final int wallet_bright_foreground_holo_light = 0x7f070022;
    public static final int wallet_dim_foreground_disabled_holo_dark = 0x7f07001e;
    public static final int wallet_dim_foreground_holo_dark = 0x7f07001d;
    public static final int wallet_dim_foreground_inverse_disabled_holo_dark = 0x7f070020;
    public static final int wallet_dim_foreground_inverse_holo_dark = 0x7f07001f;
    public static final int wallet_highlighted_text_holo_dark = 0x7f070026;
    public static final int wallet_highlighted_text_holo_light = 0x7f070025;
    public static final int wallet_hint_foreground_holo_dark = 0x7f070024;
    public static final int wallet_hint_foreground_holo_light = 0x7f070023;
    public static final int wallet_holo_blue_light = 0x7f070027;
    public static final int wallet_link_text_light = 0x7f070028;
    public static final int wallet_primary_text_holo_light = 0x7f0700dd;
    public static final int wallet_secondary_text_holo_dark = 0x7f0700de;
    /**
     * Every field is static final int, so the Java compiler copies each value into the code that
     * uses it. Code built against this class keeps the old numbers if the resource set changes and
     * it is not rebuilt along with it.
     */
    public static final int white = 0x7f070035;
}

package br.com.obnelia.eleicoes;

public final class R$dimen {
    /**  2131230722 */
    public static final int abc_action_bar_default_height = 2131230722;
    /**  2131230723 */
    public static final int abc_action_bar_icon_vertical_padding = 2131230723;
    /**  2131230730 */
    public static final int abc_action_bar_progress_bar_size = 2131230730;
    /**  2131230729 */
    public static final int abc_action_bar_stacked_max_height = 2131230729;
    /**  2131230721 */
    public static final int abc_action_bar_stacked_tab_max_width = 2131230721;
    /**  2131230727 */
    public static final int abc_action_bar_subtitle_bottom_margin = 2131230727;
    /**  2131230725 */
    public static final int abc_action_bar_subtitle_text_size = 2131230725;
    /**  2131230726 */
    public static final int abc_action_bar_subtitle_top_margin = 2131230726;
    /**  2131230724 */
    public static final int abc_action_bar_title_text_size = 2131230724;
    /**  2131230728 */
    public static final int abc_action_button_min_width = 2131230728;
    /**  2131230720 */
    public static final int abc_config_prefDialogWidth = 2131230720;
    /**  2131230736 */
    public static final int abc_dropdownitem_icon_width = 2131230736;
    /**  2131230734 */
    public static final int abc_dropdownitem_text_padding_left = 2131230734;
    /**  2131230735 */
    public static final int abc_dropdownitem_text_padding_right = 2131230735;
    /**  2131230731 */
    public static final int abc_panel_menu_list_width = 2131230731;
    /**  2131230733 */
    public static final int abc_search_view_preferred_width = 2131230733;
    /**  2131230732 */
    public static final int abc_search_view_text_min_width = 2131230732;
    /**  2131230821 */
    public static final int action_bar_title_size = 2131230821;
    /**  2131230769 */
    public static final int activity_browser_footer_height = 2131230769;
    /**  2131230770 */
    public static final int activity_browser_progress_bar_height = 2131230770;
    /**  2131230819 */
    public static final int activity_horizontal_margin = 2131230819;
    /**  2131230820 */
    public static final int activity_vertical_margin = 2131230820;
    /**  2131230822 */
    public static final int advertising_banner_height = 2131230822;
    /**  2131231221 */
    public static final int app_menu_badge_text_size = 2131231221;
    /**  2131230988 */
    public static final int app_menu_header_margin = 2131230988;
    /**  2131230987 */
    public static final int app_menu_header_padding = 2131230987;
    /**  2131231218 */
    public static final int app_menu_header_row_bottom_divider_heigth = 2131231218;
    /**  2131230986 */
    public static final int app_menu_header_text_size = 2131230986;
    /**  2131230976 */
    public static final int app_menu_item_divider_height = 2131230976;
    /**  2131230978 */
    public static final int app_menu_item_height = 2131230978;
    /**  2131230980 */
    public static final int app_menu_item_height_low = 2131230980;
    /**  2131230979 */
    public static final int app_menu_item_height_medium = 2131230979;
    /**  2131230981 */
    public static final int app_menu_item_padding_left = 2131230981;
    /**  2131230982 */
    public static final int app_menu_item_padding_right = 2131230982;
    /**  2131230983 */
    public static final int app_menu_item_padding_right_badge = 2131230983;
    /**  2131230985 */
    public static final int app_menu_item_text_size = 2131230985;
    /**  2131231220 */
    public static final int app_menu_nearby_invites_item_text_size = 2131231220;
    /**  2131231223 */
    public static final int app_menu_room_item_nickname_text_size = 2131231223;
    /**  2131231222 */
    public static final int app_menu_room_item_text_size = 2131231222;
    /**  2131230984 */
    public static final int app_menu_social_item_text_margin_left = 2131230984;
    /**  2131230977 */
    public static final int app_menu_width = 2131230977;
    /**  2131231137 */
    public static final int blog_height = 2131231137;
    /**  2131231138 */
    public static final int blog_height_home = 2131231138;
    /**  2131231141 */
    public static final int blog_img_author_margin_home_left = 2131231141;
    /**  2131231143 */
    public static final int blog_img_author_margin_home_right = 2131231143;
    /**  2131231142 */
    public static final int blog_img_author_margin_home_top = 2131231142;
    /**  2131231140 */
    public static final int blog_img_author_size_home = 2131231140;
    /**  2131231156 */
    public static final int blog_item_date_textSize = 2131231156;
    /**  2131231158 */
    public static final int blog_item_date_time_textSize = 2131231158;
    /**  2131231159 */
    public static final int blog_item_description_textSize = 2131231159;
    /**  2131231157 */
    public static final int blog_item_itens_vertical_margin = 2131231157;
    /**  2131231151 */
    public static final int blog_item_margim_top = 2131231151;
    /**  2131231152 */
    public static final int blog_item_margim_top_date = 2131231152;
    /**  2131231155 */
    public static final int blog_item_title_textSize = 2131231155;
    /**  2131231154 */
    public static final int blog_thumb_img_height = 2131231154;
    /**  2131231153 */
    public static final int blog_thumb_img_width = 2131231153;
    /**  2131231136 */
    public static final int blog_width = 2131231136;
    /**  2131231139 */
    public static final int blog_width_home = 2131231139;
    /**  2131231012 */
    public static final int box_photo_author_imgAuthorHighlight_height = 2131231012;
    /**  2131231013 */
    public static final int box_photo_author_imgAuthorHighlight_marginTop = 2131231013;
    /**  2131231011 */
    public static final int box_photo_author_imgAuthorHighlight_width = 2131231011;
    /**  2131231016 */
    public static final int box_photo_author_imgAuthor_marginLeft = 2131231016;
    /**  2131231015 */
    public static final int box_photo_author_imgAuthor_marginRight = 2131231015;
    /**  2131231014 */
    public static final int box_photo_author_imgAuthor_size = 2131231014;
    /**  2131231017 */
    public static final int box_photo_author_width = 2131231017;
    /**  2131230760 */
    public static final int button_corner = 2131230760;
    /**  2131230763 */
    public static final int button_indicator_height = 2131230763;
    /**  2131230764 */
    public static final int button_indicator_space = 2131230764;
    /**  2131230762 */
    public static final int button_indicator_width = 2131230762;
    /**  2131230767 */
    public static final int button_padding = 2131230767;
    /**  2131231070 */
    public static final int button_padding_bottom = 2131231070;
    /**  2131231069 */
    public static final int button_padding_lr = 2131231069;
    /**  2131230766 */
    public static final int button_shape_layout_height = 2131230766;
    /**  2131230765 */
    public static final int button_shape_layout_width = 2131230765;
    /**  2131230761 */
    public static final int button_space_margin = 2131230761;
    /**  2131230768 */
    public static final int button_text_size = 2131230768;
    /**  2131231071 */
    public static final int button_twitter_padding_bottom = 2131231071;
    /**  2131231201 */
    public static final int candidate_view_profile_item_height = 2131231201;
    /**  2131231200 */
    public static final int candidate_view_profile_text_size = 2131231200;
    /**  2131231217 */
    public static final int candidates_search_scroll = 2131231217;
    /**  2131230998 */
    public static final int config_button_bottom_margin = 2131230998;
    /**  2131230996 */
    public static final int config_button_side_padding = 2131230996;
    /**  2131230992 */
    public static final int config_button_text_size = 2131230992;
    /**  2131230997 */
    public static final int config_button_top_margin = 2131230997;
    /**  2131230995 */
    public static final int config_checkbox_heigth = 2131230995;
    /**  2131230994 */
    public static final int config_checkbox_width = 2131230994;
    /**  2131230989 */
    public static final int config_container_padding = 2131230989;
    /**  2131230993 */
    public static final int config_default_margin = 2131230993;
    /**  2131230990 */
    public static final int config_description_text_size = 2131230990;
    /**  2131231000 */
    public static final int config_login_container_margin_top = 2131231000;
    /**  2131231002 */
    public static final int config_logout_button_height = 2131231002;
    /**  2131231001 */
    public static final int config_logout_loading_margin_top = 2131231001;
    /**  2131230999 */
    public static final int config_separator_width = 2131230999;
    /**  2131230991 */
    public static final int config_title_text_size = 2131230991;
    /**  2131230817 */
    public static final int confrontation_panel_flag_size = 2131230817;
    /**  2131230918 */
    public static final int connection_lost_dialog_corner_radius = 2131230918;
    /**  2131230915 */
    public static final int connection_lost_dialog_message_size = 2131230915;
    /**  2131230916 */
    public static final int connection_lost_dialog_padding_size = 2131230916;
    /**  2131230919 */
    public static final int connection_lost_dialog_stroke_width = 2131230919;
    /**  2131230914 */
    public static final int connection_lost_dialog_title_size = 2131230914;
    /**  2131230917 */
    public static final int connection_lost_dialog_width = 2131230917;
    /**  2131230951 */
    public static final int create_nick_palette_item_border_size = 2131230951;
    /**  2131230950 */
    public static final int create_nick_palette_item_margin = 2131230950;
    /**  2131230949 */
    public static final int create_nick_palette_line_margin = 2131230949;
    /**  2131230948 */
    public static final int create_nick_palette_margin = 2131230948;
    /**  2131230798 */
    public static final int custom_timer_corner = 2131230798;
    /**  2131230741 */
    public static final int default_auto_layout = 2131230741;
    /**  2131230742 */
    public static final int default_circle_indicator_radius = 2131230742;
    /**  2131230743 */
    public static final int default_circle_indicator_stroke_width = 2131230743;
    /**  2131231008 */
    public static final int default_margin = 2131231008;
    /**  2131230756 */
    public static final int default_tab_indicator_divider_width = 2131230756;
    /**  2131230757 */
    public static final int default_tab_indicator_label_padding_top = 2131230757;
    /**  2131230754 */
    public static final int default_tab_indicator_margin_left = 2131230754;
    /**  2131230752 */
    public static final int default_tab_indicator_padding_horizontal = 2131230752;
    /**  2131230753 */
    public static final int default_tab_indicator_padding_vertical = 2131230753;
    /**  2131230755 */
    public static final int default_tab_indicator_text_size = 2131230755;
    /**  2131230744 */
    public static final int default_title_indicator_clip_padding = 2131230744;
    /**  2131230746 */
    public static final int default_title_indicator_footer_indicator_height = 2131230746;
    /**  2131230747 */
    public static final int default_title_indicator_footer_indicator_underline_padding = 2131230747;
    /**  2131230745 */
    public static final int default_title_indicator_footer_line_height = 2131230745;
    /**  2131230748 */
    public static final int default_title_indicator_footer_padding = 2131230748;
    /**  2131230749 */
    public static final int default_title_indicator_text_size = 2131230749;
    /**  2131230750 */
    public static final int default_title_indicator_title_padding = 2131230750;
    /**  2131230751 */
    public static final int default_title_indicator_top_padding = 2131230751;
    /**  2131230739 */
    public static final int dialog_fixed_height_major = 2131230739;
    /**  2131230740 */
    public static final int dialog_fixed_height_minor = 2131230740;
    /**  2131230737 */
    public static final int dialog_fixed_width_major = 2131230737;
    /**  2131230738 */
    public static final int dialog_fixed_width_minor = 2131230738;
    /**  2131231034 */
    public static final int drag_help_subtitle_paddingTop = 2131231034;
    /**  2131231032 */
    public static final int drag_help_subtitle_textSize = 2131231032;
    /**  2131231033 */
    public static final int drag_help_title_paddingTop = 2131231033;
    /**  2131231031 */
    public static final int drag_help_title_textSize = 2131231031;
    /**  2131231149 */
    public static final int fragment_blogs_list_empty_label_marginLeft = 2131231149;
    /**  2131231150 */
    public static final int fragment_blogs_list_empty_label_marginRight = 2131231150;
    /**  2131231006 */
    public static final int fragment_candidates_empty_label_margin = 2131231006;
    /**  2131230801 */
    public static final int fragment_evaluate_result_dialog_padding = 2131230801;
    /**  2131230802 */
    public static final int fragment_evaluate_result_icon_marginTop = 2131230802;
    /**  2131230803 */
    public static final int fragment_evaluate_result_message_marginHorizontal = 2131230803;
    /**  2131230804 */
    public static final int fragment_evaluate_result_message_marginTop = 2131230804;
    /**  2131230809 */
    public static final int fragment_evaluate_result_options_margin = 2131230809;
    /**  2131230805 */
    public static final int fragment_evaluate_result_options_marginBottom = 2131230805;
    /**  2131230806 */
    public static final int fragment_evaluate_result_options_marginLeft = 2131230806;
    /**  2131230807 */
    public static final int fragment_evaluate_result_options_marginRight = 2131230807;
    /**  2131230808 */
    public static final int fragment_evaluate_result_options_marginTop = 2131230808;
    /**  2131230880 */
    public static final int fragment_login_box_padding = 2131230880;
    /**  2131230878 */
    public static final int fragment_login_box_side_margin = 2131230878;
    /**  2131230879 */
    public static final int fragment_login_box_top_margin = 2131230879;
    /**  2131230889 */
    public static final int fragment_login_button_margin_top = 2131230889;
    /**  2131230891 */
    public static final int fragment_login_button_text_size = 2131230891;
    /**  2131230892 */
    public static final int fragment_login_button_width = 2131230892;
    /**  2131230897 */
    public static final int fragment_login_error_btn_marginTop = 2131230897;
    /**  2131230893 */
    public static final int fragment_login_error_container_margin = 2131230893;
    /**  2131230895 */
    public static final int fragment_login_error_marginTop = 2131230895;
    /**  2131230896 */
    public static final int fragment_login_error_message_marginTop = 2131230896;
    /**  2131230894 */
    public static final int fragment_login_error_text_size = 2131230894;
    /**  2131230886 */
    public static final int fragment_login_fields_heigth = 2131230886;
    /**  2131230885 */
    public static final int fragment_login_fields_margin_top = 2131230885;
    /**  2131230888 */
    public static final int fragment_login_fields_padding = 2131230888;
    /**  2131230887 */
    public static final int fragment_login_fields_text_size = 2131230887;
    /**  2131230890 */
    public static final int fragment_login_forgot_password_margin_top = 2131230890;
    /**  2131230884 */
    public static final int fragment_login_forgot_password_size = 2131230884;
    /**  2131230881 */
    public static final int fragment_login_icon_size = 2131230881;
    /**  2131230898 */
    public static final int fragment_login_padding_left = 2131230898;
    /**  2131230899 */
    public static final int fragment_login_padding_right = 2131230899;
    /**  2131230882 */
    public static final int fragment_login_title_margin = 2131230882;
    /**  2131230883 */
    public static final int fragment_login_title_size = 2131230883;
    /**  2131230872 */
    public static final int fragment_nearby_checkbox_margin_left = 2131230872;
    /**  2131230871 */
    public static final int fragment_nearby_checkbox_size = 2131230871;
    /**  2131230877 */
    public static final int fragment_nearby_choose_another_room_button_margin_top = 2131230877;
    /**  2131230874 */
    public static final int fragment_nearby_error_button_height = 2131230874;
    /**  2131230875 */
    public static final int fragment_nearby_error_button_text_size = 2131230875;
    /**  2131230873 */
    public static final int fragment_nearby_error_button_width = 2131230873;
    /**  2131230862 */
    public static final int fragment_nearby_header_margin = 2131230862;
    /**  2131230863 */
    public static final int fragment_nearby_header_size = 2131230863;
    /**  2131230864 */
    public static final int fragment_nearby_invite_button_height = 2131230864;
    /**  2131230865 */
    public static final int fragment_nearby_invite_margin = 2131230865;
    /**  2131230866 */
    public static final int fragment_nearby_list_divider_height = 2131230866;
    /**  2131230868 */
    public static final int fragment_nearby_list_header_height = 2131230868;
    /**  2131230869 */
    public static final int fragment_nearby_list_header_text_size = 2131230869;
    /**  2131230870 */
    public static final int fragment_nearby_list_row_height = 2131230870;
    /**  2131230867 */
    public static final int fragment_nearby_text_size = 2131230867;
    /**  2131230876 */
    public static final int fragment_nearby_try_again_button_margin_top = 2131230876;
    /**  2131231004 */
    public static final int fragment_news_list_empty_label_marginLeft = 2131231004;
    /**  2131231005 */
    public static final int fragment_news_list_empty_label_marginRight = 2131231005;
    /**  2131231003 */
    public static final int fragment_news_list_scrollbarSize = 2131231003;
    /**  2131230900 */
    public static final int fragment_search_list_empty_height = 2131230900;
    /**  2131230901 */
    public static final int fragment_search_list_empty_padding = 2131230901;
    /**  2131230902 */
    public static final int fragment_search_list_empty_text_size = 2131230902;
    /**  2131230903 */
    public static final int fragment_search_list_header_height = 2131230903;
    /**  2131230904 */
    public static final int fragment_search_list_header_text_size = 2131230904;
    /**  2131230910 */
    public static final int fragment_search_try_again_button_height = 2131230910;
    /**  2131230911 */
    public static final int fragment_search_try_again_button_margin_top = 2131230911;
    /**  2131230912 */
    public static final int fragment_search_try_again_button_text_size = 2131230912;
    /**  2131230909 */
    public static final int fragment_search_try_again_button_width = 2131230909;
    /**  2131231171 */
    public static final int gamemodule_adapter_loading_padding = 2131231171;
    /**  2131230935 */
    public static final int header_level_theme_arrow_icon_padding = 2131230935;
    /**  2131230934 */
    public static final int header_level_theme_arrow_icon_width = 2131230934;
    /**  2131230933 */
    public static final int header_level_theme_divider_height = 2131230933;
    /**  2131230930 */
    public static final int header_level_theme_icon_margin = 2131230930;
    /**  2131230929 */
    public static final int header_level_theme_icon_size = 2131230929;
    /**  2131230931 */
    public static final int header_level_theme_title_container_height = 2131230931;
    /**  2131230932 */
    public static final int header_level_theme_title_textSize = 2131230932;
    /**  2131231080 */
    public static final int highliths_line_size = 2131231080;
    /**  2131231057 */
    public static final int home_banner_marginTop = 2131231057;
    /**  2131231048 */
    public static final int home_blog_layout_padding = 2131231048;
    /**  2131231056 */
    public static final int home_divider_height = 2131231056;
    /**  2131231062 */
    public static final int home_empty_marginTop = 2131231062;
    /**  2131231058 */
    public static final int home_games_carrousel = 2131231058;
    /**  2131231059 */
    public static final int home_highlights_height = 2131231059;
    /**  2131231060 */
    public static final int home_highlights_marginTop = 2131231060;
    /**  2131231053 */
    public static final int home_layout_margin = 2131231053;
    /**  2131231054 */
    public static final int home_line_height = 2131231054;
    /**  2131231055 */
    public static final int home_line_width = 2131231055;
    /**  2131231049 */
    public static final int home_linear_paddingBottom = 2131231049;
    /**  2131230825 */
    public static final int home_mp_banner_height = 2131230825;
    /**  2131231063 */
    public static final int home_scrollview_marginBottom = 2131231063;
    /**  2131231169 */
    public static final int home_tablet_margin = 2131231169;
    /**  2131230826 */
    public static final int home_theme_height = 2131230826;
    /**  2131231172 */
    public static final int home_title_games_marginTop = 2131231172;
    /**  2131231170 */
    public static final int home_title_margin = 2131231170;
    /**  2131231050 */
    public static final int home_view_twitter_marginTop = 2131231050;
    /**  2131231030 */
    public static final int item_duration_marginTop = 2131231030;
    /**  2131231025 */
    public static final int item_main_padding_right = 2131231025;
    /**  2131230850 */
    public static final int level_theme_arrow_icon_layout_height = 2131230850;
    /**  2131230849 */
    public static final int level_theme_arrow_icon_layout_margin_right = 2131230849;
    /**  2131230854 */
    public static final int level_theme_circle_size = 2131230854;
    /**  2131230855 */
    public static final int level_theme_divider_height = 2131230855;
    /**  2131230857 */
    public static final int level_theme_divider_margin_left = 2131230857;
    /**  2131230856 */
    public static final int level_theme_divider_margin_right = 2131230856;
    /**  2131230861 */
    public static final int level_theme_item_lines = 2131230861;
    /**  2131230858 */
    public static final int level_theme_list_divider_height = 2131230858;
    /**  2131230860 */
    public static final int level_theme_no_information_text_size = 2131230860;
    /**  2131230859 */
    public static final int level_theme_number_people_text_size = 2131230859;
    /**  2131230853 */
    public static final int level_theme_people_margin_right = 2131230853;
    /**  2131230913 */
    public static final int level_theme_subtitle_max_lines = 2131230913;
    /**  2131230847 */
    public static final int level_theme_title_item_height = 2131230847;
    /**  2131230852 */
    public static final int level_theme_title_margin_left = 2131230852;
    /**  2131230851 */
    public static final int level_theme_title_margin_right = 2131230851;
    /**  2131230848 */
    public static final int level_theme_title_text_size = 2131230848;
    /**  2131231051 */
    public static final int lines_2_size = 2131231051;
    /**  2131231052 */
    public static final int lines_4_size = 2131231052;
    /**  2131231010 */
    public static final int list_view_blog_ad_padding = 2131231010;
    /**  2131231144 */
    public static final int list_view_blog_date_size = 2131231144;
    /**  2131231146 */
    public static final int list_view_blog_item_divider_height = 2131231146;
    /**  2131231148 */
    public static final int list_view_blog_item_divider_marginBottom = 2131231148;
    /**  2131231145 */
    public static final int list_view_blog_item_divider_marginHorizontal = 2131231145;
    /**  2131231147 */
    public static final int list_view_blog_item_divider_marginTop = 2131231147;
    /**  2131231009 */
    public static final int list_view_blog_layout_padding = 2131231009;
    /**  2131231029 */
    public static final int list_view_divider_margin_bottom = 2131231029;
    /**  2131231028 */
    public static final int list_view_divider_margin_top = 2131231028;
    /**  2131231168 */
    public static final int list_view_home_blog_item_button_height = 2131231168;
    /**  2131231164 */
    public static final int list_view_home_blog_item_date_time_textSize = 2131231164;
    /**  2131231165 */
    public static final int list_view_home_blog_item_description_textSize = 2131231165;
    /**  2131231167 */
    public static final int list_view_home_blog_item_divider_height = 2131231167;
    /**  2131231160 */
    public static final int list_view_home_blog_item_height = 2131231160;
    /**  2131231162 */
    public static final int list_view_home_blog_item_thumb_img_height = 2131231162;
    /**  2131231161 */
    public static final int list_view_home_blog_item_thumb_img_width = 2131231161;
    /**  2131231163 */
    public static final int list_view_home_blog_item_title_textSize = 2131231163;
    /**  2131231166 */
    public static final int list_view_home_blog_more_blogs_buttons_padding = 2131231166;
    /**  2131231018 */
    public static final int list_view_item_header_height = 2131231018;
    /**  2131231019 */
    public static final int list_view_item_header_textSize = 2131231019;
    /**  2131231026 */
    public static final int list_view_item_main_title_textSize = 2131231026;
    /**  2131231027 */
    public static final int list_view_item_title_textSize = 2131231027;
    /**  2131231061 */
    public static final int live_divider_height = 2131231061;
    /**  2131231099 */
    public static final int live_module_min_height = 2131231099;
    /**  2131231100 */
    public static final int live_module_more_games_margin = 2131231100;
    /**  2131231101 */
    public static final int live_more_games_title_size = 2131231101;
    /**  2131231042 */
    public static final int live_news_arrow_marginRight = 2131231042;
    /**  2131231035 */
    public static final int live_news_height = 2131231035;
    /**  2131231044 */
    public static final int live_news_paddingBottom = 2131231044;
    /**  2131231045 */
    public static final int live_news_paddingRightLeft = 2131231045;
    /**  2131231046 */
    public static final int live_news_paddingTop = 2131231046;
    /**  2131231047 */
    public static final int live_news_relative_padding = 2131231047;
    /**  2131231036 */
    public static final int live_news_txt_live_height = 2131231036;
    /**  2131231038 */
    public static final int live_news_txt_live_marginLeft = 2131231038;
    /**  2131231039 */
    public static final int live_news_txt_live_textSize = 2131231039;
    /**  2131231037 */
    public static final int live_news_txt_live_width = 2131231037;
    /**  2131231040 */
    public static final int live_news_txt_news_marginLeft = 2131231040;
    /**  2131231041 */
    public static final int live_news_txt_news_textSize = 2131231041;
    /**  2131231043 */
    public static final int live_news_width = 2131231043;
    /**  2131231020 */
    public static final int margin_item = 2131231020;
    /**  2131231089 */
    public static final int menu_arrow_marginRight = 2131231089;
    /**  2131231090 */
    public static final int menu_arrow_paddingRight = 2131231090;
    /**  2131231081 */
    public static final int menu_divider_height = 2131231081;
    /**  2131231087 */
    public static final int menu_header_textSize = 2131231087;
    /**  2131231086 */
    public static final int menu_item_textSize = 2131231086;
    /**  2131231093 */
    public static final int menu_line_header_height = 2131231093;
    /**  2131231092 */
    public static final int menu_line_height = 2131231092;
    /**  2131231095 */
    public static final int menu_logged_in_user_thumb_height = 2131231095;
    /**  2131231096 */
    public static final int menu_logged_in_user_thumb_width = 2131231096;
    /**  2131231097 */
    public static final int menu_logged_out_user_thumb_height = 2131231097;
    /**  2131231098 */
    public static final int menu_logged_out_user_thumb_width = 2131231098;
    /**  2131231082 */
    public static final int menu_login_btn_loggout = 2131231082;
    /**  2131231083 */
    public static final int menu_login_btn_loggout_height = 2131231083;
    /**  2131231085 */
    public static final int menu_login_loggout_textSize = 2131231085;
    /**  2131231084 */
    public static final int menu_login_title = 2131231084;
    /**  2131231091 */
    public static final int menu_margim_top = 2131231091;
    /**  2131231094 */
    public static final int menu_team_arrow_marginRight = 2131231094;
    /**  2131231088 */
    public static final int menu_title_paddingLeft = 2131231088;
    /**  2131231072 */
    public static final int news_carousel_indicator_padding = 2131231072;
    /**  2131231074 */
    public static final int news_carousel_item_image_container_height = 2131231074;
    /**  2131231075 */
    public static final int news_carousel_item_image_paddingTop = 2131231075;
    /**  2131231076 */
    public static final int news_carousel_item_title_padding = 2131231076;
    /**  2131231077 */
    public static final int news_carousel_item_title_textSize = 2131231077;
    /**  2131231078 */
    public static final int news_carousel_loadingText_marginBottom = 2131231078;
    /**  2131231079 */
    public static final int news_carousel_loadingText_textSize = 2131231079;
    /**  2131231073 */
    public static final int news_carousel_view_pager_height = 2131231073;
    /**  2131231103 */
    public static final int news_submenu_clipPadding = 2131231103;
    /**  2131231104 */
    public static final int news_submenu_footerLineHeight = 2131231104;
    /**  2131231105 */
    public static final int news_submenu_footerPadding = 2131231105;
    /**  2131231102 */
    public static final int news_submenu_height = 2131231102;
    /**  2131231110 */
    public static final int news_submenu_padding = 2131231110;
    /**  2131231109 */
    public static final int news_submenu_spacing = 2131231109;
    /**  2131231106 */
    public static final int news_submenu_textSize = 2131231106;
    /**  2131231107 */
    public static final int news_submenu_titlePadding = 2131231107;
    /**  2131231108 */
    public static final int news_submenu_topPadding = 2131231108;
    /**  2131231173 */
    public static final int notification_config_default_margin = 2131231173;
    /**  2131231175 */
    public static final int notification_config_separator_heigth = 2131231175;
    /**  2131231174 */
    public static final int notification_config_top_margin = 2131231174;
    /**  2131231021 */
    public static final int padding_bottom_item = 2131231021;
    /**  2131231112 */
    public static final int photo_album_gallery_height = 2131231112;
    /**  2131231111 */
    public static final int photo_album_gallery_width = 2131231111;
    /**  2131231126 */
    public static final int photo_gallery_heigth = 2131231126;
    /**  2131231129 */
    public static final int photo_gallery_horizontal_margin = 2131231129;
    /**  2131231130 */
    public static final int photo_gallery_padding = 2131231130;
    /**  2131231128 */
    public static final int photo_gallery_vertical_margin = 2131231128;
    /**  2131231127 */
    public static final int photo_gallery_width = 2131231127;
    /**  2131231122 */
    public static final int photo_item_container_credit_padding = 2131231122;
    /**  2131231123 */
    public static final int photo_item_container_credit_padding_right = 2131231123;
    /**  2131231124 */
    public static final int photo_item_container_credit_text_size = 2131231124;
    /**  2131231117 */
    public static final int photo_item_container_image_padding_bottom = 2131231117;
    /**  2131231125 */
    public static final int photo_item_container_loading_padding_top = 2131231125;
    /**  2131231118 */
    public static final int photo_item_container_padding_bottom = 2131231118;
    /**  2131231119 */
    public static final int photo_item_container_scroll_fadding_edge = 2131231119;
    /**  2131231120 */
    public static final int photo_item_container_subtitle_padding = 2131231120;
    /**  2131231121 */
    public static final int photo_item_container_subtitle_size = 2131231121;
    /**  2131231115 */
    public static final int photo_item_container_tablet_credit_margin_right = 2131231115;
    /**  2131231113 */
    public static final int photo_item_container_tablet_legend_padding = 2131231113;
    /**  2131231116 */
    public static final int photo_item_container_tablet_pages_margin_right = 2131231116;
    /**  2131231114 */
    public static final int photo_item_container_tablet_scroll_padding = 2131231114;
    /**  2131231133 */
    public static final int photo_item_title_padding_bottom = 2131231133;
    /**  2131231134 */
    public static final int photo_item_title_padding_left = 2131231134;
    /**  2131231132 */
    public static final int photo_item_title_padding_right = 2131231132;
    /**  2131231131 */
    public static final int photo_item_title_padding_top = 2131231131;
    /**  2131231135 */
    public static final int photo_item_title_text_size = 2131231135;
    /**  2131231202 */
    public static final int politician_add_to_collection_height = 2131231202;
    /**  2131231204 */
    public static final int politician_add_to_collection_image_padding_left = 2131231204;
    /**  2131231203 */
    public static final int politician_add_to_collection_margin_bottom = 2131231203;
    /**  2131231206 */
    public static final int politician_add_to_collection_text_margin_left = 2131231206;
    /**  2131231205 */
    public static final int politician_add_to_collection_text_size = 2131231205;
    /**  2131231187 */
    public static final int politician_list_item_height = 2131231187;
    /**  2131231208 */
    public static final int politician_list_not_found_cross_size = 2131231208;
    /**  2131231207 */
    public static final int politician_list_not_found_cross_width = 2131231207;
    /**  2131231209 */
    public static final int politician_list_not_found_margin = 2131231209;
    /**  2131231189 */
    public static final int politician_list_padding_left = 2131231189;
    /**  2131231188 */
    public static final int politician_list_padding_top = 2131231188;
    /**  2131231195 */
    public static final int politician_name_text_size = 2131231195;
    /**  2131231194 */
    public static final int politician_number_padding = 2131231194;
    /**  2131231199 */
    public static final int politician_number_text_size = 2131231199;
    /**  2131231196 */
    public static final int politician_party_text_size = 2131231196;
    /**  2131231191 */
    public static final int politician_picture_height = 2131231191;
    /**  2131231192 */
    public static final int politician_picture_margin_right = 2131231192;
    /**  2131231190 */
    public static final int politician_picture_width = 2131231190;
    /**  2131231197 */
    public static final int politician_role_text_size = 2131231197;
    /**  2131231176 */
    public static final int politician_search_padding = 2131231176;
    /**  2131231183 */
    public static final int politician_search_padding_button_top = 2131231183;
    /**  2131231182 */
    public static final int politician_search_padding_edit_text_top = 2131231182;
    /**  2131231180 */
    public static final int politician_search_padding_find_by_label_spinner_top = 2131231180;
    /**  2131231184 */
    public static final int politician_search_padding_radio_button = 2131231184;
    /**  2131231181 */
    public static final int politician_search_padding_radio_group_top = 2131231181;
    /**  2131231179 */
    public static final int politician_search_padding_spinner_top = 2131231179;
    /**  2131231185 */
    public static final int politician_search_title_label = 2131231185;
    /**  2131231178 */
    public static final int politician_search_title_padding_bottom = 2131231178;
    /**  2131231177 */
    public static final int politician_search_title_padding_top = 2131231177;
    /**  2131231186 */
    public static final int politician_search_title_size = 2131231186;
    /**  2131231198 */
    public static final int politician_status_text_size = 2131231198;
    /**  2131231193 */
    public static final int politician_textual_margin_bottom = 2131231193;
    /**  2131230799 */
    public static final int popup_dialog_corner = 2131230799;
    /**  2131230800 */
    public static final int popup_dialog_margin = 2131230800;
    /**  2131230824 */
    public static final int popup_view_box_margin = 2131230824;
    /**  2131230823 */
    public static final int popup_view_box_width = 2131230823;
    /**  2131231068 */
    public static final int research_poll_indicator_padding = 2131231068;
    /**  2131231066 */
    public static final int research_poll_item_image_size = 2131231066;
    /**  2131231064 */
    public static final int research_poll_item_padding = 2131231064;
    /**  2131231065 */
    public static final int research_poll_item_title_text_size = 2131231065;
    /**  2131231067 */
    public static final int research_pool_view_pager_height = 2131231067;
    /**  2131230833 */
    public static final int root_theme_arrow_icon_layout_margin_left = 2131230833;
    /**  2131230834 */
    public static final int root_theme_arrow_icon_layout_margin_right = 2131230834;
    /**  2131230846 */
    public static final int root_theme_details_text_layout_margin_left = 2131230846;
    /**  2131230845 */
    public static final int root_theme_details_text_size = 2131230845;
    /**  2131230828 */
    public static final int root_theme_icon_layout_height = 2131230828;
    /**  2131230832 */
    public static final int root_theme_icon_layout_margin_bottom = 2131230832;
    /**  2131230829 */
    public static final int root_theme_icon_layout_margin_left = 2131230829;
    /**  2131230830 */
    public static final int root_theme_icon_layout_margin_right = 2131230830;
    /**  2131230831 */
    public static final int root_theme_icon_layout_margin_top = 2131230831;
    /**  2131230827 */
    public static final int root_theme_icon_layout_width = 2131230827;
    /**  2131230837 */
    public static final int root_theme_name_layout_margin_bottom = 2131230837;
    /**  2131230838 */
    public static final int root_theme_name_layout_margin_left = 2131230838;
    /**  2131230839 */
    public static final int root_theme_name_layout_margin_right = 2131230839;
    /**  2131230836 */
    public static final int root_theme_name_layout_margin_top = 2131230836;
    /**  2131230835 */
    public static final int root_theme_name_text_size = 2131230835;
    /**  2131230841 */
    public static final int root_theme_room_amount_text_layout_margin_left = 2131230841;
    /**  2131230842 */
    public static final int root_theme_room_amount_text_layout_margin_right = 2131230842;
    /**  2131230844 */
    public static final int root_theme_room_amount_text_layout_padding_bottom = 2131230844;
    /**  2131230843 */
    public static final int root_theme_room_amount_text_layout_padding_top = 2131230843;
    /**  2131230840 */
    public static final int root_theme_room_amount_text_size = 2131230840;
    /**  2131230795 */
    public static final int round_box_corner = 2131230795;
    /**  2131230907 */
    public static final int row_search_people_list_subtitle_text_size = 2131230907;
    /**  2131230906 */
    public static final int row_search_people_list_title_margin = 2131230906;
    /**  2131230908 */
    public static final int row_search_people_margin_right = 2131230908;
    /**  2131231212 */
    public static final int scroll_top_button_container_size = 2131231212;
    /**  2131231213 */
    public static final int scroll_top_button_corner_radius = 2131231213;
    /**  2131231211 */
    public static final int scroll_top_button_height = 2131231211;
    /**  2131231215 */
    public static final int scroll_top_button_margin_bottom = 2131231215;
    /**  2131231214 */
    public static final int scroll_top_button_margin_right = 2131231214;
    /**  2131231210 */
    public static final int scroll_top_button_width = 2131231210;
    /**  2131230905 */
    public static final int search_list_divider_height = 2131230905;
    /**  2131230943 */
    public static final int search_popup_border_padding = 2131230943;
    /**  2131230942 */
    public static final int search_popup_border_width = 2131230942;
    /**  2131230939 */
    public static final int search_popup_margin_bottom = 2131230939;
    /**  2131230940 */
    public static final int search_popup_margin_left = 2131230940;
    /**  2131230941 */
    public static final int search_popup_margin_leftmost = 2131230941;
    /**  2131230937 */
    public static final int search_popup_margin_right = 2131230937;
    /**  2131230938 */
    public static final int search_popup_margin_rightmost = 2131230938;
    /**  2131230936 */
    public static final int search_popup_margin_top = 2131230936;
    /**  2131230944 */
    public static final int search_popup_second_item_shift_margin_top = 2131230944;
    /**  2131230945 */
    public static final int search_popup_target_max_width = 2131230945;
    /**  2131230946 */
    public static final int search_popup_text_size = 2131230946;
    /**  2131230947 */
    public static final int search_popup_width_adjust = 2131230947;
    /**  2131230796 */
    public static final int shape_round_box_white_and_gray_border = 2131230796;
    /**  2131230797 */
    public static final int single_line_size = 2131230797;
    /**  2131231216 */
    public static final int spinner_dropdown_padding = 2131231216;
    /**  2131230818 */
    public static final int tab_flag_size = 2131230818;
    /**  2131230758 */
    public static final int tablet_default_border = 2131230758;
    /**  2131230759 */
    public static final int tablet_small_border = 2131230759;
    /**  2131230816 */
    public static final int teams_grid_team_box_flag_min_height = 2131230816;
    /**  2131230815 */
    public static final int teams_grid_team_box_flag_min_width = 2131230815;
    /**  2131230814 */
    public static final int teams_grid_team_box_padding_bottom = 2131230814;
    /**  2131230811 */
    public static final int teams_grid_team_box_padding_left = 2131230811;
    /**  2131230813 */
    public static final int teams_grid_team_box_padding_right = 2131230813;
    /**  2131230812 */
    public static final int teams_grid_team_box_padding_top = 2131230812;
    /**  2131231023 */
    public static final int thumb_img_height = 2131231023;
    /**  2131231022 */
    public static final int thumb_img_width = 2131231022;
    /**  2131230975 */
    public static final int timeout_reload_button_height = 2131230975;
    /**  2131230973 */
    public static final int timeout_reload_container_paddingTop = 2131230973;
    /**  2131230974 */
    public static final int timeout_reload_instructions_textview_text_size = 2131230974;
    /**  2131230972 */
    public static final int timeout_reload_marginTop = 2131230972;
    /**  2131231024 */
    public static final int title_container_height = 2131231024;
    /**  2131230956 */
    public static final int uol_button_black_no_left_corners_clicked_bkg_topLeftRadius = 2131230956;
    /**  2131230957 */
    public static final int uol_button_black_no_left_corners_normal_bkg_bottom_area_topLeftRadius = 2131230957;
    /**  2131230958 */
    public static final int uol_button_black_no_left_corners_normal_bkg_top_area_bottomLeftRadius = 2131230958;
    /**  2131230959 */
    public static final int uol_button_black_no_left_corners_normal_bkg_top_area_bottomRightRadius = 2131230959;
    /**  2131230960 */
    public static final int uol_button_black_no_left_corners_normal_bkg_top_area_topLeftRadius = 2131230960;
    /**  2131230954 */
    public static final int uol_button_bottom_height = 2131230954;
    /**  2131230952 */
    public static final int uol_button_corner = 2131230952;
    /**  2131230961 */
    public static final int uol_button_corner_bottomLeftRadius = 2131230961;
    /**  2131230962 */
    public static final int uol_button_corner_bottomRightRadius = 2131230962;
    /**  2131230953 */
    public static final int uol_button_stroke_width = 2131230953;
    /**  2131230955 */
    public static final int uol_button_text_size = 2131230955;
    /**  2131230963 */
    public static final int uol_toogle_button_corner = 2131230963;
    /**  2131230970 */
    public static final int uol_toogle_off_button_corner_bottomLeftRadius = 2131230970;
    /**  2131230971 */
    public static final int uol_toogle_off_button_corner_bottomRightRadius = 2131230971;
    /**  2131230968 */
    public static final int uol_toogle_off_button_corner_topLeftRadius = 2131230968;
    /**  2131230969 */
    public static final int uol_toogle_off_button_corner_topRightRadius = 2131230969;
    /**  2131230966 */
    public static final int uol_toogle_on_button_corner_bottomLeftRadius = 2131230966;
    /**  2131230967 */
    public static final int uol_toogle_on_button_corner_bottomRightRadius = 2131230967;
    /**  2131230964 */
    public static final int uol_toogle_on_button_corner_topLeftRadius = 2131230964;
    /**  2131230965 */
    public static final int uol_toogle_on_button_corner_topRightRadius = 2131230965;
    /**  2131230923 */
    public static final int view_browser_footer_back_next_marginLeft = 2131230923;
    /**  2131230927 */
    public static final int view_browser_footer_next_height = 2131230927;
    /**  2131230928 */
    public static final int view_browser_footer_next_marginLeft = 2131230928;
    /**  2131230926 */
    public static final int view_browser_footer_next_width = 2131230926;
    /**  2131230925 */
    public static final int view_browser_footer_previous_height = 2131230925;
    /**  2131230924 */
    public static final int view_browser_footer_previous_width = 2131230924;
    /**  2131230921 */
    public static final int view_browser_footer_reload_height = 2131230921;
    /**  2131230922 */
    public static final int view_browser_footer_reload_marginRight = 2131230922;
    /**  2131230920 */
    public static final int view_browser_footer_reload_width = 2131230920;
    /**  2131230810 */
    public static final int view_evaluate_rating_error_textSize = 2131230810;
    /**  2131230774 */
    public static final int view_footer_browser_control_back_next_marginLeft = 2131230774;
    /**  2131230778 */
    public static final int view_footer_browser_control_next_height = 2131230778;
    /**  2131230779 */
    public static final int view_footer_browser_control_next_marginLeft = 2131230779;
    /**  2131230777 */
    public static final int view_footer_browser_control_next_width = 2131230777;
    /**  2131230776 */
    public static final int view_footer_browser_control_previous_height = 2131230776;
    /**  2131230775 */
    public static final int view_footer_browser_control_previous_width = 2131230775;
    /**  2131230772 */
    public static final int view_footer_browser_control_reload_height = 2131230772;
    /**  2131230773 */
    public static final int view_footer_browser_control_reload_marginRight = 2131230773;
    /**  2131230771 */
    public static final int view_footer_browser_control_reload_width = 2131230771;
    /**  2131230790 */
    public static final int view_twitter_input_button_textSize = 2131230790;
    /**  2131230791 */
    public static final int view_twitter_input_button_width = 2131230791;
    /**  2131230793 */
    public static final int view_twitter_input_divider_height = 2131230793;
    /**  2131230786 */
    public static final int view_twitter_input_internal_padding = 2131230786;
    /**  2131230792 */
    public static final int view_twitter_input_loading_size = 2131230792;
    /**  2131230784 */
    public static final int view_twitter_input_logo_size = 2131230784;
    /**  2131230781 */
    public static final int view_twitter_input_marginHorizontal = 2131230781;
    /**  2131230780 */
    public static final int view_twitter_input_marginVertical = 2131230780;
    /**  2131230787 */
    public static final int view_twitter_input_message_textSize = 2131230787;
    /**  2131230782 */
    public static final int view_twitter_input_reply_height = 2131230782;
    /**  2131230794 */
    public static final int view_twitter_input_reply_label_textSize = 2131230794;
    /**  2131230788 */
    public static final int view_twitter_input_text_limit_right_margin = 2131230788;
    /**  2131230789 */
    public static final int view_twitter_input_text_limit_textSize = 2131230789;
    /**  2131230785 */
    public static final int view_twitter_input_thumb_marginRight = 2131230785;
    /**  2131230783 */
    public static final int view_twitter_input_thumb_size = 2131230783;
    /**  2131231219 */
    public static final int white_button_text_size = 2131231219;
}

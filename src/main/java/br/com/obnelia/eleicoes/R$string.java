package br.com.obnelia.eleicoes;

/**
 * Android resource identifiers for the string table. Each constant is the packed ID the resource
 * compiler assigned to one string resource; pass it to Resources.getString or Context.getString to
 * get the localized text. The values carry no meaning beyond identity and can change whenever
 * resources are added, removed or renamed, so code must always refer to the field and never copy a
 * number into a literal, a saved preference or a persisted record.
 */
public final class R$string {
    public static final int abc_action_bar_home_description = 2131361793;
    public static final int abc_action_bar_up_description = 2131361794;
    public static final int abc_action_menu_overflow_description = 2131361795;
    /**
     * abc_action_mode_done holds the lowest value, 2131361792, entry 0 of this type. The abc_
     * entries take the first indices, so the ordering of values follows resource compilation, not
     * the alphabetical order of the field names.
     */
    public static final int abc_action_mode_done = 2131361792;
    public static final int abc_activity_chooser_view_see_all = 2131361802;
    public static final int abc_activitychooserview_choose_application = 2131361801;
    public static final int abc_searchview_description_clear = 2131361798;
    public static final int abc_searchview_description_query = 2131361797;
    public static final int abc_searchview_description_search = 2131361796;
    public static final int abc_searchview_description_submit = 2131361799;
    public static final int abc_searchview_description_voice = 2131361800;
    public static final int abc_shareactionprovider_share_with = 2131361804;
    public static final int abc_shareactionprovider_share_with_application = 2131361803;
    /**
     * Field order is alphabetical while values are not, so the next free number cannot be found by
     * reading neighbouring lines. For example action_settings is 2131361908 and the field after it
     * is 2131362045.
     */
    public static final int action_settings = 2131361908;
    public static final int add_candidate_description = 2131362045;
    public static final int alert_dialog_title = 2131361890;
    public static final int api_tag_home_blogs = 2131362062;
    public static final int api_tag_placar_ao_vivo = 2131362103;
    public static final int app_blogs_list_activity_title = 2131362009;
    public static final int app_chooser_image_title = 2131361970;
    public static final int app_menu_blogs_item = 2131362002;
    public static final int app_menu_candidates_item = 2131361998;
    public static final int app_menu_closed_description = 2131362014;
    public static final int app_menu_config_header = 2131362008;
    public static final int app_menu_configuration_item = 2131362010;
    public static final int app_menu_home_item = 2131361996;
    public static final int app_menu_login_header = 2131362007;
    public static final int app_menu_logout_item = 2131362004;
    public static final int app_menu_logout_text = 2131362005;
    public static final int app_menu_nearby_invites_icon_description = 2131362016;
    public static final int app_menu_news_item = 2131361999;
    public static final int app_menu_nfvb_header = 2131362006;
    public static final int app_menu_notification_text = 2131362003;
    public static final int app_menu_opened_description = 2131362013;
    public static final int app_menu_photos_item = 2131362000;
    public static final int app_menu_polls_item = 2131361997;
    public static final int app_menu_social_item_icon_description = 2131362015;
    public static final int app_menu_term_of_use_item = 2131362011;
    public static final int app_menu_terms_of_use = 2131362012;
    public static final int app_menu_videos_item = 2131362001;
    /**
     * app_name is 2131361805, entry 13. Manifest labels and launcher titles commonly resolve
     * through this entry, so renaming or removing the resource breaks every such reference at
     * build time instead of at run time.
     */
    public static final int app_name = 2131361805;
    public static final int auth_client_needs_enabling_title = 2131361807;
    public static final int auth_client_needs_installation_title = 2131361808;
    public static final int auth_client_needs_update_title = 2131361809;
    public static final int auth_client_play_services_err_notification_msg = 2131361810;
    public static final int auth_client_requested_by_msg = 2131361811;
    public static final int auth_client_using_bad_version_title = 2131361806;
    public static final int auth_error_text = 2131361854;
    public static final int btn_close = 2131362051;
    public static final int btn_continue_without_update = 2131362052;
    public static final int btn_update_app = 2131362050;
    public static final int candidates_no_result_found = 2131362042;
    public static final int candidates_record = 2131362029;
    public static final int candidates_search_box = 2131362040;
    public static final int candidates_search_button = 2131362041;
    public static final int candidates_search_candidate = 2131362037;
    public static final int candidates_search_city = 2131362038;
    public static final int candidates_search_find_by = 2131362035;
    public static final int candidates_search_find_candidates = 2131362036;
    public static final int candidates_search_header = 2131362039;
    public static final int candidates_search_party = 2131362034;
    public static final int candidates_search_position = 2131362031;
    public static final int candidates_search_state = 2131362033;
    public static final int candidates_search_year = 2131362032;
    public static final int candidates_title = 2131362030;
    /**
     * The common_google_play_services_ and auth_client_ groups take a contiguous range, 2131361806
     * to 2131361836. Leave these names as they stand, because library code looks them up by these
     * exact identifiers.
     */
    public static final int common_google_play_services_enable_button = 2131361823;
    public static final int common_google_play_services_enable_text = 2131361822;
    public static final int common_google_play_services_enable_title = 2131361821;
    public static final int common_google_play_services_error_notification_requested_by_msg = 2131361816;
    public static final int common_google_play_services_install_button = 2131361820;
    public static final int common_google_play_services_install_text_phone = 2131361818;
    public static final int common_google_play_services_install_text_tablet = 2131361819;
    public static final int common_google_play_services_install_title = 2131361817;
    public static final int common_google_play_services_invalid_account_text = 2131361829;
    public static final int common_google_play_services_invalid_account_title = 2131361828;
    public static final int common_google_play_services_needs_enabling_title = 2131361815;
    public static final int common_google_play_services_network_error_text = 2131361827;
    public static final int common_google_play_services_network_error_title = 2131361826;
    public static final int common_google_play_services_notification_needs_installation_title = 2131361813;
    public static final int common_google_play_services_notification_needs_update_title = 2131361814;
    public static final int common_google_play_services_notification_ticker = 2131361812;
    public static final int common_google_play_services_unknown_issue = 2131361830;
    public static final int common_google_play_services_unsupported_date_text = 2131361833;
    public static final int common_google_play_services_unsupported_text = 2131361832;
    public static final int common_google_play_services_unsupported_title = 2131361831;
    public static final int common_google_play_services_update_button = 2131361834;
    public static final int common_google_play_services_update_text = 2131361825;
    public static final int common_google_play_services_update_title = 2131361824;
    public static final int common_signin_button_text = 2131361835;
    public static final int common_signin_button_text_long = 2131361836;
    public static final int config_change_nick_button_text = 2131361941;
    public static final int config_change_nickname_description = 2131361937;
    public static final int config_change_nickname_title = 2131361936;
    public static final int config_location_description = 2131361933;
    public static final int config_location_title = 2131361932;
    public static final int config_logged_in_as_text = 2131361938;
    public static final int config_login_social_error_alert_text = 2131361864;
    public static final int config_login_social_error_alert_title = 2131361863;
    public static final int config_login_social_timeout_alert_text = 2131361862;
    public static final int config_login_social_timeout_alert_title = 2131361861;
    public static final int config_logout_button_text = 2131361940;
    public static final int config_logout_instruction_text = 2131361939;
    public static final int config_logout_successful = 2131361942;
    public static final int config_nickname_memorize_description = 2131361935;
    public static final int config_nickname_memorize_title = 2131361934;
    public static final int config_title = 2131361931;
    public static final int confirm_button = 2131361928;
    public static final int connection_lost_dialog_message = 2131361924;
    public static final int connection_lost_dialog_title = 2131361923;
    public static final int content_description = 2131361980;
    public static final int content_description_advertising_banner = 2131361918;
    public static final int content_description_arrow_icon = 2131361917;
    public static final int content_description_empty = 2131361914;
    public static final int content_description_icon = 2131361916;
    public static final int content_description_mp_banner = 2131361915;
    public static final int content_description_nearby_loading = 2131361919;
    public static final int content_description_uol_logo = 2131361913;
    public static final int copy = 2131362048;
    public static final int default_error_description = 2131361929;
    public static final int double_back_to_exit_msg = 2131361849;
    public static final int drag_help_subtitle = 2131361982;
    public static final int drag_help_title = 2131361981;
    public static final int email = 2131361978;
    public static final int email_body = 2131361973;
    public static final int email_body_live_game = 2131361974;
    public static final int email_title = 2131361972;
    public static final int empty_text_error = 2131361930;
    public static final int error_dialog_button = 2131361866;
    public static final int error_no_video_player = 2131361995;
    public static final int error_title = 2131361927;
    public static final int error_try_again = 2131362049;
    public static final int error_video_load = 2131361994;
    public static final int evaluate_empty = 2131361898;
    public static final int evaluate_error = 2131361897;
    public static final int evaluate_success = 2131361899;
    public static final int facebook = 2131361884;
    public static final int facebook_android_id = 2131361910;
    public static final int facebook_post = 2131361976;
    public static final int hello_world = 2131361909;
    public static final int home_blogs_panel_more_blogs = 2131361987;
    public static final int home_supporter_panel_twitter_last_posts = 2131361984;
    public static final int home_supporter_panel_twitter_more_tweets = 2131361985;
    public static final int home_supporter_panel_twitter_tweet = 2131361986;
    public static final int home_title_blogs = 2131361989;
    public static final int home_title_blogs_panel = 2131361983;
    public static final int home_title_date_blogs = 2131361991;
    public static final int home_title_highlights = 2131362024;
    public static final int home_title_research_poll = 2131361992;
    public static final int image_desc = 2131361925;
    public static final int init_login = 2131361895;
    public static final int legal_banner_title = 2131361922;
    public static final int list_empty_label = 2131361971;
    /**
     * list_size, like the api_tag_, tag_, param_ and url_ groups, is a string resource even when
     * its content reads as a number, key or address. Callers get text from getString and must
     * parse it themselves. A missing or malformed value fails in that parse, not here.
     */
    public static final int list_size = 2131362065;
    public static final int live = 2131362017;
    public static final int loading = 2131361990;
    public static final int loading_picture = 2131362020;
    public static final int loading_picture_error = 2131362021;
    public static final int location_dialog_activate_wifi_message = 2131361963;
    public static final int location_dialog_button_cancel = 2131361965;
    public static final int location_dialog_button_continue = 2131361966;
    public static final int location_dialog_button_redirect_to_settings = 2131361964;
    public static final int location_dialog_message = 2131361961;
    public static final int location_dialog_permission_message = 2131361962;
    public static final int location_dialog_title = 2131361960;
    public static final int login = 2131361867;
    public static final int login_action_progress = 2131361874;
    public static final int login_box_button_text = 2131361949;
    public static final int login_box_email = 2131361946;
    public static final int login_box_email_end = 2131361948;
    public static final int login_box_password = 2131361947;
    public static final int login_box_title = 2131361945;
    public static final int login_button_enter = 2131361880;
    public static final int login_description = 2131361876;
    public static final int login_error = 2131361955;
    public static final int login_error_button_cancel = 2131361950;
    public static final int login_error_button_try_again = 2131361951;
    public static final int login_error_image_content = 2131361952;
    public static final int login_error_message = 2131361956;
    public static final int login_error_title = 2131361870;
    public static final int login_forgot_password = 2131361882;
    public static final int login_hint_e_mail = 2131361879;
    public static final int login_hint_password = 2131361881;
    public static final int login_or = 2131361883;
    public static final int login_sn_error_msg = 2131361865;
    public static final int login_terms = 2131361868;
    public static final int login_terms_of_use = 2131361953;
    public static final int login_terms_of_use_title = 2131361954;
    public static final int login_timeout_error = 2131361957;
    public static final int login_title = 2131361875;
    public static final int login_title_uol = 2131361869;
    public static final int login_uol_failure = 2131361871;
    public static final int login_uol_profile = 2131361877;
    public static final int login_uol_success = 2131361872;
    public static final int login_warning = 2131361878;
    public static final int message_dot = 2131361969;
    public static final int message_separator_and = 2131361967;
    public static final int message_separator_comma = 2131361968;
    public static final int my_score_add_team = 2131361859;
    public static final int my_score_remove_team = 2131361860;
    public static final int no_games_found_for_this_date = 2131361856;
    public static final int notification_config_description = 2131362026;
    public static final int notification_config_receive_alerts = 2131362027;
    public static final int notification_config_title = 2131362028;
    public static final int of = 2131362022;
    public static final int offline_text = 2131361853;
    public static final int omniture_param_blogs = 2131362069;
    public static final int omniture_param_news = 2131362067;
    public static final int omniture_param_photos = 2131362066;
    public static final int omniture_param_videos = 2131362068;
    /**
     * The param_ entries form one contiguous block, 2131362075 to 2131362102, holding request
     * parameter names. Their values are used as keys sent to remote services, so a change to the
     * text of a resource changes the request. The field names stay the same.
     */
    public static final int param_app = 2131362075;
    public static final int param_app_value = 2131362076;
    public static final int param_device_phone_platform = 2131362081;
    public static final int param_error_code = 2131362080;
    public static final int param_format_type = 2131362082;
    public static final int param_platform_tag = 2131362077;
    public static final int param_resolution = 2131362079;
    public static final int param_sn = 2131362084;
    public static final int param_sn_auth_type_login = 2131362085;
    public static final int param_sn_callback = 2131362086;
    public static final int param_sn_callback_flow = 2131362087;
    public static final int param_sn_key = 2131362089;
    public static final int param_sn_max_age = 2131362088;
    public static final int param_sn_social_id = 2131362092;
    public static final int param_sn_social_token = 2131362091;
    public static final int param_sn_token = 2131362090;
    public static final int param_sn_uol_post_key = 2131362096;
    public static final int param_sn_uol_post_msg = 2131362097;
    public static final int param_sn_uol_post_msg_content = 2131362100;
    public static final int param_sn_uol_post_msg_description = 2131362102;
    public static final int param_sn_uol_post_msg_shareid = 2131362098;
    public static final int param_sn_uol_post_msg_title = 2131362099;
    public static final int param_sn_uol_post_msg_url = 2131362101;
    public static final int param_sn_uol_post_social_id = 2131362094;
    public static final int param_sn_uol_post_success = 2131362095;
    public static final int param_sn_uol_post_token = 2131362093;
    public static final int param_timestamp = 2131362083;
    public static final int param_version = 2131362078;
    public static final int parser_error_text = 2131361855;
    public static final int politician_add_to_collection = 2131362046;
    public static final int politician_picture_description = 2131362043;
    public static final int research_poll_item_image_description = 2131361993;
    public static final int result_cancel = 2131361900;
    public static final int result_ok = 2131361902;
    public static final int result_retry = 2131361901;
    public static final int result_sending = 2131361903;
    public static final int scroll_top_description = 2131362047;
    public static final int send_post = 2131361896;
    public static final int share = 2131362025;
    public static final int share_init_login = 2131361943;
    public static final int share_send_post = 2131361944;
    public static final int show_next_games = 2131361858;
    public static final int show_previous_games = 2131361857;
    public static final int show_video_play_error_dialog_close_button = 2131361906;
    public static final int show_video_play_error_dialog_message = 2131361905;
    public static final int show_video_play_error_dialog_title = 2131361904;
    public static final int social_actions_email_enabled = 2131362074;
    public static final int social_actions_enabled = 2131362070;
    public static final int social_actions_facebook_enabled = 2131362072;
    public static final int social_actions_twitter_enabled = 2131362073;
    public static final int social_actions_whatsapp_enabled = 2131362071;
    public static final int social_screen_logout_error = 2131361888;
    public static final int social_screen_logout_success = 2131361889;
    public static final int str_social_searching = 2131361873;
    public static final int submenu_all_a = 2131362019;
    public static final int submenu_all_o = 2131362018;
    public static final int tablet_auth_error_text = 2131361839;
    public static final int tablet_classification_subtitle = 2131361850;
    public static final int tablet_moves_tab_name = 2131361852;
    public static final int tablet_my_score_add_team = 2131361847;
    public static final int tablet_my_score_remove_team = 2131361848;
    public static final int tablet_no_contents_found = 2131361844;
    public static final int tablet_no_games_found = 2131361843;
    public static final int tablet_no_games_found_for_this_date = 2131361842;
    public static final int tablet_no_players_found = 2131361841;
    public static final int tablet_offline_text = 2131361838;
    public static final int tablet_parser_error_text = 2131361840;
    public static final int tablet_show_full_game_coverage = 2131361851;
    public static final int tablet_show_next_games = 2131361846;
    public static final int tablet_show_previous_games = 2131361845;
    /**
     * The tag_app_copa_ entries are numbered in reverse of their alphabetical order:
     * uses_timestamp_key is 2131362104 and timestamp_varname_key is 2131362105. Do not infer a
     * relationship from adjacency of numbers.
     */
    public static final int tag_app_copa_live_matches_timestamp_varname_key = 2131362105;
    public static final int tag_app_copa_live_matches_uses_timestamp_key = 2131362104;
    public static final int tag_blogs_list = 2131362057;
    public static final int tag_election_poll_home = 2131362053;
    public static final int tag_highlights_home = 2131362058;
    public static final int tag_key_expiration_time = 2131362064;
    public static final int tag_news_list = 2131362054;
    public static final int tag_omniture_service = 2131362059;
    public static final int tag_photos_list = 2131362055;
    public static final int tag_timeout_banner = 2131362063;
    public static final int tag_timeout_large = 2131362061;
    public static final int tag_timeout_small = 2131362060;
    public static final int tag_videos_list = 2131362056;
    public static final int theme_empty_label = 2131361926;
    public static final int theme_root_people = 2131361921;
    public static final int theme_root_placeholder = 2131361920;
    public static final int timeout_reload_button_text = 2131361959;
    public static final int timeout_reload_title_text = 2131361958;
    public static final int title_activity_share = 2131361907;
    public static final int title_activity_teste = 2131361911;
    public static final int title_activity_teste2 = 2131361912;
    public static final int title_date_option = 2131362023;
    public static final int twitter = 2131361885;
    public static final int twitter_post = 2131361975;
    /**
     * The url_ block runs from 2131362106 (url_config) to 2131362128 (url_uol_terms_of_use),
     * entries 314 to 336 of the string type. The highest value in the class is 2131362128, so a
     * new string would normally take 2131362129 after a rebuild. The build tool chooses that
     * number, not this file.
     */
    public static final int url_app_ads = 2131362115;
    public static final int url_blog_list = 2131362113;
    public static final int url_candidates_search = 2131362114;
    public static final int url_config = 2131362106;
    public static final int url_election_polls = 2131362109;
    public static final int url_election_polls_home = 2131362108;
    public static final int url_highlights_home = 2131362107;
    public static final int url_json_push = 2131362126;
    public static final int url_news_list = 2131362110;
    public static final int url_omniture_service = 2131362116;
    public static final int url_photos_list = 2131362111;
    public static final int url_placar_ao_vivo = 2131362117;
    public static final int url_push_register = 2131362127;
    public static final int url_social_getts = 2131362121;
    public static final int url_social_login = 2131362122;
    public static final int url_social_logout = 2131362123;
    public static final int url_social_oauth = 2131362124;
    public static final int url_social_post = 2131362119;
    public static final int url_social_share = 2131362120;
    public static final int url_social_start_session = 2131362125;
    public static final int url_social_whoami = 2131362118;
    public static final int url_uol_terms_of_use = 2131362128;
    public static final int url_videos_list = 2131362112;
    public static final int use_terms_1 = 2131361886;
    public static final int use_terms_2 = 2131361887;
    public static final int view_candidate_profile = 2131362044;
    public static final int view_candidates_more_button = 2131361988;
    public static final int view_facebook_input_btn_post = 2131361892;
    public static final int view_twitter_input_btn_tweet = 2131361891;
    public static final int view_twitter_input_text_limit = 2131361894;
    public static final int view_twitter_replay_label = 2131361893;
    public static final int wallet_buy_button_place_holder = 2131361837;
    public static final int whatsapp = 2131361979;
    public static final int whatsapp_post = 2131361977;

    /**
     * Implicit public constructor. The class only holds static constants, so an instance has no
     * use, and creating one has no effect.
     */
    public R$string() {
    }
}

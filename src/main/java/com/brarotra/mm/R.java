package com.brarotra.mm;

public final class R {

    private R() {
    }

    public static final class anim {
        public static final int start_btn_animator = 2130772012;

        private anim() {
        }
    }

    public static final class array {
        public static final int categories = 2130903040;
        public static final int com_google_android_gms_fonts_certs = 2130903041;
        public static final int com_google_android_gms_fonts_certs_dev = 2130903042;
        public static final int com_google_android_gms_fonts_certs_prod = 2130903043;
        public static final int preloaded_fonts = 2130903044;

        private array() {
        }
    }

    public static final class color {
        public static final int colorAccent = 2131099697;
        public static final int colorBlack = 2131099698;
        public static final int colorLightGrey = 2131099699;
        public static final int colorPrimary = 2131099700;
        public static final int colorPrimaryDark = 2131099701;
        public static final int colorTextPrimary = 2131099702;
        public static final int colorTextSecondary = 2131099703;
        public static final int colorWhite = 2131099704;
        public static final int color_blue = 2131099705;
        public static final int color_dark_purple = 2131099706;
        public static final int color_green = 2131099707;
        public static final int color_purple = 2131099708;
        public static final int color_red = 2131099709;
        public static final int color_yellow = 2131099710;
        public static final int greyPrimary = 2131099778;
        public static final int greySecondary = 2131099779;
        public static final int grey_10 = 2131099780;
        public static final int lightYellow = 2131099783;
        public static final int night_accent = 2131100304;
        public static final int night_primary = 2131100305;
        public static final int night_primary_dark = 2131100306;

        private color() {
        }
    }

    public static final class drawable {
        public static final int background_border = 2131230841;
        public static final int background_splash = 2131230842;
        public static final int bg_button_transparent = 2131230843;
        public static final int bg_chips_default = 2131230844;
        public static final int bg_shadow = 2131230845;
        public static final int button_default = 2131230854;
        public static final int ic_about = 2131230902;
        public static final int ic_arrow_back = 2131230903;
        public static final int ic_close = 2131230907;
        public static final int ic_explore = 2131230908;
        public static final int ic_fav_blank = 2131230909;
        public static final int ic_fav_red = 2131230910;
        public static final int ic_filter = 2131230911;
        public static final int ic_logo_round = 2131230913;
        public static final int ic_magazine = 2131230917;
        public static final int ic_no_data = 2131230922;
        public static final int ic_notification = 2131230923;
        public static final int ic_pdf = 2131230924;
        public static final int ic_privacy = 2131230925;
        public static final int ic_search = 2131230926;
        public static final int ic_send = 2131230928;
        public static final int ic_share = 2131230929;
        public static final int ic_sign_out = 2131230930;
        public static final int ic_user = 2131230931;
        public static final int image_placeholder = 2131230932;
        public static final int mm_logo_app = 2131230954;
        public static final int onboarding = 2131231005;

        private drawable() {
        }
    }

    public static final class font {
        public static final int hind_vadodara = 2131296256;
        public static final int hind_vadodara_bold = 2131296257;
        public static final int mukta_vaani = 2131296258;
        public static final int mukta_vaani_bold = 2131296259;
        public static final int mukta_vaani_semibold = 2131296260;
        public static final int noto_serif = 2131296261;
        public static final int poppins = 2131296262;
        public static final int poppins_bold = 2131296263;

        private font() {
        }
    }

    public static final class id {
        public static final int account_close = 2131361840;
        public static final int account_layout_about = 2131361841;
        public static final int account_layout_privacy = 2131361842;
        public static final int account_layout_sign_out = 2131361843;
        public static final int account_notifications = 2131361844;
        public static final int account_user_image = 2131361845;
        public static final int account_user_name = 2131361846;
        public static final int ad_container_ca_detail = 2131361870;
        public static final int ad_container_magazine = 2131361871;
        public static final int app_toolbar = 2131361885;
        public static final int appbar = 2131361886;
        public static final int bannerAdView = 2131361895;
        public static final int bt_clear = 2131361912;
        public static final int btnSignIn = 2131361913;
        public static final int ca_detail_progressbar = 2131361922;
        public static final int ca_detail_viewpager = 2131361923;
        public static final int coordinatorLayout = 2131361959;
        public static final int coordinator_layout = 2131361960;
        public static final int editorial_filter_layout = 2131362007;
        public static final int et_search = 2131362021;
        public static final int favorite_empty_view = 2131362026;
        public static final int favorite_recyclerview = 2131362027;
        public static final int favorite_toolbar = 2131362028;
        public static final int filter_apply = 2131362033;
        public static final int filter_cancel = 2131362034;
        public static final int filter_category = 2131362035;
        public static final int filter_divider = 2131362036;
        public static final int filter_from = 2131362037;
        public static final int filter_from_select = 2131362038;
        public static final int filter_head = 2131362039;
        public static final int filter_to = 2131362040;
        public static final int filter_to_select = 2131362041;
        public static final int item_ca_category = 2131362090;
        public static final int item_ca_description = 2131362091;
        public static final int item_ca_detail_back = 2131362092;
        public static final int item_ca_detail_category = 2131362093;
        public static final int item_ca_detail_description = 2131362094;
        public static final int item_ca_detail_divider = 2131362095;
        public static final int item_ca_detail_favorite = 2131362096;
        public static final int item_ca_detail_image = 2131362097;
        public static final int item_ca_detail_image_cardView = 2131362098;
        public static final int item_ca_detail_share = 2131362099;
        public static final int item_ca_detail_timestamp = 2131362100;
        public static final int item_ca_detail_title = 2131362101;
        public static final int item_ca_detail_toolbar = 2131362102;
        public static final int item_ca_detail_toolbar_title = 2131362103;
        public static final int item_ca_divider = 2131362104;
        public static final int item_ca_fav = 2131362105;
        public static final int item_ca_image = 2131362106;
        public static final int item_ca_image_cardView = 2131362107;
        public static final int item_ca_parent = 2131362108;
        public static final int item_ca_send = 2131362109;
        public static final int item_ca_share = 2131362110;
        public static final int item_ca_timestamp = 2131362111;
        public static final int item_ca_title = 2131362112;
        public static final int item_magazine_description = 2131362113;
        public static final int item_magazine_image = 2131362114;
        public static final int item_magazine_read_only = 2131362115;
        public static final int item_magazine_share = 2131362116;
        public static final int item_magazine_title = 2131362117;
        public static final int ivApplication = 2131362119;
        public static final int ivClose = 2131362120;
        public static final int login_description = 2131362134;
        public static final int login_img = 2131362135;
        public static final int login_title = 2131362136;
        public static final int magazine_progressbar = 2131362139;
        public static final int magazine_recyclerview = 2131362140;
        public static final int magazine_toolbar = 2131362141;
        public static final int main_appbar_layout = 2131362142;
        public static final int main_bottom_navigation = 2131362143;
        public static final int main_clear_filter = 2131362144;
        public static final int main_empty_text = 2131362145;
        public static final int main_empty_view = 2131362146;
        public static final int main_filter = 2131362147;
        public static final int main_filter_status = 2131362148;
        public static final int main_profile_pic = 2131362149;
        public static final int main_progressbar = 2131362150;
        public static final int main_recyclerview = 2131362151;
        public static final int main_search = 2131362152;
        public static final int main_sort_filter_bar = 2131362153;
        public static final int main_swipeRefreshLayout = 2131362154;
        public static final int main_user_name = 2131362156;
        public static final int main_view = 2131362157;
        public static final int menu_bottom_explore = 2131362184;
        public static final int menu_bottom_favorites = 2131362185;
        public static final int menu_bottom_magazine = 2131362186;
        public static final int menu_filter_gujarat = 2131362187;
        public static final int menu_filter_india = 2131362188;
        public static final int menu_filter_sports = 2131362189;
        public static final int menu_filter_world = 2131362190;
        public static final int nested_scroll_view = 2131362235;
        public static final int progressBar = 2131362273;
        public static final int search_empty_text = 2131362305;
        public static final int search_empty_view = 2131362306;
        public static final int search_progressbar = 2131362310;
        public static final int search_recycler_view = 2131362311;
        public static final int search_toolbar = 2131362313;
        public static final int single_post_toolbar = 2131362342;
        public static final int start_progressBar = 2131362367;
        public static final int toolbar = 2131362412;
        public static final int tvMessage = 2131362428;
        public static final int tvTitle = 2131362429;
        public static final int tvUpdateNow = 2131362430;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_detail = 2131558428;
        public static final int activity_favorite = 2131558429;
        public static final int activity_login = 2131558430;
        public static final int activity_magazine = 2131558431;
        public static final int activity_main = 2131558432;
        public static final int activity_search = 2131558433;
        public static final int activity_single_post = 2131558434;
        public static final int app_bar_layout = 2131558435;
        public static final int dialog_filters = 2131558454;
        public static final int fragment_account = 2131558455;
        public static final int item_detail = 2131558482;
        public static final int item_load_more = 2131558483;
        public static final int item_magazine = 2131558484;
        public static final int item_post = 2131558485;
        public static final int item_post_first = 2131558486;
        public static final int layout_app_update = 2131558487;

        private layout() {
        }
    }

    public static final class menu {
        public static final int menu_bottom = 2131689472;
        public static final int menu_filter = 2131689473;

        private menu() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131755008;
        public static final int ic_launcher_round = 2131755009;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name = 2131951644;
        public static final int app_update_desc = 2131951645;
        public static final int app_update_title = 2131951646;
        public static final int com_google_firebase_crashlytics_mapping_file_id = 2131951658;
        public static final int default_notification_channel_id = 2131951678;
        public static final int default_notification_channel_name = 2131951679;
        public static final int default_web_client_id = 2131951680;
        public static final int divider_bullet = 2131951681;
        public static final int firebase_database_url = 2131951693;
        public static final int gcm_defaultSenderId = 2131951790;
        public static final int google_api_key = 2131951791;
        public static final int google_app_id = 2131951792;
        public static final int google_crash_reporting_api_key = 2131951793;
        public static final int google_storage_bucket = 2131951794;
        public static final int no_fav_desc = 2131951893;
        public static final int project_id = 2131951899;
        public static final int results_activity_label = 2131951900;
        public static final int search_hint = 2131951901;
        public static final int str_category = 2131951909;
        public static final int text_signin = 2131951910;

        private string() {
        }
    }

    public static final class style {
        public static final int AlertDialogStyle = 2132017154;
        public static final int AppTheme = 2132017162;
        public static final int AppTheme_AppBarOverlay = 2132017163;
        public static final int AppTheme_Overflow = 2132017164;
        public static final int AppTheme_SubTitle = 2132017165;
        public static final int AppTheme_Title = 2132017166;
        public static final int MyToolbarTextStyle = 2132017511;
        public static final int SplashTheme = 2132017596;
        public static final int Toolbar_Light = 2132017935;
        public static final int actionOverflowButtonStyle = 2132018316;
        public static final int default_button = 2132018317;
        public static final int myActionBarTheme = 2132018318;

        private style() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2132148224;
        public static final int data_extraction_rules = 2132148225;
        public static final int rc_defaults = 2132148227;
        public static final int searchable = 2132148228;

        private xml() {
        }
    }
}

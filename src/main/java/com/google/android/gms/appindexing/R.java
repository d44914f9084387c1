package com.google.android.gms.appindexing;

/**
 * Wrapper class for the gms common resources.
 */
public final class R {
    private R() {
    }

    public static final class attr {
        public static final int buttonSize = 2130903191;
        public static final int circleCrop = 2130903234;
        public static final int colorScheme = 2130903269;
        public static final int imageAspectRatio = 2130903591;
        public static final int imageAspectRatioAdjust = 2130903592;
        public static final int scopeUris = 2130903930;

        private attr() {
        }
    }

    public static final class color {
        public static final int common_action_bar_splitter = 2131034236;
        public static final int common_google_signin_btn_text_dark = 2131034237;
        public static final int common_google_signin_btn_text_dark_default = 2131034238;
        public static final int common_google_signin_btn_text_dark_disabled = 2131034239;
        public static final int common_google_signin_btn_text_dark_focused = 2131034240;
        public static final int common_google_signin_btn_text_dark_pressed = 2131034241;
        public static final int common_google_signin_btn_text_light = 2131034242;
        public static final int common_google_signin_btn_text_light_default = 2131034243;
        public static final int common_google_signin_btn_text_light_disabled = 2131034244;
        public static final int common_google_signin_btn_text_light_focused = 2131034245;
        public static final int common_google_signin_btn_text_light_pressed = 2131034246;
        public static final int common_plus_signin_btn_text_dark = 2131034247;
        public static final int common_plus_signin_btn_text_dark_default = 2131034248;
        public static final int common_plus_signin_btn_text_dark_disabled = 2131034249;
        public static final int common_plus_signin_btn_text_dark_focused = 2131034250;
        public static final int common_plus_signin_btn_text_dark_pressed = 2131034251;
        public static final int common_plus_signin_btn_text_light = 2131034252;
        public static final int common_plus_signin_btn_text_light_default = 2131034253;
        public static final int common_plus_signin_btn_text_light_disabled = 2131034254;
        public static final int common_plus_signin_btn_text_light_focused = 2131034255;
        public static final int common_plus_signin_btn_text_light_pressed = 2131034256;

        private color() {
        }
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 2131165371;
        public static final int common_google_signin_btn_icon_dark = 2131165372;
        public static final int common_google_signin_btn_icon_dark_disabled = 2131165373;
        public static final int common_google_signin_btn_icon_dark_focused = 2131165374;
        public static final int common_google_signin_btn_icon_dark_normal = 2131165375;
        public static final int common_google_signin_btn_icon_dark_pressed = 2131165376;
        public static final int common_google_signin_btn_icon_light = 2131165377;
        public static final int common_google_signin_btn_icon_light_disabled = 2131165378;
        public static final int common_google_signin_btn_icon_light_focused = 2131165379;
        public static final int common_google_signin_btn_icon_light_normal = 2131165380;
        public static final int common_google_signin_btn_icon_light_pressed = 2131165381;
        public static final int common_google_signin_btn_text_dark = 2131165382;
        public static final int common_google_signin_btn_text_dark_disabled = 2131165383;
        public static final int common_google_signin_btn_text_dark_focused = 2131165384;
        public static final int common_google_signin_btn_text_dark_normal = 2131165385;
        public static final int common_google_signin_btn_text_dark_pressed = 2131165386;
        public static final int common_google_signin_btn_text_light = 2131165387;
        public static final int common_google_signin_btn_text_light_disabled = 2131165388;
        public static final int common_google_signin_btn_text_light_focused = 2131165389;
        public static final int common_google_signin_btn_text_light_normal = 2131165390;
        public static final int common_google_signin_btn_text_light_pressed = 2131165391;
        public static final int common_ic_googleplayservices = 2131165392;
        public static final int common_plus_signin_btn_icon_dark = 2131165393;
        public static final int common_plus_signin_btn_icon_dark_disabled = 2131165394;
        public static final int common_plus_signin_btn_icon_dark_focused = 2131165395;
        public static final int common_plus_signin_btn_icon_dark_normal = 2131165396;
        public static final int common_plus_signin_btn_icon_dark_pressed = 2131165397;
        public static final int common_plus_signin_btn_icon_light = 2131165398;
        public static final int common_plus_signin_btn_icon_light_disabled = 2131165399;
        public static final int common_plus_signin_btn_icon_light_focused = 2131165400;
        public static final int common_plus_signin_btn_icon_light_normal = 2131165401;
        public static final int common_plus_signin_btn_icon_light_pressed = 2131165402;
        public static final int common_plus_signin_btn_text_dark = 2131165403;
        public static final int common_plus_signin_btn_text_dark_disabled = 2131165404;
        public static final int common_plus_signin_btn_text_dark_focused = 2131165405;
        public static final int common_plus_signin_btn_text_dark_normal = 2131165406;
        public static final int common_plus_signin_btn_text_dark_pressed = 2131165407;
        public static final int common_plus_signin_btn_text_light = 2131165408;
        public static final int common_plus_signin_btn_text_light_disabled = 2131165409;
        public static final int common_plus_signin_btn_text_light_focused = 2131165410;
        public static final int common_plus_signin_btn_text_light_normal = 2131165411;
        public static final int common_plus_signin_btn_text_light_pressed = 2131165412;

        private drawable() {
        }
    }

    public static final class id {
        public static final int adjust_height = 2131230845;
        public static final int adjust_width = 2131230846;
        public static final int auto = 2131230856;
        public static final int dark = 2131230980;
        public static final int icon_only = 2131231115;
        public static final int light = 2131231242;
        public static final int match_parent = 2131231360;
        public static final int none = 2131231412;
        public static final int normal = 2131231413;
        public static final int slide = 2131231672;
        public static final int standard = 2131231697;
        public static final int wide = 2131232169;
        public static final int wrap_content = 2131232172;

        private id() {
        }
    }

    public static final class integer {
        public static final int google_play_services_version = 2131296265;

        private integer() {
        }
    }

    public static final class string {
        public static final int auth_google_play_services_client_facebook_display_name = 2131755057;
        public static final int auth_google_play_services_client_google_display_name = 2131755058;
        public static final int common_google_play_services_api_unavailable_text = 2131755079;
        public static final int common_google_play_services_enable_button = 2131755080;
        public static final int common_google_play_services_enable_text = 2131755081;
        public static final int common_google_play_services_enable_title = 2131755082;
        public static final int common_google_play_services_install_button = 2131755083;
        public static final int common_google_play_services_install_text_phone = 2131755084;
        public static final int common_google_play_services_install_text_tablet = 2131755085;
        public static final int common_google_play_services_install_title = 2131755086;
        public static final int common_google_play_services_invalid_account_text = 2131755087;
        public static final int common_google_play_services_invalid_account_title = 2131755088;
        public static final int common_google_play_services_network_error_text = 2131755089;
        public static final int common_google_play_services_network_error_title = 2131755090;
        public static final int common_google_play_services_notification_ticker = 2131755091;
        public static final int common_google_play_services_restricted_profile_text = 2131755092;
        public static final int common_google_play_services_restricted_profile_title = 2131755093;
        public static final int common_google_play_services_sign_in_failed_text = 2131755094;
        public static final int common_google_play_services_sign_in_failed_title = 2131755095;
        public static final int common_google_play_services_unknown_issue = 2131755096;
        public static final int common_google_play_services_unsupported_text = 2131755097;
        public static final int common_google_play_services_unsupported_title = 2131755098;
        public static final int common_google_play_services_update_button = 2131755099;
        public static final int common_google_play_services_update_text = 2131755100;
        public static final int common_google_play_services_update_title = 2131755101;
        public static final int common_google_play_services_updating_text = 2131755102;
        public static final int common_google_play_services_updating_title = 2131755103;
        public static final int common_google_play_services_wear_update_text = 2131755104;
        public static final int common_open_on_phone = 2131755105;
        public static final int common_signin_button_text = 2131755106;
        public static final int common_signin_button_text_long = 2131755107;

        private string() {
        }
    }

    public static final class styleable {
        public static final int[] LoadingImageView = {
                2130903234, 2130903591, 2130903592
        };
        public static final int LoadingImageView_circleCrop = 0x00000000;
        public static final int LoadingImageView_imageAspectRatio = 0x00000001;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0x00000002;
        public static final int[] SignInButton = {
                2130903191, 2130903269, 2130903930
        };
        public static final int SignInButton_buttonSize = 0x00000000;
        public static final int SignInButton_colorScheme = 0x00000001;
        public static final int SignInButton_scopeUris = 0x00000002;

        private styleable() {
        }
    }
}

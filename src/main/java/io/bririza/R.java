package io.bririza;

public final class R {
    public static final class attr {
        public static final int imageAspectRatioAdjust = 0x7f010111;
        public static final int imageAspectRatio = 0x7f010112;
        public static final int circleCrop = 0x7f010113;
        public static final int buttonSize = 0x7f010163;
        public static final int colorScheme = 0x7f010164;
        public static final int scopeUris = 0x7f010165;
    }
    public static final class color {
        public static final int common_google_signin_btn_text_light = 0x7f0f009e;
        public static final int common_google_signin_btn_text_light_focused = 0x7f0f0040;
        public static final int common_google_signin_btn_text_light_pressed = 0x7f0f0041;
        public static final int common_google_signin_btn_text_light_disabled = 0x7f0f003f;
        public static final int common_google_signin_btn_text_dark = 0x7f0f009d;
        public static final int common_google_signin_btn_text_dark_focused = 0x7f0f003c;
        public static final int common_google_signin_btn_text_dark_pressed = 0x7f0f003d;
        public static final int common_google_signin_btn_text_dark_disabled = 0x7f0f003b;
        public static final int common_google_signin_btn_text_light_default = 0x7f0f003e;
        public static final int common_google_signin_btn_text_dark_default = 0x7f0f003a;
    }
    public static final class drawable {
        public static final int common_google_signin_btn_icon_dark_normal = 0x7f02006e;
        public static final int common_google_signin_btn_icon_dark_focused = 0x7f02006d;
        public static final int common_google_signin_btn_icon_dark_pressed = 0x7f02006f;
        public static final int common_google_signin_btn_icon_dark_disabled = 0x7f02006c;
        public static final int common_google_signin_btn_icon_light_normal = 0x7f020073;
        public static final int common_google_signin_btn_icon_light_focused = 0x7f020072;
        public static final int common_google_signin_btn_icon_light_pressed = 0x7f020074;
        public static final int common_google_signin_btn_icon_light_disabled = 0x7f020071;
        public static final int common_google_signin_btn_text_dark_normal = 0x7f020078;
        public static final int common_google_signin_btn_text_dark_focused = 0x7f020077;
        public static final int common_google_signin_btn_text_dark_pressed = 0x7f020079;
        public static final int common_google_signin_btn_text_dark_disabled = 0x7f020076;
        public static final int common_google_signin_btn_text_light_normal = 0x7f02007d;
        public static final int common_google_signin_btn_text_light_focused = 0x7f02007c;
        public static final int common_google_signin_btn_text_light_pressed = 0x7f02007e;
        public static final int common_google_signin_btn_text_light_disabled = 0x7f02007b;
        public static final int common_full_open_on_phone = 0x7f02006a;
        public static final int common_google_signin_btn_icon_dark = 0x7f02006b;
        public static final int common_google_signin_btn_icon_light = 0x7f020070;
        public static final int common_google_signin_btn_text_dark = 0x7f020075;
        public static final int common_google_signin_btn_text_light = 0x7f02007a;
    }
    public static final class id {
        public static final int adjust_width = 0x7f100073;
        public static final int adjust_height = 0x7f100072;
        public static final int auto = 0x7f10005c;
        public static final int dark = 0x7f100082;
        public static final int light = 0x7f10001d;
        public static final int none = 0x7f100045;
        public static final int icon_only = 0x7f10007f;
        public static final int standard = 0x7f100080;
        public static final int wide = 0x7f100081;
    }
    public static final class integer {
        public static final int bririza_port = 0x7f0d0009;
        public static final int google_play_services_version = 0x7f0d000a;
    }
    public static final class string {
        public static final int app_name = 0x7f09002e;
        public static final int common_google_play_services_enable_button = 0x7f090013;
        public static final int common_google_play_services_enable_text = 0x7f090014;
        public static final int common_google_play_services_enable_title = 0x7f090015;
        public static final int common_google_play_services_install_button = 0x7f090016;
        public static final int common_google_play_services_install_title = 0x7f090018;
        public static final int common_google_play_services_notification_ticker = 0x7f090019;
        public static final int common_google_play_services_unknown_issue = 0x7f09001a;
        public static final int common_google_play_services_unsupported_text = 0x7f09001b;
        public static final int common_google_play_services_update_button = 0x7f09001c;
        public static final int common_google_play_services_update_text = 0x7f09001d;
        public static final int common_google_play_services_update_title = 0x7f09001e;
        public static final int common_google_play_services_updating_text = 0x7f09001f;
        public static final int common_google_play_services_wear_update_text = 0x7f090020;
        public static final int common_open_on_phone = 0x7f090021;
        public static final int common_signin_button_text = 0x7f090022;
        public static final int common_signin_button_text_long = 0x7f090023;
        public static final int bririza_host = 0x7f090060;
        public static final int bririza_scheme = 0x7f090061;
    }
    public static final class styleable {
        public static final int[] LoadingImageView = {
            0x7f010111, 0x7f010112, 0x7f010113
        };
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_circleCrop = 2;
        public static final int[] SignInButton = {
            0x7f010163, 0x7f010164, 0x7f010165
        };
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    }
}

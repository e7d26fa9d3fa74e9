package com.quavaren.app;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static int ic_launcher_background = 2131099720;

        public static int splash_background = 2131099749;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int ic_launcher_background = 2131230839;

        public static int ic_launcher_foreground = 2131230840;

        public static int ic_stat_quavaren = 2131230845;

        public static int splash = 2131230861;

        public static int splash_icon = 2131230862;

        public static int widget_bg = 2131230866;

        public static int widget_bro = 2131230867;

        public static int widget_cta = 2131230868;

        public static int widget_ic_book = 2131230869;

        public static int widget_ic_chevron = 2131230870;

        public static int widget_ic_fire = 2131230871;

        public static int widget_ic_game = 2131230872;

        public static int widget_ic_gauge = 2131230873;

        public static int widget_ic_grid = 2131230874;

        public static int widget_ic_play = 2131230875;

        public static int widget_ic_refresh = 2131230876;

        public static int widget_ic_timer = 2131230877;

        public static int widget_ico_bg = 2131230878;

        public static int widget_pill = 2131230879;

        public static int widget_row = 2131230880;
    }

    public static final class id {
        private id() {
        }

        public static int w_brand = 2131296469;

        public static int w_cta = 2131296470;

        public static int w_label = 2131296471;

        public static int w_main = 2131296472;

        public static int w_main_ico = 2131296473;

        public static int w_ready = 2131296474;

        public static int w_ready_ico = 2131296475;

        public static int w_root = 2131296476;

        public static int w_row1 = 2131296477;

        public static int w_row1_ico = 2131296478;

        public static int w_row1_text = 2131296479;

        public static int w_row2 = 2131296480;

        public static int w_row2_ico = 2131296481;

        public static int w_row2_text = 2131296482;

        public static int w_streak = 2131296483;

        public static int w_streak_n = 2131296484;

        public static int w_streak_pill = 2131296485;

        public static int w_sub = 2131296486;
    }

    public static final class layout {
        private layout() {
        }

        public static int activity_main = 2131492892;

        public static int widget_medium = 2131492914;

        public static int widget_small = 2131492915;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static int ic_launcher = 2131558400;

        public static int ic_launcher_foreground = 2131558401;

        public static int ic_launcher_round = 2131558402;
    }

    public static final class string {
        private string() {
        }

        public static int app_name = 2131689502;

        public static int custom_url_scheme = 2131689530;

        public static int package_name = 2131689549;

        public static int title_activity_main = 2131689552;

        public static int widget_cta = 2131689554;

        public static int widget_label = 2131689555;

        public static int widget_main = 2131689556;

        public static int widget_medium_desc = 2131689557;

        public static int widget_medium_name = 2131689558;

        public static int widget_more1 = 2131689559;

        public static int widget_more2 = 2131689560;

        public static int widget_no_streak = 2131689561;

        public static int widget_small_desc = 2131689562;

        public static int widget_small_name = 2131689563;

        public static int widget_sub = 2131689564;
    }

    public static final class style {
        private style() {
        }

        public static int AppTheme = 2131755013;

        public static int AppTheme_NoActionBar = 2131755014;

        public static int AppTheme_NoActionBarLaunch = 2131755015;
    }

    public static final class xml {
        private xml() {
        }

        public static int config = 2131886081;

        public static int file_paths = 2131886082;

        public static int widget_medium_info = 2131886085;

        public static int widget_small_info = 2131886086;
    }
}

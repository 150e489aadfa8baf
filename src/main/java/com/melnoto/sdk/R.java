package com.melnoto.sdk;

public final class R {
    private R() {}

    public static final class bool {
        public static final int is_tablet = 2131034121;

        private bool() {}
    }

    public static final class color {
        public static final int black_transparent = 2131099711;

        private color() {}
    }

    public static final class drawable {
        public static final int circle_progress_background = 2131230957;
        public static final int pn_circular_progress = 2131231259;
        public static final int round_button = 2131231271;
        public static final int timer_count_down_background = 2131231298;

        private drawable() {}
    }

    public static final class id {
        public static final int bannerFrame = 2131361958;
        public static final int closeButton = 2131362016;
        public static final int close_view = 2131362018;
        public static final int mraid_ad_view = 2131362365;
        public static final int progress_container = 2131362419;
        public static final int timer_container = 2131362562;
        public static final int view_progress_bar = 2131362602;
        public static final int view_progress_text = 2131362603;

        private id() {}
    }

    public static final class layout {
        public static final int fullscreen_activity = 2131558472;
        public static final int player_count_down = 2131558558;
        public static final int progress_count_down = 2131558576;
        public static final int timer_count_down = 2131558589;

        private layout() {}
    }

    public static final class mipmap {
        public static final int close = 2131689474;

        private mipmap() {}
    }

    public static final class string {
        public static final int close_card_votes = 2131886207;
        public static final int feedback_form = 2131886342;
        public static final int learn_more = 2131886390;
        public static final int loading = 2131886392;
        public static final int mute_button = 2131886438;
        public static final int skip_ad = 2131886552;
        public static final int unmute_button = 2131886582;

        private string() {}
    }
}

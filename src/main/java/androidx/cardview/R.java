package androidx.cardview;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int cardBackgroundColor = 0x7F040095;
        public static final int cardCornerRadius = 0x7F040096;
        public static final int cardElevation = 0x7F040097;
        public static final int cardMaxElevation = 0x7F040098;
        public static final int cardPreventCornerOverlap = 0x7F040099;
        public static final int cardUseCompatPadding = 0x7F04009A;
        public static final int cardViewStyle = 0x7F04009B;
        public static final int contentPadding = 0x7F0400E3;
        public static final int contentPaddingBottom = 0x7F0400E4;
        public static final int contentPaddingLeft = 0x7F0400E5;
        public static final int contentPaddingRight = 0x7F0400E6;
        public static final int contentPaddingTop = 0x7F0400E7;

        private attr() {
        }
    }

    public static final class color {
        public static final int cardview_dark_background = 0x7F06004C;
        public static final int cardview_light_background = 0x7F06004D;
        public static final int cardview_shadow_end_color = 0x7F06004E;
        public static final int cardview_shadow_start_color = 0x7F06004F;

        private color() {
        }
    }

    public static final class dimen {
        public static final int cardview_compat_inset_shadow = 0x7F07007B;
        public static final int cardview_default_elevation = 0x7F07007C;
        public static final int cardview_default_radius = 0x7F07007D;

        private dimen() {
        }
    }

    public static final class style {
        public static final int Base_CardView = 0x7F13002D;
        public static final int CardView = 0x7F1300C7;
        public static final int CardView_Dark = 0x7F1300C8;
        public static final int CardView_Light = 0x7F1300C9;

        private style() {
        }
    }

    public static final class styleable {
        public static final int CardView_android_minHeight = 0x00000001;
        public static final int CardView_android_minWidth = 0x00000000;
        public static final int CardView_cardBackgroundColor = 0x00000002;
        public static final int CardView_cardCornerRadius = 0x00000003;
        public static final int CardView_cardElevation = 0x00000004;
        public static final int CardView_cardMaxElevation = 0x00000005;
        public static final int CardView_cardPreventCornerOverlap = 0x00000006;
        public static final int CardView_cardUseCompatPadding = 0x00000007;
        public static final int CardView_contentPadding = 0x00000008;
        public static final int CardView_contentPaddingBottom = 0x00000009;
        public static final int CardView_contentPaddingLeft = 0x0000000A;
        public static final int CardView_contentPaddingRight = 0x0000000B;
        public static final int CardView_contentPaddingTop = 0x0000000C;
        public static final int[] CardView = {
                android.R.attr.minWidth, android.R.attr.minHeight, R.attr.cardBackgroundColor,
                R.attr.cardCornerRadius, R.attr.cardElevation, R.attr.cardMaxElevation,
                R.attr.cardPreventCornerOverlap, R.attr.cardUseCompatPadding, R.attr.contentPadding,
                R.attr.contentPaddingBottom, R.attr.contentPaddingLeft, R.attr.contentPaddingRight,
                R.attr.contentPaddingTop
        };

        private styleable() {
        }
    }
}

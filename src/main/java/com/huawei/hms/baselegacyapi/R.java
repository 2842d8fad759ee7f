package com.huawei.hms.baselegacyapi;

public final class R {

    public static final class color {
        public static final int emui_color_gray_1 = 0x7f060064;
        public static final int emui_color_gray_10 = 0x7f060065;
        public static final int emui_color_gray_7 = 0x7f060066;

        private color() {
        }
    }

    public static final class id {
        public static final int enable_service_text = 0x7f0900b4;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_endisable_service = 0x7f0c0023;

        private layout() {
        }
    }

    public static final class string {
        public static final int hms_apk_not_installed_hints = 0x7f0f025a;
        public static final int hms_bindfaildlg_message = 0x7f0f025b;
        public static final int hms_bindfaildlg_title = 0x7f0f025c;
        public static final int hms_confirm = 0x7f0f025d;
        public static final int hms_is_spoof = 0x7f0f025e;
        public static final int hms_spoof_hints = 0x7f0f0260;

        private string() {
        }
    }

    public static final class style {
        public static final int Base_Translucent = 0x7f1000c6;

        private style() {
        }
    }

    private R() {
    }
}

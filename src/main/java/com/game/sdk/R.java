package com.game.sdk;

public final class R {

    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int appid = 0x7f0e0025;
        public static final int channelid = 0x7f0e0029;
        public static final int merchantid = 0x7f0e003a;
        public static final int one_appkey = 0x7f0e003b;
        public static final int one_global_area_id = 0x7f0e003c;
        public static final int one_global_brand_id = 0x7f0e003d;
        public static final int one_global_channel_id = 0x7f0e003e;
        public static final int one_global_channel_name = 0x7f0e003f;
        public static final int one_global_game_id = 0x7f0e0040;
        public static final int one_is_parent_package = 0x7f0e0041;
        public static final int one_sdk_version = 0x7f0e0042;
        public static final int serverid = 0x7f0e0051;
        public static final int servername = 0x7f0e0052;
    }
}

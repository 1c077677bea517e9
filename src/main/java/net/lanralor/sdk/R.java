package net.lanralor.sdk;

public final class R {
    public static final class drawable {
        public static final int icon = 0x7f020000;
    }
    public static final class string {
        public static final int app_name = 0x7f030000;
		public static final int goodsdk_common_loading = R.string.app_name + 1;
		public static final int goodsdk_server_error = R.string.app_name + 2;
		public static final int goodsdk_json_error = R.string.app_name + 3;
    }
}

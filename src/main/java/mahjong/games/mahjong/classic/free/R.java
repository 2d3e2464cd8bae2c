package mahjong.games.mahjong.classic.free;

public final class R {
    private R() {}

    public static final class drawable {
        public static int icon = 2131165349;

        private drawable() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;

        private mipmap() {}
    }

    public static final class string {
        public static int FacebookAppID = 2131755009;
        public static int app_id = 2131755065;
        public static int app_name = 2131755066;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131755081;
        public static int com_google_firebase_crashlytics_version_control_info = 2131755082;
        public static int default_web_client_id = 2131755102;
        public static int firebase_database_url = 2131755126;
        public static int gcm_defaultSenderId = 2131755127;
        public static int google_api_key = 2131755129;
        public static int google_app_id = 2131755130;
        public static int google_crash_reporting_api_key = 2131755131;
        public static int google_storage_bucket = 2131755132;
        public static int project_id = 2131755197;

        private string() {}
    }

    public static final class xml {
        public static int network_security_config = 2131951619;

        private xml() {}
    }
}

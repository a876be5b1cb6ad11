package dev.delta.quest;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static int background = 0x7f020000;
        public static int black = 0x7f020001;
        public static int connected_green = 0x7f020011;
        public static int moon_accent = 0x7f020012;
        public static int muted = 0x7f020013;
        public static int panel = 0x7f020016;
        public static int panel_pressed = 0x7f020017;
        public static int white = 0x7f02001a;
    }

    public static final class drawable {
        private drawable() {}

        public static int app_background = 0x7f040000;
        public static int button_outline = 0x7f040001;
        public static int button_outline_on = 0x7f040002;
        public static int ic_diagnostics = 0x7f040018;
        public static int ic_graphics = 0x7f040019;
        public static int ic_input_lab = 0x7f04001a;
        public static int ic_launcher = 0x7f04001b;
        public static int ic_locomotion = 0x7f04001c;
        public static int ic_movement = 0x7f04001d;
        public static int ic_settings = 0x7f040021;
        public static int ic_shooting_star = 0x7f040022;
        public static int ic_stat_delta = 0x7f040023;
        public static int ic_tracking = 0x7f040024;
        public static int panel_background = 0x7f040031;
    }

    public static final class id {
        private id() {}

        public static int airstrike_button = 0x7f050028;
        public static int analyze_traces_button = 0x7f050029;
        public static int animated_title_button = 0x7f05002a;
        public static int app_root = 0x7f05002b;
        public static int camera_vector = 0x7f050034;
        public static int car_button = 0x7f050035;
        public static int car_speed_button = 0x7f050036;
        public static int cleanup_button = 0x7f050038;
        public static int connect_button = 0x7f050039;
        public static int connection_status = 0x7f05003a;
        public static int content_back_button = 0x7f05003b;
        public static int content_header = 0x7f05003c;
        public static int content_page = 0x7f05003d;
        public static int diagnostics_page = 0x7f05003f;
        public static int diagnostics_tab_button = 0x7f050040;
        public static int fly_rt_button = 0x7f050042;
        public static int fly_speed_button = 0x7f050043;
        public static int foveation_button = 0x7f050045;
        public static int fps_text = 0x7f050046;
        public static int graphics_page = 0x7f050047;
        public static int graphics_tab_button = 0x7f050048;
        public static int guardian_button = 0x7f050049;
        public static int high_fov_recording_button = 0x7f05004a;
        public static int home_back_button = 0x7f05004b;
        public static int home_header = 0x7f05004c;
        public static int home_next_button = 0x7f05004d;
        public static int home_online_users_text = 0x7f05004e;
        public static int home_page = 0x7f05004f;
        public static int home_page_one = 0x7f050050;
        public static int home_page_two = 0x7f050051;
        public static int input_lab_page = 0x7f050056;
        public static int input_lab_tab_button = 0x7f050057;
        public static int input_status = 0x7f050058;
        public static int locomotion_page = 0x7f05005d;
        public static int locomotion_tab_button = 0x7f05005e;
        public static int logo_icon = 0x7f05005f;
        public static int long_arms_button = 0x7f050060;
        public static int long_arms_label = 0x7f050061;
        public static int long_arms_slider = 0x7f050062;
        public static int mapping_status = 0x7f050063;
        public static int max_performance_button = 0x7f050064;
        public static int max_predictions_button = 0x7f050065;
        public static int movement_page = 0x7f050066;
        public static int movement_tab_button = 0x7f050067;
        public static int online_users_text = 0x7f05006d;
        public static int probe_status = 0x7f05006e;
        public static int pull_mod_button = 0x7f05006f;
        public static int recenter_button = 0x7f050070;
        public static int recording_fov_button = 0x7f050071;
        public static int recording_fov_input = 0x7f050072;
        public static int recording_page = 0x7f050073;
        public static int recording_tab_button = 0x7f050074;
        public static int refresh_rate_button = 0x7f050075;
        public static int reset_input_button = 0x7f050076;
        public static int resolution_button = 0x7f050077;
        public static int restore_tracking_button = 0x7f050078;
        public static int rgb_cycler_button = 0x7f050079;
        public static int run_probe_button = 0x7f05007c;
        public static int section_icon = 0x7f05007d;
        public static int section_title = 0x7f05007e;
        public static int settings_page = 0x7f05007f;
        public static int settings_tab_button = 0x7f050080;
        public static int starfield = 0x7f050082;
        public static int theme_color_button = 0x7f05008d;
        public static int theme_next_button = 0x7f05008e;
        public static int theme_prev_button = 0x7f05008f;
        public static int title_text = 0x7f050092;
        public static int trace_a_button = 0x7f050093;
        public static int trace_b_button = 0x7f050094;
        public static int trace_grip_button = 0x7f050095;
        public static int trace_lt_button = 0x7f050096;
        public static int trace_rt_button = 0x7f050097;
        public static int trace_status = 0x7f050098;
        public static int tracking_page = 0x7f050099;
        public static int tracking_tab_button = 0x7f05009a;
        public static int vertical_button = 0x7f05009b;
        public static int wifi_disconnect_button = 0x7f05009d;
    }

    public static final class layout {
        private layout() {}

        public static int activity_main = 0x7f070000;
    }

    public static final class raw {
        private raw() {}

        public static int keyboard_click = 0x7f080001;
    }

    public static final class string {
        private string() {}

        public static int about_moonlit = 0x7f090000;
        public static int airstrike = 0x7f090001;
        public static int analyze_traces = 0x7f090002;
        public static int animated_title_off = 0x7f090005;
        public static int animated_title_on = 0x7f090006;
        public static int app_name = 0x7f090007;
        public static int back = 0x7f090008;
        public static int camera_vector = 0x7f090009;
        public static int camera_waiting = 0x7f09000a;
        public static int car_note = 0x7f09000b;
        public static int car_off = 0x7f09000c;
        public static int car_on = 0x7f09000d;
        public static int car_speed_extreme = 0x7f09000e;
        public static int car_speed_fast = 0x7f09000f;
        public static int car_speed_medium = 0x7f090010;
        public static int car_speed_slow = 0x7f090011;
        public static int cleanup_all = 0x7f090012;
        public static int connect = 0x7f090025;
        public static int connected = 0x7f090026;
        public static int controller_normal = 0x7f090027;
        public static int customisation_note = 0x7f090029;
        public static int diagnostics_tab = 0x7f09002a;
        public static int fly_rt_off = 0x7f09002e;
        public static int fly_rt_on = 0x7f09002f;
        public static int fly_speed_extreme = 0x7f090030;
        public static int fly_speed_fast = 0x7f090031;
        public static int fly_speed_medium = 0x7f090032;
        public static int fly_speed_slow = 0x7f090033;
        public static int foveation_high = 0x7f090034;
        public static int foveation_low = 0x7f090035;
        public static int foveation_off = 0x7f090036;
        public static int fps_initial = 0x7f090037;
        public static int gcm_defaultSenderId = 0x7f090038;
        public static int google_api_key = 0x7f090039;
        public static int google_app_id = 0x7f09003a;
        public static int google_crash_reporting_api_key = 0x7f09003b;
        public static int google_storage_bucket = 0x7f09003c;
        public static int graphics_tab = 0x7f09003d;
        public static int guardian_off = 0x7f09003e;
        public static int guardian_on = 0x7f09003f;
        public static int high_fov_recording = 0x7f090040;
        public static int input_format = 0x7f090041;
        public static int input_lab_tab = 0x7f090042;
        public static int input_waiting = 0x7f090043;
        public static int locomotion_tab = 0x7f090044;
        public static int long_arms_off = 0x7f090045;
        public static int long_arms_offset_label = 0x7f090046;
        public static int long_arms_on = 0x7f090047;
        public static int mapping_format = 0x7f090048;
        public static int max_performance_off = 0x7f090049;
        public static int max_performance_on = 0x7f09004a;
        public static int max_predictions_off = 0x7f09004b;
        public static int max_predictions_on = 0x7f09004c;
        public static int movement_tab = 0x7f09004d;
        public static int next = 0x7f09004e;
        public static int not_connected = 0x7f09004f;
        public static int online_users_format = 0x7f090050;
        public static int online_users_loading = 0x7f090051;
        public static int pose_pending = 0x7f090052;
        public static int probe_connect_first = 0x7f090053;
        public static int probe_idle = 0x7f090054;
        public static int probe_note = 0x7f090055;
        public static int project_id = 0x7f090056;
        public static int pull_mod_off = 0x7f090057;
        public static int pull_mod_on = 0x7f090058;
        public static int recenter_flight = 0x7f090059;
        public static int recording_fov_off = 0x7f09005a;
        public static int recording_fov_on = 0x7f09005b;
        public static int recording_tab = 0x7f09005c;
        public static int refresh_120 = 0x7f09005d;
        public static int refresh_72 = 0x7f09005e;
        public static int refresh_90 = 0x7f09005f;
        public static int refresh_default = 0x7f090060;
        public static int reset_input_mappings = 0x7f090061;
        public static int resolution_2048 = 0x7f090062;
        public static int resolution_2560 = 0x7f090063;
        public static int resolution_3072 = 0x7f090064;
        public static int resolution_default = 0x7f090065;
        public static int restore_tracking = 0x7f090066;
        public static int rgb_cycler_off = 0x7f090067;
        public static int rgb_cycler_on = 0x7f090068;
        public static int run_pose_probe = 0x7f090069;
        public static int settings_tab = 0x7f09006a;
        public static int status_separator = 0x7f09006c;
        public static int tagline = 0x7f09006d;
        public static int theme_color = 0x7f09006e;
        public static int trace_a = 0x7f09006f;
        public static int trace_b = 0x7f090070;
        public static int trace_connect_first = 0x7f090071;
        public static int trace_grip = 0x7f090072;
        public static int trace_idle = 0x7f090073;
        public static int trace_instructions = 0x7f090074;
        public static int trace_lt = 0x7f090075;
        public static int trace_rt = 0x7f090076;
        public static int tracking_tab = 0x7f090077;
        public static int vertical_off = 0x7f090078;
        public static int vertical_on = 0x7f090079;
        public static int wifi_disconnect = 0x7f09007a;
    }

    public static final class style {
        private style() {}

        public static int DeltaButton = 0x7f0a0000;
        public static int DeltaText = 0x7f0a0001;
        public static int Theme_Delta = 0x7f0a0007;
    }

    public static final class xml {
        private xml() {}

        public static int data_extraction_rules = 0x7f0c0000;
    }
}

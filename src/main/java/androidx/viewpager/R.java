package androidx.viewpager;

public final class R {
    private R() {}

    public static final class attr {
        public static int alpha = 2130771968;
        public static int font = 2130771972;
        public static int fontProviderAuthority = 2130771973;
        public static int fontProviderCerts = 2130771974;
        public static int fontProviderFetchStrategy = 2130771975;
        public static int fontProviderFetchTimeout = 2130771976;
        public static int fontProviderPackage = 2130771977;
        public static int fontProviderQuery = 2130771978;
        public static int fontStyle = 2130771979;
        public static int fontVariationSettings = 2130771980;
        public static int fontWeight = 2130771981;
        public static int ttcIndex = 2130771985;
        private attr() {}
    }

    public static final class color {
        public static int notification_action_color_filter = 2130837524;
        public static int notification_icon_bg_color = 2130837525;
        public static int ripple_material_light = 2130837528;
        public static int secondary_text_default_material_light = 2130837529;
        private color() {}
    }

    public static final class dimen {
        public static int compat_button_inset_horizontal_material = 2130903042;
        public static int compat_button_inset_vertical_material = 2130903043;
        public static int compat_button_padding_horizontal_material = 2130903044;
        public static int compat_button_padding_vertical_material = 2130903045;
        public static int compat_control_corner_material = 2130903046;
        public static int compat_notification_large_icon_max_height = 2130903047;
        public static int compat_notification_large_icon_max_width = 2130903048;
        public static int notification_action_icon_size = 2130903049;
        public static int notification_action_text_size = 2130903050;
        public static int notification_big_circle_margin = 2130903051;
        public static int notification_content_margin_start = 2130903052;
        public static int notification_large_icon_height = 2130903053;
        public static int notification_large_icon_width = 2130903054;
        public static int notification_main_column_padding_top = 2130903055;
        public static int notification_media_narrow_margin = 2130903056;
        public static int notification_right_icon_size = 2130903057;
        public static int notification_right_side_padding_top = 2130903058;
        public static int notification_small_icon_background_padding = 2130903059;
        public static int notification_small_icon_size_as_large = 2130903060;
        public static int notification_subtext_size = 2130903061;
        public static int notification_top_pad = 2130903062;
        public static int notification_top_pad_large_text = 2130903063;
        private dimen() {}
    }

    public static final class drawable {
        public static int notification_action_background = 2130968613;
        public static int notification_bg = 2130968614;
        public static int notification_bg_low = 2130968615;
        public static int notification_bg_low_normal = 2130968616;
        public static int notification_bg_low_pressed = 2130968617;
        public static int notification_bg_normal = 2130968618;
        public static int notification_bg_normal_pressed = 2130968619;
        public static int notification_icon_background = 2130968620;
        public static int notification_template_icon_bg = 2130968621;
        public static int notification_template_icon_low_bg = 2130968622;
        public static int notification_tile_bg = 2130968623;
        public static int notify_panel_notification_icon_bg = 2130968624;
        private drawable() {}
    }

    public static final class id {
        public static int action_container = 2131034145;
        public static int action_divider = 2131034146;
        public static int action_image = 2131034147;
        public static int action_text = 2131034148;
        public static int actions = 2131034149;
        public static int async = 2131034156;
        public static int blocking = 2131034158;
        public static int chronometer = 2131034167;
        public static int forever = 2131034180;
        public static int icon = 2131034194;
        public static int icon_group = 2131034195;
        public static int info = 2131034197;
        public static int italic = 2131034201;
        public static int line1 = 2131034203;
        public static int line3 = 2131034204;
        public static int normal = 2131034217;
        public static int notification_background = 2131034218;
        public static int notification_main_column = 2131034219;
        public static int notification_main_column_container = 2131034220;
        public static int right_icon = 2131034234;
        public static int right_side = 2131034235;
        public static int tag_transition_group = 2131034248;
        public static int tag_unhandled_key_event_manager = 2131034249;
        public static int tag_unhandled_key_listeners = 2131034250;
        public static int text = 2131034251;
        public static int text2 = 2131034252;
        public static int time = 2131034256;
        public static int title = 2131034257;
        private id() {}
    }

    public static final class integer {
        public static int status_bar_notification_info_maxnum = 2131099649;
        private integer() {}
    }

    public static final class layout {
        public static int notification_action = 2131165188;
        public static int notification_action_tombstone = 2131165189;
        public static int notification_template_custom_big = 2131165190;
        public static int notification_template_icon_group = 2131165191;
        public static int notification_template_part_chronometer = 2131165192;
        public static int notification_template_part_time = 2131165193;
        private layout() {}
    }

    public static final class string {
        public static int status_bar_notification_info_overflow = 2131296363;
        private string() {}
    }

    public static final class style {
        public static int TextAppearance_Compat_Notification = 2131361794;
        public static int TextAppearance_Compat_Notification_Info = 2131361795;
        public static int TextAppearance_Compat_Notification_Line2 = 2131361796;
        public static int TextAppearance_Compat_Notification_Time = 2131361797;
        public static int TextAppearance_Compat_Notification_Title = 2131361798;
        public static int Widget_Compat_NotificationActionContainer = 2131361802;
        public static int Widget_Compat_NotificationActionText = 2131361803;
        private style() {}
    }

    public static final class styleable {
        public static int ColorStateListItem_alpha = 2;
        public static int ColorStateListItem_android_alpha = 1;
        public static int ColorStateListItem_android_color;
        public static int FontFamilyFont_android_font;
        public static int FontFamilyFont_android_fontStyle = 2;
        public static int FontFamilyFont_android_fontVariationSettings = 4;
        public static int FontFamilyFont_android_fontWeight = 1;
        public static int FontFamilyFont_android_ttcIndex = 3;
        public static int FontFamilyFont_font = 5;
        public static int FontFamilyFont_fontStyle = 6;
        public static int FontFamilyFont_fontVariationSettings = 7;
        public static int FontFamilyFont_fontWeight = 8;
        public static int FontFamilyFont_ttcIndex = 9;
        public static int FontFamily_fontProviderAuthority;
        public static int FontFamily_fontProviderCerts = 1;
        public static int FontFamily_fontProviderFetchStrategy = 2;
        public static int FontFamily_fontProviderFetchTimeout = 3;
        public static int FontFamily_fontProviderPackage = 4;
        public static int FontFamily_fontProviderQuery = 5;
        public static int GradientColorItem_android_color;
        public static int GradientColorItem_android_offset = 1;
        public static int GradientColor_android_centerColor = 7;
        public static int GradientColor_android_centerX = 3;
        public static int GradientColor_android_centerY = 4;
        public static int GradientColor_android_endColor = 1;
        public static int GradientColor_android_endX = 10;
        public static int GradientColor_android_endY = 11;
        public static int GradientColor_android_gradientRadius = 5;
        public static int GradientColor_android_startColor;
        public static int GradientColor_android_startX = 8;
        public static int GradientColor_android_startY = 9;
        public static int GradientColor_android_tileMode = 6;
        public static int GradientColor_android_type = 2;
        public static int[] ColorStateListItem = {16843173, 16843551, 2130771968};
        public static int[] FontFamily = {2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978};
        public static int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130771972, 2130771979,
                2130771980, 2130771981, 2130771985};
        public static int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265,
                16843275, 16844048, 16844049, 16844050, 16844051};
        public static int[] GradientColorItem = {16843173, 16844052};
        private styleable() {}
    }
}

package androidx.lifecycle.extensions;

public final class R {
  private R() {}

  public static final class attr {
    public static final int alpha = 0x7f030027;

    public static final int font = 0x7f0300ec;

    public static final int fontProviderAuthority = 0x7f0300ee;

    public static final int fontProviderCerts = 0x7f0300ef;

    public static final int fontProviderFetchStrategy = 0x7f0300f0;

    public static final int fontProviderFetchTimeout = 0x7f0300f1;

    public static final int fontProviderPackage = 0x7f0300f2;

    public static final int fontProviderQuery = 0x7f0300f3;

    public static final int fontStyle = 0x7f0300f4;

    public static final int fontVariationSettings = 0x7f0300f5;

    public static final int fontWeight = 0x7f0300f6;

    public static final int ttcIndex = 0x7f030226;

    private attr() {}
  }

  public static final class color {
    public static final int notification_action_color_filter = 0x7f05007b;

    public static final int notification_icon_bg_color = 0x7f05007c;

    public static final int ripple_material_light = 0x7f050086;

    public static final int secondary_text_default_material_light = 0x7f050088;

    private color() {}
  }

  public static final class dimen {
    public static final int compat_button_inset_horizontal_material = 0x7f060051;

    public static final int compat_button_inset_vertical_material = 0x7f060052;

    public static final int compat_button_padding_horizontal_material = 0x7f060053;

    public static final int compat_button_padding_vertical_material = 0x7f060054;

    public static final int compat_control_corner_material = 0x7f060055;

    public static final int compat_notification_large_icon_max_height = 0x7f060056;

    public static final int compat_notification_large_icon_max_width = 0x7f060057;

    public static final int notification_action_icon_size = 0x7f0600c3;

    public static final int notification_action_text_size = 0x7f0600c4;

    public static final int notification_big_circle_margin = 0x7f0600c5;

    public static final int notification_content_margin_start = 0x7f0600c6;

    public static final int notification_large_icon_height = 0x7f0600c7;

    public static final int notification_large_icon_width = 0x7f0600c8;

    public static final int notification_main_column_padding_top = 0x7f0600c9;

    public static final int notification_media_narrow_margin = 0x7f0600ca;

    public static final int notification_right_icon_size = 0x7f0600cb;

    public static final int notification_right_side_padding_top = 0x7f0600cc;

    public static final int notification_small_icon_background_padding = 0x7f0600cd;

    public static final int notification_small_icon_size_as_large = 0x7f0600ce;

    public static final int notification_subtext_size = 0x7f0600cf;

    public static final int notification_top_pad = 0x7f0600d0;

    public static final int notification_top_pad_large_text = 0x7f0600d1;

    private dimen() {}
  }

  public static final class drawable {
    public static final int notification_action_background = 0x7f070098;

    public static final int notification_bg = 0x7f070099;

    public static final int notification_bg_low = 0x7f07009a;

    public static final int notification_bg_low_normal = 0x7f07009b;

    public static final int notification_bg_low_pressed = 0x7f07009c;

    public static final int notification_bg_normal = 0x7f07009d;

    public static final int notification_bg_normal_pressed = 0x7f07009e;

    public static final int notification_icon_background = 0x7f07009f;

    public static final int notification_template_icon_bg = 0x7f0700a0;

    public static final int notification_template_icon_low_bg = 0x7f0700a1;

    public static final int notification_tile_bg = 0x7f0700a2;

    public static final int notify_panel_notification_icon_bg = 0x7f0700a3;

    private drawable() {}
  }

  public static final class id {
    public static final int accessibility_action_clickable_span = 0x7f080006;

    public static final int accessibility_custom_action_0 = 0x7f080007;

    public static final int accessibility_custom_action_1 = 0x7f080008;

    public static final int accessibility_custom_action_10 = 0x7f080009;

    public static final int accessibility_custom_action_11 = 0x7f08000a;

    public static final int accessibility_custom_action_12 = 0x7f08000b;

    public static final int accessibility_custom_action_13 = 0x7f08000c;

    public static final int accessibility_custom_action_14 = 0x7f08000d;

    public static final int accessibility_custom_action_15 = 0x7f08000e;

    public static final int accessibility_custom_action_16 = 0x7f08000f;

    public static final int accessibility_custom_action_17 = 0x7f080010;

    public static final int accessibility_custom_action_18 = 0x7f080011;

    public static final int accessibility_custom_action_19 = 0x7f080012;

    public static final int accessibility_custom_action_2 = 0x7f080013;

    public static final int accessibility_custom_action_20 = 0x7f080014;

    public static final int accessibility_custom_action_21 = 0x7f080015;

    public static final int accessibility_custom_action_22 = 0x7f080016;

    public static final int accessibility_custom_action_23 = 0x7f080017;

    public static final int accessibility_custom_action_24 = 0x7f080018;

    public static final int accessibility_custom_action_25 = 0x7f080019;

    public static final int accessibility_custom_action_26 = 0x7f08001a;

    public static final int accessibility_custom_action_27 = 0x7f08001b;

    public static final int accessibility_custom_action_28 = 0x7f08001c;

    public static final int accessibility_custom_action_29 = 0x7f08001d;

    public static final int accessibility_custom_action_3 = 0x7f08001e;

    public static final int accessibility_custom_action_30 = 0x7f08001f;

    public static final int accessibility_custom_action_31 = 0x7f080020;

    public static final int accessibility_custom_action_4 = 0x7f080021;

    public static final int accessibility_custom_action_5 = 0x7f080022;

    public static final int accessibility_custom_action_6 = 0x7f080023;

    public static final int accessibility_custom_action_7 = 0x7f080024;

    public static final int accessibility_custom_action_8 = 0x7f080025;

    public static final int accessibility_custom_action_9 = 0x7f080026;

    public static final int action_container = 0x7f08002e;

    public static final int action_divider = 0x7f080030;

    public static final int action_image = 0x7f080031;

    public static final int action_text = 0x7f080037;

    public static final int actions = 0x7f080038;

    public static final int async = 0x7f080040;

    public static final int blocking = 0x7f080044;

    public static final int chronometer = 0x7f080053;

    public static final int dialog_button = 0x7f08006b;

    public static final int forever = 0x7f080089;

    public static final int fragment_container_view_tag = 0x7f08008a;

    public static final int icon = 0x7f080093;

    public static final int icon_group = 0x7f080094;

    public static final int info = 0x7f080098;

    public static final int italic = 0x7f08009a;

    public static final int line1 = 0x7f0800a1;

    public static final int line3 = 0x7f0800a2;

    public static final int normal = 0x7f0800bf;

    public static final int notification_background = 0x7f0800c5;

    public static final int notification_main_column = 0x7f0800c7;

    public static final int notification_main_column_container = 0x7f0800c8;

    public static final int right_icon = 0x7f0800df;

    public static final int right_side = 0x7f0800e0;

    public static final int tag_accessibility_actions = 0x7f08010c;

    public static final int tag_accessibility_clickable_spans = 0x7f08010d;

    public static final int tag_accessibility_heading = 0x7f08010e;

    public static final int tag_accessibility_pane_title = 0x7f08010f;

    public static final int tag_screen_reader_focusable = 0x7f080110;

    public static final int tag_transition_group = 0x7f080111;

    public static final int tag_unhandled_key_event_manager = 0x7f080112;

    public static final int tag_unhandled_key_listeners = 0x7f080113;

    public static final int text = 0x7f080114;

    public static final int text2 = 0x7f080115;

    public static final int time = 0x7f08011d;

    public static final int title = 0x7f08011e;

    public static final int visible_removing_fragment_view_tag = 0x7f080131;

    private id() {}
  }

  public static final class integer {
    public static final int status_bar_notification_info_maxnum = 0x7f09000f;

    private integer() {}
  }

  public static final class layout {
    public static final int custom_dialog = 0x7f0b0021;

    public static final int notification_action = 0x7f0b0044;

    public static final int notification_action_tombstone = 0x7f0b0045;

    public static final int notification_template_custom_big = 0x7f0b0046;

    public static final int notification_template_icon_group = 0x7f0b0047;

    public static final int notification_template_part_chronometer = 0x7f0b0048;

    public static final int notification_template_part_time = 0x7f0b0049;

    private layout() {}
  }

  public static final class string {
    public static final int status_bar_notification_info_overflow = 0x7f0e0074;

    private string() {}
  }

  public static final class style {
    public static final int TextAppearance_Compat_Notification = 0x7f0f0116;

    public static final int TextAppearance_Compat_Notification_Info = 0x7f0f0117;

    public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0f0118;

    public static final int TextAppearance_Compat_Notification_Time = 0x7f0f0119;

    public static final int TextAppearance_Compat_Notification_Title = 0x7f0f011a;

    public static final int Widget_Compat_NotificationActionContainer = 0x7f0f01c3;

    public static final int Widget_Compat_NotificationActionText = 0x7f0f01c4;

    private style() {}
  }

  public static final class styleable {
    public static final int ColorStateListItem_alpha = 0x00000002;

    public static final int ColorStateListItem_android_alpha = 0x00000001;

    public static final int ColorStateListItem_android_color = 0x00000000;

    public static final int FontFamilyFont_android_font = 0x00000000;

    public static final int FontFamilyFont_android_fontStyle = 0x00000002;

    public static final int FontFamilyFont_android_fontVariationSettings = 0x00000004;

    public static final int FontFamilyFont_android_fontWeight = 0x00000001;

    public static final int FontFamilyFont_android_ttcIndex = 0x00000003;

    public static final int FontFamilyFont_font = 0x00000005;

    public static final int FontFamilyFont_fontStyle = 0x00000006;

    public static final int FontFamilyFont_fontVariationSettings = 0x00000007;

    public static final int FontFamilyFont_fontWeight = 0x00000008;

    public static final int FontFamilyFont_ttcIndex = 0x00000009;

    public static final int FontFamily_fontProviderAuthority = 0x00000000;

    public static final int FontFamily_fontProviderCerts = 0x00000001;

    public static final int FontFamily_fontProviderFetchStrategy = 0x00000002;

    public static final int FontFamily_fontProviderFetchTimeout = 0x00000003;

    public static final int FontFamily_fontProviderPackage = 0x00000004;

    public static final int FontFamily_fontProviderQuery = 0x00000005;

    public static final int Fragment_android_id = 0x00000001;

    public static final int Fragment_android_name = 0x00000000;

    public static final int Fragment_android_tag = 0x00000002;

    public static final int GradientColorItem_android_color = 0x00000000;

    public static final int GradientColorItem_android_offset = 0x00000001;

    public static final int GradientColor_android_centerColor = 0x00000007;

    public static final int GradientColor_android_centerX = 0x00000003;

    public static final int GradientColor_android_centerY = 0x00000004;

    public static final int GradientColor_android_endColor = 0x00000001;

    public static final int GradientColor_android_endX = 0x0000000a;

    public static final int GradientColor_android_endY = 0x0000000b;

    public static final int GradientColor_android_gradientRadius = 0x00000005;

    public static final int GradientColor_android_startColor = 0x00000000;

    public static final int GradientColor_android_startX = 0x00000008;

    public static final int GradientColor_android_startY = 0x00000009;

    public static final int GradientColor_android_tileMode = 0x00000006;

    public static final int GradientColor_android_type = 0x00000002;

    public static final int[] ColorStateListItem = {
      0x010101a5, 0x0101031f, 0x7f030027
    };

    public static final int[] FontFamily = {
      0x7f0300ee, 0x7f0300ef, 0x7f0300f0, 0x7f0300f1, 0x7f0300f2, 0x7f0300f3
    };

    public static final int[] FontFamilyFont = {
      0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570, 0x7f0300ec, 0x7f0300f4, 0x7f0300f5,
      0x7f0300f6, 0x7f030226
    };

    public static final int[] Fragment = {
      0x01010003, 0x010100d0, 0x010100d1
    };

    public static final int[] GradientColor = {
      0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2, 0x010101a3, 0x010101a4, 0x01010201, 0x0101020b,
      0x01010510, 0x01010511, 0x01010512, 0x01010513
    };

    public static final int[] GradientColorItem = {
      0x010101a5, 0x01010514
    };

    private styleable() {}
  }

  public static final class anim {
    public static final int fragment_close_enter = 0x7f01001c;

    public static final int fragment_close_exit = 0x7f01001d;

    public static final int fragment_fade_enter = 0x7f01001e;

    public static final int fragment_fade_exit = 0x7f01001f;

    public static final int fragment_fast_out_extra_slow_in = 0x7f010020;

    public static final int fragment_open_enter = 0x7f010021;

    public static final int fragment_open_exit = 0x7f010022;

    private anim() {}
  }
}

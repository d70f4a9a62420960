/*
 * Holds a fixed table of named int constants, each a hexadecimal value that begins with 0x7f07, so
 * other code can refer to a value by its name instead of by the raw number. The class keeps no
 * state besides these values and cannot be instantiated, so it is used only through static field
 * reads. Most fields get their value in the declaration, which makes them compile-time constants
 * that any class reading them copies into its own code. A subset is declared blank and assigned in
 * the static initializer instead, so reads of those go through this class at run time and cause it
 * to be initialized. Both kinds are mixed in one list sorted by name, and the values rise in that
 * same listed order, so the static block fills slots left open between the declared values.
 */
package com.google.android.material;

/**
 * Declared final and given only a private constructor, so it can be neither subclassed nor
 * instantiated. Every field is static, final and of type int, and is read as R$dimen.name.
 */
public final class R$dimen {
    /**
     * Initialized with a constant expression in its declaration, like every field here that has an
     * = on its own line, which makes it a compile-time constant. A class that reads it keeps its
     * own copy of 0x7f070002, so a changed value here reaches that class only after it is compiled
     * again. Renumbering must therefore go together with rebuilding every class that uses these
     * names.
     */
    public static final int abc_action_bar_content_inset_material = 0x7f070002;
    public static final int abc_action_bar_content_inset_with_nav = 0x7f070003;
    public static final int abc_action_bar_default_height_material = 0x7f070004;
    public static final int abc_action_bar_default_padding_end_material = 0x7f070005;
    public static final int abc_action_bar_default_padding_start_material = 0x7f070006;
    public static final int abc_action_bar_elevation_material = 0x7f070007;
    public static final int abc_action_bar_icon_vertical_padding_material = 0x7f070008;
    public static final int abc_action_bar_overflow_padding_end_material = 0x7f070009;
    public static final int abc_action_bar_overflow_padding_start_material = 0x7f07000a;
    public static final int abc_action_bar_stacked_max_height = 0x7f07000b;
    public static final int abc_action_bar_stacked_tab_max_width = 0x7f07000c;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f07000d;
    public static final int abc_action_bar_subtitle_top_margin_material = 0x7f07000e;
    public static final int abc_action_button_min_height_material = 0x7f07000f;
    public static final int abc_action_button_min_width_material = 0x7f070010;
    public static final int abc_action_button_min_width_overflow_material = 0x7f070011;
    public static final int abc_alert_dialog_button_bar_height = 0x7f070012;
    public static final int abc_alert_dialog_button_dimen = 0x7f070013;
    public static final int abc_button_inset_horizontal_material = 0x7f070014;
    public static final int abc_button_inset_vertical_material = 0x7f070015;
    public static final int abc_button_padding_horizontal_material = 0x7f070016;
    public static final int abc_button_padding_vertical_material = 0x7f070017;
    public static final int abc_cascading_menus_min_smallest_width = 0x7f070018;
    public static final int abc_config_prefDialogWidth = 0x7f070019;
    public static final int abc_control_corner_material = 0x7f07001a;
    public static final int abc_control_inset_material = 0x7f07001b;
    public static final int abc_control_padding_material = 0x7f07001c;
    public static final int abc_dialog_corner_radius_material = 0x7f07001d;
    public static final int abc_dialog_fixed_height_major = 0x7f07001e;
    public static final int abc_dialog_fixed_height_minor = 0x7f07001f;
    public static final int abc_dialog_fixed_width_major = 0x7f070020;
    public static final int abc_dialog_fixed_width_minor = 0x7f070021;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f070022;
    public static final int abc_dialog_list_padding_top_no_title = 0x7f070023;
    public static final int abc_dialog_min_width_major = 0x7f070024;
    public static final int abc_dialog_min_width_minor = 0x7f070025;
    public static final int abc_dialog_padding_material = 0x7f070026;
    public static final int abc_dialog_padding_top_material = 0x7f070027;
    public static final int abc_dialog_title_divider_material = 0x7f070028;
    /**
     * Despite the alpha in its name, this field holds only the int 0x7f070029, not an opacity
     * fraction. The dark and light variants are separate constants one apart, 0x7f070029 and
     * 0x7f07002a, so mixing them up still compiles and gives no warning.
     */
    public static final int abc_disabled_alpha_material_dark = 0x7f070029;
    public static final int abc_disabled_alpha_material_light = 0x7f07002a;
    public static final int abc_dropdownitem_icon_width = 0x7f07002b;
    public static final int abc_dropdownitem_text_padding_left = 0x7f07002c;
    public static final int abc_dropdownitem_text_padding_right = 0x7f07002d;
    public static final int abc_edit_text_inset_bottom_material = 0x7f07002e;
    public static final int abc_edit_text_inset_horizontal_material = 0x7f07002f;
    public static final int abc_edit_text_inset_top_material = 0x7f070030;
    public static final int abc_floating_window_z = 0x7f070031;
    public static final int abc_list_item_height_large_material = 0x7f070032;
    public static final int abc_list_item_height_material = 0x7f070033;
    public static final int abc_list_item_height_small_material = 0x7f070034;
    public static final int abc_list_item_padding_horizontal_material = 0x7f070035;
    public static final int abc_panel_menu_list_width = 0x7f070036;
    public static final int abc_progress_bar_height_material = 0x7f070037;
    public static final int abc_search_view_preferred_height = 0x7f070038;
    public static final int abc_search_view_preferred_width = 0x7f070039;
    public static final int abc_seekbar_track_background_height_material = 0x7f07003a;
    public static final int abc_seekbar_track_progress_height_material = 0x7f07003b;
    public static final int abc_select_dialog_padding_start_material = 0x7f07003c;
    /**
     * The value jumps from 0x7f07003c on the previous field to 0x7f070040 here, so no field in
     * this class holds 0x7f07003d, 0x7f07003e or 0x7f07003f. Neighbouring names are therefore not
     * always one apart, and a constant cannot be worked out by adding an offset to another one.
     */
    public static final int abc_switch_padding = 0x7f070040;
    public static final int abc_text_size_body_1_material = 0x7f070041;
    public static final int abc_text_size_body_2_material = 0x7f070042;
    public static final int abc_text_size_button_material = 0x7f070043;
    public static final int abc_text_size_caption_material = 0x7f070044;
    public static final int abc_text_size_display_1_material = 0x7f070045;
    public static final int abc_text_size_display_2_material = 0x7f070046;
    public static final int abc_text_size_display_3_material = 0x7f070047;
    public static final int abc_text_size_display_4_material = 0x7f070048;
    public static final int abc_text_size_headline_material = 0x7f070049;
    public static final int abc_text_size_large_material = 0x7f07004a;
    public static final int abc_text_size_medium_material = 0x7f07004b;
    public static final int abc_text_size_menu_header_material = 0x7f07004c;
    public static final int abc_text_size_menu_material = 0x7f07004d;
    public static final int abc_text_size_small_material = 0x7f07004e;
    public static final int abc_text_size_subhead_material = 0x7f07004f;
    public static final int abc_text_size_subtitle_material_toolbar = 0x7f070050;
    public static final int abc_text_size_title_material = 0x7f070051;
    public static final int abc_text_size_title_material_toolbar = 0x7f070052;
    /**
     * Another jump, from 0x7f070052 to 0x7f07005a. This shows again that the order by name matches
     * numeric order, but the spacing between values does not follow any fixed step.
     */
    public static final int action_bar_size = 0x7f07005a;
    public static final int appcompat_dialog_background_inset = 0x7f07005b;
    /**
     * Jumps from 0x7f07005b to 0x7f070098. Any code that checks whether a value lies in a range,
     * by comparing it against these constants, would take in numbers that no name in this class
     * carries.
     */
    public static final int cardview_compat_inset_shadow = 0x7f070098;
    public static final int cardview_default_elevation = 0x7f070099;
    public static final int cardview_default_radius = 0x7f07009a;
    public static final int compat_button_inset_horizontal_material = 0x7f0700af;
    public static final int compat_button_inset_vertical_material = 0x7f0700b0;
    public static final int compat_button_padding_horizontal_material = 0x7f0700b1;
    public static final int compat_button_padding_vertical_material = 0x7f0700b2;
    public static final int compat_control_corner_material = 0x7f0700b3;
    public static final int compat_notification_large_icon_max_height = 0x7f0700b4;
    public static final int compat_notification_large_icon_max_width = 0x7f0700b5;
    /**
     * This is the last declared value, 0x7f0700e2, before the first blank field. The static block
     * continues the sequence at 0x7f0700e3.
     */
    public static final int default_dimension = 0x7f0700e2;
    /**
     * Declared without a value, so it is a blank final that the static block must assign exactly
     * once; Java rejects both a missing assignment and a second one. Because it is not a constant
     * expression, callers read it from this class at run time, and the first such read runs the
     * static block. It also cannot be used as a switch case label or as an annotation element,
     * both of which require constants.
     */
    public static final int design_appbar_elevation;
    public static final int design_bottom_navigation_active_item_max_width;
    public static final int design_bottom_navigation_active_item_min_width;
    /**
     * Its value, 0x7f0700e6, comes right after the three slots 0x7f0700e3 to 0x7f0700e5. The
     * static block gives those slots to design_appbar_elevation and to the two active_item width
     * fields above, which keeps the declared and blank fields in one rising sequence.
     */
    public static final int design_bottom_navigation_active_text_size = 0x7f0700e6;
    public static final int design_bottom_navigation_elevation = 0x7f0700e7;
    /**
     * This field starts a run of five blank fields that the static block fills with 0x7f0700e8
     * through 0x7f0700ec. The shadow_height field after them then picks up at 0x7f0700ed.
     */
    public static final int design_bottom_navigation_height;
    public static final int design_bottom_navigation_icon_size;
    public static final int design_bottom_navigation_item_max_width;
    public static final int design_bottom_navigation_item_min_width;
    public static final int design_bottom_navigation_margin;
    public static final int design_bottom_navigation_shadow_height = 0x7f0700ed;
    public static final int design_bottom_navigation_text_size = 0x7f0700ee;
    public static final int design_bottom_sheet_elevation = 0x7f0700ef;
    public static final int design_bottom_sheet_modal_elevation = 0x7f0700f0;
    /**
     * Blank, and later given 0x7f0700f1, which falls between the modal elevation value 0x7f0700f0
     * above and the border width value 0x7f0700f2 below.
     */
    public static final int design_bottom_sheet_peek_height_min;
    public static final int design_fab_border_width = 0x7f0700f2;
    public static final int design_fab_elevation = 0x7f0700f3;
    public static final int design_fab_image_size = 0x7f0700f4;
    /**
     * Together with the next field, this is a pair of blank fields that receive 0x7f0700f5 and
     * 0x7f0700f6 in that order. This fills the gap between the image size value 0x7f0700f4 and the
     * hovered_focused value 0x7f0700f7.
     */
    public static final int design_fab_size_mini;
    public static final int design_fab_size_normal;
    public static final int design_fab_translation_z_hovered_focused = 0x7f0700f7;
    public static final int design_fab_translation_z_pressed = 0x7f0700f8;
    public static final int design_navigation_elevation = 0x7f0700f9;
    public static final int design_navigation_icon_padding = 0x7f0700fa;
    public static final int design_navigation_icon_size;
    public static final int design_navigation_item_horizontal_padding = 0x7f0700fc;
    public static final int design_navigation_item_icon_padding = 0x7f0700fd;
    public static final int design_navigation_max_width = 0x7f0700fe;
    public static final int design_navigation_padding_bottom = 0x7f0700ff;
    public static final int design_navigation_separator_vertical_padding;
    public static final int design_snackbar_action_inline_max_width = 0x7f070101;
    public static final int design_snackbar_action_text_color_alpha = 0x7f070102;
    public static final int design_snackbar_background_corner_radius = 0x7f070103;
    public static final int design_snackbar_elevation = 0x7f070104;
    public static final int design_snackbar_extra_spacing_horizontal = 0x7f070105;
    public static final int design_snackbar_max_width = 0x7f070106;
    public static final int design_snackbar_min_width = 0x7f070107;
    public static final int design_snackbar_padding_horizontal = 0x7f070108;
    /**
     * This field and the 2lines variant below it are both blank, and they get 0x7f070109 and
     * 0x7f07010a. The two names differ only in their suffix, so a mix-up between them would
     * compile without error.
     */
    public static final int design_snackbar_padding_vertical;
    public static final int design_snackbar_padding_vertical_2lines;
    public static final int design_snackbar_text_size = 0x7f07010b;
    public static final int design_tab_max_width = 0x7f07010c;
    public static final int design_tab_scrollable_min_width;
    public static final int design_tab_text_size = 0x7f07010e;
    public static final int design_tab_text_size_2line;
    /**
     * This is the last blank field in the design_ group; the static block gives it 0x7f070110. The
     * next declared field jumps to 0x7f07011f.
     */
    public static final int design_textinput_caption_translate_y;
    public static final int disabled_alpha_material_dark = 0x7f07011f;
    public static final int disabled_alpha_material_light = 0x7f070120;
    public static final int fastscroll_default_thickness = 0x7f07012c;
    public static final int fastscroll_margin = 0x7f07012d;
    public static final int fastscroll_minimum_range = 0x7f07012e;
    public static final int highlight_alpha_material_colored = 0x7f070137;
    public static final int highlight_alpha_material_dark = 0x7f070138;
    public static final int highlight_alpha_material_light = 0x7f070139;
    public static final int hint_alpha_material_dark = 0x7f07013a;
    public static final int hint_alpha_material_light = 0x7f07013b;
    public static final int hint_pressed_alpha_material_dark = 0x7f07013c;
    public static final int hint_pressed_alpha_material_light = 0x7f07013d;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f070174;
    public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f070175;
    public static final int item_touch_helper_swipe_escape_velocity = 0x7f070176;
    /**
     * Jumps from 0x7f070176 to 0x7f0702b5. Every field from here to the end has a value above
     * 0x7f0702b4, so the fields with lower and higher values do not overlap.
     */
    public static final int material_emphasis_disabled = 0x7f0702b5;
    public static final int material_emphasis_high_type = 0x7f0702b6;
    public static final int material_emphasis_medium = 0x7f0702b7;
    public static final int material_text_view_test_line_height = 0x7f0702b8;
    public static final int material_text_view_test_line_height_override = 0x7f0702b9;
    public static final int mtrl_alert_dialog_background_inset_bottom = 0x7f0702f7;
    public static final int mtrl_alert_dialog_background_inset_end = 0x7f0702f8;
    public static final int mtrl_alert_dialog_background_inset_start = 0x7f0702f9;
    public static final int mtrl_alert_dialog_background_inset_top = 0x7f0702fa;
    public static final int mtrl_alert_dialog_picker_background_inset = 0x7f0702fb;
    /**
     * This field starts the badge fields, which mix the two kinds of field. Four blank fields take
     * 0x7f0702fc to 0x7f0702ff, text_size is declared with 0x7f070300, and with_text_radius is
     * blank again with 0x7f070301. Only text_size among them is a compile-time constant.
     */
    public static final int mtrl_badge_horizontal_edge_offset;
    public static final int mtrl_badge_long_text_horizontal_padding;
    public static final int mtrl_badge_radius;
    public static final int mtrl_badge_text_horizontal_edge_offset;
    public static final int mtrl_badge_text_size = 0x7f070300;
    public static final int mtrl_badge_with_text_radius;
    /**
     * The name is used exactly as it stands, with its mixed case. In the sort by name it comes
     * before fab_bottom_margin, so it receives 0x7f070302 and that field receives 0x7f070303.
     */
    public static final int mtrl_bottomappbar_fabOffsetEndMode;
    public static final int mtrl_bottomappbar_fab_bottom_margin;
    public static final int mtrl_bottomappbar_fab_cradle_margin = 0x7f070304;
    public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 0x7f070305;
    public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 0x7f070306;
    public static final int mtrl_bottomappbar_height = 0x7f070307;
    public static final int mtrl_btn_corner_radius = 0x7f070308;
    public static final int mtrl_btn_dialog_btn_min_width = 0x7f070309;
    public static final int mtrl_btn_disabled_elevation = 0x7f07030a;
    public static final int mtrl_btn_disabled_z = 0x7f07030b;
    public static final int mtrl_btn_elevation = 0x7f07030c;
    public static final int mtrl_btn_focused_z = 0x7f07030d;
    public static final int mtrl_btn_hovered_z = 0x7f07030e;
    public static final int mtrl_btn_icon_btn_padding_left = 0x7f07030f;
    public static final int mtrl_btn_icon_padding = 0x7f070310;
    public static final int mtrl_btn_inset = 0x7f070311;
    public static final int mtrl_btn_letter_spacing = 0x7f070312;
    public static final int mtrl_btn_padding_bottom = 0x7f070313;
    public static final int mtrl_btn_padding_left = 0x7f070314;
    public static final int mtrl_btn_padding_right = 0x7f070315;
    public static final int mtrl_btn_padding_top = 0x7f070316;
    public static final int mtrl_btn_pressed_z = 0x7f070317;
    public static final int mtrl_btn_stroke_size = 0x7f070318;
    public static final int mtrl_btn_text_btn_icon_padding = 0x7f070319;
    public static final int mtrl_btn_text_btn_padding_left = 0x7f07031a;
    public static final int mtrl_btn_text_btn_padding_right = 0x7f07031b;
    public static final int mtrl_btn_text_size = 0x7f07031c;
    public static final int mtrl_btn_z = 0x7f07031d;
    public static final int mtrl_calendar_action_height = 0x7f07031e;
    public static final int mtrl_calendar_action_padding = 0x7f07031f;
    /**
     * This field starts a calendar run that alternates between the two kinds. bottom_padding and
     * content_padding are blank and get 0x7f070320 and 0x7f070321, day_corner is declared with
     * 0x7f070322, and day_height is blank with 0x7f070323.
     */
    public static final int mtrl_calendar_bottom_padding;
    public static final int mtrl_calendar_content_padding;
    public static final int mtrl_calendar_day_corner = 0x7f070322;
    public static final int mtrl_calendar_day_height;
    public static final int mtrl_calendar_day_horizontal_padding = 0x7f070324;
    public static final int mtrl_calendar_day_today_stroke = 0x7f070325;
    public static final int mtrl_calendar_day_vertical_padding = 0x7f070326;
    /**
     * This field and the two after it are blank and receive 0x7f070327, 0x7f070328 and 0x7f070329.
     * header_content_padding then continues at 0x7f07032a.
     */
    public static final int mtrl_calendar_day_width;
    public static final int mtrl_calendar_days_of_week_height;
    public static final int mtrl_calendar_dialog_background_inset;
    public static final int mtrl_calendar_header_content_padding = 0x7f07032a;
    public static final int mtrl_calendar_header_content_padding_fullscreen = 0x7f07032b;
    public static final int mtrl_calendar_header_divider_thickness = 0x7f07032c;
    public static final int mtrl_calendar_header_height = 0x7f07032d;
    public static final int mtrl_calendar_header_height_fullscreen = 0x7f07032e;
    public static final int mtrl_calendar_header_selection_line_height = 0x7f07032f;
    public static final int mtrl_calendar_header_text_padding = 0x7f070330;
    public static final int mtrl_calendar_header_toggle_margin_bottom = 0x7f070331;
    public static final int mtrl_calendar_header_toggle_margin_top = 0x7f070332;
    public static final int mtrl_calendar_landscape_header_width = 0x7f070333;
    /**
     * This field starts six blank fields in a row. The static block assigns them 0x7f070334
     * through 0x7f070339 in declaration order, and pre_l_text_clip_padding follows with
     * 0x7f07033a.
     */
    public static final int mtrl_calendar_maximum_default_fullscreen_minor_axis;
    public static final int mtrl_calendar_month_horizontal_padding;
    public static final int mtrl_calendar_month_vertical_padding;
    public static final int mtrl_calendar_navigation_bottom_padding;
    public static final int mtrl_calendar_navigation_height;
    public static final int mtrl_calendar_navigation_top_padding;
    public static final int mtrl_calendar_pre_l_text_clip_padding = 0x7f07033a;
    public static final int mtrl_calendar_selection_baseline_to_top_fullscreen = 0x7f07033b;
    public static final int mtrl_calendar_selection_text_baseline_to_bottom = 0x7f07033c;
    public static final int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen = 0x7f07033d;
    public static final int mtrl_calendar_selection_text_baseline_to_top = 0x7f07033e;
    public static final int mtrl_calendar_text_input_padding_top = 0x7f07033f;
    public static final int mtrl_calendar_title_baseline_to_top = 0x7f070340;
    public static final int mtrl_calendar_title_baseline_to_top_fullscreen = 0x7f070341;
    public static final int mtrl_calendar_year_corner = 0x7f070342;
    public static final int mtrl_calendar_year_height = 0x7f070343;
    public static final int mtrl_calendar_year_horizontal_padding = 0x7f070344;
    public static final int mtrl_calendar_year_vertical_padding = 0x7f070345;
    public static final int mtrl_calendar_year_width = 0x7f070346;
    /**
     * This field and checked_icon_size below it are blank and get 0x7f070347 and 0x7f070348. They
     * sit between year_width at 0x7f070346 and corner_radius at 0x7f070349.
     */
    public static final int mtrl_card_checked_icon_margin;
    public static final int mtrl_card_checked_icon_size;
    public static final int mtrl_card_corner_radius = 0x7f070349;
    public static final int mtrl_card_dragged_z = 0x7f07034a;
    public static final int mtrl_card_elevation = 0x7f07034b;
    public static final int mtrl_card_spacing = 0x7f07034c;
    public static final int mtrl_chip_pressed_translation_z = 0x7f07034d;
    public static final int mtrl_chip_text_size = 0x7f07034e;
    /**
     * Elevation and vertical_padding are blank and take 0x7f07034f and 0x7f070351, while
     * vertical_offset between them is declared with 0x7f070350. A switch over these three values
     * could have a case label only for the offset field.
     */
    public static final int mtrl_exposed_dropdown_menu_popup_elevation;
    public static final int mtrl_exposed_dropdown_menu_popup_vertical_offset = 0x7f070350;
    public static final int mtrl_exposed_dropdown_menu_popup_vertical_padding;
    public static final int mtrl_extended_fab_bottom_padding = 0x7f070352;
    public static final int mtrl_extended_fab_corner_radius = 0x7f070353;
    public static final int mtrl_extended_fab_disabled_elevation = 0x7f070354;
    public static final int mtrl_extended_fab_disabled_translation_z = 0x7f070355;
    public static final int mtrl_extended_fab_elevation = 0x7f070356;
    public static final int mtrl_extended_fab_end_padding = 0x7f070357;
    public static final int mtrl_extended_fab_end_padding_icon = 0x7f070358;
    public static final int mtrl_extended_fab_icon_size = 0x7f070359;
    public static final int mtrl_extended_fab_icon_text_spacing = 0x7f07035a;
    public static final int mtrl_extended_fab_min_height = 0x7f07035b;
    public static final int mtrl_extended_fab_min_width = 0x7f07035c;
    public static final int mtrl_extended_fab_start_padding = 0x7f07035d;
    public static final int mtrl_extended_fab_start_padding_icon = 0x7f07035e;
    public static final int mtrl_extended_fab_top_padding = 0x7f07035f;
    public static final int mtrl_extended_fab_translation_z_base = 0x7f070360;
    public static final int mtrl_extended_fab_translation_z_hovered_focused = 0x7f070361;
    public static final int mtrl_extended_fab_translation_z_pressed = 0x7f070362;
    public static final int mtrl_fab_elevation = 0x7f070363;
    /**
     * Blank, and given 0x7f070364, which falls between fab_elevation at 0x7f070363 and the
     * hovered_focused field at 0x7f070365.
     */
    public static final int mtrl_fab_min_touch_target;
    public static final int mtrl_fab_translation_z_hovered_focused = 0x7f070365;
    public static final int mtrl_fab_translation_z_pressed = 0x7f070366;
    /**
     * As with the other alpha names, each ripple field holds only an int. The high set runs from
     * 0x7f070367 to 0x7f07036a and the low set from 0x7f07036c to 0x7f07036f, with
     * large_touch_target at 0x7f07036b sitting between the two sets.
     */
    public static final int mtrl_high_ripple_default_alpha = 0x7f070367;
    public static final int mtrl_high_ripple_focused_alpha = 0x7f070368;
    public static final int mtrl_high_ripple_hovered_alpha = 0x7f070369;
    public static final int mtrl_high_ripple_pressed_alpha = 0x7f07036a;
    public static final int mtrl_large_touch_target = 0x7f07036b;
    public static final int mtrl_low_ripple_default_alpha = 0x7f07036c;
    public static final int mtrl_low_ripple_focused_alpha = 0x7f07036d;
    public static final int mtrl_low_ripple_hovered_alpha = 0x7f07036e;
    public static final int mtrl_low_ripple_pressed_alpha = 0x7f07036f;
    public static final int mtrl_min_touch_target_size = 0x7f070370;
    public static final int mtrl_navigation_elevation = 0x7f070371;
    public static final int mtrl_navigation_item_horizontal_padding = 0x7f070372;
    public static final int mtrl_navigation_item_icon_padding = 0x7f070373;
    public static final int mtrl_navigation_item_icon_size = 0x7f070374;
    public static final int mtrl_navigation_item_shape_horizontal_margin = 0x7f070375;
    public static final int mtrl_navigation_item_shape_vertical_margin = 0x7f070376;
    public static final int mtrl_shape_corner_size_large_component = 0x7f070377;
    public static final int mtrl_shape_corner_size_medium_component = 0x7f070378;
    /**
     * This is the only blank field among the three corner sizes, and it is given 0x7f070379. Large
     * and medium are declared with 0x7f070377 and 0x7f070378.
     */
    public static final int mtrl_shape_corner_size_small_component;
    public static final int mtrl_snackbar_action_text_color_alpha = 0x7f07037a;
    public static final int mtrl_snackbar_background_corner_radius = 0x7f07037b;
    public static final int mtrl_snackbar_background_overlay_color_alpha = 0x7f07037c;
    public static final int mtrl_snackbar_margin = 0x7f07037d;
    /**
     * Blank, and later given 0x7f07037e, which falls after snackbar_margin at 0x7f07037d and
     * before corner_radius_medium at 0x7f07037f.
     */
    public static final int mtrl_switch_thumb_elevation;
    public static final int mtrl_textinput_box_corner_radius_medium = 0x7f07037f;
    public static final int mtrl_textinput_box_corner_radius_small = 0x7f070380;
    /**
     * This field and the two stroke width fields after it are blank and get 0x7f070381 to
     * 0x7f070383. end_icon_margin_start follows with 0x7f070384.
     */
    public static final int mtrl_textinput_box_label_cutout_padding;
    public static final int mtrl_textinput_box_stroke_width_default;
    public static final int mtrl_textinput_box_stroke_width_focused;
    public static final int mtrl_textinput_end_icon_margin_start = 0x7f070384;
    public static final int mtrl_textinput_outline_box_expanded_padding = 0x7f070385;
    public static final int mtrl_textinput_start_icon_margin_end = 0x7f070386;
    public static final int mtrl_toolbar_default_height = 0x7f070387;
    /**
     * The value skips from 0x7f070387 on the toolbar height field to 0x7f070389. No field in this
     * class holds 0x7f070388.
     */
    public static final int notification_action_icon_size = 0x7f070389;
    public static final int notification_action_text_size = 0x7f07038a;
    public static final int notification_big_circle_margin = 0x7f07038b;
    public static final int notification_content_margin_start = 0x7f07038c;
    public static final int notification_large_icon_height = 0x7f07038d;
    public static final int notification_large_icon_width = 0x7f07038e;
    public static final int notification_main_column_padding_top = 0x7f07038f;
    public static final int notification_media_narrow_margin = 0x7f070390;
    public static final int notification_right_icon_size = 0x7f070391;
    public static final int notification_right_side_padding_top = 0x7f070392;
    public static final int notification_small_icon_background_padding = 0x7f070393;
    public static final int notification_small_icon_size_as_large = 0x7f070394;
    public static final int notification_subtext_size = 0x7f070395;
    public static final int notification_top_pad = 0x7f070396;
    public static final int notification_top_pad_large_text = 0x7f070397;
    public static final int test_mtrl_calendar_day_cornerSize = 0x7f0703f6;
    public static final int tooltip_corner_radius = 0x7f0703fb;
    public static final int tooltip_horizontal_padding = 0x7f0703fc;
    public static final int tooltip_margin = 0x7f0703fd;
    public static final int tooltip_precise_anchor_extra_offset = 0x7f0703fe;
    public static final int tooltip_precise_anchor_threshold = 0x7f0703ff;
    public static final int tooltip_vertical_padding = 0x7f070400;
    public static final int tooltip_y_offset_non_touch = 0x7f070401;
    /**
     * This is the highest value in the class, 0x7f070402. It follows the lowest one, 0x7f070002,
     * and every other value lies between the two.
     */
    public static final int tooltip_y_offset_touch = 0x7f070402;

    static {
        // The static block runs once, when the class is first initialized. That happens on the
        // first read of any blank field above, but not on a read of a declared constant, which
        // never reaches this class at run time. Each blank field receives its single assignment
        // here, and no assignment reads another field, so the order of these lines does not affect
        // the results.
        design_appbar_elevation = 0x7f0700e3;
        design_bottom_navigation_active_item_max_width = 0x7f0700e4;
        design_bottom_navigation_active_item_min_width = 0x7f0700e5;
        design_bottom_navigation_height = 0x7f0700e8;
        design_bottom_navigation_icon_size = 0x7f0700e9;
        design_bottom_navigation_item_max_width = 0x7f0700ea;
        design_bottom_navigation_item_min_width = 0x7f0700eb;
        design_bottom_navigation_margin = 0x7f0700ec;
        design_bottom_sheet_peek_height_min = 0x7f0700f1;
        design_fab_size_mini = 0x7f0700f5;
        design_fab_size_normal = 0x7f0700f6;
        design_navigation_icon_size = 0x7f0700fb;
        design_navigation_separator_vertical_padding = 0x7f070100;
        design_snackbar_padding_vertical = 0x7f070109;
        design_snackbar_padding_vertical_2lines = 0x7f07010a;
        design_tab_scrollable_min_width = 0x7f07010d;
        design_tab_text_size_2line = 0x7f07010f;
        design_textinput_caption_translate_y = 0x7f070110;
        // The badge values are assigned here; 0x7f070300 is skipped because text_size already
        // holds it in its own declaration. Assigning a blank field a value that a declared field
        // already uses would still compile, and nothing in the class checks that the values stay
        // distinct.
        mtrl_badge_horizontal_edge_offset = 0x7f0702fc;
        mtrl_badge_long_text_horizontal_padding = 0x7f0702fd;
        mtrl_badge_radius = 0x7f0702fe;
        mtrl_badge_text_horizontal_edge_offset = 0x7f0702ff;
        mtrl_badge_with_text_radius = 0x7f070301;
        mtrl_bottomappbar_fabOffsetEndMode = 0x7f070302;
        mtrl_bottomappbar_fab_bottom_margin = 0x7f070303;
        // The calendar values are assigned here as several separate runs, not one block of
        // numbers. The declared fields in between take 0x7f070322, 0x7f070324 to 0x7f070326 and
        // 0x7f07032a to 0x7f070333.
        mtrl_calendar_bottom_padding = 0x7f070320;
        mtrl_calendar_content_padding = 0x7f070321;
        mtrl_calendar_day_height = 0x7f070323;
        mtrl_calendar_day_width = 0x7f070327;
        mtrl_calendar_days_of_week_height = 0x7f070328;
        mtrl_calendar_dialog_background_inset = 0x7f070329;
        mtrl_calendar_maximum_default_fullscreen_minor_axis = 0x7f070334;
        mtrl_calendar_month_horizontal_padding = 0x7f070335;
        mtrl_calendar_month_vertical_padding = 0x7f070336;
        mtrl_calendar_navigation_bottom_padding = 0x7f070337;
        mtrl_calendar_navigation_height = 0x7f070338;
        mtrl_calendar_navigation_top_padding = 0x7f070339;
        mtrl_card_checked_icon_margin = 0x7f070347;
        mtrl_card_checked_icon_size = 0x7f070348;
        // These assign 0x7f07034f and 0x7f070351 and leave 0x7f070350 to the declared
        // vertical_offset field. This matches the alternating pattern in the declarations.
        mtrl_exposed_dropdown_menu_popup_elevation = 0x7f07034f;
        mtrl_exposed_dropdown_menu_popup_vertical_padding = 0x7f070351;
        mtrl_fab_min_touch_target = 0x7f070364;
        mtrl_shape_corner_size_small_component = 0x7f070379;
        mtrl_switch_thumb_elevation = 0x7f07037e;
        mtrl_textinput_box_label_cutout_padding = 0x7f070381;
        mtrl_textinput_box_stroke_width_default = 0x7f070382;
        // This is the last assignment in the block, giving 0x7f070383. Adding a new blank field
        // means adding exactly one more line to this block; without it the class no longer
        // compiles.
        mtrl_textinput_box_stroke_width_focused = 0x7f070383;
    }

    /**
     * Private and empty, so no code outside this class can create an instance, and nothing inside
     * the class calls it. As a result, the class is reached only through its static fields.
     */
    private R$dimen() {
    }
}

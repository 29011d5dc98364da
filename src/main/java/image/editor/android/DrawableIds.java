/*
 * Holds int identifiers for drawables as static final fields of a final class, so callers read
 * them by name and never subclass it. Most fields get a literal value in their declaration, which
 * makes them compile-time constants. Eleven fields are blank finals that get their value only in
 * the static initializer at the end of the class. Java runs that block once, when the class is
 * first initialized, so those eleven fields can only be read after it has run. No method here
 * reads or changes any field, and every value is fixed once initialization is done.
 */
package image.editor.android;

/**
 * The application's pre-defined drawable IDs.
 */
public final class DrawableIds {

    /**
     * This group, and the bb and aa fields further down, have no initializer. Java requires each
     * to be definitely assigned exactly once in the static block below. Dropping an assignment
     * there, or adding a second one, is a compile error. Code in other classes reads these at run
     * time from this class. So a changed value there takes effect without recompiling the readers,
     * unlike the literal constants that follow.
     */
    public static final int ic_brush;
    public static final int ic_crop;
    public static final int ic_done;
    public static final int ic_eraser;
    public static final int ic_insert_emoticon;
    public static final int ic_photo_filter;
    public static final int ic_sticker;
    public static final int ic_text;
    public static final int rounded_border_tv;
    /**
     * From here each field is set to a literal, which makes it a constant variable in Java. The
     * compiler copies its value into any class that refers to it. If one of these numbers is
     * changed, every class that uses it must be recompiled, or it keeps the old number.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230728;
    public static final int abc_action_bar_item_background_material = 2131230729;
    public static final int abc_btn_borderless_material = 2131230730;
    public static final int abc_btn_check_material = 2131230731;
    public static final int abc_btn_check_material_anim = 2131230732;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230733;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230734;
    public static final int abc_btn_colored_material = 2131230735;
    public static final int abc_btn_default_mtrl_shape = 2131230736;
    public static final int abc_btn_radio_material = 2131230737;
    public static final int abc_btn_radio_material_anim = 2131230738;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230739;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230740;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230741;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230742;
    public static final int abc_cab_background_internal_bg = 2131230743;
    public static final int abc_cab_background_top_material = 2131230744;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230745;
    public static final int abc_control_background_material = 2131230746;
    public static final int abc_dialog_material_background = 2131230747;
    public static final int abc_edit_text_material = 2131230748;
    public static final int abc_ic_ab_back_material = 2131230749;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230750;
    public static final int abc_ic_clear_material = 2131230751;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230752;
    public static final int abc_ic_go_search_api_material = 2131230753;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230754;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230755;
    public static final int abc_ic_menu_overflow_material = 2131230756;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230757;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230758;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230759;
    public static final int abc_ic_search_api_material = 2131230760;
    public static final int abc_ic_star_black_16dp = 2131230761;
    public static final int abc_ic_star_black_36dp = 2131230762;
    public static final int abc_ic_star_black_48dp = 2131230763;
    public static final int abc_ic_star_half_black_16dp = 2131230764;
    public static final int abc_ic_star_half_black_36dp = 2131230765;
    public static final int abc_ic_star_half_black_48dp = 2131230766;
    public static final int abc_ic_voice_search_api_material = 2131230767;
    public static final int abc_item_background_holo_dark = 2131230768;
    public static final int abc_item_background_holo_light = 2131230769;
    public static final int abc_list_divider_material = 2131230770;
    public static final int abc_list_divider_mtrl_alpha = 2131230771;
    public static final int abc_list_focused_holo = 2131230772;
    public static final int abc_list_longpressed_holo = 2131230773;
    public static final int abc_list_pressed_holo_dark = 2131230774;
    public static final int abc_list_pressed_holo_light = 2131230775;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230776;
    public static final int abc_list_selector_background_transition_holo_light = 2131230777;
    public static final int abc_list_selector_disabled_holo_dark = 2131230778;
    public static final int abc_list_selector_disabled_holo_light = 2131230779;
    public static final int abc_list_selector_holo_dark = 2131230780;
    public static final int abc_list_selector_holo_light = 2131230781;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230782;
    public static final int abc_popup_background_mtrl_mult = 2131230783;
    public static final int abc_ratingbar_indicator_material = 2131230784;
    public static final int abc_ratingbar_material = 2131230785;
    public static final int abc_ratingbar_small_material = 2131230786;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230787;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230788;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230789;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230790;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230791;
    public static final int abc_seekbar_thumb_material = 2131230792;
    public static final int abc_seekbar_tick_mark_material = 2131230793;
    public static final int abc_seekbar_track_material = 2131230794;
    public static final int abc_spinner_mtrl_am_alpha = 2131230795;
    public static final int abc_spinner_textfield_background_material = 2131230796;
    public static final int abc_switch_thumb_material = 2131230797;
    public static final int abc_switch_track_mtrl_alpha = 2131230798;
    public static final int abc_tab_indicator_material = 2131230799;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230800;
    public static final int abc_text_cursor_material = 2131230801;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230802;
    public static final int abc_text_select_handle_left_mtrl_light = 2131230803;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230804;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230805;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230806;
    public static final int abc_text_select_handle_right_mtrl_light = 2131230807;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230808;
    public static final int abc_textfield_default_mtrl_alpha = 2131230809;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230810;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230811;
    public static final int abc_textfield_search_material = 2131230812;
    public static final int abc_vector_test = 2131230813;
    /**
     * Values run in steps of one within a block, for example 2131230728 up to 2131230813 above.
     * The next block starts at 2131230823, so neighbouring fields in the file need not hold
     * neighbouring numbers.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230823;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230824;
    public static final int btn_checkbox_unchecked_mtrl = 2131230825;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230826;
    public static final int btn_radio_off_mtrl = 2131230827;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230828;
    public static final int btn_radio_on_mtrl = 2131230829;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230830;
    /**
     * Each identifier is a plain int with no type tag, so the compiler cannot catch one of these
     * being passed where a different kind of identifier is expected. Only the field name keeps the
     * usage right.
     */
    public static final int design_bottom_navigation_item_background = 2131230852;
    public static final int design_fab_background = 2131230853;
    public static final int design_ic_visibility = 2131230854;
    public static final int design_ic_visibility_off = 2131230855;
    public static final int design_password_eye = 2131230856;
    public static final int design_snackbar_background = 2131230857;
    /**
     * These ic_ fields are literal constants, while ic_brush, ic_crop, ic_done and the others
     * declared near the top are blank finals. So a reader of ic_camera gets an inlined value, and
     * a reader of ic_crop gets the value set by the static block.
     */
    public static final int ic_camera = 2131230872;
    public static final int ic_close = 2131230873;
    public static final int ic_done_black_24dp = 2131230881;
    public static final int ic_gallery = 2131230887;
    public static final int ic_launcher_background = 2131230892;
    public static final int ic_launcher_foreground = 2131230893;
    public static final int ic_mtrl_chip_checked_black = 2131230899;
    public static final int ic_mtrl_chip_checked_circle = 2131230900;
    public static final int ic_mtrl_chip_close_circle = 2131230901;
    public static final int ic_photo_library_black_24dp = 2131230904;
    public static final int ic_redo = 2131230905;
    public static final int ic_remove = 2131230907;
    public static final int ic_rotate_left_black_24dp = 2131230908;
    public static final int ic_rotate_right_black_24dp = 2131230909;
    public static final int ic_save = 2131230910;
    public static final int ic_share = 2131230911;
    public static final int ic_undo = 2131230919;
    public static final int mtrl_snackbar_background = 2131230923;
    public static final int mtrl_tabs_default_indicator = 2131230924;
    public static final int navigation_empty_icon = 2131230925;
    public static final int notification_action_background = 2131230926;
    public static final int notification_bg = 2131230927;
    public static final int notification_bg_low = 2131230928;
    public static final int notification_bg_low_normal = 2131230929;
    public static final int notification_bg_low_pressed = 2131230930;
    public static final int notification_bg_normal = 2131230931;
    public static final int notification_bg_normal_pressed = 2131230932;
    public static final int notification_icon_background = 2131230933;
    public static final int notification_template_icon_bg = 2131230934;
    public static final int notification_template_icon_low_bg = 2131230935;
    public static final int notification_tile_bg = 2131230936;
    public static final int notify_panel_notification_icon_bg = 2131230937;
    public static final int tooltip_frame_dark = 2131230950;
    public static final int tooltip_frame_light = 2131230951;
    /**
     * The declaration order here does not follow the numbers. 2131230818 comes after values above
     * 2131230950. Since each field is independent, reordering declarations changes no value.
     */
    public static final int avd_hide_password = 2131230818;
    /**
     * bb gets 2131230820 in the static block, one above avd_show_password's 2131230819 on the next
     * line. Because bb is a blank final, its value is only visible once class initialization has
     * run.
     */
    public static final int bb;
    public static final int avd_show_password = 2131230819;
    /**
     * aa gets 2131230727 in the static block, one below the 2131230728 held by
     * abc_ab_share_pack_mtrl_alpha.
     */
    public static final int aa;

    // Assigned at class initialization, so these values are not inlined by callers
    static {
        // Assigns all eleven blank finals, one statement each. None of these statements reads
        // another field, so their order within the block does not affect any result. Java runs
        // this block before the first read of any of these fields from another class. That is why
        // such a read never sees the default value 0.
        aa = 2131230727;
        bb = 2131230820;
        // The ic_ values set here fall among the literal ones declared above. For example,
        // ic_brush's 2131230870 sits just below ic_camera's 2131230872, and ic_done's 2131230880
        // sits just below ic_done_black_24dp's 2131230881.
        ic_brush = 2131230870;
        ic_crop = 2131230877;
        ic_done = 2131230880;
        ic_eraser = 2131230885;
        ic_insert_emoticon = 2131230890;
        ic_photo_filter = 2131230903;
        ic_sticker = 2131230914;
        ic_text = 2131230915;
        // rounded_border_tv is the last assignment, and once the block ends every field in the
        // class holds its final value. Any new blank final field added to the class needs its own
        // assignment in this block.
        rounded_border_tv = 2131230943;
    }

}

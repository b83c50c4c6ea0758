package cc.cybevel.lib;

public final class R {

    public final static class anim {
        public static final int menu_in = 2131034122;
        public static final int menu_out = 2131034123;
    }

    public final static class attr {
        public static final int color_finger_on_inner_solid = 2130771968;
        public static final int color_finger_on_solid = 2130771969;
        public static final int color_finger_on_stroke = 2130771970;
        public static final int color_finger_up_inner_solid = 2130771971;
        public static final int color_finger_up_solid = 2130771972;
        public static final int color_finger_up_stroke = 2130771973;
        public static final int color_no_finger_inner_solid = 2130771974;
        public static final int color_no_finger_solid = 2130771975;
        public static final int color_no_finger_stroke = 2130771976;
        public static final int count = 2130771977;
        public static final int numberPickerStyle = 2130771982;
        public static final int tryTimes = 2130771983;
        public static final int ruis_childPadding = 2130772093;
        public static final int solidColor = 2130772094;
        public static final int selectionDivider = 2130772095;
        public static final int selectionDividerHeight = 2130772096;
        public static final int selectionDividersDistance = 2130772097;
        public static final int internalMinHeight = 2130772098;
        public static final int internalMaxHeight = 2130772099;
        public static final int internalMinWidth = 2130772100;
        public static final int internalMaxWidth = 2130772101;
        public static final int internalLayout = 2130772102;
        public static final int virtualButtonPressedDrawable = 2130772103;
        public static final int layoutManager = 2130772104;
        public static final int spanCount = 2130772105;
        public static final int reverseLayout = 2130772106;
        public static final int stackFromEnd = 2130772107;
        public static final int ruis_textColor = 2130772110;
        public static final int ruis_textSize = 2130772111;
        public static final int ruis_indicatorColor = 2130772112;
        public static final int ruis_underlineColor = 2130772113;
        public static final int ruis_dividerColor = 2130772114;
        public static final int ruis_indicatorHeight = 2130772115;
        public static final int ruis_underlineHeight = 2130772116;
        public static final int ruis_dividerPadding = 2130772117;
        public static final int ruis_tabPaddingLeftRight = 2130772118;
        public static final int ruis_scrollOffset = 2130772119;
        public static final int ruis_tabBackground = 2130772120;
        public static final int ruis_shouldExpand = 2130772121;
        public static final int ruis_textAllCaps = 2130772122;
        public static final int ruis_scoreTextWidth = 2130772123;
        public static final int ruis_scoreTextSize = 2130772124;
        public static final int ruis_scoreTextColor = 2130772125;
        public static final int ruis_scoreDefaultValue = 2130772126;
        public static final int ruis_scoreMaxValue = 2130772127;
        public static final int ruis_scoreMinValue = 2130772128;
        public static final int ruis_scoreAddImage = 2130772129;
        public static final int ruis_scoreReduceImage = 2130772130;
        public static final int ruis_format = 2130772138;
        public static final int ruis_tabIconSize = 2130772146;
        public static final int ruis_tabTextSize = 2130772147;
        public static final int ruis_textNormalColor = 2130772148;
        public static final int ruis_textCheckColor = 2130772149;
    }

    public final static class color {
        public static final int dialogColor = 2131361876;
        public static final int dialogTxtColor = 2131361877;
        public static final int dialog_gray = 2131361879;
        public static final int dialog_line = 2131361880;
        public static final int background_tab_pressed = 2131361801;
        public static final int focused = 2131361885;
        public static final int score_view_text_color = 2131361924;
        public static final int tab_pager_text_check = 2131361926;
        public static final int tab_pager_text_normal = 2131361927;
    }

    public final static class dimen {
        public static final int dialog_width = 2131427464;
        public static final int dialog_padding = 2131427461;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131427493;
        public static final int dialog_text_size = 2131427462;
        public static final int dialog_title_size = 2131427463;
        public static final int padding10 = 2131427500;
        public static final int score_view_text_size = 2131427506;
        public static final int score_view_text_width = 2131427507;
        public static final int tab_pager_icon_size = 2131427511;
        public static final int tab_pager_text_size = 2131427512;
    }

    public final static class drawable {
        public static final int alert_bottom_button = 2130837521;
        public static final int alert_bottom_button_normal = 2130837522;
        public static final int alert_bottom_button_pressed = 2130837523;
        public static final int alert_bg = 2130837520;
        public static final int alert_left_button = 2130837527;
        public static final int alert_left_button_normal = 2130837528;
        public static final int alert_left_button_pressed = 2130837529;
        public static final int alert_middle_button = 2130837530;
        public static final int alert_middle_button_normal = 2130837531;
        public static final int alert_middle_button_pressed = 2130837532;
        public static final int alert_right_button = 2130837533;
        public static final int alert_right_button_normal = 2130837534;
        public static final int alert_right_button_pressed = 2130837535;
        public static final int item_background_holo_dark = 2130838255;
        public static final int item_background_holo_light = 2130838256;
        public static final int list_focused_holo = 2130838264;
        public static final int list_item_default_selector = 2130838265;
        public static final int list_longpressed_holo = 2130838266;
        public static final int list_pressed_holo_dark = 2130838267;
        public static final int list_pressed_holo_light = 2130838268;
        public static final int list_selector_background_transition_holo_dark = 2130838269;
        public static final int list_selector_background_transition_holo_light = 2130838270;
        public static final int list_selector_disabled_holo_dark = 2130838271;
        public static final int list_selector_disabled_holo_light = 2130838272;
        public static final int menudialog_bottom2_selector = 2130838297;
        public static final int menudialog_bottom_selector = 2130838298;
        public static final int menudialog_center_selector = 2130838299;
        public static final int menudialog_top2_selector = 2130838300;
        public static final int menudialog_top_selector = 2130838301;
        public static final int message_tip = 2130838302;
        public static final int np_numberpicker_selection_divider = 2130838344;
        public static final int tab_selector = 2130838431;
    }

    public final static class id {
        public static final int buttonLayout = 2131493475;
        public static final int dialogLayout = 2131493530;
        public static final int messageTextView = 2131493474;
        public static final int ok = 2131493531;
        public static final int swipe_menu_view_id = 2131492878;
        public static final int swipe_content_view_id = 2131492877;
        public static final int tab = 2131493478;
        public static final int tab_content = 2131493477;
        public static final int tabsview = 2131493769;
        public static final int title = 2131493010;
        public static final int titileicon = 2131493472;
        public static final int titleLayout = 2131493470;
        public static final int titleiconLayout = 2131493471;
        public static final int titleTextView = 2131493473;
        public static final int title_divider = 2131493529;
        public static final int title_line = 2131493448;
        public static final int viewpager = 2131493770;
        public static final int np__numberpicker_input = 2131494374;
        public static final int np__increment = 2131492873;
        public static final int np__decrement = 2131492872;
        public static final int score_view_add = 2131494399;
        public static final int score_view_reduce = 2131494397;
        public static final int score_view_text = 2131494398;
        public static final int check_img = 2131494401;
        public static final int check_text = 2131494402;
        public static final int check_view = 2131494400;
        public static final int normal_img = 2131494404;
        public static final int normal_text = 2131494405;
        public static final int normal_view = 2131494403;
        public static final int message_tip = 2131494407;
        public static final int item_touch_helper_previous_elevation = 2131492870;
    }

    public final static class layout {
        public static final int alertview = 2130968695;
        public static final int bottom_tab = 2130968697;
        public static final int dialog_radio = 2130968721;
        public static final int fragment_tabview_main = 2130968805;
        public static final int number_picker_with_selector_wheel = 2130968994;
        public static final int score_view = 2130969014;
        public static final int tab_item = 2130969017;
        public static final int tab_pager = 2130969018;
    }

    public final static class string {
        public static final int confirm = 2131296502;
        public static final int cancel = 2131296487;
        public static final int tip_title = 2131296847;
    }

    public final static class style {
        public static final int MenuDialogStyle = 2131165228;
        public static final int MenuAnimation = 2131165227;
        public static final int alertView = 2131165263;
        public static final int AppBaseTheme = 2131165196;
        public static final int AppTheme = 2131165197;
        public static final int NPWidget = 2131165233;
        public static final int NPWidget_Holo_Light_NumberPicker = 2131165234;
        public static final int NPWidget_Holo_NumberPicker = 2131165235;
        public static final int NPWidget_NumberPicker = 2131165236;
        public static final int divider_horizontal = 2131165276;
        public static final int divider_vertical = 2131165277;
    }

    public final static class styleable {

        public static final int GestureLockViewGroup_color_finger_on_inner_solid = 0;
        public static final int GestureLockViewGroup_color_finger_on_solid = 1;
        public static final int GestureLockViewGroup_color_finger_on_stroke = 2;

        public static final int GestureLockViewGroup_color_finger_up_inner_solid = 3;
        public static final int GestureLockViewGroup_color_finger_up_solid = 4;
        public static final int GestureLockViewGroup_color_finger_up_stroke = 5;

        public static final int GestureLockViewGroup_color_no_finger_inner_solid = 6;
        public static final int GestureLockViewGroup_color_no_finger_solid = 7;
        public static final int GestureLockViewGroup_color_no_finger_stroke = 8;

        public static final int GestureLockViewGroup_count = 9;
        public static final int GestureLockViewGroup_tryTimes = 10;

        /**
         * Attributes that can be used with a HorizontalImageGrid.
         */
        public static final int[] HorizontalImageGrid = new int[]{
                0x7f01007d
        };

        public static final int HorizontalImageGrid_ruis_childPadding = 0;
        public static final int[] ScoreView = new int[]{
                0x7f01009b, 0x7f01009c, 0x7f01009d, 0x7f01009e, 0x7f01009f, 0x7f0100a0, 0x7f0100a1, 0x7f0100a2
        };

        public static final int ScoreView_ruis_scoreTextWidth = 0;
        public static final int ScoreView_ruis_scoreTextSize = 1;
        public static final int ScoreView_ruis_scoreTextColor = 2;
        public static final int ScoreView_ruis_scoreDefaultValue = 3;
        public static final int ScoreView_ruis_scoreMaxValue = 4;
        public static final int ScoreView_ruis_scoreMinValue = 5;
        public static final int ScoreView_ruis_scoreAddImage = 6;
        public static final int ScoreView_ruis_scoreReduceImage = 7;
        public static final int[] TabPager = new int[]{
                0x7f0100b2, 0x7f0100b3, 0x7f0100b4, 0x7f0100b5
        };

        public static final int TabPager_ruis_tabIconSize = 0;
        public static final int TabPager_ruis_tabTextSize = 1;
        public static final int TabPager_ruis_textNormalColor = 2;
        public static final int TabPager_ruis_textCheckColor = 3;
        public static final int[] GestureLockViewGroup = new int[]{
                0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000f
        };

        public static final int[] SimpleTextClock = new int[]{
                0x7f0100aa
        };

        public static final int SimpleTextClock_ruis_format = 0;
        public static final int[] NumberPicker = new int[]{
                0x7f01007e, 0x7f01007f, 0x7f010080, 0x7f010081, 0x7f010082, 0x7f010083, 0x7f010084, 0x7f010085, 0x7f010086, 0x7f010087
        };

        public static final int NumberPicker_solidColor = 0;
        public static final int NumberPicker_selectionDivider = 1;
        public static final int NumberPicker_selectionDividerHeight = 2;
        public static final int NumberPicker_selectionDividersDistance = 3;
        public static final int NumberPicker_internalMinHeight = 4;
        public static final int NumberPicker_internalMaxHeight = 5;
        public static final int NumberPicker_internalMinWidth = 6;
        public static final int NumberPicker_internalMaxWidth = 7;
        public static final int NumberPicker_internalLayout = 8;
        public static final int NumberPicker_virtualButtonPressedDrawable = 9;

        public static final int[] RecyclerView = new int[]{
                0x010100c4, 0x7f010088, 0x7f010089, 0x7f01008a, 0x7f01008b
        };

        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 1;
        public static final int RecyclerView_spanCount = 2;
        public static final int RecyclerView_reverseLayout = 3;
        public static final int RecyclerView_stackFromEnd = 4;
        public static final int[] RuisTabView = new int[]{
                0x7f01008e, 0x7f01008f, 0x7f010090, 0x7f010091, 0x7f010092, 0x7f010093, 0x7f010094, 0x7f010095, 0x7f010096, 0x7f010097, 0x7f010098, 0x7f010099, 0x7f01009a
        };

        public static final int RuisTabView_ruis_textColor = 0;
        public static final int RuisTabView_ruis_textSize = 1;
        public static final int RuisTabView_ruis_indicatorColor = 2;
        public static final int RuisTabView_ruis_underlineColor = 3;
        public static final int RuisTabView_ruis_dividerColor = 4;
        public static final int RuisTabView_ruis_indicatorHeight = 5;
        public static final int RuisTabView_ruis_underlineHeight = 6;
        public static final int RuisTabView_ruis_dividerPadding = 7;
        public static final int RuisTabView_ruis_tabPaddingLeftRight = 8;
        public static final int RuisTabView_ruis_scrollOffset = 9;
        public static final int RuisTabView_ruis_tabBackground = 10;
        public static final int RuisTabView_ruis_shouldExpand = 11;
        public static final int RuisTabView_ruis_textAllCaps = 12;
    }
}

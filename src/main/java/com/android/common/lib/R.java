package com.android.common.lib;

public final class R {
    public static final class anim {
        public static final int pull_up_fade_from_bottom=0x7f040005;
        public static final int push_down_fade_from_bottom=0x7f040006;
        public static final int slide_in_from_bottom=0x7f040008;
        public static final int slide_in_from_top=0x7f040009;
        public static final int slide_out_to_bottom=0x7f04000b;
        public static final int slide_out_to_top=0x7f04000c;
    }
    public static final class attr {
        public static final int alignmentMode=0x7f010017;
        public static final int border_color=0x7f010024;
        public static final int border_width=0x7f010023;
        public static final int button=0x7f010046;
        public static final int centered=0x7f010065;
        public static final int columnCount=0x7f010015;
        public static final int columnOrderPreserved=0x7f010019;
        public static final int contentView=0x7f01005d;
        public static final int cpiCentered=0x7f010060;
        public static final int cpiClipPadding=0x7f010074;
        public static final int cpiFooterColor=0x7f010075;
        public static final int cpiFooterLineHeight=0x7f010076;
        public static final int cpiRadius=0x7f01006e;
        public static final int cpiSelectedBold=0x7f01007c;
        public static final int cpiSelectedColor=0x7f010061;
        public static final int cpiSnap=0x7f010070;
        public static final int cpiSpacing=0x7f01006f;
        public static final int cpiTitlePadding=0x7f01007d;
        public static final int dividerWidth=0x7f010021;
        public static final int fadeDelay=0x7f010080;
        public static final int fadeLength=0x7f010081;
        public static final int fades=0x7f01007f;
        public static final int fillColor=0x7f01006c;
        public static final int fillTabsMode=0x7f010022;
        public static final int footerIndicatorHeight=0x7f010078;
        public static final int footerIndicatorStyle=0x7f010077;
        public static final int footerIndicatorUnderlinePadding=0x7f010079;
        public static final int footerPadding=0x7f01007a;
        public static final int gapWidth=0x7f010073;
        public static final int guide_bar_centerView=0x7f010027;
        public static final int guide_bar_centerView_bg=0x7f010033;
        public static final int guide_bar_centerView_drawableBottom=0x7f01003f;
        public static final int guide_bar_centerView_drawableEnd=0x7f01003e;
        public static final int guide_bar_centerView_drawablePadding=0x7f010036;
        public static final int guide_bar_centerView_drawableStart=0x7f01003c;
        public static final int guide_bar_centerView_drawableTop=0x7f01003d;
        public static final int guide_bar_centerView_text=0x7f01002c;
        public static final int guide_bar_centerView_textColor=0x7f01002e;
        public static final int guide_bar_centerView_textSize=0x7f01002d;
        public static final int guide_bar_layout=0x7f010025;
        public static final int guide_bar_leftView=0x7f010026;
        public static final int guide_bar_leftView_bg=0x7f010032;
        public static final int guide_bar_leftView_drawableBottom=0x7f01003b;
        public static final int guide_bar_leftView_drawableEnd=0x7f01003a;
        public static final int guide_bar_leftView_drawablePadding=0x7f010035;
        public static final int guide_bar_leftView_drawableStart=0x7f010038;
        public static final int guide_bar_leftView_drawableTop=0x7f010039;
        public static final int guide_bar_leftView_text=0x7f010029;
        public static final int guide_bar_leftView_textColor=0x7f01002b;
        public static final int guide_bar_leftView_textSize=0x7f01002a;
        public static final int guide_bar_rightView=0x7f010028;
        public static final int guide_bar_rightView_bg=0x7f010034;
        public static final int guide_bar_rightView_drawableBottom=0x7f010043;
        public static final int guide_bar_rightView_drawableEnd=0x7f010042;
        public static final int guide_bar_rightView_drawablePadding=0x7f010037;
        public static final int guide_bar_rightView_drawableStart=0x7f010040;
        public static final int guide_bar_rightView_drawableTop=0x7f010041;
        public static final int guide_bar_rightView_text=0x7f01002f;
        public static final int guide_bar_rightView_textColor=0x7f010031;
        public static final int guide_bar_rightView_textSize=0x7f010030;
        public static final int headerView=0x7f01005c;
        public static final int horizontal_divider_size=0x7f010047;
        public static final int input=0x7f010045;
        public static final int isHeaderParallax=0x7f01005f;
        public static final int layout_column=0x7f01001d;
        public static final int layout_columnSpan=0x7f01001e;
        public static final int layout_columnWeight=0x7f01001f;
        public static final int layout_gravity=0x7f010020;
        public static final int layout_heightPercent=0x7f01004a;
        public static final int layout_marginBottomPercent=0x7f01004f;
        public static final int layout_marginEndPercent=0x7f010051;
        public static final int layout_marginLeftPercent=0x7f01004c;
        public static final int layout_marginPercent=0x7f01004b;
        public static final int layout_marginRightPercent=0x7f01004e;
        public static final int layout_marginStartPercent=0x7f010050;
        public static final int layout_marginTopPercent=0x7f01004d;
        public static final int layout_maxHeightPercent=0x7f010054;
        public static final int layout_maxWidthPercent=0x7f010053;
        public static final int layout_minHeightPercent=0x7f010056;
        public static final int layout_minWidthPercent=0x7f010055;
        public static final int layout_paddingBottomPercent=0x7f010059;
        public static final int layout_paddingLeftPercent=0x7f01005a;
        public static final int layout_paddingPercent=0x7f010057;
        public static final int layout_paddingRightPercent=0x7f01005b;
        public static final int layout_paddingTopPercent=0x7f010058;
        public static final int layout_row=0x7f01001a;
        public static final int layout_rowSpan=0x7f01001b;
        public static final int layout_rowWeight=0x7f01001c;
        public static final int layout_textSizePercent=0x7f010052;
        public static final int layout_widthPercent=0x7f010049;
        public static final int linePosition=0x7f01007b;
        public static final int lineWidth=0x7f010072;
        public static final int orientation=0x7f010013;
        public static final int pageColor=0x7f01006d;
        public static final int ptrAdapterViewBackground=0x7f010010;
        public static final int ptrAnimationStyle=0x7f01000c;
        public static final int ptrDrawable=0x7f010006;
        public static final int ptrDrawableBottom=0x7f010012;
        public static final int ptrDrawableEnd=0x7f010008;
        public static final int ptrDrawableStart=0x7f010007;
        public static final int ptrDrawableTop=0x7f010011;
        public static final int ptrHeaderBackground=0x7f010001;
        public static final int ptrHeaderSubTextColor=0x7f010003;
        public static final int ptrHeaderTextAppearance=0x7f01000a;
        public static final int ptrHeaderTextColor=0x7f010002;
        public static final int ptrListViewExtrasEnabled=0x7f01000e;
        public static final int ptrMode=0x7f010004;
        public static final int ptrOverScroll=0x7f010009;
        public static final int ptrRefreshableViewBackground=0x7f010000;
        public static final int ptrRotateDrawableWhilePulling=0x7f01000f;
        public static final int ptrScrollingWhileRefreshingEnabled=0x7f01000d;
        public static final int ptrShowIndicator=0x7f010005;
        public static final int ptrSubHeaderTextAppearance=0x7f01000b;
        public static final int rowCount=0x7f010014;
        public static final int rowOrderPreserved=0x7f010018;
        public static final int selectedColor=0x7f010064;
        public static final int src_layout=0x7f010044;
        public static final int strokeColor=0x7f010071;
        public static final int strokeWidth=0x7f010062;
        public static final int topPadding=0x7f01007e;
        public static final int unselectedColor=0x7f010063;
        public static final int useDefaultMargins=0x7f010016;
        public static final int vertical_divider_size=0x7f010048;
        public static final int vpiCirclePageIndicatorStyle=0x7f010066;
        public static final int vpiIconPageIndicatorStyle=0x7f010067;
        public static final int vpiLinePageIndicatorStyle=0x7f010068;
        public static final int vpiTabPageIndicatorStyle=0x7f01006a;
        public static final int vpiTitlePageIndicatorStyle=0x7f010069;
        public static final int vpiUnderlinePageIndicatorStyle=0x7f01006b;
        public static final int zoomView=0x7f01005e;
    }
    public static final class bool {
        public static final int default_circle_indicator_centered=0x7f0d0000;
        public static final int default_circle_indicator_snap=0x7f0d0001;
        public static final int default_line_indicator_centered=0x7f0d0002;
        public static final int default_title_indicator_selected_bold=0x7f0d0003;
        public static final int default_underline_indicator_fades=0x7f0d0004;
    }
    public static final class color {
        public static final int default_circle_indicator_fill_color=0x7f09001a;
        public static final int default_circle_indicator_page_color=0x7f09001b;
        public static final int default_circle_indicator_stroke_color=0x7f09001c;
        public static final int default_line_indicator_selected_color=0x7f09001d;
        public static final int default_line_indicator_unselected_color=0x7f09001e;
        public static final int default_title_indicator_footer_color=0x7f09001f;
        public static final int default_title_indicator_selected_color=0x7f090020;
        public static final int default_title_indicator_text_color=0x7f090021;
        public static final int default_underline_indicator_selected_color=0x7f090022;
        public static final int gray_divider=0x7f09000d;
        public static final int image_picker_select=0x7f090011;
        public static final int light_text_gray=0x7f090010;
        public static final int tb_munion_item_force=0x7f090000;
        public static final int text_black=0x7f09000e;
        public static final int text_gray=0x7f09000f;
        public static final int vpi__background_holo_dark=0x7f090012;
        public static final int vpi__background_holo_light=0x7f090013;
        public static final int vpi__bright_foreground_disabled_holo_dark=0x7f090016;
        public static final int vpi__bright_foreground_disabled_holo_light=0x7f090017;
        public static final int vpi__bright_foreground_holo_dark=0x7f090014;
        public static final int vpi__bright_foreground_holo_light=0x7f090015;
        public static final int vpi__bright_foreground_inverse_holo_dark=0x7f090018;
        public static final int vpi__bright_foreground_inverse_holo_light=0x7f090019;
        public static final int vpi__dark_theme=0x7f090042;
        public static final int vpi__light_theme=0x7f090043;
        public static final int white=0x7f09000c;
    }
    public static final class dimen {
        public static final int default_circle_indicator_radius=0x7f0b003d;
        public static final int default_circle_indicator_spacing=0x7f0b003e;
        public static final int default_circle_indicator_stroke_width=0x7f0b003f;
        public static final int default_gap=0x7f0b0007;
        public static final int default_line_indicator_gap_width=0x7f0b0041;
        public static final int default_line_indicator_line_width=0x7f0b0040;
        public static final int default_line_indicator_stroke_width=0x7f0b0042;
        public static final int default_title_indicator_clip_padding=0x7f0b0043;
        public static final int default_title_indicator_footer_indicator_height=0x7f0b0045;
        public static final int default_title_indicator_footer_indicator_underline_padding=0x7f0b0046;
        public static final int default_title_indicator_footer_line_height=0x7f0b0044;
        public static final int default_title_indicator_footer_padding=0x7f0b0047;
        public static final int default_title_indicator_text_size=0x7f0b0048;
        public static final int default_title_indicator_title_padding=0x7f0b0049;
        public static final int default_title_indicator_top_padding=0x7f0b004a;
        public static final int header_footer_left_right_padding=0x7f0b0005;
        public static final int header_footer_top_bottom_padding=0x7f0b0006;
        public static final int indicator_corner_radius=0x7f0b0003;
        public static final int indicator_internal_padding=0x7f0b0004;
        public static final int indicator_right_padding=0x7f0b0002;
        public static final int text_size_100px=0x7f0b003c;
        public static final int text_size_10px=0x7f0b0008;
        public static final int text_size_11px=0x7f0b0009;
        public static final int text_size_12px=0x7f0b000a;
        public static final int text_size_13px=0x7f0b000b;
        public static final int text_size_14px=0x7f0b000c;
        public static final int text_size_15px=0x7f0b000d;
        public static final int text_size_16px=0x7f0b000e;
        public static final int text_size_17px=0x7f0b000f;
        public static final int text_size_18px=0x7f0b0010;
        public static final int text_size_19px=0x7f0b0011;
        public static final int text_size_20px=0x7f0b0012;
        public static final int text_size_21px=0x7f0b0013;
        public static final int text_size_22px=0x7f0b0014;
        public static final int text_size_23px=0x7f0b0015;
        public static final int text_size_24px=0x7f0b0016;
        public static final int text_size_25px=0x7f0b0017;
        public static final int text_size_26px=0x7f0b0018;
        public static final int text_size_27px=0x7f0b0019;
        public static final int text_size_28px=0x7f0b001a;
        public static final int text_size_29px=0x7f0b001b;
        public static final int text_size_30px=0x7f0b001c;
        public static final int text_size_31px=0x7f0b001d;
        public static final int text_size_32px=0x7f0b001e;
        public static final int text_size_33px=0x7f0b001f;
        public static final int text_size_34px=0x7f0b0020;
        public static final int text_size_35px=0x7f0b0021;
        public static final int text_size_36px=0x7f0b0022;
        public static final int text_size_37px=0x7f0b0023;
        public static final int text_size_38px=0x7f0b0024;
        public static final int text_size_39px=0x7f0b0025;
        public static final int text_size_40px=0x7f0b0026;
        public static final int text_size_41px=0x7f0b0027;
        public static final int text_size_42px=0x7f0b0028;
        public static final int text_size_43px=0x7f0b0029;
        public static final int text_size_44px=0x7f0b002a;
        public static final int text_size_45px=0x7f0b002b;
        public static final int text_size_46px=0x7f0b002c;
        public static final int text_size_47px=0x7f0b002d;
        public static final int text_size_48px=0x7f0b002e;
        public static final int text_size_49px=0x7f0b002f;
        public static final int text_size_50px=0x7f0b0030;
        public static final int text_size_51px=0x7f0b0031;
        public static final int text_size_52px=0x7f0b0032;
        public static final int text_size_53px=0x7f0b0033;
        public static final int text_size_54px=0x7f0b0034;
        public static final int text_size_55px=0x7f0b0035;
        public static final int text_size_56px=0x7f0b0036;
        public static final int text_size_57px=0x7f0b0037;
        public static final int text_size_58px=0x7f0b0038;
        public static final int text_size_59px=0x7f0b0039;
        public static final int text_size_60px=0x7f0b003a;
        public static final int text_size_72px=0x7f0b003b;
    }
    public static final class drawable {
        public static final int default_ptr_flip=0x7f020028;
        public static final int default_ptr_rotate=0x7f020029;
        public static final int ic_launcher=0x7f020046;
        public static final int ic_return=0x7f020047;
        public static final int ic_select=0x7f020048;
        public static final int ic_select_n=0x7f020049;
        public static final int ic_select_p=0x7f02004a;
        public static final int indicator_arrow=0x7f020054;
        public static final int indicator_bg_bottom=0x7f020055;
        public static final int indicator_bg_top=0x7f020056;
        public static final int tb_munion_icon=0x7f0200a6;
        public static final int tb_munion_item_selector=0x7f0200a7;
        public static final int text_selector=0x7f0200a9;
        public static final int text_selector2=0x7f0200aa;
        public static final int umeng_common_gradient_green=0x7f0200ab;
        public static final int umeng_common_gradient_orange=0x7f0200ac;
        public static final int umeng_common_gradient_red=0x7f0200ad;
        public static final int umeng_update_btn_check_off_focused_holo_light=0x7f0200ae;
        public static final int umeng_update_btn_check_off_holo_light=0x7f0200af;
        public static final int umeng_update_btn_check_off_pressed_holo_light=0x7f0200b0;
        public static final int umeng_update_btn_check_on_focused_holo_light=0x7f0200b1;
        public static final int umeng_update_btn_check_on_holo_light=0x7f0200b2;
        public static final int umeng_update_btn_check_on_pressed_holo_light=0x7f0200b3;
        public static final int umeng_update_button_cancel_bg_focused=0x7f0200b4;
        public static final int umeng_update_button_cancel_bg_normal=0x7f0200b5;
        public static final int umeng_update_button_cancel_bg_selector=0x7f0200b6;
        public static final int umeng_update_button_cancel_bg_tap=0x7f0200b7;
        public static final int umeng_update_button_check_selector=0x7f0200b8;
        public static final int umeng_update_button_close_bg_selector=0x7f0200b9;
        public static final int umeng_update_button_ok_bg_focused=0x7f0200ba;
        public static final int umeng_update_button_ok_bg_normal=0x7f0200bb;
        public static final int umeng_update_button_ok_bg_selector=0x7f0200bc;
        public static final int umeng_update_button_ok_bg_tap=0x7f0200bd;
        public static final int umeng_update_close_bg_normal=0x7f0200be;
        public static final int umeng_update_close_bg_tap=0x7f0200bf;
        public static final int umeng_update_dialog_bg=0x7f0200c0;
        public static final int umeng_update_title_bg=0x7f0200c1;
        public static final int umeng_update_wifi_disable=0x7f0200c2;
        public static final int xlistview_arrow=0x7f0200c6;
    }
    public static final class id {
        public static final int ad_image=0x7f0c018e;
        public static final int alignBounds=0x7f0c0014;
        public static final int alignMargins=0x7f0c0015;
        public static final int bottom=0x7f0c0016;
        public static final int both=0x7f0c0009;
        public static final int cb_select=0x7f0c016e;
        public static final int center=0x7f0c0017;
        public static final int center_horizontal=0x7f0c0018;
        public static final int center_vertical=0x7f0c0019;
        public static final int clip_horizontal=0x7f0c001a;
        public static final int clip_vertical=0x7f0c001b;
        public static final int container_fragment=0x7f0c0082;
        public static final int dialog_content_view=0x7f0c0007;
        public static final int disabled=0x7f0c000a;
        public static final int end=0x7f0c001c;
        public static final int fill=0x7f0c001d;
        public static final int fill_horizontal=0x7f0c001e;
        public static final int fill_vertical=0x7f0c001f;
        public static final int fl_inner=0x7f0c0186;
        public static final int flip=0x7f0c0010;
        public static final int gridview=0x7f0c0000;
        public static final int guide_bar=0x7f0c0029;
        public static final int horizontal=0x7f0c0012;
        public static final int iv_image=0x7f0c016d;
        public static final int left=0x7f0c0020;
        public static final int list=0x7f0c00fb;
        public static final int manualOnly=0x7f0c000b;
        public static final int match_parent=0x7f0c0024;
        public static final int none=0x7f0c0026;
        public static final int pullDownFromTop=0x7f0c000c;
        public static final int pullFromEnd=0x7f0c000d;
        public static final int pullFromStart=0x7f0c000e;
        public static final int pullUpFromBottom=0x7f0c000f;
        public static final int pull_to_refresh_image=0x7f0c0187;
        public static final int pull_to_refresh_progress=0x7f0c0188;
        public static final int pull_to_refresh_sub_text=0x7f0c018a;
        public static final int pull_to_refresh_text=0x7f0c0189;
        public static final int right=0x7f0c0021;
        public static final int rl_fragment_container=0x7f0c0182;
        public static final int rotate=0x7f0c0011;
        public static final int scrollview=0x7f0c0002;
        public static final int start=0x7f0c0022;
        public static final int tab=0x7f0c0161;
        public static final int tab_list_bar_child_position=0x7f0c0005;
        public static final int tag_id_data=0x7f0c0004;
        public static final int tag_id_holder=0x7f0c0003;
        public static final int tag_selector_item=0x7f0c0006;
        public static final int top=0x7f0c0023;
        public static final int triangle=0x7f0c0027;
        public static final int tv_center=0x7f0c0164;
        public static final int tv_commit=0x7f0c0184;
        public static final int tv_count=0x7f0c0115;
        public static final int tv_left=0x7f0c0163;
        public static final int tv_preview=0x7f0c0183;
        public static final int tv_right=0x7f0c0165;
        public static final int tv_title=0x7f0c00a6;
        public static final int umeng_common_icon_view=0x7f0c01ba;
        public static final int umeng_common_notification_controller=0x7f0c01bb;
        public static final int umeng_common_notification=0x7f0c01be;
        public static final int umeng_common_rich_notification_cancel=0x7f0c01bd;
        public static final int umeng_common_rich_notification_continue=0x7f0c01bc;
        public static final int umeng_common_title=0x7f0c01bf;
        public static final int umeng_common_progress_text=0x7f0c01c0;
        public static final int umeng_common_progress_bar=0x7f0c01c1;
        public static final int umeng_update_frame=0x7f0c01c2;
        public static final int umeng_update_wifi_indicator=0x7f0c01c3;
        public static final int umeng_update_id_close=0x7f0c01c4;
        public static final int umeng_update_content=0x7f0c01c5;
        public static final int umeng_update_id_check=0x7f0c01c6;
        public static final int umeng_update_id_ok=0x7f0c01c7;
        public static final int umeng_update_id_cancel=0x7f0c01c8;
        public static final int umeng_update_id_ignore=0x7f0c01c9;
        public static final int underline=0x7f0c0028;
        public static final int vertical=0x7f0c0013;
        public static final int webview=0x7f0c0001;
        public static final int wrap_content=0x7f0c0025;
        public static final int wv=0x7f0c0162;
        public static final int xlistview_footer_content=0x7f0c01ca;
        public static final int xlistview_footer_hint_textview=0x7f0c01cc;
        public static final int xlistview_footer_progressbar=0x7f0c01cb;
        public static final int xlistview_header_arrow=0x7f0c01d1;
        public static final int xlistview_header_content=0x7f0c01cd;
        public static final int xlistview_header_hint_textview=0x7f0c01cf;
        public static final int xlistview_header_progressbar=0x7f0c01d2;
        public static final int xlistview_header_time=0x7f0c01d0;
        public static final int xlistview_header_text=0x7f0c01ce;
    }
    public static final class integer {
        public static final int default_circle_indicator_orientation=0x7f0e0000;
        public static final int default_title_indicator_footer_indicator_style=0x7f0e0001;
        public static final int default_title_indicator_line_position=0x7f0e0002;
        public static final int default_underline_indicator_fade_delay=0x7f0e0003;
        public static final int default_underline_indicator_fade_length=0x7f0e0004;
    }
    public static final class layout {
        public static final int activity_tab_page=0x7f030032;
        public static final int fragment_tab_page=0x7f030057;
        public static final int fragment_web=0x7f030059;
        public static final int gallery_guide_bar=0x7f03005a;
        public static final int item_image_album=0x7f030062;
        public static final int item_image_picker=0x7f030063;
        public static final int page_fragment_container=0x7f030075;
        public static final int page_image_albums=0x7f030076;
        public static final int page_images_selector=0x7f030077;
        public static final int pull_to_refresh_header_horizontal=0x7f03007a;
        public static final int pull_to_refresh_header_vertical=0x7f03007b;
        public static final int tb_munion_aditem=0x7f03007e;
        public static final int umeng_common_download_notification=0x7f030080;
        public static final int umeng_update_dialog=0x7f030081;
        public static final int xlistview_footer=0x7f030082;
        public static final int xlistview_header=0x7f030083;
    }
    public static final class string {
        public static final int UMAppUpdate=0x7f070019;
        public static final int UMBreak_Network=0x7f070011;
        public static final int UMDialog_InstallAPK=0x7f07001d;
        public static final int UMGprsCondition=0x7f070017;
        public static final int UMIgnore=0x7f07001b;
        public static final int UMNewVersion=0x7f070013;
        public static final int UMNotNow=0x7f07001a;
        public static final int UMTargetSize=0x7f070016;
        public static final int UMToast_IsUpdating=0x7f07001c;
        public static final int UMUpdateCheck=0x7f07001e;
        public static final int UMUpdateContent=0x7f070014;
        public static final int UMUpdateNow=0x7f070018;
        public static final int UMUpdateSize=0x7f070015;
        public static final int UMUpdateTitle=0x7f070012;
        public static final int app_name=0x7f070000;
        public static final int bar_title_gallery=0x7f0700a1;
        public static final int btn_cancel=0x7f0700a3;
        public static final int btn_commit=0x7f0700a4;
        public static final int btn_know=0x7f0700a8;
        public static final int btn_preview=0x7f0700a5;
        public static final int dialog_title_tips=0x7f0700a6;
        public static final int image_picker_tips_select_too_more_picture=0x7f0700a7;
        public static final int lable_template_image_count=0x7f0700a2;
        public static final int pull_to_refresh_from_bottom_pull_label=0x7f07009e;
        public static final int pull_to_refresh_from_bottom_refreshing_label=0x7f0700a0;
        public static final int pull_to_refresh_from_bottom_release_label=0x7f07009f;
        public static final int pull_to_refresh_pull_label=0x7f07009b;
        public static final int pull_to_refresh_refreshing_label=0x7f07009d;
        public static final int pull_to_refresh_release_label=0x7f07009c;
        public static final int tb_munion_tip_download_prefix=0x7f070001;
        public static final int umeng_common_action_cancel=0x7f070006;
        public static final int umeng_common_action_continue=0x7f070005;
        public static final int umeng_common_action_info_exist=0x7f070002;
        public static final int umeng_common_action_pause=0x7f070004;
        public static final int umeng_common_download_failed=0x7f07000c;
        public static final int umeng_common_download_finish=0x7f07000d;
        public static final int umeng_common_download_notification_prefix=0x7f070007;
        public static final int umeng_common_icon=0x7f070010;
        public static final int umeng_common_info_interrupt=0x7f070003;
        public static final int umeng_common_network_break_alert=0x7f07000b;
        public static final int umeng_common_patch_finish=0x7f07000e;
        public static final int umeng_common_pause_notification_prefix=0x7f070008;
        public static final int umeng_common_silent_download_finish=0x7f07000f;
        public static final int umeng_common_start_download_notification=0x7f070009;
        public static final int umeng_common_start_patch_notification=0x7f07000a;
        public static final int xlistview_footer_hint_normal=0x7f0700ad;
        public static final int xlistview_footer_hint_ready=0x7f0700ae;
        public static final int xlistview_header_hint_loading=0x7f0700ab;
        public static final int xlistview_header_hint_normal=0x7f0700a9;
        public static final int xlistview_header_hint_ready=0x7f0700aa;
        public static final int xlistview_header_last_time=0x7f0700ac;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
        public static final int BottomDialogNoTitle=0x7f08000a;
        public static final int BottomDialogShowAnimation=0x7f080009;
        public static final int BottomDialogWithTitle=0x7f08000b;
        public static final int CustomDialogStyle=0x7f080008;
        public static final int FullScreen=0x7f080007;
        public static final int FullScreenNoTopBar=0x7f080005;
        public static final int Theme_PageIndicatorDefaults=0x7f08000c;
        public static final int TextAppearance_TabPageIndicator=0x7f08000e;
        public static final int Widget=0x7f08000d;
        public static final int Widget_IconPageIndicator=0x7f08000f;
    }
    public static final class styleable {
        public static final int[] BasePageIndication={
                0x7f010060, 0x7f010061, 0x7f010062, 0x7f010063,
                0x7f010064, 0x7f010065
        };
        public static final int BasePageIndication_centered=5;
        public static final int BasePageIndication_cpiCentered=0;
        public static final int BasePageIndication_cpiSelectedColor=1;
        public static final int BasePageIndication_selectedColor=4;
        public static final int BasePageIndication_strokeWidth=2;
        public static final int BasePageIndication_unselectedColor=3;
        public static final int[] CircleImageView={
                0x7f010023, 0x7f010024
        };
        public static final int CircleImageView_border_color=1;
        public static final int CircleImageView_border_width=0;
        public static final int[] CirclePageIndicator={
                0x010100c4, 0x010100d4, 0x7f010062, 0x7f010065,
                0x7f01006c, 0x7f01006d, 0x7f01006e, 0x7f01006f,
                0x7f010070, 0x7f010071
        };
        public static final int CirclePageIndicator_android_background=1;
        public static final int CirclePageIndicator_android_orientation=0;
        public static final int CirclePageIndicator_centered=3;
        public static final int CirclePageIndicator_cpiRadius=6;
        public static final int CirclePageIndicator_cpiSnap=8;
        public static final int CirclePageIndicator_cpiSpacing=7;
        public static final int CirclePageIndicator_fillColor=4;
        public static final int CirclePageIndicator_pageColor=5;
        public static final int CirclePageIndicator_strokeColor=9;
        public static final int CirclePageIndicator_strokeWidth=2;
        public static final int[] FreedomScrollView={
                0x0101017f, 0x01010180
        };
        public static final int FreedomScrollView_android_layout_x=0;
        public static final int FreedomScrollView_android_layout_y=1;
        public static final int[] GridLayout={
                0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016,
                0x7f010017, 0x7f010018, 0x7f010019
        };
        public static final int[] GridLayout_Layout={
                0x010100f4, 0x010100f5, 0x010100f6, 0x010100f7,
                0x010100f8, 0x010100f9, 0x010100fa, 0x7f01001a,
                0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e,
                0x7f01001f, 0x7f010020
        };
        public static final int GridLayout_Layout_android_layout_height=1;
        public static final int GridLayout_Layout_android_layout_margin=2;
        public static final int GridLayout_Layout_android_layout_marginBottom=6;
        public static final int GridLayout_Layout_android_layout_marginLeft=3;
        public static final int GridLayout_Layout_android_layout_marginRight=5;
        public static final int GridLayout_Layout_android_layout_marginTop=4;
        public static final int GridLayout_Layout_android_layout_width=0;
        public static final int GridLayout_Layout_layout_column=10;
        public static final int GridLayout_Layout_layout_columnSpan=11;
        public static final int GridLayout_Layout_layout_columnWeight=12;
        public static final int GridLayout_Layout_layout_gravity=13;
        public static final int GridLayout_Layout_layout_row=7;
        public static final int GridLayout_Layout_layout_rowSpan=8;
        public static final int GridLayout_Layout_layout_rowWeight=9;
        public static final int GridLayout_alignmentMode=4;
        public static final int GridLayout_columnCount=2;
        public static final int GridLayout_columnOrderPreserved=6;
        public static final int GridLayout_orientation=0;
        public static final int GridLayout_rowCount=1;
        public static final int GridLayout_rowOrderPreserved=5;
        public static final int GridLayout_useDefaultMargins=3;
        public static final int[] GuideBar={
                0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028,
                0x7f010029, 0x7f01002a, 0x7f01002b, 0x7f01002c,
                0x7f01002d, 0x7f01002e, 0x7f01002f, 0x7f010030,
                0x7f010031, 0x7f010032, 0x7f010033, 0x7f010034,
                0x7f010035, 0x7f010036, 0x7f010037, 0x7f010038,
                0x7f010039, 0x7f01003a, 0x7f01003b, 0x7f01003c,
                0x7f01003d, 0x7f01003e, 0x7f01003f, 0x7f010040,
                0x7f010041, 0x7f010042, 0x7f010043
        };
        public static final int GuideBar_guide_bar_centerView=2;
        public static final int GuideBar_guide_bar_centerView_bg=14;
        public static final int GuideBar_guide_bar_centerView_drawableBottom=26;
        public static final int GuideBar_guide_bar_centerView_drawableEnd=25;
        public static final int GuideBar_guide_bar_centerView_drawablePadding=17;
        public static final int GuideBar_guide_bar_centerView_drawableStart=23;
        public static final int GuideBar_guide_bar_centerView_drawableTop=24;
        public static final int GuideBar_guide_bar_centerView_text=7;
        public static final int GuideBar_guide_bar_centerView_textColor=9;
        public static final int GuideBar_guide_bar_centerView_textSize=8;
        public static final int GuideBar_guide_bar_layout=0;
        public static final int GuideBar_guide_bar_leftView=1;
        public static final int GuideBar_guide_bar_leftView_bg=13;
        public static final int GuideBar_guide_bar_leftView_drawableBottom=22;
        public static final int GuideBar_guide_bar_leftView_drawableEnd=21;
        public static final int GuideBar_guide_bar_leftView_drawablePadding=16;
        public static final int GuideBar_guide_bar_leftView_drawableStart=19;
        public static final int GuideBar_guide_bar_leftView_drawableTop=20;
        public static final int GuideBar_guide_bar_leftView_text=4;
        public static final int GuideBar_guide_bar_leftView_textColor=6;
        public static final int GuideBar_guide_bar_leftView_textSize=5;
        public static final int GuideBar_guide_bar_rightView=3;
        public static final int GuideBar_guide_bar_rightView_bg=15;
        public static final int GuideBar_guide_bar_rightView_drawableBottom=30;
        public static final int GuideBar_guide_bar_rightView_drawableEnd=29;
        public static final int GuideBar_guide_bar_rightView_drawablePadding=18;
        public static final int GuideBar_guide_bar_rightView_drawableStart=27;
        public static final int GuideBar_guide_bar_rightView_drawableTop=28;
        public static final int GuideBar_guide_bar_rightView_text=10;
        public static final int GuideBar_guide_bar_rightView_textColor=12;
        public static final int GuideBar_guide_bar_rightView_textSize=11;
        public static final int[] HorizontalListView={
                0x010100e0, 0x01010129, 0x010103a5, 0x7f010021
        };
        public static final int HorizontalListView_android_divider=1;
        public static final int HorizontalListView_android_fadingEdgeLength=0;
        public static final int HorizontalListView_android_requiresFadingEdge=2;
        public static final int HorizontalListView_dividerWidth=3;
        public static final int[] InputButton={
                0x7f010044, 0x7f010045, 0x7f010046
        };
        public static final int InputButton_button=2;
        public static final int InputButton_input=1;
        public static final int InputButton_src_layout=0;
        public static final int[] LinePageIndicator={
                0x010100d4, 0x7f010062, 0x7f010063, 0x7f010064,
                0x7f010065, 0x7f010072, 0x7f010073
        };
        public static final int LinePageIndicator_android_background=0;
        public static final int LinePageIndicator_centered=4;
        public static final int LinePageIndicator_gapWidth=6;
        public static final int LinePageIndicator_lineWidth=5;
        public static final int LinePageIndicator_selectedColor=3;
        public static final int LinePageIndicator_strokeWidth=1;
        public static final int LinePageIndicator_unselectedColor=2;
        public static final int[] LineWrapLayout={
                0x7f010047, 0x7f010048
        };
        public static final int LineWrapLayout_horizontal_divider_size=0;
        public static final int LineWrapLayout_vertical_divider_size=1;
        public static final int[] PercentLayout_Layout={
                0x7f010049, 0x7f01004a, 0x7f01004b, 0x7f01004c,
                0x7f01004d, 0x7f01004e, 0x7f01004f, 0x7f010050,
                0x7f010051, 0x7f010052, 0x7f010053, 0x7f010054,
                0x7f010055, 0x7f010056, 0x7f010057, 0x7f010058,
                0x7f010059, 0x7f01005a, 0x7f01005b
        };
        public static final int PercentLayout_Layout_layout_heightPercent=1;
        public static final int PercentLayout_Layout_layout_marginBottomPercent=6;
        public static final int PercentLayout_Layout_layout_marginEndPercent=8;
        public static final int PercentLayout_Layout_layout_marginLeftPercent=3;
        public static final int PercentLayout_Layout_layout_marginPercent=2;
        public static final int PercentLayout_Layout_layout_marginRightPercent=5;
        public static final int PercentLayout_Layout_layout_marginStartPercent=7;
        public static final int PercentLayout_Layout_layout_marginTopPercent=4;
        public static final int PercentLayout_Layout_layout_maxHeightPercent=11;
        public static final int PercentLayout_Layout_layout_maxWidthPercent=10;
        public static final int PercentLayout_Layout_layout_minHeightPercent=13;
        public static final int PercentLayout_Layout_layout_minWidthPercent=12;
        public static final int PercentLayout_Layout_layout_paddingBottomPercent=16;
        public static final int PercentLayout_Layout_layout_paddingLeftPercent=17;
        public static final int PercentLayout_Layout_layout_paddingPercent=14;
        public static final int PercentLayout_Layout_layout_paddingRightPercent=18;
        public static final int PercentLayout_Layout_layout_paddingTopPercent=15;
        public static final int PercentLayout_Layout_layout_textSizePercent=9;
        public static final int PercentLayout_Layout_layout_widthPercent=0;
        public static final int[] PullToRefresh={
                0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
                0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
                0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
                0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
                0x7f010010, 0x7f010011, 0x7f010012
        };
        public static final int PullToRefresh_ptrAdapterViewBackground=16;
        public static final int PullToRefresh_ptrAnimationStyle=12;
        public static final int PullToRefresh_ptrDrawable=6;
        public static final int PullToRefresh_ptrDrawableBottom=18;
        public static final int PullToRefresh_ptrDrawableEnd=8;
        public static final int PullToRefresh_ptrDrawableStart=7;
        public static final int PullToRefresh_ptrDrawableTop=17;
        public static final int PullToRefresh_ptrHeaderBackground=1;
        public static final int PullToRefresh_ptrHeaderSubTextColor=3;
        public static final int PullToRefresh_ptrHeaderTextAppearance=10;
        public static final int PullToRefresh_ptrHeaderTextColor=2;
        public static final int PullToRefresh_ptrListViewExtrasEnabled=14;
        public static final int PullToRefresh_ptrMode=4;
        public static final int PullToRefresh_ptrOverScroll=9;
        public static final int PullToRefresh_ptrRefreshableViewBackground=0;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling=15;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled=13;
        public static final int PullToRefresh_ptrShowIndicator=5;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance=11;
        public static final int[] PullToZoomView={
                0x7f01005c, 0x7f01005d, 0x7f01005e, 0x7f01005f
        };
        public static final int PullToZoomView_contentView=1;
        public static final int PullToZoomView_headerView=0;
        public static final int PullToZoomView_isHeaderParallax=3;
        public static final int PullToZoomView_zoomView=2;
        public static final int[] TabListBar={
                0x7f010022
        };
        public static final int TabListBar_fillTabsMode=0;
        public static final int[] TitlePageIndicator={
                0x01010095, 0x01010098, 0x010100d4, 0x7f010064,
                0x7f010074, 0x7f010075, 0x7f010076, 0x7f010077,
                0x7f010078, 0x7f010079, 0x7f01007a, 0x7f01007b,
                0x7f01007c, 0x7f01007d, 0x7f01007e
        };
        public static final int TitlePageIndicator_android_background=2;
        public static final int TitlePageIndicator_android_textColor=1;
        public static final int TitlePageIndicator_android_textSize=0;
        public static final int TitlePageIndicator_cpiClipPadding=4;
        public static final int TitlePageIndicator_cpiFooterColor=5;
        public static final int TitlePageIndicator_cpiFooterLineHeight=6;
        public static final int TitlePageIndicator_cpiSelectedBold=12;
        public static final int TitlePageIndicator_cpiTitlePadding=13;
        public static final int TitlePageIndicator_footerIndicatorHeight=8;
        public static final int TitlePageIndicator_footerIndicatorStyle=7;
        public static final int TitlePageIndicator_footerIndicatorUnderlinePadding=9;
        public static final int TitlePageIndicator_footerPadding=10;
        public static final int TitlePageIndicator_linePosition=11;
        public static final int TitlePageIndicator_selectedColor=3;
        public static final int TitlePageIndicator_topPadding=14;
        public static final int[] UnderlinePageIndicator={
                0x010100d4, 0x7f010064, 0x7f01007f, 0x7f010080,
                0x7f010081
        };
        public static final int UnderlinePageIndicator_android_background=0;
        public static final int UnderlinePageIndicator_fadeDelay=3;
        public static final int UnderlinePageIndicator_fadeLength=4;
        public static final int UnderlinePageIndicator_fades=2;
        public static final int UnderlinePageIndicator_selectedColor=1;
        public static final int[] ViewPagerIndicator={
                0x7f010066, 0x7f010067, 0x7f010068, 0x7f010069,
                0x7f01006a, 0x7f01006b
        };
        public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle=0;
        public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle=1;
        public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle=2;
        public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle=4;
        public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle=3;
        public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle=5;
    }
}

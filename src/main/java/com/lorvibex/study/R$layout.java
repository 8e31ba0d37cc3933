/*
 * Maps each layout name in the app's resources to the int handle that layout inflation and
 * setContentView take, one public static final field per layout. Values follow the PPTTEEEE form,
 * with package 0x7f and type slot 0x04, and the low 16 bits run from 0x0000 to 0x007a. Unlike the
 * id list, each value here is one more than the one above it, so the entry index follows name
 * order line by line.
 */
package com.lorvibex.study;

/**
 * The class is final and holds only static constants, so it has no instance state. The constants
 * are copied into the classes that read them when those classes are built, so a changed value here
 * reaches them only after they are rebuilt as well.
 */
public final class R$layout
{

    /**
     * Worked decode: 0x7f040000 is package 0x7f, type 0x04, entry 0, and
     * abc_action_bar_up_container below is entry 1. Passing an id that the resource table lacks to
     * a resource lookup raises Resources.NotFoundException, so each value must match the table
     * exactly.
     */
    public static final int abc_action_bar_title_item = 0x7f040000;
    public static final int abc_action_bar_up_container = 0x7f040001;
    public static final int abc_action_bar_view_list_nav_layout = 0x7f040002;
    public static final int abc_action_menu_item_layout = 0x7f040003;
    public static final int abc_action_menu_layout = 0x7f040004;
    public static final int abc_action_mode_bar = 0x7f040005;
    public static final int abc_action_mode_close_item_material = 0x7f040006;
    public static final int abc_activity_chooser_view = 0x7f040007;
    public static final int abc_activity_chooser_view_list_item = 0x7f040008;
    public static final int abc_alert_dialog_material = 0x7f040009;
    public static final int abc_dialog_title_material = 0x7f04000a;
    public static final int abc_expanded_menu_layout = 0x7f04000b;
    public static final int abc_list_menu_item_checkbox = 0x7f04000c;
    public static final int abc_list_menu_item_icon = 0x7f04000d;
    public static final int abc_list_menu_item_layout = 0x7f04000e;
    public static final int abc_list_menu_item_radio = 0x7f04000f;
    public static final int abc_popup_menu_item_layout = 0x7f040010;
    public static final int abc_screen_content_include = 0x7f040011;
    public static final int abc_screen_simple = 0x7f040012;
    public static final int abc_screen_simple_overlay_action_mode = 0x7f040013;
    public static final int abc_screen_toolbar = 0x7f040014;
    public static final int abc_search_dropdown_item_icons_2line = 0x7f040015;
    public static final int abc_search_view = 0x7f040016;
    public static final int abc_select_dialog_material = 0x7f040017;
    /**
     * activity_chat at 0x0018, entry 24, follows the 24 abc_ layouts at 0x0000 to 0x0017 with no
     * gap.
     */
    public static final int activity_chat = 0x7f040018;
    public static final int activity_invite = 0x7f040019;
    public static final int activity_main = 0x7f04001a;
    public static final int activity_show_big_image = 0x7f04001b;
    public static final int activity_show_file = 0x7f04001c;
    public static final int alert_dialog = 0x7f04001d;
    public static final int circle_activity = 0x7f04001e;
    public static final int cloud_layout = 0x7f04001f;
    public static final int commom_back_btn = 0x7f040020;
    public static final int context_menu_for_image = 0x7f040021;
    public static final int context_menu_for_location = 0x7f040022;
    public static final int context_menu_for_text = 0x7f040023;
    public static final int context_menu_for_video = 0x7f040024;
    public static final int context_menu_for_voice = 0x7f040025;
    public static final int date_picker = 0x7f040026;
    public static final int dialog_ok = 0x7f040027;
    public static final int dialog_progress = 0x7f040028;
    public static final int emtpy_view = 0x7f040029;
    public static final int expression_gridview = 0x7f04002a;
    public static final int feedback_layout = 0x7f04002b;
    public static final int getpwd_layout = 0x7f04002c;
    public static final int global_dialog_tpl = 0x7f04002d;
    public static final int head = 0x7f04002e;
    public static final int info_layout = 0x7f04002f;
    public static final int item_circle = 0x7f040030;
    public static final int item_city = 0x7f040031;
    public static final int item_error_inside = 0x7f040032;
    public static final int item_friend = 0x7f040033;
    public static final int item_friend_group_title = 0x7f040034;
    public static final int item_image = 0x7f040035;
    public static final int item_list_group_title = 0x7f040036;
    public static final int item_loading_inside = 0x7f040037;
    public static final int item_msg = 0x7f040038;
    public static final int item_net_loading = 0x7f040039;
    public static final int item_newest = 0x7f04003a;
    public static final int item_no_data_inside = 0x7f04003b;
    public static final int item_post = 0x7f04003c;
    public static final int item_post_detail = 0x7f04003d;
    public static final int item_postheader = 0x7f04003e;
    public static final int item_posthot = 0x7f04003f;
    public static final int item_postmime = 0x7f040040;
    public static final int item_tab = 0x7f040041;
    public static final int item_tab_top = 0x7f040042;
    public static final int listview_layout = 0x7f040043;
    public static final int listview_layout2 = 0x7f040044;
    public static final int listview_layout3 = 0x7f040045;
    public static final int listview_layout4 = 0x7f040046;
    public static final int login_layout = 0x7f040047;
    public static final int main_activity = 0x7f040048;
    public static final int me_layout = 0x7f040049;
    public static final int member_item = 0x7f04004a;
    public static final int memeber_layout = 0x7f04004b;
    public static final int no_data_reply = 0x7f04004c;
    /**
     * The eight notification_ layouts occupy 0x004d to 0x0054 in a single run.
     */
    public static final int notification_media_action = 0x7f04004d;
    public static final int notification_media_cancel_action = 0x7f04004e;
    public static final int notification_template_big_media = 0x7f04004f;
    public static final int notification_template_big_media_narrow = 0x7f040050;
    public static final int notification_template_lines = 0x7f040051;
    public static final int notification_template_media = 0x7f040052;
    public static final int notification_template_part_chronometer = 0x7f040053;
    public static final int notification_template_part_time = 0x7f040054;
    public static final int post_layout = 0x7f040055;
    public static final int register_layout = 0x7f040056;
    public static final int reseach_layout = 0x7f040057;
    public static final int row_expression = 0x7f040058;
    /**
     * The received and sent row layouts mostly pair up by name, such as row_received_file at
     * 0x0059 and row_sent_file at 0x0062. row_received_menu (0x005b) has no row_sent_ counterpart,
     * which makes the received run nine entries long, 0x0059 to 0x0061, and the sent run eight,
     * 0x0062 to 0x0069.
     */
    public static final int row_received_file = 0x7f040059;
    public static final int row_received_location = 0x7f04005a;
    public static final int row_received_menu = 0x7f04005b;
    public static final int row_received_message = 0x7f04005c;
    public static final int row_received_picture = 0x7f04005d;
    public static final int row_received_video = 0x7f04005e;
    public static final int row_received_video_call = 0x7f04005f;
    public static final int row_received_voice = 0x7f040060;
    public static final int row_received_voice_call = 0x7f040061;
    public static final int row_sent_file = 0x7f040062;
    public static final int row_sent_location = 0x7f040063;
    public static final int row_sent_message = 0x7f040064;
    public static final int row_sent_picture = 0x7f040065;
    public static final int row_sent_video = 0x7f040066;
    public static final int row_sent_video_call = 0x7f040067;
    public static final int row_sent_voice = 0x7f040068;
    public static final int row_sent_voice_call = 0x7f040069;
    public static final int select_dialog_item_material = 0x7f04006a;
    public static final int select_dialog_multichoice_material = 0x7f04006b;
    public static final int select_dialog_singlechoice_material = 0x7f04006c;
    public static final int selectimage_layout = 0x7f04006d;
    public static final int set_layout = 0x7f04006e;
    public static final int share_layout = 0x7f04006f;
    public static final int showvideo_activity = 0x7f040070;
    /**
     * support_simple_spinner_dropdown_item at 0x0071 is followed directly by the four
     * the_picture_selection names, which run from 0x0072 to 0x0075.
     */
    public static final int support_simple_spinner_dropdown_item = 0x7f040071;
    public static final int the_picture_selection = 0x7f040072;
    public static final int the_picture_selection_item = 0x7f040073;
    public static final int the_picture_selection_pop = 0x7f040074;
    public static final int the_picture_selection_pop_item = 0x7f040075;
    public static final int vw_footer = 0x7f040076;
    public static final int vw_header = 0x7f040077;
    public static final int webview_layout = 0x7f040078;
    public static final int webview_layout2 = 0x7f040079;
    /**
     * 0x007a, or 122 in decimal, is the highest entry; counting from 0, that gives the 123 layout
     * fields above.
     */
    public static final int webview_layout_notitle = 0x7f04007a;

    /**
     * An instance has nothing to set up, because every field is static.
     */
    public R$layout()
    {
    }
}

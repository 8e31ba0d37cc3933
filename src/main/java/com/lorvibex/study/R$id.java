/*
 * Holds the int handles by which Android code names the view and item ids in this app's resources,
 * one public static final field per id name. Each value packs three parts in the standard PPTTEEEE
 * form: 0x7f marks the app's own package, 0x0d is the type slot that every entry here shares, and
 * the low 16 bits are the entry index, which here runs from 0x0000 to 0x0146. Nothing is computed
 * or stored at run time, and the class holds no state beyond these read-only constants.
 */
package com.lorvibex.study;

/**
 * The class is final and has only static fields, so it is never subclassed and an instance carries
 * nothing; callers read the fields through the class name. Each field is a constant variable of
 * type int with a literal initializer, so Java copies its value into every class that reads it
 * when that class is built. Changing a number here therefore has no effect on readers that are
 * already built until they are rebuilt too.
 */
public final class R$id
{

    /**
     * Worked decode of one value: 0x7f0d0129 splits into package 0x7f, type 0x0d and entry 0x0129,
     * which is 297 in decimal. The value must equal what the packed resource table lists for
     * aboutus. With a different number, a view lookup by this name finds another view or none, and
     * in that case Android's findViewById returns null.
     */
    public static final int aboutus = 0x7f0d0129;
    public static final int account = 0x7f0d0091;
    public static final int act = 0x7f0d00f0;
    /**
     * action0 sorts before action_bar because the digit 0 (0x30) is below the underscore (0x5f);
     * the same character-code rule places alertTitle before alert_message, since T is 0x54.
     */
    public static final int action0 = 0x7f0d00e3;
    public static final int action_bar = 0x7f0d003e;
    /**
     * Fields are ordered by name, not by value, so the lowest entry, 0x0000, sits here after
     * action_bar at 0x003e; reading the list from top to bottom says nothing about which indexes
     * are in use.
     */
    public static final int action_bar_activity_content = 0x7f0d0000;
    public static final int action_bar_container = 0x7f0d003d;
    public static final int action_bar_root = 0x7f0d0039;
    public static final int action_bar_spinner = 0x7f0d0001;
    public static final int action_bar_subtitle = 0x7f0d0022;
    public static final int action_bar_title = 0x7f0d0021;
    public static final int action_context_bar = 0x7f0d003f;
    public static final int action_divider = 0x7f0d00e7;
    public static final int action_menu_divider = 0x7f0d0002;
    public static final int action_menu_presenter = 0x7f0d0003;
    public static final int action_mode_bar = 0x7f0d003b;
    public static final int action_mode_bar_stub = 0x7f0d003a;
    public static final int action_mode_close_button = 0x7f0d0023;
    public static final int activity_chooser_view_content = 0x7f0d0024;
    public static final int addpic = 0x7f0d00f4;
    public static final int agree = 0x7f0d00f6;
    public static final int album = 0x7f0d0134;
    public static final int album_ck = 0x7f0d013d;
    public static final int album_count = 0x7f0d013c;
    public static final int album_image = 0x7f0d013a;
    public static final int album_name = 0x7f0d013b;
    public static final int alertTitle = 0x7f0d002e;
    public static final int alert_message = 0x7f0d007e;
    public static final int alertpwd = 0x7f0d0126;
    /**
     * These names match the values that a menu item's showAsAction attribute accepts, but as
     * fields here they are ordinary id values with no flag bits set apart, so combining them with
     * | does not mean both choices.
     */
    public static final int always = 0x7f0d001b;
    public static final int area = 0x7f0d00a1;
    public static final int back = 0x7f0d0082;
    public static final int backpic = 0x7f0d0099;
    public static final int bar_bottom = 0x7f0d0053;
    public static final int beginning = 0x7f0d0018;
    public static final int bottomline = 0x7f0d00d3;
    /**
     * Two names must not hold the same value, or a lookup by either could not tell their views
     * apart. The btn_ names below mix values from 0x0055 to 0x0080, while btn (0x0075) and btncode
     * (0x0092) bracket them by name.
     */
    public static final int btn = 0x7f0d0075;
    public static final int btn_cancel = 0x7f0d0080;
    public static final int btn_file = 0x7f0d0066;
    public static final int btn_location = 0x7f0d0064;
    public static final int btn_more = 0x7f0d005c;
    public static final int btn_picture = 0x7f0d0063;
    public static final int btn_press_to_speak = 0x7f0d0057;
    public static final int btn_send = 0x7f0d005d;
    public static final int btn_set_mode_keyboard = 0x7f0d0056;
    public static final int btn_set_mode_voice = 0x7f0d0055;
    public static final int btn_take_picture = 0x7f0d0062;
    public static final int btn_video = 0x7f0d0065;
    public static final int btn_video_call = 0x7f0d006a;
    public static final int btn_voice_call = 0x7f0d0068;
    public static final int btncode = 0x7f0d0092;
    public static final int buttombanner = 0x7f0d0133;
    public static final int buttonPanel = 0x7f0d0034;
    public static final int camera = 0x7f0d0123;
    public static final int cancel = 0x7f0d0125;
    public static final int cancel_action = 0x7f0d00e4;
    public static final int chat_swipe_layout = 0x7f0d006c;
    public static final int chatting_click_area = 0x7f0d0113;
    public static final int chatting_content_iv = 0x7f0d0114;
    public static final int chatting_length_iv = 0x7f0d0117;
    public static final int chatting_size_iv = 0x7f0d0116;
    public static final int chatting_status_btn = 0x7f0d0119;
    public static final int chatting_video_data_area = 0x7f0d0115;
    public static final int checkbox = 0x7f0d0036;
    public static final int child_checkbox = 0x7f0d0139;
    public static final int child_grid = 0x7f0d0136;
    public static final int child_image = 0x7f0d0138;
    public static final int chronometer = 0x7f0d00e9;
    public static final int cl = 0x7f0d0130;
    public static final int cloud = 0x7f0d00d7;
    public static final int code = 0x7f0d0074;
    public static final int code_ll = 0x7f0d0073;
    public static final int code_tip = 0x7f0d0072;
    public static final int collapseActionView = 0x7f0d001c;
    public static final int complete = 0x7f0d0132;
    public static final int confirmpwd = 0x7f0d0095;
    public static final int consult = 0x7f0d00fd;
    public static final int container_remove = 0x7f0d0051;
    public static final int container_status_btn = 0x7f0d0118;
    public static final int container_to_group = 0x7f0d0052;
    public static final int container_video_call = 0x7f0d0069;
    public static final int container_voice_call = 0x7f0d0067;
    /**
     * contentPanel sorts before content_ll because P (0x50) is below the underscore, yet the three
     * content names hold unrelated values: 0x0090, 0x002f and 0x00a4.
     */
    public static final int content = 0x7f0d0090;
    public static final int contentPanel = 0x7f0d002f;
    public static final int content_ll = 0x7f0d00a4;
    public static final int custom = 0x7f0d0033;
    public static final int customPanel = 0x7f0d0032;
    public static final int day = 0x7f0d0088;
    public static final int decor_content_parent = 0x7f0d003c;
    public static final int def = 0x7f0d00ef;
    public static final int default_activity_button = 0x7f0d0027;
    public static final int del = 0x7f0d00ad;
    public static final int delete = 0x7f0d00ba;
    /**
     * disableHome, homeAsUp, none, showCustom, showHome, showTitle and useLogo share the
     * consecutive range 0x000c to 0x0012, though the name order scatters them across the list.
     */
    public static final int disableHome = 0x7f0d000c;
    public static final int edit = 0x7f0d007f;
    public static final int edit_query = 0x7f0d0040;
    public static final int edittext_layout = 0x7f0d0058;
    public static final int empty = 0x7f0d00cf;
    public static final int end = 0x7f0d0019;
    public static final int end_padder = 0x7f0d00ed;
    public static final int enter = 0x7f0d0079;
    public static final int et_sendmessage = 0x7f0d0059;
    public static final int expand_activities_button = 0x7f0d0025;
    public static final int expanded_menu = 0x7f0d0035;
    public static final int expired_layout = 0x7f0d00f1;
    public static final int expired_time = 0x7f0d00f2;
    public static final int fangan = 0x7f0d00f8;
    public static final int feedback = 0x7f0d0128;
    public static final int female = 0x7f0d009f;
    public static final int filpper = 0x7f0d0078;
    public static final int folder = 0x7f0d00be;
    public static final int foot = 0x7f0d00c9;
    public static final int footer_arrow = 0x7f0d0140;
    public static final int footer_hint_text = 0x7f0d013f;
    public static final int footer_progressbar = 0x7f0d013e;
    public static final int forget = 0x7f0d0094;
    public static final int framelayout = 0x7f0d0137;
    public static final int gonglue = 0x7f0d00f9;
    public static final int gridview = 0x7f0d008f;
    public static final int gridview1 = 0x7f0d00de;
    public static final int gridview2 = 0x7f0d00e0;
    public static final int gridview3 = 0x7f0d00e2;
    public static final int group_ll = 0x7f0d00aa;
    public static final int group_name = 0x7f0d00a3;
    /**
     * 0x0146, or 326 in decimal, is the highest entry index among the fields. The footer_ and
     * header_ names together fill 0x013e to 0x0146 with no gap.
     */
    public static final int header_arrow = 0x7f0d0146;
    public static final int header_content = 0x7f0d0141;
    public static final int header_hint_text = 0x7f0d0143;
    public static final int header_hint_time = 0x7f0d0144;
    public static final int header_progressbar = 0x7f0d0145;
    public static final int header_text_layout = 0x7f0d0142;
    public static final int helpcenter = 0x7f0d0127;
    public static final int home = 0x7f0d0004;
    public static final int homeAsUp = 0x7f0d000d;
    public static final int hour = 0x7f0d0089;
    public static final int icon = 0x7f0d0029;
    public static final int ifRoom = 0x7f0d001d;
    public static final int image = 0x7f0d0026;
    public static final int image1 = 0x7f0d00c2;
    public static final int image2 = 0x7f0d00c3;
    public static final int image3 = 0x7f0d00c4;
    public static final int image_layout = 0x7f0d00c1;
    public static final int info = 0x7f0d00ec;
    public static final int invite = 0x7f0d00da;
    public static final int invite_code_tv = 0x7f0d0076;
    public static final int invite_tip = 0x7f0d0071;
    public static final int item_error_text_tips = 0x7f0d00a9;
    public static final int item_loading_inside_anim = 0x7f0d00ae;
    public static final int item_net_error = 0x7f0d00b1;
    public static final int item_net_loading = 0x7f0d00b0;
    public static final int item_no_data = 0x7f0d00b2;
    public static final int item_no_signal = 0x7f0d00a8;
    public static final int iv = 0x7f0d00ab;
    public static final int iv_call_icon = 0x7f0d011a;
    public static final int iv_emoticons_checked = 0x7f0d005b;
    public static final int iv_emoticons_normal = 0x7f0d005a;
    public static final int iv_expression = 0x7f0d00ff;
    public static final int iv_sendPicture = 0x7f0d010f;
    public static final int iv_unread_voice = 0x7f0d011d;
    public static final int iv_userhead = 0x7f0d0101;
    public static final int iv_voice = 0x7f0d011b;
    public static final int kj = 0x7f0d012f;
    public static final int left_btn = 0x7f0d004f;
    public static final int line = 0x7f0d00cd;
    public static final int line1 = 0x7f0d00e8;
    public static final int line3 = 0x7f0d00ea;
    public static final int line_hori_center = 0x7f0d008b;
    public static final int list = 0x7f0d006d;
    /**
     * listMode 0x0009, normal 0x000a and tabMode 0x000b form another consecutive run, as do
     * beginning, end and middle at 0x0018 to 0x001a; neighbours by value need not be neighbours by
     * name.
     */
    public static final int listMode = 0x7f0d0009;
    public static final int list_item = 0x7f0d0028;
    /**
     * list, listMode, list_item and listview hold four unrelated values: 0x006d, 0x0009, 0x0028
     * and 0x00ce. Only the exact field name, spelled and cased as declared, selects one of them.
     */
    public static final int listview = 0x7f0d00ce;
    public static final int ll = 0x7f0d00b5;
    public static final int ll_btn_container = 0x7f0d0061;
    public static final int ll_chatcontent = 0x7f0d010a;
    public static final int ll_click_area = 0x7f0d0112;
    public static final int ll_face_container = 0x7f0d005f;
    public static final int ll_file_container = 0x7f0d0103;
    public static final int ll_layout = 0x7f0d010c;
    public static final int ll_loading = 0x7f0d0110;
    public static final int ll_location = 0x7f0d0121;
    public static final int loading_layout = 0x7f0d007b;
    public static final int loginnow = 0x7f0d00d6;
    public static final int logo = 0x7f0d009a;
    public static final int male = 0x7f0d009e;
    public static final int me = 0x7f0d00d4;
    public static final int media_actions = 0x7f0d00e6;
    public static final int mic_image = 0x7f0d006f;
    public static final int middle = 0x7f0d001a;
    public static final int month = 0x7f0d0087;
    public static final int more = 0x7f0d005e;
    public static final int msg_num = 0x7f0d00a5;
    public static final int msg_status = 0x7f0d011e;
    /**
     * multiply at 0x0013 and screen at 0x0014 continue straight into src_atop, src_in and src_over
     * at 0x0015 to 0x0017, giving five consecutive entries.
     */
    public static final int multiply = 0x7f0d0013;
    public static final int mycollection = 0x7f0d00d9;
    public static final int mypost = 0x7f0d00d8;
    public static final int mywebview = 0x7f0d0085;
    public static final int name = 0x7f0d0050;
    public static final int never = 0x7f0d001e;
    public static final int news = 0x7f0d00b3;
    public static final int nickname = 0x7f0d009b;
    public static final int no_data_text_view = 0x7f0d00b6;
    public static final int none = 0x7f0d000e;
    public static final int normal = 0x7f0d000a;
    public static final int nums = 0x7f0d00a6;
    public static final int pager = 0x7f0d0084;
    public static final int parentPanel = 0x7f0d002b;
    public static final int password = 0x7f0d0093;
    public static final int pb_load_local = 0x7f0d007a;
    public static final int pb_load_more = 0x7f0d006b;
    public static final int pb_sending = 0x7f0d0104;
    public static final int percentage = 0x7f0d0111;
    public static final int photo = 0x7f0d0124;
    public static final int pingfen = 0x7f0d012b;
    public static final int post = 0x7f0d00b4;
    public static final int preview = 0x7f0d0135;
    public static final int progressBar = 0x7f0d007c;
    public static final int progress_circular = 0x7f0d0005;
    public static final int progress_horizontal = 0x7f0d0006;
    public static final int pyq = 0x7f0d012d;
    public static final int radio = 0x7f0d0038;
    public static final int radios = 0x7f0d009d;
    public static final int recording_container = 0x7f0d006e;
    public static final int recording_hint = 0x7f0d0070;
    public static final int red = 0x7f0d00af;
    public static final int register = 0x7f0d00d2;
    public static final int resume = 0x7f0d00a2;
    public static final int right = 0x7f0d0098;
    public static final int right_iv = 0x7f0d0083;
    public static final int rl_bottom = 0x7f0d0054;
    public static final int rl_picture = 0x7f0d0122;
    public static final int root = 0x7f0d008d;
    public static final int root_layout = 0x7f0d004d;
    public static final int row_rec_location = 0x7f0d0108;
    public static final int row_recv_pic = 0x7f0d010e;
    public static final int school = 0x7f0d00fa;
    public static final int screen = 0x7f0d0014;
    public static final int scrollView = 0x7f0d0030;
    public static final int scroll_id = 0x7f0d0096;
    /**
     * Java names are case-sensitive, so scrollview (0x00dc) and scrollView (0x0030) above are
     * separate ids. Picking the wrong one compiles without error but looks up a different view.
     */
    public static final int scrollview = 0x7f0d00dc;
    public static final int search_badge = 0x7f0d0042;
    public static final int search_bar = 0x7f0d0041;
    public static final int search_button = 0x7f0d0043;
    public static final int search_close_btn = 0x7f0d0048;
    public static final int search_edit_frame = 0x7f0d0044;
    public static final int search_go_btn = 0x7f0d004a;
    public static final int search_mag_icon = 0x7f0d0045;
    public static final int search_plate = 0x7f0d0046;
    public static final int search_src_text = 0x7f0d0047;
    public static final int search_voice_btn = 0x7f0d004b;
    public static final int select_dialog_listview = 0x7f0d004c;
    public static final int select_side_bar = 0x7f0d00d0;
    public static final int service = 0x7f0d00f7;
    public static final int set = 0x7f0d00db;
    public static final int setting_account_bind_cancel = 0x7f0d008a;
    public static final int setting_account_bind_confirm = 0x7f0d008c;
    public static final int setting_account_bind_text = 0x7f0d0097;
    public static final int sex = 0x7f0d009c;
    public static final int share = 0x7f0d0077;
    public static final int shortcut = 0x7f0d0037;
    public static final int showCustom = 0x7f0d000f;
    public static final int showHome = 0x7f0d0010;
    public static final int showTitle = 0x7f0d0011;
    public static final int signature = 0x7f0d00a0;
    public static final int sort = 0x7f0d00fb;
    public static final int space = 0x7f0d00ca;
    public static final int split_action_bar = 0x7f0d0007;
    public static final int src_atop = 0x7f0d0015;
    public static final int src_in = 0x7f0d0016;
    public static final int src_over = 0x7f0d0017;
    public static final int status_bar_latest_event_content = 0x7f0d00e5;
    public static final int subject = 0x7f0d00f3;
    public static final int submit_area = 0x7f0d0049;
    public static final int tabMode = 0x7f0d000b;
    public static final int tab_icon = 0x7f0d00cb;
    public static final int tab_txt = 0x7f0d00cc;
    public static final int text = 0x7f0d00eb;
    public static final int text1 = 0x7f0d00b8;
    /**
     * Sorting by character code puts text10 and text11 between text1 and text2. Their values run
     * the other way, 0x00c8 then 0x00c7, so neither the number in the name nor the position
     * predicts the entry index.
     */
    public static final int text10 = 0x7f0d00c8;
    public static final int text11 = 0x7f0d00c7;
    public static final int text2 = 0x7f0d00b9;
    public static final int text3 = 0x7f0d00bb;
    public static final int text4 = 0x7f0d00bc;
    public static final int text5 = 0x7f0d00bd;
    public static final int text6 = 0x7f0d00c0;
    public static final int text7 = 0x7f0d00bf;
    public static final int text8 = 0x7f0d00c5;
    public static final int text9 = 0x7f0d00c6;
    public static final int textSpacerNoButtons = 0x7f0d0031;
    public static final int textView = 0x7f0d007d;
    public static final int time = 0x7f0d00a7;
    public static final int timestamp = 0x7f0d0100;
    /**
     * title (0x002a) is unrelated to title1 to title3 (0x00dd, 0x00df, 0x00e1), whose values skip
     * one at each step. The gaps hold gridview1 at 0x00de and gridview2 at 0x00e0, so a numbered
     * run of names is not a numbered run of values.
     */
    public static final int title = 0x7f0d002a;
    public static final int title1 = 0x7f0d00dd;
    public static final int title2 = 0x7f0d00df;
    public static final int title3 = 0x7f0d00e1;
    public static final int title_template = 0x7f0d002d;
    public static final int titlebar = 0x7f0d0081;
    public static final int top = 0x7f0d00b7;
    public static final int topPanel = 0x7f0d002c;
    public static final int top_bar = 0x7f0d004e;
    public static final int topbanner = 0x7f0d0131;
    public static final int tv = 0x7f0d008e;
    public static final int tvTitle = 0x7f0d010b;
    public static final int tv_ack = 0x7f0d011f;
    public static final int tv_chatcontent = 0x7f0d010d;
    public static final int tv_delivered = 0x7f0d0120;
    public static final int tv_file_name = 0x7f0d0105;
    public static final int tv_file_size = 0x7f0d0106;
    public static final int tv_file_state = 0x7f0d0107;
    public static final int tv_length = 0x7f0d011c;
    public static final int tv_list_position = 0x7f0d00d1;
    public static final int tv_location = 0x7f0d0109;
    public static final int tv_userid = 0x7f0d0102;
    public static final int type = 0x7f0d00ac;
    public static final int type_rl = 0x7f0d00ee;
    /**
     * up (0x0008) belongs to the run 0x0000 to 0x0008, together with action_bar_activity_content,
     * action_bar_spinner, action_menu_divider, action_menu_presenter, home, progress_circular,
     * progress_horizontal and split_action_bar, even though by name it sorts near the end.
     */
    public static final int up = 0x7f0d0008;
    public static final int update = 0x7f0d012a;
    public static final int useLogo = 0x7f0d0012;
    public static final int vPager = 0x7f0d0060;
    public static final int viewgallery = 0x7f0d00f5;
    public static final int vip = 0x7f0d00d5;
    public static final int wb = 0x7f0d012e;
    public static final int withText = 0x7f0d001f;
    public static final int wrap_content = 0x7f0d0020;
    public static final int wx = 0x7f0d012c;
    public static final int year = 0x7f0d0086;
    public static final int zhaosg = 0x7f0d00fe;
    public static final int zuanye = 0x7f0d00fc;

    /**
     * Creating an instance has no effect, since every field is static and shared through the
     * class.
     */
    public R$id()
    {
    }
}

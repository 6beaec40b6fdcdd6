package com.DrariZo.HealthCloud;

public final class R {
	public static final class anim {
		public static final int activity_in_from_left = 0x7f040000;
		public static final int activity_in_from_right = 0x7f040001;
		public static final int activity_out_to_left = 0x7f040002;
		public static final int activity_out_to_right = 0x7f040003;
		public static final int push_left_in = 0x7f040004;
		public static final int push_left_out = 0x7f040005;
		public static final int push_return_in = 0x7f040006;
		public static final int push_return_out = 0x7f040007;
		public static final int push_right_in = 0x7f040008;
		public static final int push_right_out = 0x7f040009;
		public static final int zoomin = 0x7f04000a;
		public static final int zoomout = 0x7f04000b;
	}
	
	//menu
	public static final class menu {
		public static final int activity_main = 0x7f090000;
	}
	
		public static final class dimen {

				public static final int bottom_tab_font_size = 0x7f06000a;

				public static final int bottom_tab_padding_drawable = 0x7f060009;

				public static final int bottom_tab_padding_up = 0x7f060008;

				public static final int btn_text_size = 0x7f060003;

				public static final int dimen_left = 0x7f060012;

				public static final int dip2pix = 0x7f06000d;

				public static final int footer_view_height = 0x7f060006;

				public static final int footer_zero = 0x7f060007;

				public static final int head_title_text_size = 0x7f060004;

				public static final int icon_height = 0x7f060010;

				public static final int item_height = 0x7f060000;

				public static final int item_padding = 0x7f060001;

				public static final int menu_height = 0x7f060011;

				public static final int popmenu_width = 0x7f06000b;

				public static final int popmenu_yoff = 0x7f06000c;

				public static final int red_packet_text_size = 0x7f060005;

				public static final int row_height = 0x7f060002;

				public static final int topheight = 0x7f06000e;

				public static final int word_padding_top = 0x7f06000f;

		}

		public static final class id {

				public static final int Button_login = 0x7f0a006c;

				public static final int Button_register = 0x7f0a0014;

				public static final int ItemImage = 0x7f0a00b8;
				
				public static final int ItemText = 0x7f0a00b9;
				
				public static final int SpinSpinner01 = 0x7f0a001e;
	
				public static final int SpinSpinner_sex = 0x7f0a007b;
	
				public static final int blood_data_list = 0x7f0a005a;

				public static final int blood_list = 0x7f0a005b;

				public static final int browser_content = 0x7f0a008a;

				public static final int browser_webview = 0x7f0a008b;

				public static final int btn_bot_2 = 0x7f0a0045;

				public static final int btn_bot_3 = 0x7f0a0048;

				public static final int btn_bot_4 = 0x7f0a004a;

				public static final int btn_menu = 0x7f0a0003;

				public static final int btn_tag = 0x7f0a002d;

				public static final int btn_tag_diya = 0x7f0a003d;

				public static final int btn_tag_gaoya = 0x7f0a0036;

				public static final int button_quit = 0x7f0a00a4;

				public static final int button_register = 0x7f0a0060;
				
				public static final int button_send = 0x7f0a005d;
				
				public static final int center_item = 0x7f0a006e;
				
				public static final int content_layout = 0x7f0a00a5;
				
				public static final int date_layout = 0x7f0a00a7;
				
				public static final int diya_shuoming = 0x7f0a003f;
				
				public static final int exceptionCount = 0x7f0a0057;
				
				public static final int feedback_content = 0x7f0a005c;
				
				public static final int fist = 0x7f0a0050;
				
				public static final int fist1 = 0x7f0a0051;
				
				public static final int fist2 = 0x7f0a0055;
				
				public static final int frend_info_rala_1 = 0x7f0a0017;
				
				public static final int frend_info_rala_2 = 0x7f0a001a;
				
				public static final int frend_info_rala_3 = 0x7f0a001c;
				
				public static final int frend_info_rala_6 = 0x7f0a0023;
				
				public static final int frend_info_rala_7 = 0x7f0a0026;
				
				public static final int frend_info_rala_birth = 0x7f0a0020;
	
				public static final int gaoya_shuoming = 0x7f0a0038;

				public static final int guide_start_btn = 0x7f0a00be;

				public static final int guide_viewpager = 0x7f0a00ba;

				public static final int help_imageview_1 = 0x7f0a00e3;

				public static final int help_start_btn = 0x7f0a00e4;
					
				public static final int home_ralt_51 = 0x7f0a00c3;

				public static final int home_refresh_progressbar = 0x7f0a00c4;

				public static final int hotnewmain_list = 0x7f0a00c1;
				
				public static final int hotnewmain_content = 0x7f0a00df;
				
				public static final int hotnewmain_guidePages = 0x7f0a00e0;
				
				public static final int hotnewmain_viewGroup = 0x7f0a00e1;
				
				public static final int hotnew_relat_pic = 0x7f0a00e2;
				
				public static final int hotnew_imageview_big = 0x7f0a00e6;
				
				public static final int hotnew_imageview_relat = 0x7f0a00e5;
				
				public static final int hotnew_imageview_small = 0x7f0a00eb;
	
				public static final int hotnew_imageview_title = 0x7f0a00e8;
				
				public static final int hotnew_imageview_url = 0x7f0a00e7;
					
				public static final int index_gridview = 0x7f0a00cf;

				public static final int index_guidePages = 0x7f0a00c8;

				public static final int index_hotnewmain_viewGroup_big = 0x7f0a00c9;

				public static final int index_news_mid_title = 0x7f0a00cb;

				public static final int index_viewGroup = 0x7f0a00cd;

				public static final int info_text_1 = 0x7f0a0019;

				public static final int lin_l2 = 0x7f0a004b;

				public static final int lin_lie1 = 0x7f0a00d3;

				public static final int lin_lie2 = 0x7f0a00d6;

				public static final int lin_lie3 = 0x7f0a00d9;

				public static final int lin_lie4 = 0x7f0a00dc;

				public static final int line1 = 0x7f0a00b2;

				public static final int line2 = 0x7f0a00b3;

				public static final int line_bot = 0x7f0a0043;

				public static final int linearLayout_loginname = 0x7f0a0007;

				public static final int load_progress_bar = 0x7f0a00bf;
								
				public static final int loading_text = 0x7f0a00c0;

				public static final int login_all_layout = 0x7f0a005e;

				public static final int login_checkBox1 = 0x7f0a006b;

				public static final int login_checkBox2 = 0x7f0a0069;

				public static final int login_checkBox3 = 0x7f0a006a;

				public static final int login_line1 = 0x7f0a0005;

				public static final int login_line11 = 0x7f0a0016;

				public static final int login_ralt_1 = 0x7f0a0008;

				public static final int login_ralt_2 = 0x7f0a000c;
				
				public static final int login_ralt_4 = 0x7f0a0068;
				
				public static final int login_ralt_5 = 0x7f0a0013;
				
				public static final int login_ralt_51 = 0x7f0a0011;
					
				public static final int login_ralt_pensonid = 0x7f0a007c;

				public static final int login_rol_content_1 = 0x7f0a0065;
				
				public static final int login_rol_content_2 = 0x7f0a0067;
				
				public static final int login_rol_name_1 = 0x7f0a0064;
	
				public static final int login_rol_name_2 = 0x7f0a0066;

				public static final int login_top_ralat = 0x7f0a0062;

				public static final int login_up_layout = 0x7f0a005f;

				public static final int login_words = 0x7f0a0063;

				public static final int measureCount = 0x7f0a0053;

				public static final int menu_fra_new = 0x7f0a009a;

				public static final int menu_img_1 = 0x7f0a008d;

				public static final int menu_img_2 = 0x7f0a0091;

				public static final int menu_img_3 = 0x7f0a0093;
				
				public static final int menu_img_4 = 0x7f0a0095;

				public static final int menu_img_5 = 0x7f0a0097;

				public static final int menu_img_7 = 0x7f0a0099;

				public static final int menu_img_8 = 0x7f0a00a0;

				public static final int menu_img_9 = 0x7f0a00a2;

				public static final int menu_new = 0x7f0a009c;

				public static final int menu_new_right = 0x7f0a009b;

				public static final int menu_new_txt = 0x7f0a009e;

				public static final int menu_new_wenzi = 0x7f0a009d;

				public static final int menu_quit_ralat = 0x7f0a00a3;

				public static final int menu_ral_1 = 0x7f0a008c;

				public static final int menu_ral_2 = 0x7f0a008f;

				public static final int menu_ral_2_1 = 0x7f0a0090;

				public static final int menu_ral_2_3 = 0x7f0a0092;

				public static final int menu_ral_2_4 = 0x7f0a0094;

				public static final int menu_ral_2_5 = 0x7f0a0096;

				public static final int menu_ral_3 = 0x7f0a0098;

				public static final int menu_ral_4_1 = 0x7f0a009f;

				public static final int menu_ral_4_2 = 0x7f0a00a1;

				public static final int menu_settings = 0x7f0a00f0;

				public static final int menu_title_1 = 0x7f0a008e;

				public static final int message = 0x7f0a00b5;

				public static final int middle_text1 = 0x7f0a0083;

				public static final int middle_text2 = 0x7f0a0084;

				public static final int middle_text3 = 0x7f0a0085;

				public static final int middle_text4 = 0x7f0a0086;

				public static final int middle_title = 0x7f0a0082;

				public static final int name1 = 0x7f0a0052;

				public static final int name2 = 0x7f0a0056;

				public static final int name3 = 0x7f0a0054;

				public static final int name4 = 0x7f0a0058;

				public static final int news_item_image = 0x7f0a00ea;

				public static final int news_item_info = 0x7f0a00ec;

				public static final int news_list = 0x7f0a00c2;

				public static final int news_mid_right = 0x7f0a00cc;

				public static final int news_summary = 0x7f0a00ee;

				public static final int news_title = 0x7f0a00ed;

				public static final int news_title_relat = 0x7f0a00ca;

				public static final int negativeButton = 0x7f0a00b7;

				public static final int orderinfo_rol1_line2 = 0x7f0a00d2;

				public static final int page0 = 0x7f0a00bc;

				public static final int page1 = 0x7f0a00bd;

				public static final int pagertitle = 0x7f0a00bb;

				public static final int per_ral_1 = 0x7f0a006f;

				public static final int per_ral_11 = 0x7f0a0071;

				public static final int per_ral_3 = 0x7f0a0072;

				public static final int per_ral_4 = 0x7f0a0074;
				
				public static final int per_title_1 = 0x7f0a0070;
	
				public static final int per_title_3 = 0x7f0a0073;

				public static final int per_title_4 = 0x7f0a0075;

				public static final int popmenu_ralat = 0x7f0a0015;

				public static final int positiveButton = 0x7f0a00b6;

				public static final int progressbar_layout = 0x7f0a0088;

				public static final int ralat_bot = 0x7f0a0040;

				public static final int ralat_bot_2 = 0x7f0a0044;

				public static final int ralat_bot_3 = 0x7f0a0046;

				public static final int ralat_bot_4 = 0x7f0a0047;

				public static final int ralat_bot_5 = 0x7f0a0049;

				public static final int ralat_bot_6 = 0x7f0a004c;

				public static final int ralat_bot_7 = 0x7f0a004d;
				
				public static final int ralat_bot_8 = 0x7f0a004e;
					
				public static final int ralat_bot_9 = 0x7f0a004f;

				public static final int ralat_diya_shuoming = 0x7f0a003e;

				public static final int ralat_gaoya_shuoming = 0x7f0a0037;

				public static final int record_date = 0x7f0a00a8;

				public static final int refresh_list_footer_progressbar = 0x7f0a0089;

				public static final int refresh_progressbar = 0x7f0a0012;

				public static final int refresh_progressbar2 = 0x7f0a0029;

				public static final int reg_layout = 0x7f0a0000;

				public static final int reg_loginname = 0x7f0a0009;

				public static final int reg_ralt_1 = 0x7f0a0006;

				public static final int reg_ralt_2 = 0x7f0a000f;

				public static final int reg_rol_content_1 = 0x7f0a000a;

				public static final int reg_rol_content_2 = 0x7f0a000e;

				public static final int reg_rol_content_3 = 0x7f0a0010;

				public static final int reg_rol_content_4 = 0x7f0a0078;
					
				public static final int reg_rol_content_5 = 0x7f0a0080;
				
				public static final int reg_rol_content_6 = 0x7f0a0025;

				public static final int reg_rol_content_7 = 0x7f0a0028;

				public static final int reg_rol_name_1 = 0x7f0a0077;

				public static final int reg_rol_name_2 = 0x7f0a000d;

				public static final int reg_rol_name_3 = 0x7f0a0076;

				public static final int reg_rol_name_5 = 0x7f0a007f;

				public static final int reg_rol_name_ptl = 0x7f0a0081;

				public static final int reg_rol_personid_1 = 0x7f0a007d;

				public static final int reg_rol_personid_6 = 0x7f0a007e;

				public static final int reg_rol_sex_1 = 0x7f0a007a;

				public static final int rel_center = 0x7f0a0061;

				public static final int rel_empty1 = 0x7f0a006d;

				public static final int rel_index_bottom = 0x7f0a00ce;

				public static final int rel_index_top = 0x7f0a00c6;

				public static final int rel_index_toppage = 0x7f0a00c7;

				public static final int rel_middle = 0x7f0a0059;

				public static final int return_ralat = 0x7f0a0002;

				public static final int rol_1 = 0x7f0a00a9;

				public static final int rol_1_image = 0x7f0a00aa;

				public static final int rol_1_number = 0x7f0a00ab;

				public static final int rol_2 = 0x7f0a00ac;

				public static final int rol_2_image = 0x7f0a00ad;

				public static final int rol_2_number = 0x7f0a00ae;
				
				public static final int rol_3 = 0x7f0a00af;
					
				public static final int rol_3_image = 0x7f0a00b0;

				public static final int rol_3_number = 0x7f0a00b1;

				public static final int run_list = 0x7f0a0087;

				public static final int scrolview = 0x7f0a00d0;

				public static final int sex_ralt_1 = 0x7f0a0079;

				public static final int tag_image_ralat = 0x7f0a002c;

				public static final int tag_ralat = 0x7f0a002b;

				public static final int tag_ralat_date = 0x7f0a002f;

				public static final int tag_ralat_diya = 0x7f0a003a;
				
				public static final int tag_ralat_gaoya = 0x7f0a0033;
				
				public static final int task_child_line11 = 0x7f0a000b;
				
				public static final int task_child_line111 = 0x7f0a001f;
					
				public static final int testinfo_lines = 0x7f0a00d1;

				public static final int testinfo_rol10 = 0x7f0a00de;

				public static final int testinfo_rol2 = 0x7f0a00d4;

				public static final int testinfo_rol3 = 0x7f0a00d5;

				public static final int testinfo_rol4 = 0x7f0a00d7;

				public static final int testinfo_rol6 = 0x7f0a00d8;
				
				public static final int testinfo_rol7 = 0x7f0a00da;
					
				public static final int testinfo_rol8 = 0x7f0a00db;

				public static final int testinfo_rol9 = 0x7f0a00dd;
 
				public static final int testinfo_run_num = 0x7f0a00f2;

				public static final int testinfo_xueya_num = 0x7f0a00f1;

				public static final int text_birth = 0x7f0a0022;

				public static final int title = 0x7f0a00b4;

				public static final int title_text_1 = 0x7f0a0018;

				public static final int title_text_2 = 0x7f0a001b;

				public static final int title_text_3 = 0x7f0a001d;

				public static final int title_text_33 = 0x7f0a0021;
				
				public static final int title_text_6 = 0x7f0a0024;

				public static final int title_text_7 = 0x7f0a0027;

				public static final int top_layout = 0x7f0a00e9;

				public static final int top_line1 = 0x7f0a002a;

				public static final int top_line11 = 0x7f0a00c5;

				public static final int top_line3 = 0x7f0a0031;
				
				public static final int top_line31 = 0x7f0a0042;
					
				public static final int top_line4 = 0x7f0a0032;
				
				public static final int top_line5 = 0x7f0a0039;
				
				public static final int top_line51 = 0x7f0a0041;
					
				public static final int top_ralat = 0x7f0a0001;

				public static final int top_title = 0x7f0a0004;

				public static final int top_title_date = 0x7f0a0030;

				public static final int top_title_diya = 0x7f0a003b;

				public static final int top_title_diya_num = 0x7f0a003c;

				public static final int top_title_gaoya = 0x7f0a0034;

				public static final int top_title_gaoya_num = 0x7f0a0035;

				public static final int top_title_tag = 0x7f0a002e;

				public static final int top_title_zuijin = 0x7f0a00f3;

				public static final int up_layout = 0x7f0a00a6;

				public static final int update_progress = 0x7f0a00ef;
		}

		public static final class attr {

		}

		public static final class drawable {
				public static final int arrow_left = 0x7f020000;
				public static final int bg_pop_item = 0x7f020001;
				public static final int blood_item_selector = 0x7f020002;
				public static final int blood_pre = 0x7f020003;
				public static final int blue_down = 0x7f020004;
				public static final int blue_up = 0x7f020005;
				public static final int bmi = 0x7f020006;
				public static final int bmi_r = 0x7f020007;
				public static final int bottom_bar = 0x7f020008;
				public static final int btn_feedback_ok = 0x7f020009;
				public static final int btn_press_bg = 0x7f02000a;
				public static final int checkbox_normal = 0x7f02000b;
				public static final int checkbox_pressed = 0x7f02000c;
				public static final int checkbox_style = 0x7f02000d;
				public static final int common_button_selector = 0x7f02000e;
				public static final int common_reg_btn_bkg = 0x7f02000f;
				public static final int common_wite_btn_selector = 0x7f020010;
				public static final int del_normal = 0x7f020011;
				public static final int del_press = 0x7f020012;
				public static final int di_hendi = 0x7f020013;
				public static final int di_zhengchang = 0x7f020014;
				public static final int dialog_bottom_bg = 0x7f020015;
				public static final int dialog_top_bkg = 0x7f020016;
				public static final int exit = 0x7f020017;
				public static final int gao_hengao = 0x7f020018;
				public static final int gao_zhengchang = 0x7f020019;
				public static final int green_down = 0x7f02001a;
				public static final int green_heart = 0x7f02001b;
				public static final int green_up = 0x7f02001c;
				public static final int guid_item_normal = 0x7f02001d;
				public static final int guid_item_press = 0x7f02001e;
				public static final int guide_backgroud1 = 0x7f02001f;
				public static final int guide_backgroud2 = 0x7f020020;
				public static final int head_pic = 0x7f020021;
				public static final int help_pngbkg = 0x7f020022;
				public static final int home_about = 0x7f020023;
				public static final int home_baogao = 0x7f020024;
				public static final int home_btn_bg = 0x7f020025;
				public static final int home_btn_bg_d = 0x7f020026;
				public static final int home_btn_bg_s = 0x7f020027;
				public static final int home_clear = 0x7f020028;
				public static final int home_clear_all = 0x7f020029;
				public static final int home_content = 0x7f02002a;
				public static final int home_idea = 0x7f02002b;
				public static final int home_mydata = 0x7f02002c;
				public static final int home_news = 0x7f02002d;
				public static final int home_password = 0x7f02002e;
				public static final int home_shezhi = 0x7f02002f;
				public static final int home_shuju = 0x7f020030;
				public static final int home_site = 0x7f020031;
				public static final int home_taocan = 0x7f020032;
				public static final int home_update = 0x7f020033;
				public static final int home_update_new = 0x7f020034;
				public static final int home_user = 0x7f020035;
				public static final int hot_news_mid_bkg = 0x7f020036;
				public static final int i5 = 0x7f020037;
				public static final int ic_launcher = 0x7f020038;
				public static final int ic_preference_first_normal = 0x7f020039;
				public static final int ic_preference_first_pressed = 0x7f02003a;
				public static final int ic_preference_last_normal = 0x7f02003b;
				public static final int ic_preference_last_pressed = 0x7f02003c;
				public static final int ic_preference_normal = 0x7f02003d;
				public static final int ic_preference_pressed = 0x7f02003e;
				public static final int ic_preference_single_normal = 0x7f02003f;
				public static final int ic_preference_single_pressed = 0x7f020040;
				public static final int index_item_right = 0x7f020041;
				public static final int index_menu1 = 0x7f020042;
				public static final int index_menu1_down = 0x7f020043;
				public static final int index_menu2 = 0x7f020044;
				public static final int index_menu2_down = 0x7f020045;
				public static final int index_menu3 = 0x7f020046;
				public static final int index_menu3_down = 0x7f020047;
				public static final int login_bkg = 0x7f020048;
				public static final int login_bottom = 0x7f020049;
				public static final int login_top_bkg = 0x7f02004a;
				public static final int login_words = 0x7f02004b;
				public static final int main_list_selector = 0x7f02004c;
				public static final int main_top_bkg = 0x7f02004d;
				public static final int mm_submenu = 0x7f02004e;
				public static final int mm_submenu_normal = 0x7f02004f;
				public static final int mm_submenu_pressed = 0x7f020050;
				public static final int mm_title_btn_right = 0x7f020051;
				public static final int mob_item_selector = 0x7f020052;
				public static final int news_item_selector = 0x7f020053;
				public static final int normal_xueya = 0x7f020054;
				public static final int o2 = 0x7f020055;
				public static final int outline_list_collapse = 0x7f020056;
				public static final int outline_list_collapse2 = 0x7f020057;
				public static final int outline_list_expand = 0x7f020058;
				public static final int outline_list_expand2 = 0x7f020059;
				public static final int page = 0x7f02005a;
				public static final int page_indicator = 0x7f02005b;
				public static final int page_indicator_focused = 0x7f02005c;
				public static final int page_now = 0x7f02005d;
				public static final int per_center_selector = 0x7f02005e;
				public static final int per_center_selector_double = 0x7f02005f;
				public static final int per_center_selector_in = 0x7f020060;
				public static final int popmenu_btn_icon = 0x7f020061;
				public static final int popup_menu_bkg = 0x7f020062;
				public static final int preference_first_item = 0x7f020063;
				public static final int preference_item = 0x7f020064;
				public static final int preference_last_item = 0x7f020065;
				public static final int preference_single_item = 0x7f020066;
				public static final int prog1 = 0x7f020067;
				public static final int prog2 = 0x7f020068;
				public static final int prog3 = 0x7f020069;
				public static final int prog4 = 0x7f02006a;
				public static final int progress_bar = 0x7f02006b;
				public static final int pubblico_back = 0x7f02006c;
				public static final int pubblico_title_split_line = 0x7f02006d;
				public static final int quit_btn_selector = 0x7f02006e;
				public static final int red_down = 0x7f02006f;
				public static final int red_heart = 0x7f020070;
				public static final int red_up = 0x7f020071;
				public static final int round_corner_bg_1 = 0x7f020072;
				public static final int round_wite_bkg = 0x7f020073;
				public static final int sex_man = 0x7f020074;
				public static final int sex_woman = 0x7f020075;
				public static final int shuoming_bkg = 0x7f020076;
				public static final int spinner_black = 0x7f020077;
				public static final int start_background = 0x7f020078;
				public static final int start_logo = 0x7f020079;
				public static final int start_now_1 = 0x7f02007a;
				public static final int start_now_2 = 0x7f02007b;
				public static final int start_shun = 0x7f02007c;
				public static final int start_top = 0x7f02007d;
				public static final int start_words = 0x7f02007e;
				public static final int supervise_doing = 0x7f02007f;
				public static final int supervise_done = 0x7f020080;
				public static final int supervise_wait = 0x7f020081;
				public static final int tab_backgroup_normal_repeat = 0x7f020082;
				public static final int tab_jibuqi = 0x7f020083;
				public static final int tab_tizhi = 0x7f020084;
				public static final int tab_tizhong = 0x7f020085;
				public static final int tab_xindian = 0x7f020086;
				public static final int tab_xuetang = 0x7f020087;
				public static final int tab_xueya = 0x7f020088;
				public static final int tab_xueyang = 0x7f020089;
				public static final int tab_zengjia = 0x7f02008a;
				public static final int top_bkg = 0x7f02008b;
				public static final int top_logo = 0x7f02008c;
				public static final int top_menu_bg = 0x7f02008d;
				public static final int top_rol_bkg = 0x7f02008e;
				public static final int up_btn_bkg = 0x7f02008f;
				public static final int xindian = 0x7f020090;
				public static final int xuetang = 0x7f020091;
				public static final int xueya_top_bag = 0x7f020092;
				public static final int xueya_top_menubg = 0x7f020093;
				public static final int zhengchang = 0x7f020094;
		}

		public static final class layout {
			public static final int activity_alter_pass=0x7f030000;
			public static final int activity_alter_perinfo=0x7f030001;
			public static final int activity_blood_shuoming=0x7f030002;
			public static final int activity_bloodpressure=0x7f030003;
			public static final int activity_feedback=0x7f030004;
			public static final int activity_login=0x7f030005;
			public static final int activity_per_center=0x7f030006;
			public static final int activity_register=0x7f030007;
			public static final int activity_runlist=0x7f030008;
			public static final int activity_start=0x7f030009;
			public static final int activity_webbrowser=0x7f03000a;
			public static final int adtivity_menu=0x7f03000b;
			public static final int blood_item=0x7f03000c;
			public static final int dialog_normal_layout=0x7f03000d;
			public static final int gridmenu_item=0x7f03000e;
			public static final int guide_door=0x7f03000f;
			public static final int guide_item1=0x7f030010;
			public static final int guide_item2=0x7f030011;
			public static final int list_footer_view=0x7f030012;
			public static final int mob_activity_hotnews_viewpager=0x7f030013;
			public static final int mob_activity_index=0x7f030014;
			public static final int mob_activity_main=0x7f030015;
			public static final int mob_activity_start_guid=0x7f030016;
			public static final int mob_activity_startguid_viewpager=0x7f030017;
			public static final int mob_hotnews_item=0x7f030018;
			public static final int news_item=0x7f030019;
			public static final int run_item=0x7f03001a;
			public static final int softupdate_progress=0x7f03001b;
		}
		
		public static final class string {
			public static final int about=0x7f07000d;
			public static final int announce=0x7f070012;
			public static final int app_name=0x7f070002;
			public static final int app_name_home=0x7f070003;
			public static final int app_name_time=0x7f070004;
			public static final int appver=0x7f070054;
			public static final int boxshownodata=0x7f070053;
			public static final int cancel=0x7f07003d;
			public static final int changePass=0x7f07000b;
			public static final int clear_success=0x7f070040;
			public static final int close=0x7f070019;
			public static final int cntr_name=0x7f070005;
			public static final int company=0x7f070052;
			public static final int confirm=0x7f07003c;
			public static final int confirm_delete=0x7f07004d;
			public static final int delete_fail=0x7f07004f;
			public static final int delete_succ=0x7f07004e;
			public static final int deleteerror=0x7f070049;
			public static final int done=0x7f070018;
			public static final int exit=0x7f07000e;
			public static final int feed_error=0x7f070038;
			public static final int feed_success=0x7f070037;
			public static final int gaoxueya=0x7f07005a;
			public static final int good_exist=0x7f070051;
			public static final int good_save_success=0x7f070050;
			public static final int handler=0x7f07001b;
			public static final int hello_world=0x7f070000;
			public static final int help=0x7f07000c;
			public static final int hintPass=0x7f070028;
			public static final int hintPass2=0x7f070029;
			public static final int hintPersonID=0x7f070026;
			public static final int hintPhone=0x7f070025;
			public static final int hintUserName=0x7f070023;
			public static final int hintUserName2=0x7f070024;
			public static final int hintfeedcontent=0x7f070039;
			public static final int hinttruePersonID=0x7f070027;
			public static final int image=0x7f070057;
			public static final int inform=0x7f070010;
			public static final int input_new_pass=0x7f07002c;
			public static final int load=0x7f070044;
			public static final int loaderror=0x7f070045;
			public static final int login=0x7f070021;
			public static final int loginError=0x7f07002b;
			public static final int loginOut=0x7f070022;
			public static final int login_first=0x7f07002d;
			public static final int login_success_info=0x7f07002e;
			public static final int login_title=0x7f07001d;
			public static final int login_wait=0x7f070020;
			public static final int menu_settings=0x7f070001;
			public static final int message=0x7f070011;
			public static final int myAccount=0x7f070008;
			public static final int myAddress=0x7f07000a;
			public static final int myFavorite=0x7f070009;
			public static final int myMessage=0x7f070007;
			public static final int myOrder=0x7f070006;
			public static final int net_exception=0x7f07004c;
			public static final int neterror=0x7f070046;
			public static final int netloaderror=0x7f070056;
			public static final int no_content=0x7f07003a;
			public static final int noseacherkey=0x7f070043;
			public static final int notice=0x7f07003b;
			public static final int ok=0x7f070059;
			public static final int operate_fail=0x7f070041;
			public static final int operate_success=0x7f07003f;
			public static final int order_date=0x7f070016;
			public static final int order_number=0x7f070013;
			public static final int order_status=0x7f070017;
			public static final int order_title=0x7f070014;
			public static final int order_username=0x7f070015;
			public static final int passTitle=0x7f07002a;
			public static final int pass_update_error=0x7f07004b;
			public static final int pass_update_success=0x7f07004a;
			public static final int register_return=0x7f07001c;
			public static final int register_title=0x7f07001e;
			public static final int sdcarderror=0x7f070055;
			public static final int shopcartdelete=0x7f070048;
			public static final int shopcartlogin=0x7f070047;
			public static final int soft_update_cancel=0x7f070036;
			public static final int soft_update_content=0x7f070030;
			public static final int soft_update_later=0x7f070034;
			public static final int soft_update_must=0x7f070032;
			public static final int soft_update_no=0x7f070031;
			public static final int soft_update_ok=0x7f070033;
			public static final int soft_update_title=0x7f07002f;
			public static final int soft_updating=0x7f070035;
			public static final int title_alert=0x7f070058;
			public static final int up_supervise_title=0x7f07001f;
			public static final int version=0x7f07000f;
			public static final int view=0x7f070042;
			public static final int wait=0x7f07003e;
			public static final int wait_confirm=0x7f07001a;
			public static final int zhengchangdi=0x7f07005c;
			public static final int zhengchangya=0x7f07005b;
			
		}
		
		public static final class style {
			public static final int AppBaseTheme=0x7f080000;
			public static final int AppTheme=0x7f080001;
			public static final int Btn_TextStyle=0x7f08000e;
			public static final int CustomCheckboxTheme=0x7f080024;
			public static final int Dialog=0x7f080023;
			public static final int LittleTextStyle=0x7f08000c;
			public static final int LoginTitle=0x7f080015;
			public static final int MainNameTextStyle=0x7f080004;
			public static final int NumberGreenTextStyle=0x7f08000b;
			public static final int Per_center_Newsyle=0x7f080010;
			public static final int Per_center_TextStyle=0x7f08000f;
			public static final int Transparent=0x7f080002;
			public static final int XueyaNumberStyle=0x7f08000d;
			public static final int XueyaTextStyle=0x7f080006;
			public static final int XueyaTextStyle2=0x7f08000a;
			public static final int XueyaTextStyleGreen=0x7f080008;
			public static final int XueyaTextStyleRed=0x7f080007;
			public static final int XueyaTextStyleShuoming=0x7f080009;
			public static final int cornerTextViewStyle=0x7f08001a;
			public static final int main_tab_bottom=0x7f080003;
			public static final int menu_name_style=0x7f080014;
			public static final int menu_new_txt=0x7f080016;
			public static final int midsizeTextStyle=0x7f080005;
			public static final int mob_InfoTextStyle=0x7f08001c;
			public static final int mob_InfoTitleTextStyle=0x7f08001b;
			public static final int mob_right_arrow=0x7f080018;
			public static final int news_mid_title=0x7f080013;
			public static final int news_summary_style=0x7f080012;
			public static final int news_title_style=0x7f080011;
			public static final int right_arrow=0x7f080017;
			public static final int right_arrow_little=0x7f080019;
			public static final int sdw_79351b=0x7f080020;
			public static final int sdw_white=0x7f08001f;
			public static final int text_15_666666_sdw=0x7f080022;
			public static final int text_15_ffffff_sdw=0x7f080021;
			public static final int text_16_666666=0x7f08001e;
			public static final int text_18_ffffff=0x7f08001d;
		}
		
		public static final class color {
			public static final int black=0x7f050003;
			public static final int divider=0x7f050004;
			public static final int diya_line=0x7f05000f;
			public static final int gaoya_line=0x7f05000e;
			public static final int gray=0x7f050001;
			public static final int green=0x7f050008;
			public static final int menu_line=0x7f05000b;
			public static final int popup_menu_text=0x7f050012;
			public static final int red=0x7f050000;
			public static final int title=0x7f050002;
			public static final int top_back=0x7f050007;
			public static final int top_line=0x7f050009;
			public static final int top_line2=0x7f05000a;
			public static final int white=0x7f050006;
			public static final int xueya_mid_line=0x7f050010;
			public static final int xueya_red=0x7f050011;
			public static final int xueya_top_line1=0x7f05000c;
			public static final int xueya_top_line2=0x7f05000d;
			public static final int zhuce=0x7f050005;
		}
	}

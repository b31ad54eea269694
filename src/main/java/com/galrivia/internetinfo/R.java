package com.galrivia.internetinfo;

public final class R {

    public static final class array {
        public static int unit = 2130903040;

        private array() {
        }
    }

    public static final class color {
        public static int BlackB1_16 = 2131099648;
        public static int BlackB2_62 = 2131099649;
        public static int BlackB3_98 = 2131099650;
        public static int Blue3C = 2131099651;
        public static int BorderColor = 2131099652;
        public static int BorderGreyCD = 2131099653;
        public static int BorderGreyE5 = 2131099654;
        public static int BorderGreyF7 = 2131099655;
        public static int DarkBlue = 2131099656;
        public static int StrokeColor = 2131099657;
        public static int TextBlack0A = 2131099658;
        public static int TextBlack33 = 2131099659;
        public static int TextBlack63 = 2131099660;
        public static int TextBlack93 = 2131099661;
        public static int TextGreyC3 = 2131099662;
        public static int TextGreyD8 = 2131099663;
        public static int TextYellow38 = 2131099664;
        public static int White = 2131099665;
        public static int YellowF3 = 2131099666;
        public static int bg = 2131099700;
        public static int black = 2131099701;
        public static int colorAccent = 2131099719;
        public static int colorPrimary = 2131099720;
        public static int color_a3b3b5 = 2131099721;
        public static int color_ff3c72ff = 2131099722;
        public static int gray = 2131099780;
        public static int home_card_End = 2131099783;
        public static int home_card_Start = 2131099784;
        public static int purple_200 = 2131099874;
        public static int purple_500 = 2131099875;
        public static int purple_700 = 2131099876;
        public static int red = 2131099878;
        public static int teal_200 = 2131099891;
        public static int teal_700 = 2131099892;
        public static int text_white = 2131099895;
        public static int transparent90 = 2131099898;
        public static int white = 2131099899;

        private color() {
        }
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 2131165263;
        public static int activity_vertical_margin = 2131165264;
        public static int app_padding_size = 2131165265;
        public static int drawer_width = 2131165328;
        public static int fab_margin = 2131165329;
        public static int main_Card_margin_start_end = 2131165343;
        public static int main_card_corner = 2131165344;
        public static int main_card_height = 2131165345;
        public static int main_card_shadow_size = 2131165346;
        public static int title_bar_height = 2131165531;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int apptime_widget = 2131230816;
        public static int apptime_widget_en = 2131230817;
        public static int back = 2131230820;
        public static int back_icon = 2131230821;
        public static int back_icon2 = 2131230822;
        public static int bg_card_averagetime = 2131230823;
        public static int bg_card_launchcount = 2131230824;
        public static int bg_progress = 2131230825;
        public static int divider = 2131230859;
        public static int ic_arrow_left_black = 2131230862;
        public static int ic_arrow_right_gray = 2131230863;
        public static int ic_default_app = 2131230864;
        public static int ic_launcher_background = 2131230865;
        public static int ic_launcher_foreground = 2131230866;
        public static int ic_menu = 2131230867;
        public static int ic_report_base_right = 2131230872;
        public static int ic_speed_black_phone = 2131230873;
        public static int ic_speed_black_phone2 = 2131230874;
        public static int ic_speed_black_wifi = 2131230875;
        public static int ic_speed_black_wifi2 = 2131230876;
        public static int ici = 2131230877;
        public static int layer_progressbar_blue3c = 2131230878;
        public static int layer_progressbar_white = 2131230879;
        public static int layer_progressbar_yellow = 2131230880;
        public static int report_icon = 2131230912;
        public static int shape_corners_white = 2131230913;
        public static int shape_gradient_app = 2131230914;
        public static int shape_gradient_white = 2131230915;
        public static int shape_progress_blue3c = 2131230916;
        public static int shape_progress_yellow = 2131230917;
        public static int shape_stroke_border = 2131230918;

        private drawable() {
        }
    }

    public static final class id {
        public static int FirstFragment = 2131296261;
        public static int FlowDetail_ReturnLayout = 2131296262;
        public static int FlowDetail_WifiHint = 2131296263;
        public static int FlowSetting = 2131296264;
        public static int FlowSetting_FlowsDaysCon = 2131296265;
        public static int FlowStatistics_Border = 2131296266;
        public static int FlowStatistics_ListBorder = 2131296267;
        public static int FlowStatistics_ListTitle1 = 2131296268;
        public static int FlowStatistics_ListTitle2 = 2131296269;
        public static int FlowStatistics_ListTitle3 = 2131296270;
        public static int FlowStatistics_PhoneImg = 2131296271;
        public static int FlowStatistics_TopLayout = 2131296272;
        public static int FlowStatistics_TopTitle = 2131296273;
        public static int FlowStatistics_VerBorder = 2131296274;
        public static int FlowStatistics_WIFIImg = 2131296275;
        public static int OpenButton = 2131296278;
        public static int PhoneLayout_hint = 2131296279;
        public static int Report_LoadingAnimBorder = 2131296280;
        public static int Return_Title = 2131296281;
        public static int SecondFragment = 2131296287;
        public static int action_FirstFragment_to_SecondFragment = 2131296324;
        public static int action_SecondFragment_to_FirstFragment = 2131296325;
        public static int action_settings = 2131296342;
        public static int adView = 2131296346;
        public static int analysis1 = 2131296354;
        public static int analysis2 = 2131296355;
        public static int analysis3 = 2131296356;
        public static int anaysis1 = 2131296357;
        public static int anaysis2 = 2131296358;
        public static int anaysis3 = 2131296359;
        public static int app_icon = 2131296362;
        public static int app_image = 2131296363;
        public static int app_name = 2131296364;
        public static int app_usage = 2131296365;
        public static int back = 2131296372;
        public static int button_first = 2131296386;
        public static int button_second = 2131296387;
        public static int button_usageAccess = 2131296388;
        public static int cancel = 2131296390;
        public static int content = 2131296400;
        public static int data_list = 2131296419;
        public static int date = 2131296420;
        public static int date_title = 2131296422;
        public static int drawer_layout = 2131296446;
        public static int fab = 2131296458;
        public static int flow_value = 2131296468;
        public static int gb = 2131296471;
        public static int idee = 2131296487;
        public static int jiaozhun = 2131296496;
        public static int linearLayout_yhxy = 2131296507;
        public static int loading1 = 2131296510;
        public static int loading2 = 2131296511;
        public static int loading3 = 2131296512;
        public static int loading_layout = 2131296513;
        public static int ml_menu_share = 2131296518;
        public static int mobile = 2131296519;
        public static int mobile_compare_7days = 2131296520;
        public static int mobile_data = 2131296521;
        public static int mobile_data_7_average = 2131296522;
        public static int mobile_data_list = 2131296523;
        public static int mobile_data_unit = 2131296524;
        public static int mobile_layout = 2131296525;
        public static int mobile_progress = 2131296526;
        public static int mobile_progress_7_average = 2131296527;
        public static int mobile_today = 2131296528;
        public static int mobile_unit = 2131296529;
        public static int mobile_use = 2131296530;
        public static int mobile_used_progress = 2131296531;
        public static int nav_contact = 2131296561;
        public static int nav_graph = 2131296563;
        public static int nav_host_fragment = 2131296564;
        public static int nav_rate = 2131296566;
        public static int nav_share = 2131296567;
        public static int nav_view = 2131296568;
        public static int navigation_header = 2131296569;
        public static int next_month = 2131296572;
        public static int no_data = 2131296574;
        public static int nva_privacy = 2131296580;
        public static int previous_month = 2131296601;
        public static int progress1 = 2131296602;
        public static int progress2 = 2131296603;
        public static int progress3 = 2131296604;
        public static int progressBar = 2131296605;
        public static int refreshLayout = 2131296611;
        public static int remain_data = 2131296612;
        public static int remain_data_unit = 2131296613;
        public static int remain_day = 2131296614;
        public static int remain_day_unit = 2131296615;
        public static int remain_flow_layout = 2131296616;
        public static int remain_flow_value = 2131296617;
        public static int report_layout = 2131296618;
        public static int scrollView = 2131296633;
        public static int scrollView_yhxy = 2131296634;
        public static int set_flow = 2131296648;
        public static int set_flow_layout = 2131296649;
        public static int sum_layout = 2131296681;
        public static int textView = 2131296706;
        public static int text_yhxy = 2131296709;
        public static int text_yhxy_more = 2131296710;
        public static int textview_first = 2131296716;
        public static int textview_second = 2131296717;
        public static int title = 2131296719;
        public static int toolbaar = 2131296723;
        public static int toolbar = 2131296724;
        public static int total_flow_layout = 2131296727;
        public static int total_flow_value = 2131296728;
        public static int tv_enter_app = 2131296730;
        public static int unit = 2131296740;
        public static int unit_value = 2131296741;
        public static int units = 2131296742;
        public static int used_data = 2131296746;
        public static int used_data_unit = 2131296747;
        public static int wifi = 2131296755;
        public static int wifi_compare_7days = 2131296756;
        public static int wifi_data = 2131296757;
        public static int wifi_data_7_average = 2131296758;
        public static int wifi_data_list = 2131296759;
        public static int wifi_data_unit = 2131296760;
        public static int wifi_layout = 2131296761;
        public static int wifi_progress = 2131296762;
        public static int wifi_progress_7_average = 2131296763;
        public static int wifi_today = 2131296764;
        public static int wifi_today_unit = 2131296765;
        public static int wifi_unit = 2131296766;
        public static int wifi_use = 2131296767;
        public static int xieyi = 2131296770;
        public static int yes = 2131296772;
        public static int yinsi = 2131296773;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_app_data = 2131492892;
        public static int activity_app_data_detail = 2131492893;
        public static int activity_daily_data_used = 2131492894;
        public static int activity_flows_setting = 2131492895;
        public static int activity_home = 2131492896;
        public static int activity_main = 2131492897;
        public static int activity_privacy = 2131492898;
        public static int activity_report = 2131492899;
        public static int activity_splash = 2131492900;
        public static int app_bar_main = 2131492902;
        public static int app_daily_data_item_list = 2131492903;
        public static int app_data_item_list = 2131492904;
        public static int content_main = 2131492907;
        public static int content_main_layout = 2131492908;
        public static int daily_data_item_list = 2131492910;
        public static int flow_setting_dialog = 2131492926;
        public static int fragment_first = 2131492927;
        public static int fragment_second = 2131492928;
        public static int layout_header = 2131492929;
        public static int spinner_item = 2131492968;
        public static int welcome_dialog = 2131492969;

        private layout() {
        }
    }

    public static final class menu {
        public static int menu_main = 2131558400;
        public static int menu_over = 2131558401;
        public static int menu_settings = 2131558402;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int beijing1 = 2131623936;
        public static int beijing2 = 2131623937;
        public static int beijing3 = 2131623938;
        public static int contactus = 2131623939;
        public static int ic_launcher = 2131623940;
        public static int ic_launcher_background = 2131623941;
        public static int ic_launcher_foreground = 2131623942;
        public static int ic_launcher_round = 2131623943;
        public static int ic_rate = 2131623944;
        public static int ic_share = 2131623945;
        public static int menu_add_quota = 2131623946;
        public static int menu_share = 2131623947;
        public static int policy = 2131623948;

        private mipmap() {
        }
    }

    public static final class navigation {
        public static int nav_graph = 2131689472;

        private navigation() {
        }
    }

    public static final class string {
        public static int about = 2131820571;
        public static int action_settings = 2131820572;
        public static int admob_id = 2131820573;
        public static int analysis = 2131820574;
        public static int analysising = 2131820575;
        public static int app_data_rank = 2131820577;
        public static int app_detail = 2131820578;
        public static int app_globatranslte = 2131820579;
        public static int app_globatranslte_detail = 2131820580;
        public static int app_name = 2131820581;
        public static int app_soundmeter = 2131820582;
        public static int app_soundmeter_detail = 2131820583;
        public static int app_speedtest = 2131820584;
        public static int app_speedtest_detail = 2131820585;
        public static int app_voicerecorder = 2131820586;
        public static int app_voicerecorder_detail = 2131820587;
        public static int cancel = 2131820590;
        public static int cancels = 2131820591;
        public static int compare_recent_7days_average = 2131820615;
        public static int contact_us = 2131820616;
        public static int date = 2131820618;
        public static int days = 2131820619;
        public static int finished = 2131820627;
        public static int first_fragment_label = 2131820628;
        public static int flow_change = 2131820629;
        public static int flow_change_title = 2131820630;
        public static int flow_report = 2131820631;
        public static int go_to_settings = 2131820632;
        public static int hello_first_fragment = 2131820633;
        public static int hello_second_fragment = 2131820634;
        public static int input_number = 2131820637;
        public static int menu_remove_id = 2131820641;
        public static int mobile = 2131820642;
        public static int mobile_analy = 2131820643;
        public static int mobile_data = 2131820644;
        public static int mobile_data_days = 2131820645;
        public static int mobile_data_left = 2131820646;
        public static int mobile_data_menu = 2131820647;
        public static int mobile_data_use = 2131820648;
        public static int mobile_data_used = 2131820649;
        public static int mobile_data_used2 = 2131820650;
        public static int mobile_yesterday_data = 2131820651;
        public static int more_app = 2131820652;
        public static int next = 2131820693;
        public static int no_data = 2131820694;
        public static int open_app_before = 2131820706;
        public static int open_permission = 2131820707;
        public static int permission_go = 2131820713;
        public static int permission_require = 2131820714;
        public static int permissioned = 2131820715;
        public static int previous = 2131820716;
        public static int privacy_policy = 2131820717;
        public static int rate = 2131820718;
        public static int rate_for_us = 2131820719;
        public static int read_phone_state = 2131820720;
        public static int recent_7days = 2131820721;
        public static int recent_7days_average = 2131820722;
        public static int require_app_usage_permission_exclusion = 2131820723;
        public static int second_fragment_label = 2131820732;
        public static int set_flow = 2131820733;
        public static int set_flow_first = 2131820734;
        public static int set_used_flow = 2131820735;
        public static int share = 2131820736;
        public static int today = 2131820738;
        public static int total_mobile_data = 2131820739;
        public static int usage_access = 2131820740;
        public static int waiting_analy = 2131820741;
        public static int wifi = 2131820743;
        public static int wifi_analy = 2131820744;
        public static int wifi_data = 2131820745;
        public static int wifi_data_use = 2131820746;
        public static int yes = 2131820747;
        public static int yesterday = 2131820748;
        public static int yesterday_analy = 2131820749;
        public static int yhxy = 2131820751;
        public static int yszc = 2131820750;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme_AppBarOverlay = 2131886088;
        public static int AppTheme_PopupOverlay = 2131886089;
        public static int MyDialog = 2131886320;
        public static int Theme_InternetInfo = 2131886496;
        public static int Theme_InternetInfo_AppBarOverlay = 2131886497;
        public static int Theme_InternetInfo_NoActionBar = 2131886498;
        public static int Theme_InternetInfo_PopupOverlay = 2131886499;
        public static int myDialogTheme = 2131886780;

        private style() {
        }
    }

    private R() {
    }
}

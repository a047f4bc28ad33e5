package com.melnoto.sanguogj;

public final class R {

    public static final class attr {
        public static final int abcdefghijklmn = 2130771968;
    }

    public static final class color {
        public static final int xgColorBlack = 2130837504;
        public static final int xgColorBlue = 2130837505;
        public static final int xgColorGray = 2130837506;
        public static final int xgColorOrange = 2130837507;
        public static final int xgColorPrimary = 2130837508;
        public static final int xgColorPrimaryDark = 2130837509;
        public static final int xgColorWhite = 2130837510;
    }

    public static final class drawable {
        public static final int account = 2130903040;
        public static final int dialog_privacy_bg = 2130903041;
        public static final int icon = 2130903042;
        public static final int plugin_btn_close = 2130903043;
        public static final int plugin_ui_ad = 2130903044;
        public static final int qk_game_load01 = 2130903045;
        public static final int qk_game_load02 = 2130903046;
        public static final int qk_game_load03 = 2130903047;
        public static final int qk_game_load04 = 2130903048;
        public static final int qk_game_load05 = 2130903049;
        public static final int qk_game_load06 = 2130903050;
        public static final int qk_game_load07 = 2130903051;
        public static final int qk_game_load08 = 2130903052;
        public static final int qk_game_loadbg = 2130903053;
        public static final int qk_game_loading = 2130903054;
    }

    public static final class id {
        public static final int btn_agree = 2130968576;
        public static final int btn_back = 2130968577;
        public static final int btn_refuse = 2130968578;
        public static final int cb_protocol = 2130968579;
        public static final int layout_checkbox = 2130968580;
        public static final int layout_privacy_title = 2130968581;
        public static final int layout_to_do = 2130968582;
        public static final int line = 2130968583;
        public static final int password = 2130968584;
        public static final int plugin_image_ad = 2130968585;
        public static final int plugin_image_close = 2130968586;
        public static final int qk_img_loading = 2130968587;
        public static final int text_privacy_title = 2130968588;
        public static final int tips = 2130968589;
        public static final int tv_note = 2130968590;
        public static final int tv_protocol_checkbox = 2130968591;
        public static final int tv_protocol_main = 2130968592;
        public static final int txt_password = 2130968593;
        public static final int txt_username = 2130968594;
        public static final int username = 2130968595;
        public static final int web_view_container = 2130968596;
    }

    public static final class layout {
        public static final int activity_privacy_policy = 2131034112;
        public static final int dialog_privacy = 2131034113;
        public static final int plugin_ads = 2131034114;
        public static final int plugin_login = 2131034115;
        public static final int qk_game_view_loading = 2131034116;
    }

    public static final class string {
        public static final int app_name = 2131099648;
        public static final int btn_back_text = 2131099649;
        public static final int check_tips_no_check = 2131099650;
        public static final int check_tips_refuse = 2131099651;
        public static final int opt_privacy = 2131099652;
        public static final int opt_protocol = 2131099653;
        public static final int passwold = 2131099654;
        public static final int plugin_accountSwitch = 2131099655;
        public static final int plugin_achievement = 2131099656;
        public static final int plugin_antiAddictionQuery = 2131099657;
        public static final int plugin_cancel = 2131099658;
        public static final int plugin_center = 2131099659;
        public static final int plugin_data = 2131099660;
        public static final int plugin_exit = 2131099661;
        public static final int plugin_hideTool = 2131099662;
        public static final int plugin_login = 2131099663;
        public static final int plugin_login_account = 2131099664;
        public static final int plugin_login_password = 2131099665;
        public static final int plugin_login_title = 2131099666;
        public static final int plugin_logout = 2131099667;
        public static final int plugin_pause = 2131099668;
        public static final int plugin_pay = 2131099669;
        public static final int plugin_pay_content = 2131099670;
        public static final int plugin_rank = 2131099671;
        public static final int plugin_realNameRegister = 2131099672;
        public static final int plugin_showTool = 2131099673;
        public static final int plugin_submitLoginGameRole = 2131099674;
        public static final int plugin_sure = 2131099675;
        public static final int plugin_tips = 2131099676;
        public static final int plugin_waiting = 2131099677;
        public static final int privacy_agree = 2131099678;
        public static final int privacy_refuse = 2131099679;
        public static final int privacy_tips_key1 = 2131099680;
        public static final int privacy_tips_key2 = 2131099681;
        public static final int protocol_checkbox_content = 2131099682;
        public static final int protocol_main_content = 2131099683;
        public static final int quickProductCode = 2131099684;
        public static final int quickProductKey = 2131099685;
        public static final int save_album_fail = 2131099686;
        public static final int save_album_ok = 2131099687;
        public static final int user_name = 2131099688;
        public static final int users_note = 2131099689;
    }

    public static final class style {
        public static final int PrivacyThemeDialog = 2131165184;
        public static final int qk_game_style_loading = 2131165185;
    }

    public static final class xml {
        public static final int filepaths = 2131230720;
    }
}

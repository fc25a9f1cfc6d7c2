package de.renberel.licensing;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class array {
        public static final int entries_dismiss_mode=0x7f070000;
        public static final int entryvalues_dismiss_mode=0x7f070001;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int titlebackgroundcolor=0x7f080000;
        public static final int titletextcolor=0x7f080001;
    }
    public static final class drawable {
        public static final int def_app=0x7f020000;
        public static final int icon=0x7f020001;
        public static final int icon_s=0x7f020002;
        public static final int logo=0x7f020003;
        public static final int paypal=0x7f020004;
    }
    public static final class id {
        public static final int icon=0x7f0a0002;
        public static final int message=0x7f0a0001;
        public static final int lock=0x7f0a0005;
        public static final int key=0x7f0a000c;
        public static final int donate_message=0x7f0a000d;
        public static final int productCode=0x7f0a000b;
        public static final int name=0x7f0a0003;
        public static final int startButton=0x7f0a000e;
        public static final int sendButton=0x7f0a000f;
        public static final int version=0x7f0a0004;
        public static final int list=0x7f0a0010;
        public static final int title_container=0x7f0a0011;
        public static final int left_icon=0x7f0a0012;
        public static final int progress_circular=0x7f0a0013;
        public static final int progress_horizontal=0x7f0a0014;
        public static final int title=0x7f0a0015;
        public static final int secondary_title=0x7f0a0016;
        public static final int content=0x7f0a0017;
        public static final int scrollView=0x7f0a0000;
        public static final int editEmailAddress=0x7f0a0006;
        public static final int editPassword=0x7f0a0007;
        public static final int checkBoxRemember=0x7f0a0008;
        public static final int password=0x7f0a0009;
        public static final int cofirm=0x7f0a000a;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int app_list_item=0x7f030001;
        public static final int authenticate=0x7f030002;
        public static final int dialog_alert=0x7f030003;
        public static final int dialog_password=0x7f030004;
        public static final int dialog_set_password=0x7f030005;
        public static final int donation_dialog=0x7f030006;
        public static final int fake_error=0x7f030007;
        public static final int feedback=0x7f030008;
        public static final int feedback_title=0x7f030009;
        public static final int main=0x7f03000a;
        public static final int report_title_icons=0x7f03000b;
        public static final int title_icons=0x7f03000c;
    }
    public static final class raw {
        public static final int about=0x7f050000;
        public static final int about_cn=0x7f050001;
        public static final int about_ru=0x7f050002;
        public static final int about_tw=0x7f050003;
        public static final int donate_guide=0x7f050004;
        public static final int help=0x7f050005;
        public static final int help_cn=0x7f050006;
        public static final int help_de=0x7f050007;
        public static final int help_es=0x7f050008;
        public static final int help_fr=0x7f050009;
        public static final int help_it=0x7f05000a;
        public static final int help_ja=0x7f05000b;
        public static final int help_ko=0x7f05000c;
        public static final int help_ru=0x7f05000d;
        public static final int help_tw=0x7f05000e;
        public static final int whatsnew=0x7f05000f;
    }
    public static final class string {
        public static final int login_dialog_title=0x7f060000;
        public static final int login_dialog_intro=0x7f060001;
        public static final int login_dialog_emailAddress=0x7f060002;
        public static final int login_dialog_password=0x7f060003;
        public static final int login_dialog_remember=0x7f060004;
        public static final int login_button_login=0x7f060005;
        public static final int login_button_cancel=0x7f060006;
        public static final int app_name=0x7f060007;
        public static final int lang=0x7f060008;
        public static final int smartdog_studio=0x7f060009;
        public static final int title_protect_on=0x7f06000a;
        public static final int summary_protect_on=0x7f06000b;
        public static final int title_protection_password=0x7f06000c;
        public static final int summary_protection_password=0x7f06000d;
        public static final int app_preference_activity=0x7f06000e;
        public static final int dialog_title_dismiss_mode=0x7f06000f;
        public static final int title_dismiss_mode=0x7f06001a;
        public static final int summary_dismiss_mode=0x7f060019;
        
        public static final int password=0x7f060010;
        public static final int confirm=0x7f060011;
        public static final int locked=0x7f060012;
        
        public static final int manage=0x7f060013;
        public static final int protect=0x7f060014;
        public static final int rm_protect=0x7f060015;
        public static final int menu_app_protect_setting=0x7f060016;
        public static final int menu_app_protect_help=0x7f060017;
        public static final int password_not_match=0x7f060018;
        
        public static final int product_code=0x7f06001b;
        public static final int key=0x7f06001c;
        public static final int dialog_title_upgrade=0x7f06001d;
        public static final int dialog_title_success=0x7f06001e;
        public static final int dialog_title_failed=0x7f06001f;
        public static final int upgrade_success=0x7f060020;
        public static final int upgrade_failed=0x7f060021;
        public static final int menu_donate=0x7f060022;
        public static final int menu_about=0x7f060023;
        public static final int menu_more_apps=0x7f060024;
        public static final int title_feedback=0x7f060025;
        public static final int title_privacy=0x7f060026;
        public static final int title_include_system=0x7f060027;
        public static final int summary_include_system=0x7f060028;
        public static final int send=0x7f060029;
        public static final int preview=0x7f06002a;
        public static final int description=0x7f06002b;
        public static final int dialog_title_error=0x7f06002c;
        public static final int dialog_content_error=0x7f06002d;
        public static final int dialog_close_button=0x7f06002e;
        public static final int dialog_report_button=0x7f06002f;
        public static final int title_report=0x7f060030;
        
        public static final int login=0x7f060032;
        public static final int dialog_title_limit=0x7f060033;
        public static final int dialog_message_limit=0x7f060034;
        public static final int title_session_on=0x7f060035;
        public static final int summary_session_on=0x7f060036;
        public static final int title_unlock_all_on=0x7f060037;
        public static final int summary_unlock_all_on=0x7f060038;
        public static final int title_self_protect=0x7f060039;
        public static final int msg_self_protect=0x7f06003a;
        public static final int alert_self_protect=0x7f060031;
        public static final int summary_upgrade=0x7f06003b;
        public static final int application_error=0x7f06003c;
        public static final int unlicensed_dialog_title=0x7f06003d;
        public static final int unlicensed_dialog_body=0x7f06003e;
        public static final int unlicensed_dialog_body_pit=0x7f06003f;
        public static final int buy_button=0x7f060040;
        public static final int quit_button=0x7f060041;
        public static final int widget_name=0x7f060042;
        
        public static final int buy=0x7f060043;
        public static final int buy_prompt=0x7f060044;
        
        public static final int expired=0x7f060045;
        public static final int expired_msg=0x7f060046;
        
        public static final int title_dial_number=0x7f060047;
        public static final int summary_dial_number=0x7f060048;
        public static final int dialog_title_dial_number=0x7f060049;
    }
    public static final class style {
        public static final int WindowTitleBackground=0x7f090000;
        public static final int WindowTitle=0x7f090002;
        public static final int WindowTitle0=0x7f090001;
        public static final int windowSecondaryTitleStyle=0x7f090003;
        public static final int ButtonBar=0x7f090004;
        public static final int customTheme=0x7f090006;
        public static final int customTheme0=0x7f090005;
    }
    public static final class xml {
        public static final int protector_prefs=0x7f040000;
    }
}

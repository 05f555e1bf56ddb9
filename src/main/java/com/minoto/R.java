package com.minoto;

public final class R {
    public static final class array {
        public static final int dialog_bn_cancel=0x7f060018;
        public static final int dialog_bn_not_show=0x7f060019;
        public static final int dialog_bn_yes=0x7f060017;
        public static final int dialog_text=0x7f060016;
        public static final int dialog_title=0x7f060015;
        public static final int favorite=0x7f06000c;
        public static final int favorite_title=0x7f060010;
        public static final int forecast_for=0x7f060011;
        public static final int home_settings=0x7f06000a;
        public static final int language_head=0x7f060008;
        public static final int no_del=0x7f060013;
        public static final int seach=0x7f06000b;
        public static final int search_title=0x7f06000e;
        public static final int settings=0x7f06000d;
        public static final int such_null=0x7f060012;
        public static final int timeout=0x7f060014;
        public static final int title=0x7f060009;
        public static final int weather_here=0x7f06000f;
        public static final int weekDaysSmall_de=0x7f060001;
        public static final int weekDaysSmall_en=0x7f060000;
        public static final int weekDaysSmall_fr=0x7f060002;
        public static final int weekDaysSmall_it=0x7f060003;
        public static final int weekDays_de=0x7f060005;
        public static final int weekDays_en=0x7f060004;
        public static final int weekDays_fr=0x7f060006;
        public static final int weekDays_it=0x7f060007;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int arrow=0x7f020000;
        public static final int arrow_ne=0x7f020001;
        public static final int arrow_nw=0x7f020002;
        public static final int bg=0x7f020003;
        public static final int bn_back_de=0x7f020004;
        public static final int bn_back_en=0x7f020005;
        public static final int bn_back_fr=0x7f020006;
        public static final int bn_back_it=0x7f020007;
        public static final int bn_edit_top_de=0x7f020008;
        public static final int bn_edit_top_en=0x7f020009;
        public static final int bn_edit_top_fr=0x7f02000a;
        public static final int bn_edit_top_it=0x7f02000b;
        public static final int bn_finish_de=0x7f02000c;
        public static final int bn_finish_en=0x7f02000d;
        public static final int bn_finish_fr=0x7f02000e;
        public static final int bn_finish_it=0x7f02000f;
        public static final int bn_search_de=0x7f020010;
        public static final int bn_search_en=0x7f020011;
        public static final int bn_search_fr=0x7f020012;
        public static final int bn_search_it=0x7f020013;
        public static final int bt_fav_app=0x7f020014;
        public static final int bt_favoriten=0x7f020015;
        public static final int bt_favoriten_aktiv=0x7f020016;
        public static final int bt_settings=0x7f020017;
        public static final int bt_settings_aktiv=0x7f020018;
        public static final int bt_suche=0x7f020019;
        public static final int bt_suche_aktiv=0x7f02001a;
        public static final int bt_upgrade=0x7f02001b;
        public static final int bt_upgrade_aktiv=0x7f02001c;
        public static final int checkbox=0x7f02001d;
        public static final int checkbox_checked=0x7f02001e;
        public static final int e_lc=0x7f02001f;
        public static final int favorit_item=0x7f020020;
        public static final int gray=0x7f020021;
        public static final int head_background=0x7f020022;
        public static final int home=0x7f020023;
        public static final int icon=0x7f020024;
        public static final int info_bg=0x7f020025;
        public static final int info_bottom=0x7f020026;
        public static final int info_ico_bg=0x7f020027;
        public static final int info_top=0x7f020028;
        public static final int m1=0x7f020029;
        public static final int new_minoto_logo=0x7f02002a;
        public static final int q7=0x7f02002b;
        public static final int s=0x7f02002c;
        public static final int seach_input=0x7f02002d;
        public static final int search=0x7f02002e;
        public static final int search1=0x7f02002f;
        public static final int search_button=0x7f020030;
        public static final int seetting=0x7f020031;
        public static final int settings=0x7f020032;
        public static final int settings_bg_alone=0x7f020033;
        public static final int settings_bg_first=0x7f020034;
        public static final int settings_bg_first_q=0x7f020035;
        public static final int settings_bg_last=0x7f020036;
        public static final int settings_bg_mid=0x7f020037;
        public static final int splash=0x7f020038;
        public static final int suche_titled=0x7f020039;
        public static final int sun=0x7f02003a;
        public static final int upgrade=0x7f02003b;
        public static final int vlazhnost=0x7f02003c;
    }
    public static final class id {
        public static final int Document=0x7f0a003a;
        public static final int Document_search=0x7f0a0006;
        public static final int Document_upgrade=0x7f0a0045;
        public static final int HomeVew1=0x7f0a0014;
        public static final int HomeVew2=0x7f0a0017;
        public static final int ItemSky=0x7f0a004a;
        public static final int SkyImg=0x7f0a0042;
        public static final int WindCurrent=0x7f0a0044;
        public static final int appView=0x7f0a0005;
        public static final int back_bn=0x7f0a001c;
        public static final int bn_favits_append=0x7f0a0040;
        public static final int bottomMenu=0x7f0a000f;
        public static final int checked=0x7f0a0039;
        public static final int cloud=0x7f0a000d;
        public static final int cloudI=0x7f0a000e;
        public static final int current_wether_item=0x7f0a0041;
        public static final int dalogTitle=0x7f0a0000;
        public static final int date_current=0x7f0a003e;
        public static final int day=0x7f0a0048;
        public static final int de_checked=0x7f0a002a;
        public static final int de_item=0x7f0a0029;
        public static final int dialogLate=0x7f0a0003;
        public static final int dialogNoAgain=0x7f0a0004;
        public static final int dialogRate=0x7f0a0002;
        public static final int dialogText=0x7f0a0001;
        public static final int edit_bn=0x7f0a0008;
        public static final int en_checked=0x7f0a0030;
        public static final int en_item=0x7f0a002f;
        public static final int favorite=0x7f0a0011;
        public static final int favorite_title=0x7f0a0007;
        public static final int finish_bn=0x7f0a0009;
        public static final int for_data=0x7f0a0015;
        public static final int for_list=0x7f0a000b;
        public static final int for_listParent=0x7f0a000a;
        public static final int fr_checked=0x7f0a002c;
        public static final int fr_item=0x7f0a002b;
        public static final int fr_land_checked=0x7f0a0034;
        public static final int fr_land_item=0x7f0a0033;
        public static final int gps_item=0x7f0a0023;
        public static final int headWeb=0x7f0a003b;
        public static final int home_settings=0x7f0a0035;
        public static final int it_checked=0x7f0a002e;
        public static final int it_item=0x7f0a002d;
        public static final int itemRrr=0x7f0a004e;
        public static final int itemSun=0x7f0a004d;
        public static final int itemTemp=0x7f0a004b;
        public static final int itemTempN=0x7f0a004c;
        public static final int itemWind=0x7f0a004f;
        public static final int item_date=0x7f0a0049;
        public static final int item_list_for=0x7f0a0047;
        public static final int item_list_for1=0x7f0a0046;
        public static final int item_list_search=0x7f0a0025;
        public static final int language_head=0x7f0a0028;
        public static final int list_home=0x7f0a0036;
        public static final int location=0x7f0a0018;
        public static final int location_name=0x7f0a003d;
        public static final int myMenu=0x7f0a0020;
        public static final int name_item=0x7f0a0038;
        public static final int seach=0x7f0a0010;
        public static final int search_button=0x7f0a0022;
        public static final int search_input=0x7f0a0021;
        public static final int search_item_text=0x7f0a0026;
        public static final int search_title=0x7f0a001d;
        public static final int searched_list=0x7f0a000c;
        public static final int setting_item=0x7f0a0037;
        public static final int settings=0x7f0a0012;
        public static final int sky=0x7f0a0016;
        public static final int startWeb=0x7f0a003c;
        public static final int sw_land_checked=0x7f0a0032;
        public static final int sw_land_item=0x7f0a0031;
        public static final int temp1=0x7f0a001a;
        public static final int temp2=0x7f0a001b;
        public static final int temperatures=0x7f0a0019;
        public static final int textVew=0x7f0a001f;
        public static final int themperatureCurrent=0x7f0a0043;
        public static final int time_current=0x7f0a003f;
        public static final int title=0x7f0a0027;
        public static final int title_base=0x7f0a001e;
        public static final int upgrade=0x7f0a0013;
        public static final int weather_here=0x7f0a0024;
    }
    public static final class layout {
        public static final int dialog=0x7f030000;
        public static final int example_appwidget=0x7f030001;
        public static final int favorites_view=0x7f030002;
        public static final int home0=0x7f030003;
        public static final int home1=0x7f030004;
        public static final int info=0x7f030005;
        public static final int info_item_subtitle=0x7f030006;
        public static final int info_item_text=0x7f030007;
        public static final int main=0x7f030008;
        public static final int search=0x7f030009;
        public static final int search_item=0x7f03000a;
        public static final int search_item_edit=0x7f03000b;
        public static final int setting=0x7f03000c;
        public static final int setting_item=0x7f03000d;
        public static final int splash=0x7f03000e;
        public static final int start=0x7f03000f;
        public static final int upgrade=0x7f030010;
        public static final int weather_item_layout=0x7f030011;
    }
    public static final class menu {
        public static final int sample_menu=0x7f090000;
    }
    public static final class raw {
        public static final int home_android=0x7f050000;
    }
    public static final class string {
        public static final int app_name=0x7f070000;
        public static final int go=0x7f070001;
        public static final int widget_name=0x7f070002;
        public static final int widget_name1=0x7f070003;
        public static final int template_user_agent=0x7f070004;
        public static final int local=0x7f070005;
        public static final int prognos=0x7f070006;
        public static final int home_id=0x7f070007;
        public static final int favoritDefault=0x7f070008;
        public static final int settings=0x7f070009;
        public static final int upgrade=0x7f07000a;
    }
    public static final class style {
        public static final int FullHeightDialog=0x7f080005;
        public static final int Text_MenuItemText=0x7f080001;
        public static final int infoSubTitle=0x7f080003;
        public static final int infoText=0x7f080004;
        public static final int infoTitle=0x7f080002;
        public static final int q=0x7f080000;
    }
    public static final class xml {
        public static final int appwidget=0x7f040000;
    }
}

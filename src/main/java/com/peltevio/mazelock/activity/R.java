package com.peltevio.mazelock.activity;

public final class R {
    public static final class anim {
        public static final int cycle_7=0x7f040000;
        public static final int shake=0x7f040001;
    }
    public static final class array {
        public static final int other_screen=0x7f080000;
        public static final int time_format=0x7f080001;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int a_1=0x7f020000;
        public static final int a_2=0x7f020001;
        public static final int a_3=0x7f020002;
        public static final int a_4=0x7f020003;
        public static final int b_1=0x7f020004;
        public static final int b_2=0x7f020005;
        public static final int b_3=0x7f020006;
        public static final int b_4=0x7f020007;
        public static final int b_black=0x7f020008;
        public static final int b_blue=0x7f020009;
        public static final int b_green=0x7f02000a;
        public static final int b_red=0x7f02000b;
        public static final int battery_0=0x7f02000c;
        public static final int battery_1=0x7f02000d;
        public static final int battery_2=0x7f02000e;
        public static final int battery_3=0x7f02000f;
        public static final int battery_4=0x7f020010;
        public static final int bg=0x7f020011;
        public static final int bg_1280=0x7f020012;
        public static final int bg_800=0x7f020013;
        public static final int bg_960=0x7f020014;
        public static final int bg_bar=0x7f020015;
        public static final int bg_bar_720p=0x7f020016;
        public static final int black=0x7f020017;
        public static final int black_720=0x7f020018;
        public static final int blue=0x7f020019;
        public static final int blue_720=0x7f02001a;
        public static final int btn_sure_selector=0x7f02001b;
        public static final int buttonkb=0x7f02001c;
        public static final int buttonkb1=0x7f02001d;
        public static final int clock_0=0x7f02001e;
        public static final int clock_0_big=0x7f02001f;
        public static final int clock_1=0x7f020020;
        public static final int clock_1_big=0x7f020021;
        public static final int clock_2=0x7f020022;
        public static final int clock_2_big=0x7f020023;
        public static final int clock_3=0x7f020024;
        public static final int clock_3_big=0x7f020025;
        public static final int clock_4=0x7f020026;
        public static final int clock_4_big=0x7f020027;
        public static final int clock_5=0x7f020028;
        public static final int clock_5_big=0x7f020029;
        public static final int clock_6=0x7f02002a;
        public static final int clock_6_big=0x7f02002b;
        public static final int clock_7=0x7f02002c;
        public static final int clock_7_big=0x7f02002d;
        public static final int clock_8=0x7f02002e;
        public static final int clock_8_big=0x7f02002f;
        public static final int clock_9=0x7f020030;
        public static final int clock_9_big=0x7f020031;
        public static final int clock_bg=0x7f020032;
        public static final int clock_bg_big=0x7f020033;
        public static final int clock_colon_big=0x7f020034;
        public static final int colon=0x7f020035;
        public static final int green=0x7f020036;
        public static final int green_720=0x7f020037;
        public static final int ic_launcher=0x7f020038;
        public static final int icon_48=0x7f020039;
        public static final int messed_call=0x7f02003a;
        public static final int red=0x7f02003b;
        public static final int red_720=0x7f02003c;
        public static final int signal_0=0x7f02003d;
        public static final int signal_1=0x7f02003e;
        public static final int signal_2=0x7f02003f;
        public static final int signal_3=0x7f020040;
        public static final int signal_4=0x7f020041;
        public static final int wifi_0=0x7f020042;
        public static final int wifi_1=0x7f020043;
        public static final int wifi_2=0x7f020044;
        public static final int wifi_3=0x7f020045;
        public static final int wifi_4=0x7f020046;
    }
    public static final class id {
        public static final int btnSure=0x7f0a000f;
        public static final int ivBattery=0x7f0a0006;
        public static final int ivColon=0x7f0a000b;
        public static final int ivHour_1=0x7f0a0009;
        public static final int ivHour_2=0x7f0a000a;
        public static final int ivMessed_call=0x7f0a0002;
        public static final int ivMin_1=0x7f0a000c;
        public static final int ivMin_2=0x7f0a000d;
        public static final int ivSignal=0x7f0a0004;
        public static final int ivWifi=0x7f0a0005;
        public static final int linearLayout1=0x7f0a0000;
        public static final int llClock=0x7f0a0008;
        public static final int myNinePointView=0x7f0a0007;
        public static final int tvCenter=0x7f0a000e;
        public static final int tvData=0x7f0a0001;
        public static final int tvMessed_call=0x7f0a0003;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int preference_lock_setting=0x7f030001;
    }
    public static final class raw {
        public static final int access_denied=0x7f060000;
        public static final int access_granted=0x7f060001;
    }
    public static final class string {
        public static final int app_name=0x7f070000;
        public static final int mlpreference_category_unlock_title=0x7f070003;
        public static final int mlpreference_openml_checkbox_summary=0x7f070002;
        public static final int mlpreference_openml_checkbox_title=0x7f070001;
        public static final int mlpreference_other_category_title=0x7f070008;
        public static final int mlpreference_other_screen_list_title=0x7f070009;
        public static final int mlpreference_phone_checkbox_summary=0x7f070011;
        public static final int mlpreference_phone_checkbox_title=0x7f070010;
        public static final int mlpreference_senior_category_title=0x7f070012;
        public static final int mlpreference_setting_summary=0x7f070005;
        public static final int mlpreference_setting_title=0x7f070004;
        public static final int mlpreference_start_when_boot_checkbox_summary=0x7f070014;
        public static final int mlpreference_start_when_boot_checkbox_title=0x7f070013;
        public static final int mlpreference_test_summary=0x7f070018;
        public static final int mlpreference_test_title=0x7f070017;
        public static final int mlpreference_time_format_list_summary=0x7f07000b;
        public static final int mlpreference_time_format_list_title=0x7f07000a;
        public static final int mlpreference_voice_button_checkbox_summary=0x7f07000d;
        public static final int mlpreference_voice_button_checkbox_title=0x7f07000c;
        public static final int mlpreference_voice_notify_checkbox_summary=0x7f070007;
        public static final int mlpreference_voice_notify_checkbox_title=0x7f070006;
        public static final int mlpreference_wifi_checkbox_summary=0x7f07000f;
        public static final int mlpreference_wifi_checkbox_title=0x7f07000e;
        public static final int preference_lock_tvtitle=0x7f070019;
        public static final int setting_activity_btnSure=0x7f070016;
        public static final int setting_activity_tvCenter=0x7f070015;
    }
    public static final class style {
        public static final int main_ui=0x7f090000;
        public static final int preference_ui=0x7f090001;
    }
    public static final class xml {
        public static final int mazelock_preference=0x7f050000;
    }
}

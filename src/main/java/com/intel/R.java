package com.intel;

public final class R {
    public static final class anim {
        public static final int decelerate_quint=0x7f040000;
        public static final int in_from_bottom=0x7f040001;
        public static final int in_from_left=0x7f040002;
        public static final int in_from_right=0x7f040003;
        public static final int in_from_top=0x7f040004;
        public static final int out_from_bottom=0x7f040005;
        public static final int out_from_left=0x7f040006;
        public static final int out_from_right=0x7f040007;
        public static final int out_from_top=0x7f040008;
    }
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class drawable {
        public static final int article_list_btm_bg=0x7f020000;
        public static final int article_list_btm_icon1=0x7f020001;
        public static final int article_list_btm_icon1_2=0x7f020002;
        public static final int article_list_btm_icon2=0x7f020003;
        public static final int article_list_btm_icon2_2=0x7f020004;
        public static final int article_list_btm_icon3=0x7f020005;
        public static final int article_list_btm_icon3_2=0x7f020006;
        public static final int article_list_btm_icon4=0x7f020007;
        public static final int article_list_btm_icon4_2=0x7f020008;
        public static final int article_list_top_bar=0x7f020009;
        public static final int bg=0x7f02000a;
        public static final int btnbg1=0x7f02000b;
        public static final int btnbg2=0x7f02000c;
        public static final int btnbg3=0x7f02000d;
        public static final int btnbg4=0x7f02000e;
        public static final int ic_launcher=0x7f02000f;
        public static final int intel_app_logo=0x7f020010;
        public static final int list_bar_shadow=0x7f020011;
        public static final int loading=0x7f020012;
        public static final int main_bottom_bar=0x7f020013;
        public static final int main_btn_login=0x7f020014;
        public static final int main_btn_login1=0x7f020015;
        public static final int main_btn_reg=0x7f020016;
        public static final int main_menu_bg=0x7f020017;
        public static final int main_top_bar=0x7f020018;
        public static final int main_top_bar_with_shadow=0x7f020019;
        public static final int main_top_bar_with_shadow_02=0x7f02001a;
        public static final int menu1=0x7f02001b;
        public static final int menu12=0x7f02001c;
        public static final int menu1bg=0x7f02001d;
        public static final int menu2=0x7f02001e;
        public static final int menu22=0x7f02001f;
        public static final int menu2bg=0x7f020020;
        public static final int menu3=0x7f020021;
        public static final int menu32=0x7f020022;
        public static final int menu3bg=0x7f020023;
        public static final int menu4=0x7f020024;
        public static final int menu42=0x7f020025;
        public static final int menu4bg=0x7f020026;
        public static final int menu5=0x7f020027;
        public static final int menu52=0x7f020028;
        public static final int menu5bg=0x7f020029;
        public static final int menu6=0x7f02002a;
        public static final int menu62=0x7f02002b;
        public static final int menu6bg=0x7f02002c;
        public static final int menu7=0x7f02002d;
        public static final int menu72=0x7f02002e;
        public static final int menu7bg=0x7f02002f;
        public static final int menu8=0x7f020030;
        public static final int menu82=0x7f020031;
        public static final int menu8bg=0x7f020032;
        public static final int menu9=0x7f020033;
        public static final int menu92=0x7f020034;
        public static final int menu9bg=0x7f020035;
        public static final int share_pop_bg=0x7f020036;
        public static final int viewfile=0x7f020037;
    }
    public static final class id {
        public static final int action_settings=0x7f090010;
        public static final int back=0x7f09000c;
        public static final int bottom1=0x7f090002;
        public static final int bottom2=0x7f090005;
        public static final int gridview=0x7f090001;
        public static final int home=0x7f09000f;
        public static final int loadbar=0x7f090008;
        public static final int loadimage=0x7f090007;
        public static final int login=0x7f090004;
        public static final int reg=0x7f090003;
        public static final int select=0x7f09000e;
        public static final int share=0x7f09000d;
        public static final int title=0x7f09000a;
        public static final int top=0x7f090009;
        public static final int top_image=0x7f090000;
        public static final int username=0x7f090006;
        public static final int webview=0x7f09000b;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int drawable=0x7f030001;
        public static final int image=0x7f030002;
        public static final int web=0x7f030003;
    }
    public static final class menu {
        public static final int main=0x7f080000;
    }
    public static final class string {
        public static final int action_settings=0x7f060001;
        public static final int app_name=0x7f060000;
        public static final int hello_world=0x7f060002;
        public static final int login=0x7f06000b;
        public static final int title_companies=0x7f060008;
        public static final int title_conferences=0x7f060007;
        public static final int title_news=0x7f060005;
        public static final int title_product=0x7f060003;
        public static final int title_set=0x7f06000a;
        public static final int title_solution=0x7f060004;
        public static final int title_survey=0x7f060009;
        public static final int title_video=0x7f060006;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
    }
}

package my.own.apps;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int alpha = 0x7f01000c;
        public static final int grow_from_bottom = 0x7f01001e;
        public static final int grow_from_bottomleft_to_topright = 0x7f01001f;
        public static final int grow_from_bottomright_to_topleft = 0x7f010020;
        public static final int grow_from_top = 0x7f010021;
        public static final int grow_from_topleft_to_bottomright = 0x7f010022;
        public static final int grow_from_topright_to_bottomleft = 0x7f010023;
        public static final int list_layout_controller = 0x7f010024;
        public static final int list_layout_controllera = 0x7f010025;
        public static final int rail = 0x7f01002b;
        public static final int scale = 0x7f01002c;
        public static final int shrink_from_bottom = 0x7f01002d;
        public static final int shrink_from_bottomleft_to_topright = 0x7f01002e;
        public static final int shrink_from_bottomright_to_topleft = 0x7f01002f;
        public static final int shrink_from_top = 0x7f010030;
        public static final int shrink_from_topleft_to_bottomright = 0x7f010031;
        public static final int shrink_from_topright_to_bottomleft = 0x7f010032;

        private anim() {
        }
    }

    public static final class attr {
        public static final int gnt_template_type = 0x7f03016b;

        private attr() {
        }
    }

    public static final class color {
        public static final int black = 0x7f050021;
        public static final int blue = 0x7f050022;
        public static final int body_text_1 = 0x7f050023;
        public static final int body_text_2 = 0x7f050024;
        public static final int body_text_3 = 0x7f050025;
        public static final int body_text_disabled = 0x7f050026;
        public static final int darkgreen = 0x7f050043;
        public static final int gnt_ad_green = 0x7f050072;
        public static final int gnt_black = 0x7f050073;
        public static final int gnt_blue = 0x7f050074;
        public static final int gnt_gray = 0x7f050075;
        public static final int gnt_green = 0x7f050076;
        public static final int gnt_outline = 0x7f050077;
        public static final int gnt_red = 0x7f050078;
        public static final int gnt_test_background_color = 0x7f050079;
        public static final int gnt_test_background_color_2 = 0x7f05007a;
        public static final int gnt_white = 0x7f05007b;
        public static final int gray = 0x7f05007c;
        public static final int green = 0x7f05007d;
        public static final int image_border_center = 0x7f050080;
        public static final int image_border_end = 0x7f050081;
        public static final int image_border_start = 0x7f050082;
        public static final int ired = 0x7f050083;
        public static final int lavender = 0x7f050084;
        public static final int light_gray_header_color = 0x7f050085;
        public static final int ltgray = 0x7f050086;
        public static final int lttgray = 0x7f050087;
        public static final int lwhite = 0x7f050088;
        public static final int orange = 0x7f0500dc;
        public static final int red = 0x7f0500e5;
        public static final int sgray = 0x7f0500ec;
        public static final int transparent = 0x7f0500f7;
        public static final int white = 0x7f0500f8;

        private color() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f06004f;
        public static final int activity_vertical_margin = 0x7f060050;
        public static final int gnt_ad_indicator_bar_height = 0x7f060093;
        public static final int gnt_ad_indicator_bottom_margin = 0x7f060094;
        public static final int gnt_ad_indicator_height = 0x7f060095;
        public static final int gnt_ad_indicator_text_size = 0x7f060096;
        public static final int gnt_ad_indicator_top_margin = 0x7f060097;
        public static final int gnt_ad_indicator_width = 0x7f060098;
        public static final int gnt_default_margin = 0x7f060099;
        public static final int gnt_media_view_weight = 0x7f06009a;
        public static final int gnt_medium_cta_button_height = 0x7f06009b;
        public static final int gnt_medium_template_bottom_weight = 0x7f06009c;
        public static final int gnt_medium_template_top_weight = 0x7f06009d;
        public static final int gnt_no_margin = 0x7f06009e;
        public static final int gnt_no_size = 0x7f06009f;
        public static final int gnt_small_cta_button_height = 0x7f0600a0;
        public static final int gnt_text_row_weight = 0x7f0600a1;
        public static final int gnt_text_size_large = 0x7f0600a2;
        public static final int gnt_text_size_small = 0x7f0600a3;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int custom_border_thin = 0x7f07007b;
        public static final int discard = 0x7f070082;
        public static final int donate = 0x7f070083;
        public static final int gnt_outline_shape = 0x7f070084;
        public static final int gnt_rounded_corners_shape = 0x7f070085;
        public static final int ic_action_overflow = 0x7f070089;
        public static final int ic_action_overflow_light = 0x7f07008a;
        public static final int ic_action_search = 0x7f07008b;
        public static final int ic_baseline_broken_image_64 = 0x7f07008c;
        public static final int ic_launcher_background = 0x7f070092;
        public static final int info = 0x7f070099;
        public static final int progress_animation = 0x7f0700bd;
        public static final int progress_image = 0x7f0700be;
        public static final int progressbar = 0x7f0700bf;
        public static final int quickaction_arrow_down = 0x7f0700c0;
        public static final int quickaction_arrow_up = 0x7f0700c1;
        public static final int quickaction_bottom_frame = 0x7f0700c2;
        public static final int quickaction_slider_background = 0x7f0700c3;
        public static final int quickaction_slider_btn = 0x7f0700c4;
        public static final int quickaction_slider_btn_normal = 0x7f0700c5;
        public static final int quickaction_slider_btn_on = 0x7f0700c6;
        public static final int quickaction_slider_btn_pressed = 0x7f0700c7;
        public static final int quickaction_slider_btn_selected = 0x7f0700c8;
        public static final int quickaction_slider_grip_left = 0x7f0700c9;
        public static final int quickaction_slider_grip_right = 0x7f0700ca;
        public static final int quickaction_top_frame = 0x7f0700cb;
        public static final int quickcontact_drop_shadow = 0x7f0700cc;
        public static final int start = 0x7f0700cd;
        public static final int textfield_default = 0x7f0700cf;
        public static final int unins = 0x7f0700d2;
        public static final int update = 0x7f0700d3;
        public static final int updatebutton = 0x7f0700d4;
        public static final int yello_button = 0x7f0700d5;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_share_qr = 0x7f080041;
        public static final int action_share_text_link = 0x7f080042;
        public static final int action_uninstall = 0x7f080044;
        public static final int action_update = 0x7f080045;
        public static final int adView = 0x7f080048;
        public static final int ad_notification_view = 0x7f080049;
        public static final int alo = 0x7f080050;
        public static final int app_description = 0x7f080054;
        public static final int app_developer = 0x7f080055;
        public static final int app_icon = 0x7f080056;
        public static final int app_name = 0x7f080057;
        public static final int app_ver = 0x7f080058;
        public static final int arrow_down = 0x7f080059;
        public static final int arrow_up = 0x7f08005a;
        public static final int background = 0x7f080061;
        public static final int banner = 0x7f080062;
        public static final int body = 0x7f080068;
        public static final int card_view = 0x7f080074;
        public static final int content = 0x7f080086;
        public static final int cta = 0x7f08008a;
        public static final int dat = 0x7f08008f;
        public static final int eadView = 0x7f0800a9;
        public static final int export_apps = 0x7f0800b5;
        public static final int footer = 0x7f0800bf;
        public static final int header2 = 0x7f0800c9;
        public static final int headline = 0x7f0800ca;
        public static final int icon = 0x7f0800d0;
        public static final int imageView1 = 0x7f0800d7;
        public static final int imageView2 = 0x7f0800d8;
        public static final int image_qr = 0x7f0800d9;
        public static final int iv_icon = 0x7f0800de;
        public static final int linkimage = 0x7f0800e9;
        public static final int ll_qr = 0x7f0800ec;
        public static final int media_view = 0x7f08010f;
        public static final int memory_usage_apps = 0x7f080110;
        public static final int middle = 0x7f080112;
        public static final int myp_ic_donate = 0x7f080130;
        public static final int nativeTemplateView = 0x7f080131;
        public static final int native_ad_view = 0x7f080132;
        public static final int primary = 0x7f08014c;
        public static final int privacy_settings = 0x7f08014d;
        public static final int ratingBar1 = 0x7f080151;
        public static final int rating_bar = 0x7f080152;
        public static final int ratinglayout = 0x7f080153;
        public static final int recycler_view = 0x7f080156;
        public static final int rlt_main = 0x7f08015b;
        public static final int row_two = 0x7f08015d;
        public static final int s_v = 0x7f08015e;
        public static final int scroll = 0x7f080164;
        public static final int secondary = 0x7f080173;
        public static final int seekbar = 0x7f080174;
        public static final int siz = 0x7f08017c;
        public static final int textView1 = 0x7f0801ae;
        public static final int textView2 = 0x7f0801af;
        public static final int top_layout = 0x7f0801bc;
        public static final int total_size_seek = 0x7f0801bd;
        public static final int total_size_text = 0x7f0801be;
        public static final int tracks = 0x7f0801c0;
        public static final int tv_title = 0x7f0801c9;

        private id() {
        }
    }

    public static final class layout {
        public static final int action_item = 0x7f0b001c;
        public static final int activity_main = 0x7f0b001d;
        public static final int custom_list = 0x7f0b0022;
        public static final int description = 0x7f0b0023;
        public static final int gnt_medium_template_view = 0x7f0b0033;
        public static final int gnt_small_template_view = 0x7f0b0034;
        public static final int layout_qr_code = 0x7f0b0035;
        public static final int list_item_native_ad_layout = 0x7f0b0036;
        public static final int list_item_new_native_ad_layout = 0x7f0b0037;
        public static final int listpopupitem = 0x7f0b0038;
        public static final int memory_stats = 0x7f0b0052;
        public static final int quickaction = 0x7f0b007e;

        private layout() {
        }
    }

    public static final class menu {
        public static final int main = 0x7f0c0000;
        public static final int main_consent = 0x7f0c0001;
        public static final int main_paid = 0x7f0c0002;
        public static final int menu_desc = 0x7f0c0003;
        public static final int qr_menu = 0x7f0c0004;

        private menu() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 0x7f0d0000;
        public static final int ic_launcher_foreground = 0x7f0d0001;
        public static final int ic_launcher_round = 0x7f0d0002;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int PURCHASED = 0x7f100000;
        public static final int action_settings = 0x7f10001c;
        public static final int adappid = 0x7f10001d;
        public static final int app_name = 0x7f10001f;
        public static final int banner_ad_unit_id = 0x7f100026;
        public static final int default_web_client_id = 0x7f100040;
        public static final int firebase_database_url = 0x7f100048;
        public static final int ga_trackingId = 0x7f100049;
        public static final int gcm_defaultSenderId = 0x7f10004a;
        public static final int google_api_key = 0x7f10004b;
        public static final int google_app_id = 0x7f10004c;
        public static final int google_crash_reporting_api_key = 0x7f10004d;
        public static final int google_storage_bucket = 0x7f10004e;
        public static final int hello_world = 0x7f10004f;
        public static final int interstitial_ad_uint_id = 0x7f100052;
        public static final int native_ad_express_unit_id = 0x7f10007d;
        public static final int native_banner_ad_unit_id = 0x7f10007e;
        public static final int pref_key = 0x7f10008f;
        public static final int project_id = 0x7f100090;
        public static final int test_admob_express_unit_id = 0x7f10009a;
        public static final int test_admob_unit_id = 0x7f10009b;

        private string() {
        }
    }

    public static final class style {
        public static final int AppTheme = 0x7f110007;

        private style() {
        }
    }

    public static final class styleable {
        public static final int TemplateView_gnt_template_type = 0x00000000;
        public static final int[] TemplateView;

        static {
            TemplateView = new int[]{
                    0x7f03016b
            };
        }

        private styleable() {
        }
    }

    public static final class xml {
        public static final int app_tracker = 0x7f130000;
        public static final int ecommerce_tracker = 0x7f130002;
        public static final int global_tracker = 0x7f130003;

        private xml() {
        }
    }
}

package com.cydetra.moduleres;

public final class R {

  private R() {
  }

  public static final class anim {

    public static final int anim_marquee_in = 2130771986;
    public static final int anim_marquee_out = 2130771987;

    private anim() {
    }
  }

  public static final class attr {

    public static final int v_cutChars = 2130970116;
    public static final int v_line = 2130970117;
    public static final int v_line2TextMargin = 2130970118;
    public static final int v_lineColor = 2130970119;
    public static final int v_lineWidth = 2130970120;
    public static final int v_start = 2130970121;
    public static final int v_text = 2130970122;
    public static final int v_textColor = 2130970123;
    public static final int v_textHorizontalMargin = 2130970124;
    public static final int v_textSize = 2130970125;
    public static final int v_textVerticalMargin = 2130970126;

    private attr() {
    }
  }

  public static final class color {

    public static final int black = 2131099695;
    public static final int color_1d94df = 2131099718;
    public static final int color_community_radio_text_selector = 2131099758;
    public static final int color_text_like_selector = 2131099809;
    public static final int color_text_like_selector_2 = 2131099810;
    public static final int color_text_reservation_selector = 2131099811;
    public static final int color_text_selector_news_comment_switch = 2131099813;
    public static final int color_text_selector_news_comment_switch_2 = 2131099814;
    public static final int selector_main_text = 2131100416;
    public static final int white = 2131100490;

    private color() {
    }
  }

  public static final class drawable {

    public static final int anim_comment_load = 2131230808;
    public static final int bg_anchor_live_shape = 2131230829;
    public static final int bg_anchor_reservation_selector = 2131230835;
    public static final int bg_anchor_select_dialog_title = 2131230836;
    public static final int bg_barrage_bottom_radius = 2131230838;
    public static final int bg_barrage_select = 2131230839;
    public static final int bg_barrgae_popwin_cancel = 2131230840;
    public static final int bg_cir_fb5b5b_cor_3 = 2131230868;
    public static final int bg_cir_st_circle = 2131230869;
    public static final int bg_comment_header_line = 2131230877;
    public static final int bg_comment_parent_tag = 2131230878;
    public static final int bg_community_radio_img_selector = 2131230879;
    public static final int bg_community_radio_normal = 2131230880;
    public static final int bg_community_radio_select = 2131230881;
    public static final int bg_enter = 2131230900;
    public static final int bg_f6f7f9_radio_5 = 2131230901;
    public static final int bg_float_tab_selector = 2131230903;
    public static final int bg_live_input_layout = 2131230930;
    public static final int bg_live_search_empty_img = 2131230931;
    public static final int bg_news_comment_radio_off = 2131230941;
    public static final int bg_news_comment_radio_on = 2131230942;
    public static final int bg_news_comment_radio_on_2 = 2131230943;
    public static final int bg_news_comment_radio_selector = 2131230944;
    public static final int bg_news_comment_radio_selector_2 = 2131230945;
    public static final int bg_news_comment_switch = 2131230946;
    public static final int bg_news_comment_switch_2 = 2131230947;
    public static final int bg_news_details_bottom = 2131230948;
    public static final int bg_news_item = 2131230949;
    public static final int bg_news_item_bottom = 2131230950;
    public static final int bg_news_item_center = 2131230951;
    public static final int bg_news_item_top = 2131230952;
    public static final int bg_round_rect_18 = 2131230961;
    public static final int bg_round_rect_stroke_gray_4 = 2131230965;
    public static final int bg_round_rect_top_white_10 = 2131230966;
    public static final int bg_round_rect_top_white_translucent = 2131230967;
    public static final int bg_rount_rect_gray_18 = 2131230972;
    public static final int bg_splash = 2131230987;
    public static final int bg_subscribe_2 = 2131230989;
    public static final int bg_subscribe_not_hint = 2131230990;
    public static final int btn_gengduoxinxi = 2131231007;
    public static final int btn_h = 2131231008;
    public static final int btn_h_2 = 2131231009;
    public static final int btn_yijidaohang_live_n = 2131231022;
    public static final int btn_yijidaohang_live_r = 2131231023;
    public static final int circle_bg = 2131231026;
    public static final int drawable_fill_0b7f73ee_cor_20 = 2131231115;
    public static final int drawable_fill_192780ff_cor_10 = 2131231116;
    public static final int drawable_fill_33006ce1_stroke_4dffffff_cor_8 = 2131231117;
    public static final int drawable_fill_4e58df_cor_14 = 2131231118;
    public static final int drawable_fill_80000000_cor_10 = 2131231120;
    public static final int drawable_fill_ffffff_bottom_cor_10 = 2131231125;
    public static final int drawable_fill_ffffff_cor_10 = 2131231126;
    public static final int drawable_fill_ffffff_cor_12 = 2131231127;
    public static final int drawable_fill_ffffff_cor_6 = 2131231128;
    public static final int drawable_fill_ffffff_top_cor_10 = 2131231129;
    public static final int drawable_gradient_1189fe_65acff_c1ecfe_top_top_8 = 2131231130;
    public static final int drawable_gradient_2780ff_58f6f7_cor_22 = 2131231131;
    public static final int drawable_gradient_3dbdfc_4e58df_left_cor_20 = 2131231132;
    public static final int drawable_gradient_3dbdfc_4e58df_right_cor_20 = 2131231133;
    public static final int drawable_gradient_4e58df_3dbdfc_cor14 = 2131231134;
    public static final int drawable_gradient_4e58df_3dbdfc_cor_22 = 2131231136;
    public static final int drawable_gradient_58f6f7_2780ff_cor12 = 2131231137;
    public static final int drawable_gradient_dbbeff_d3e9ff_cor14 = 2131231138;
    public static final int drawable_gradient_ea4545_ff7171_cor_22 = 2131231139;
    public static final int drawable_gradient_f4fbff_e2f5ff_cor_16 = 2131231140;
    public static final int drawable_gradient_ff6207_ffd02b_cor_14 = 2131231141;
    public static final int drawable_gradient_ffffff_eaefff_up_cor_24 = 2131231142;
    public static final int drawable_stroke_3771_fill_650e135ecb_cor_12 = 2131231147;
    public static final int drawable_stroke_4e58df_fill_cfd2ff_left_cor_20 = 2131231150;
    public static final int drawable_stroke_4e58df_fill_cfd2ff_right_cor_20 = 2131231151;
    public static final int floating_but_kc = 2131231158;
    public static final int floating_but_qc = 2131231159;
    public static final int floating_but_rili_lanqiu = 2131231160;
    public static final int floating_but_sbac = 2131231161;
    public static final int floating_but_xbc = 2131231162;
    public static final int floating_but_zc = 2131231163;
    public static final int football_msg_show_radio_1 = 2131231179;
    public static final int football_msg_show_radio_2 = 2131231180;
    public static final int football_msg_show_radio_3 = 2131231181;
    public static final int football_msg_show_radio_4 = 2131231182;
    public static final int football_msg_show_radio_left_sel = 2131231183;
    public static final int football_msg_show_radio_middle_sel = 2131231184;
    public static final int football_msg_show_radio_right_sel = 2131231185;
    public static final int ic_anchor_record_browser = 2131231202;
    public static final int ic_anchor_record_danmu = 2131231203;
    public static final int ic_back_white = 2131231209;
    public static final int ic_be_de3 = 2131231210;
    public static final int ic_block_gray = 2131231211;
    public static final int ic_block_history = 2131231212;
    public static final int ic_browse_num_v1 = 2131231213;
    public static final int ic_bullet_bg = 2131231214;
    public static final int ic_chat_error = 2131231217;
    public static final int ic_comment_16_16 = 2131231236;
    public static final int ic_comment_block_2 = 2131231237;
    public static final int ic_comment_count_big = 2131231238;
    public static final int ic_comment_load = 2131231239;
    public static final int ic_comment_replay = 2131231240;
    public static final int ic_comment_sort = 2131231241;
    public static final int ic_comment_sort_hot_normal = 2131231242;
    public static final int ic_comment_sort_hot_select = 2131231243;
    public static final int ic_comment_sort_selecot = 2131231244;
    public static final int ic_comment_sort_selected = 2131231245;
    public static final int ic_gg = 2131231274;
    public static final int ic_infor_play = 2131231278;
    public static final int ic_infor_return = 2131231279;
    public static final int ic_infor_share3 = 2131231280;
    public static final int ic_launcher = 2131231282;
    public static final int ic_live_video_biaoqing = 2131231289;
    public static final int ic_live_video_gaoqing = 2131231290;
    public static final int ic_live_video_languang = 2131231291;
    public static final int ic_material_publish = 2131231305;
    public static final int ic_more = 2131231310;
    public static final int ic_more_black = 2131231311;
    public static final int ic_news_collect = 2131231317;
    public static final int ic_news_collected = 2131231318;
    public static final int ic_news_comment_write_v3 = 2131231319;
    public static final int ic_news_detail_share = 2131231320;
    public static final int ic_news_title = 2131231321;
    public static final int ic_news_title_2 = 2131231322;
    public static final int ic_no_comment = 2131231323;
    public static final int ic_san = 2131231343;
    public static final int ic_search_more = 2131231347;
    public static final int ic_softkeybord2 = 2131231356;
    public static final int ic_sort_desc = 2131231357;
    public static final int ic_star = 2131231358;
    public static final int ic_video = 2131231366;
    public static final int icon_arrow_right_blue = 2131231383;
    public static final int icon_baisanjiao = 2131231385;
    public static final int icon_bifen_tianjia = 2131231387;
    public static final int icon_bifen_zhibozhong = 2131231388;
    public static final int icon_bifen_zhibozhong_lanqiu = 2131231389;
    public static final int icon_chuanqiu = 2131231394;
    public static final int icon_chuanqiuchenggong_2 = 2131231395;
    public static final int icon_chuanzhong = 2131231396;
    public static final int icon_chuanzhongchenggong_2 = 2131231397;
    public static final int icon_clear_cache_left = 2131231398;
    public static final int icon_comment_header = 2131231400;
    public static final int icon_comment_info = 2131231401;
    public static final int icon_comment_info_hot = 2131231402;
    public static final int icon_comment_info_v2 = 2131231403;
    public static final int icon_default_placeholder = 2131231408;
    public static final int icon_defen = 2131231409;
    public static final int icon_del = 2131231410;
    public static final int icon_double_left = 2131231417;
    public static final int icon_double_right = 2131231418;
    public static final int icon_fangui = 2131231421;
    public static final int icon_faqiu = 2131231422;
    public static final int icon_gaimao = 2131231423;
    public static final int icon_gallery_save = 2131231424;
    public static final int icon_gallery_share = 2131231425;
    public static final int icon_gywm = 2131231428;
    public static final int icon_home_all_channel = 2131231431;
    public static final int icon_home_search = 2131231432;
    public static final int icon_info_publish_del2 = 2131231457;
    public static final int icon_info_publish_img3 = 2131231458;
    public static final int icon_info_publish_video3 = 2131231459;
    public static final int icon_jiangbei = 2131231475;
    public static final int icon_jiaoqiu_2 = 2131231479;
    public static final int icon_jinqiu_blue = 2131231487;
    public static final int icon_kongqiu_2 = 2131231494;
    public static final int icon_lanban = 2131231496;
    public static final int icon_live_white = 2131231503;
    public static final int icon_main_data_n = 2131231504;
    public static final int icon_main_data_s = 2131231505;
    public static final int icon_main_home_n = 2131231506;
    public static final int icon_main_home_s = 2131231507;
    public static final int icon_main_live_n = 2131231508;
    public static final int icon_main_live_s = 2131231509;
    public static final int icon_main_mine_n = 2131231510;
    public static final int icon_main_mine_s = 2131231511;
    public static final int icon_main_new_n = 2131231512;
    public static final int icon_main_new_s = 2131231513;
    public static final int icon_me_banben = 2131231514;
    public static final int icon_me_gxhgl = 2131231515;
    public static final int icon_me_huancun = 2131231516;
    public static final int icon_me_jiant = 2131231517;
    public static final int icon_me_kefu = 2131231518;
    public static final int icon_me_pbyh = 2131231519;
    public static final int icon_me_went = 2131231520;
    public static final int icon_me_ziliao = 2131231521;
    public static final int icon_modify_phone_left = 2131231522;
    public static final int icon_modify_psw_left = 2131231523;
    public static final int icon_next = 2131231524;
    public static final int icon_ok = 2131231525;
    public static final int icon_ok_n = 2131231526;
    public static final int icon_paixu_moren = 2131231527;
    public static final int icon_paixu_shangxia = 2131231528;
    public static final int icon_paixu_xiashang = 2131231529;
    public static final int icon_pop_bottom = 2131231531;
    public static final int icon_pop_top = 2131231532;
    public static final int icon_praise_active = 2131231533;
    public static final int icon_praise_inactive = 2131231534;
    public static final int icon_priase_info_normal_v1 = 2131231535;
    public static final int icon_priase_info_v1 = 2131231536;
    public static final int icon_qiangduan = 2131231537;
    public static final int icon_sanfen = 2131231543;
    public static final int icon_share_info_v1 = 2131231550;
    public static final int icon_shemen_2 = 2131231551;
    public static final int icon_shezheng_2 = 2131231552;
    public static final int icon_shifen = 2131231553;
    public static final int icon_shipingquyu_id = 2131231555;
    public static final int icon_shiwu = 2131231556;
    public static final int icon_shou = 2131231557;
    public static final int icon_toulan = 2131231560;
    public static final int icon_unregister_acc = 2131231563;
    public static final int icon_user_setting = 2131231564;
    public static final int icon_wulongqiu_2 = 2131231569;
    public static final int icon_xialasanjiao = 2131231572;
    public static final int icon_xinxiu = 2131231574;
    public static final int icon_xuanfu_04 = 2131231575;
    public static final int icon_xuanfu_05 = 2131231576;
    public static final int icon_xuanfu_06 = 2131231577;
    public static final int icon_xz = 2131231578;
    public static final int icon_yhxy = 2131231579;
    public static final int icon_yszc = 2131231581;
    public static final int icon_zhank = 2131231583;
    public static final int icon_zhibo_gengduozhibo = 2131231584;
    public static final int icon_zhugong = 2131231585;
    public static final int img_bg_subscribe = 2131231592;
    public static final int img_denglu_bg = 2131231595;
    public static final int img_guangquan = 2131231599;
    public static final int img_lanqiu_top = 2131231608;
    public static final int img_league_default = 2131231609;
    public static final int img_liansaizhuye_lanqiu_bg = 2131231610;
    public static final int img_me_bg = 2131231611;
    public static final int img_subscribe_line_2 = 2131231616;
    public static final int img_sy_bg_2 = 2131231617;
    public static final int img_tchuang_02 = 2131231618;
    public static final int img_tx_bg = 2131231619;
    public static final int img_xian = 2131231620;
    public static final int img_yhck = 2131231621;
    public static final int indicator_info_hots_news = 2131231624;
    public static final int indicator_info_hots_news_normal = 2131231625;
    public static final int liebiao_bg = 2131231651;
    public static final int main_bg_live_btn_show_live = 2131231669;
    public static final int main_bg_live_btn_show_score = 2131231670;
    public static final int main_ic_follwer = 2131231671;
    public static final int matchset_switch_selector = 2131231677;
    public static final int normal_text_color = 2131231701;
    public static final int play_info = 2131231729;
    public static final int rectangle_bg = 2131231740;
    public static final int round_rectangle_bg = 2131231744;
    public static final int scrollbar_bg_color = 2131231771;
    public static final int scrollbar_color = 2131231772;
    public static final int select_drop_down = 2131231773;
    public static final int select_login_privacy_check = 2131231774;
    public static final int selector_bg_attend_btn = 2131231778;
    public static final int selector_comment_sort_drawable = 2131231782;
    public static final int selector_comment_sort_order = 2131231783;
    public static final int selector_emoji_and_input3 = 2131231787;
    public static final int shape_chatinput_bg = 2131231795;
    public static final int shape_info_publish_del = 2131231802;
    public static final int shape_info_sort_normal = 2131231803;
    public static final int shape_search_bg = 2131231809;
    public static final int shape_view_cir = 2131231810;
    public static final int shsb = 2131231811;
    public static final int shsb_2 = 2131231812;
    public static final int shtg = 2131231813;
    public static final int shtg_2 = 2131231814;
    public static final int shz = 2131231815;
    public static final int shz_2 = 2131231816;
    public static final int user_icon_kefu = 2131231878;
    public static final int user_icon_wenti = 2131231879;
    public static final int vedio_record_list_item_bg_selector = 2131231880;
    public static final int zhibo_redu = 2131231892;
    public static final int zwkb_icon = 2131231895;

    private drawable() {
    }
  }

  public static final class id {

    public static final int left = 2131297076;
    public static final int none = 2131297300;
    public static final int right = 2131297442;

    private id() {
    }
  }

  public static final class mipmap {

    public static final int launch_4 = 2131623936;
    public static final int launch_bg = 2131623937;
    public static final int launch_bottom = 2131623938;
    public static final int launch_center = 2131623939;

    private mipmap() {
    }
  }

  public static final class string {

    public static final int app_name = 2131820610;
    public static final int func_commentCount = 2131820696;
    public static final int func_commentImg = 2131820697;
    public static final int func_commentImgCount = 2131820698;
    public static final int func_commentParent = 2131820699;
    public static final int func_commentVideo = 2131820700;
    public static final int func_likeCountHM = 2131820701;
    public static final int func_likeCountTT = 2131820702;
    public static final int main_roomNotice = 2131820788;
    public static final int touch_callback = 2131821030;

    private string() {
    }
  }

  public static final class style {

    public static final int BaseTheme = 2131886360;
    public static final int SplashTransluteAppTheme = 2131886479;
    public static final int Theme_SportVest_One = 2131886719;

    private style() {
    }
  }

  public static final class styleable {

    public static final int[] TextViewVertical = {
        2130970116, 2130970117, 2130970118, 2130970119, 2130970120, 2130970121, 2130970122,
        2130970123, 2130970124, 2130970125, 2130970126
    };
    public static final int TextViewVertical_v_cutChars = 0;
    public static final int TextViewVertical_v_line = 1;
    public static final int TextViewVertical_v_line2TextMargin = 2;
    public static final int TextViewVertical_v_lineColor = 3;
    public static final int TextViewVertical_v_lineWidth = 4;
    public static final int TextViewVertical_v_start = 5;
    public static final int TextViewVertical_v_text = 6;
    public static final int TextViewVertical_v_textColor = 7;
    public static final int TextViewVertical_v_textHorizontalMargin = 8;
    public static final int TextViewVertical_v_textSize = 9;
    public static final int TextViewVertical_v_textVerticalMargin = 10;

    private styleable() {
    }
  }
}

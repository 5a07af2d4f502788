package com.cydetra.modulenew;

public final class R {
  private R() {}

  public static final class id {
    private id() {}

    public static final int ViewRootArticleHeader = 2131296304;

    public static final int appBarLayout1 = 2131296374;

    public static final int articleLike = 2131296382;

    public static final int banner_image = 2131296399;

    public static final int baseLayout = 2131296402;

    public static final int comment_icon = 2131296498;

    public static final int comment_top_bar = 2131296499;

    public static final int contentLoadingProgressBar = 2131296509;

    public static final int convenientBanner = 2131296515;

    public static final int dkVideoView = 2131296555;

    public static final int drawer_layout = 2131296565;

    public static final int emoji_info_publish = 2131296581;

    public static final int et_input_content_info = 2131296599;

    public static final int first_photo = 2131296620;

    public static final int first_photo1 = 2131296621;

    public static final int follow_view_info_news = 2131296658;

    public static final int follow_view_info_news_lop = 2131296659;

    public static final int follow_view_info_user = 2131296660;

    public static final int head_refresh_view = 2131296694;

    public static final int htmlWebView = 2131296733;

    public static final int icon_news = 2131296736;

    public static final int imgCollect = 2131296749;

    public static final int infoFunctionView = 2131296762;

    public static final int infoVideoView = 2131296763;

    public static final int infoView = 2131296764;

    public static final int inforDetail_easyPlayerLayout = 2131296765;

    public static final int inforDetail_flowTagLayout = 2131296766;

    public static final int inforDetail_likeCount = 2131296768;

    public static final int inforDetail_likeLayout = 2131296769;

    public static final int inforDetail_shareLayout = 2131296772;

    public static final int inforDetail_splitLine = 2131296773;

    public static final int inforDetail_title = 2131296774;

    public static final int inforDetail_titleLayout = 2131296775;

    public static final int inforEmptyView = 2131296777;

    public static final int infor_titleLayout = 2131296778;

    public static final int infor_titlebar = 2131296779;

    public static final int infor_titlebar_back = 2131296780;

    public static final int infor_titlebar_share = 2131296781;

    public static final int item_comment_img = 2131296792;

    public static final int ivBlock = 2131296803;

    public static final int ivDelete = 2131296815;

    public static final int ivStatus = 2131296847;

    public static final int iv_article_like = 2131296871;

    public static final int iv_collect_icon = 2131296890;

    public static final int iv_comment_icon = 2131296891;

    public static final int iv_emoji_info = 2131296904;

    public static final int iv_icon_in_side = 2131296928;

    public static final int iv_img_multi_publish = 2131296930;

    public static final int iv_img_top = 2131296931;

    public static final int iv_info_player_icon = 2131296934;

    public static final int iv_info_publish_del = 2131296935;

    public static final int iv_publish = 2131296968;

    public static final int iv_publish_img_info = 2131296969;

    public static final int iv_publish_video_info = 2131296970;

    public static final int iv_shouchang = 2131296992;

    public static final int iv_special = 2131296993;

    public static final int iv_user_head_info_detial = 2131297007;

    public static final int iv_video = 2131297009;

    public static final int iv_video_thumb = 2131297010;

    public static final int iv_write_comment = 2131297013;

    public static final int layoutContent = 2131297023;

    public static final int layoutRoot = 2131297027;

    public static final int layout_container = 2131297039;

    public static final int line = 2131297081;

    public static final int llContentRoot = 2131297096;

    public static final int llFooterRoot = 2131297099;

    public static final int llTitleCommentRight = 2131297117;

    public static final int llTitleUserInfo = 2131297118;

    public static final int ll_bottom_publish = 2131297125;

    public static final int ll_empty_comment = 2131297136;

    public static final int ll_hot_run = 2131297140;

    public static final int ll_layout = 2131297141;

    public static final int ll_top = 2131297171;

    public static final int nbl_view_header2 = 2131297290;

    public static final int newsDetailBottomLayout = 2131297294;

    public static final int newsPrepareView = 2131297295;

    public static final int nineGridView = 2131297296;

    public static final int placeholder = 2131297349;

    public static final int placeholderView = 2131297353;

    public static final int placeholder_new = 2131297354;

    public static final int player_container = 2131297357;

    public static final int progressBarTitle = 2131297368;

    public static final int progress_bar = 2131297369;

    public static final int rbHot = 2131297390;

    public static final int rbHot1 = 2131297391;

    public static final int rbTime = 2131297398;

    public static final int rbTime1 = 2131297399;

    public static final int recycle_imgs = 2131297417;

    public static final int recyclerView = 2131297418;

    public static final int relativeNews_img = 2131297428;

    public static final int relativeNews_play = 2131297429;

    public static final int relativeNews_title = 2131297430;

    public static final int replaceView = 2131297432;

    public static final int rgCommentSwitch = 2131297438;

    public static final int rgCommentSwitch1 = 2131297439;

    public static final int rlDelete = 2131297451;

    public static final int rlDeleteLayout = 2131297452;

    public static final int rlHeader = 2131297454;

    public static final int rlInforCollect = 2131297457;

    public static final int rlInforCommentCount = 2131297458;

    public static final int rlInforPraiseCount = 2131297459;

    public static final int rlInforShare = 2131297460;

    public static final int rl_finish_av = 2131297485;

    public static final int rl_head_info_detail_root_view = 2131297490;

    public static final int rl_img_top = 2131297495;

    public static final int rl_info_publish_img_root = 2131297496;

    public static final int rl_refresh_head_view = 2131297503;

    public static final int rl_root_view_img = 2131297506;

    public static final int rl_tag_new_root_view = 2131297513;

    public static final int rl_top = 2131297514;

    public static final int rl_video_publish = 2131297520;

    public static final int rootView = 2131297526;

    public static final int rv_img_publish = 2131297544;

    public static final int rv_special = 2131297553;

    public static final int singleCommit_Content = 2131297600;

    public static final int singleCommit_Link = 2131297601;

    public static final int singleCommit_bottomLine = 2131297602;

    public static final int singleCommit_bottomLine2 = 2131297603;

    public static final int singleCommit_commiter = 2131297604;

    public static final int singleCommit_countLayout = 2131297606;

    public static final int singleCommit_frameLayout = 2131297607;

    public static final int singleCommit_like = 2131297608;

    public static final int singleCommit_likeCount = 2131297609;

    public static final int singleCommit_main = 2131297610;

    public static final int singleCommit_photo = 2131297611;

    public static final int singleCommit_text = 2131297612;

    public static final int singleCommit_time = 2131297613;

    public static final int singleImageView = 2131297614;

    public static final int smartRefreshLayout = 2131297620;

    public static final int title_imgFunc = 2131297796;

    public static final int tvChatHint = 2131297836;

    public static final int tvDetailTitle = 2131297849;

    public static final int tvFinish = 2131297857;

    public static final int tvNoComment = 2131297903;

    public static final int tvParentTag = 2131297907;

    public static final int tvPublishTime = 2131297911;

    public static final int tvPublisher = 2131297912;

    public static final int tvTitle = 2131297928;

    public static final int tv_article_comment = 2131297973;

    public static final int tv_article_like = 2131297974;

    public static final int tv_banner_title = 2131297982;

    public static final int tv_comment_count_top = 2131298023;

    public static final int tv_empty_comment = 2131298066;

    public static final int tv_follow_info_detail = 2131298077;

    public static final int tv_kill_push = 2131298142;

    public static final int tv_name_detail_info = 2131298181;

    public static final int tv_publish = 2131298230;

    public static final int tv_refresh_title = 2131298242;

    public static final int tv_tag = 2131298273;

    public static final int tv_time_detail_info = 2131298280;

    public static final int tv_title_in_side = 2131298287;

    public static final int tv_title_top = 2131298295;

    public static final int tv_top_tag = 2131298300;

    public static final int userInfoView = 2131298356;

    public static final int vDivider = 2131298374;

    public static final int viewPager_info = 2131298391;

    public static final int viewRootArticle = 2131298392;

    public static final int viewRootCommentHeader = 2131298394;

    public static final int viewTransparent = 2131298395;

    public static final int view_line_info = 2131298405;

    public static final int view_line_info_under = 2131298407;

    public static final int view_right = 2131298410;

    public static final int view_right1 = 2131298411;

    public static final int view_video = 2131298416;

    public static final int viewflipper = 2131298418;

    public static final int xtablayout_info = 2131298461;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_infor_comment = 2131492924;

    public static final int activity_main_info = 2131492933;

    public static final int activity_newstext_detail = 2131492937;

    public static final int activity_publish_test = 2131492939;

    public static final int activity_save_comment = 2131492941;

    public static final int cell_detail_user_info_follow = 2131492978;

    public static final int cell_news_titlebar_right = 2131492979;

    public static final int cell_refresh_head_info_view = 2131492980;

    public static final int fragment_info = 2131493091;

    public static final int header_view_flipper_run_item = 2131493108;

    public static final int home_banner_item = 2131493118;

    public static final int infor_comment_loading = 2131493120;

    public static final int item_collection_delete_layout = 2131493135;

    public static final int item_comment_footer = 2131493136;

    public static final int item_comment_header = 2131493137;

    public static final int item_comment_img1 = 2131493139;

    public static final int item_comment_imglist = 2131493140;

    public static final int item_comment_video = 2131493141;

    public static final int item_commit_header2_content = 2131493143;

    public static final int item_detail_header = 2131493149;

    public static final int item_detail_header1 = 2131493150;

    public static final int item_detail_header2 = 2131493151;

    public static final int item_detail_root2 = 2131493152;

    public static final int item_flowtag_layout = 2131493154;

    public static final int item_flowtag_layout_new = 2131493155;

    public static final int item_head_view = 2131493159;

    public static final int item_img_or_video_choice = 2131493160;

    public static final int item_info_news = 2131493161;

    public static final int item_info_type_img = 2131493162;

    public static final int item_info_type_img_new = 2131493163;

    public static final int item_info_video_news = 2131493164;

    public static final int item_news_detail_articles_header = 2131493176;

    public static final int item_news_video_detail_header = 2131493177;

    public static final int item_relative_news = 2131493181;

    public static final int item_replies_layout = 2131493182;

    public static final int layout_place_detail_loading = 2131493229;

    public static final int news_details_bottom_layout = 2131493337;

    public static final int view_info_list_item = 2131493453;

    public static final int view_info_video_list_item = 2131493454;
  }
}

/*
 * Binds a feed of InfoNews into three kinds of rows, chosen by each item's view type: a no-special
 * row, a normal news row for image and video types, and an inline video row. convert dispatches on
 * the view type, then applyItemStyle sets margins, padding, background and divider from the item's
 * shadow type so consecutive items can render as one grouped card. Row taps open details through
 * the fragment given to setFragment, like taps go to the child-click listener after a login check,
 * share taps build a ShareSdkParamBean, face taps open an image preview, and player-area taps go
 * to the play listener.
 */
package com.cydetra.modulenew.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.core.lib.common.manager.LoginManager;
import com.core.lib.common.sharesdk.ShareSdkParamBean;
import com.core.lib.common.sharesdk.ShareSdkUtils;
import com.core.lib.common.widget.OnMultiClickListener;
import com.core.lib.rxjava.RxJavaUtils;
import com.core.lib.rxjava.task.RxAsyncTask;
import com.core.lib.utils.DisplayUtil;
import com.dueeeke.videocontroller.component.news.NewsPrepareView;
import com.cydetra.modulehome.util.NavigateToDetailUtil;
import com.cydetra.modulenew.R;
import com.cydetra.modulenew.entity.InfoNews;
import com.cydetra.modulenew.entity.InfoNewsImags;
import com.cydetra.modulenew.entity.InformationItemData;
import com.cydetra.modulenew.fragment.BaseInfoListFragment;
import com.cydetra.modulenew.listener.OnFunctionClickListener;
import com.cydetra.modulenew.listener.OnUserInfoViewClickListener;
import com.cydetra.modulenew.widget.InfoListItemView;
import com.cydetra.modulenew.widget.InfoNoSpecialView;
import com.cydetra.modulenew.widget.InfoVideoListItemView;
import com.umeng.commonsdk.stateless.UMSLEnvelopeBuild;

import java.util.ArrayList;
import java.util.List;

public class InfoNewsListAdapter extends BaseMultiItemQuickAdapter<InfoNews, BaseViewHolder> {
    /**
     * View type values carried by each item; the constructor maps 2, 3 and 4 onto the normal news
     * layout, 5 and 6 onto the video layout, and 1 onto its own layout.
     */
    public static final int INFO_TYPE_NO_SPECIAL = 1;
    public static final int INFO_TYPE_IMAGE = 2;
    public static final int INFO_TYPE_VIDEO = 3;
    public static final int INFO_TYPE_VIDEO_AUTO = 4;
    public static final int INFO_TYPE_VIDEO_FRAGMENT = 5;
    public static final int INFO_VIDEO_FRAGMENT_AUTO = 6;

    /**
     * Target for detail navigation; while it is null, every detail tap does nothing.
     */
    public BaseInfoListFragment fragment;

    public OnInfoNewsListChildClickListener childClickListener;

    /**
     * Receives the thumbnail URL when a row's prepare view reports a play click; it stays null
     * unless assigned from outside.
     */
    public NewsPrepareView newsPrepareView = null;

    public OnPlayItemChildClickListener playItemClickListener;

    public OnInfoNewsListChildClickListener getChildClickListener() {
        return childClickListener;
    }

    public InfoNewsListAdapter(List<InfoNews> data, int fragmentType) {
        super(data);
        addItemType(INFO_TYPE_NO_SPECIAL, R.layout.item_info_type_img_new);
        int normalNewsLayout = R.layout.item_info_news; //普通新闻资讯item layout

        addItemType(INFO_TYPE_IMAGE, normalNewsLayout);
        addItemType(INFO_TYPE_VIDEO, normalNewsLayout);
        addItemType(INFO_TYPE_VIDEO_AUTO, normalNewsLayout);

        int newsVideoLayout = R.layout.item_info_video_news;//资讯视频播放的 item layout
        addItemType(INFO_VIDEO_FRAGMENT_AUTO, newsVideoLayout);
        addItemType(INFO_TYPE_VIDEO_FRAGMENT, newsVideoLayout);
    }

    public void setOnInfoNewsListItemChildClickListener(OnInfoNewsListChildClickListener onInfoNewsListItemChildClickListener) {
        childClickListener = onInfoNewsListItemChildClickListener;
    }

    public void setOnPlayItemChildClickListener(OnPlayItemChildClickListener latestVideoItemClickListener) {
        this.playItemClickListener = latestVideoItemClickListener;
    }

    private void openNewsDetailDefault(InfoNews news, int position) {
        openNewsDetail(UMSLEnvelopeBuild.mContext, news, position);
    }

    /**
     * Forwards the item's id and media type with the position to the fragment, which opens the
     * detail; nothing happens while fragment is null.
     */
    public final void openNewsDetail(Context context, InfoNews news, int position) {
        String id = news.getId();
        int mediaType = news.getMediaType();
        if (fragment != null) {
            fragment.openNewsDetail(id, mediaType, position);
        }
    }

    @Override
    public void convert(BaseViewHolder helper, InfoNews item) {
        try {
            // The first argument to the bind methods is a mode: for news rows 0 is image, 1 video
            // and 2 autoplay video, and only 0 falls back to the cover image when previewing; for
            // video rows 0 shows the user header and 1 hides it.
            switch (helper.getItemViewType()) {
                case INFO_TYPE_NO_SPECIAL:
                    // The position passed on comes from looking the item up in the data, not from
                    // the holder, so it is the data index used by the listeners.
                    bindNoSpecialView(helper, item, getItemPosition(item));
                    break;
                case INFO_TYPE_IMAGE:
                    bindInfoItem(0, helper, item, getItemPosition(item));
                    break;
                case INFO_TYPE_VIDEO:
                    bindInfoItem(1, helper, item, getItemPosition(item));
                    break;
                case INFO_TYPE_VIDEO_AUTO:
                    bindInfoItem(2, helper, item, getItemPosition(item));
                    break;
                case INFO_TYPE_VIDEO_FRAGMENT:
                    bindVideoItem(1, helper, item, getItemPosition(item));
                    break;
                case INFO_VIDEO_FRAGMENT_AUTO:
                    bindVideoItem(0, helper, item, getItemPosition(item));
                    break;
                // Unknown view types are bound as no-special rows.
                default:
                    bindNoSpecialView(helper, item, getItemPosition(item));
                    break;
            }
            applyItemStyle(helper, item, getItemPosition(item));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the no-special view and makes a face tap open the detail for this item.
     */
    public final void bindNoSpecialView(BaseViewHolder helper, InfoNews item, int position) {
        ((InfoNoSpecialView) helper.getView(R.id.infoView)).setDetailData(item);
        ((InfoNoSpecialView) helper.getView(R.id.infoView)).setOnFaceClickListener(() -> {
            openNewsDetailDefault(item, position);
        });
    }

    /**
     * Builds an InformationItemData from the item and wires the function bar: comment opens the
     * detail, like needs a logged-in user and then goes to the child-click listener, share needs
     * an Activity context, and a tap on the base layout outside the buttons opens the detail
     * through the fragment.
     */
    public final void bindInfoItem(int type, BaseViewHolder helper, final InfoNews item, final int position) {
        final InfoListItemView infoView = helper.getView(R.id.infoView);
        InformationItemData itemData = item.toInformationItemData();
        infoView.setUserClickListener(new OnUserInfoViewClickListener() {
            @Override
            public void onClick(View v) {
                v.getId();
            }
        });
        infoView.setOnFunctionClickListener(new OnFunctionClickListener() {
            @Override
            public void onClick(View v) {
                int vId = v.getId();
                // This check stands apart from the chain below, but resource ids differ, so at
                // most one branch matches a tap.
                if (com.cydetra.lib_common.R.id.rlComment == vId) {
                    openNewsDetail(UMSLEnvelopeBuild.mContext, item, position);
                }
                if (com.cydetra.lib_common.R.id.rlLike == vId) {
                    // Without a logged-in user the login screen opens and the like is not passed
                    // on.
                    if (LoginManager.getUserInfo() == null) {
                        ARouter.getInstance().build("/mine/LoginRegisterActivity").navigation(v.getContext());
                        return;
                    }
                    if (null != getChildClickListener()) {
                        getChildClickListener().onItemChildClick(InfoNewsListAdapter.this, v, position);
                    }
                } else if (com.cydetra.lib_common.R.id.rlShare == vId) {
                    // ShareSdkUtils.share takes an Activity, so a tap from any other context skips
                    // sharing.
                    if (null != v.getContext() && v.getContext() instanceof Activity) {
                        ShareSdkParamBean bean = new ShareSdkParamBean(item.getTitle(),
                                item.getWebShareUrl(),
                                item.getPreview(),
                                item.getImgUrl(),
                                item.getWebShareUrl(),
                                item.getId(),
                                "1");
                        ShareSdkUtils.share((Activity) v.getContext(), bean);
                    }
                } else if (R.id.baseLayout == vId) {//按钮区域之外
                    try {
                        final String newsId = item.getId();
                        final int mediaType = item.getMediaType();
                        if (fragment != null) {
                            fragment.openNewsDetail(newsId, mediaType, position);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // position1 comes from the item view, not from the row, and is passed on as the starting
        // position of the image preview.
        infoView.setOnFaceClickListener(position1 -> {
            navigateToDetailByType(type, item, position1);
        });
        infoView.setData(itemData);
    }

    /**
     * Binds an inline video row; unlike the news row it has no base-layout tap, and instead the
     * prepare view's simple-mode click opens the detail and a tap on the player container reports
     * the row position to playItemClickListener.
     */
    public final void bindVideoItem(int type, BaseViewHolder helper, InfoNews item, int position) {
        InfoVideoListItemView infoView = helper.getView(R.id.infoVideoView);
        InformationItemData itemData = item.toInformationItemData();
        if (type == 0) {
            itemData.showUser = true;
        } else {
            itemData.showUser = false;
        }
        infoView.setUserClickListener(new OnUserInfoViewClickListener() {
            @Override
            public void onClick(View v) {
                v.getId();
            }
        });
        infoView.setOnFunctionClickListener(new OnFunctionClickListener() {
            @Override
            public void onClick(View v) {
                int vId = v.getId();
                if (com.cydetra.lib_common.R.id.rlComment == vId) {
                    openNewsDetail(UMSLEnvelopeBuild.mContext, item, position);
                }
                if (com.cydetra.lib_common.R.id.rlLike == vId) {
                    if (LoginManager.getUserInfo() == null) {
                        ARouter.getInstance().build("/mine/LoginRegisterActivity").navigation(v.getContext());
                        return;
                    }
                    if (null != getChildClickListener()) {
                        getChildClickListener().onItemChildClick(InfoNewsListAdapter.this, v, position);
                    }
                } else if (com.cydetra.lib_common.R.id.rlShare == vId) {
                    if (null != v.getContext() && v.getContext() instanceof Activity) {
                        ShareSdkParamBean bean = new ShareSdkParamBean(item.getTitle(),
                                item.getWebShareUrl(),
                                item.getPreview(),
                                item.getImgUrl(),
                                item.getWebShareUrl(),
                                item.getId(),
                                "1");
                        ShareSdkUtils.share((Activity) v.getContext(), bean);
                    }
                }
            }
        });
        // The prepare view and player container may be absent from the row, so each is wired only
        // when present.
        if (infoView.getNewsPrepareView() != null) {
            infoView.getNewsPrepareView().setOnClickPlayListener(new NewsPrepareView.OnClickPlayListener() {
                @Override
                public void onPlayClick(ImageView thumb, String url) {
                    // The URL is copied to the shared newsPrepareView only when one has been
                    // assigned.
                    if (newsPrepareView != null) {
                        newsPrepareView.setThumbURL(url);
                    }
                }
            });
            infoView.getNewsPrepareView().setOnSimpleModeClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openNewsDetail(v.getContext(), item, position);
                }
            });
        }
        if (infoView.getPlayerContainer() != null) {
            infoView.getPlayerContainer().setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if (playItemClickListener != null) {
                        playItemClickListener.onPlayClick(position);
                    }
                }
            });
        }

        try {
            infoView.setData(itemData);
            // Tags the row with its holder and position, so the autoplay presenter, which has only
            // the list's child views, can get back to the row.
            helper.itemView.setTag(com.cydetra.lib_common.R.id.tag_holder, helper);
            helper.itemView.setTag(com.cydetra.lib_common.R.id.tag_pos, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes only the like icon and count inside the given row view, skipping either view if it
     * is missing. The selected state follows info.isLike(), so a liked item with 12 likes shows 12
     * with both views selected.
     */
    public void updateLikeState(View view, InfoNews info) {
        ImageView ivLike = view.findViewById(com.cydetra.lib_common.R.id.ivLike);
        TextView tvLike = view.findViewById(com.cydetra.lib_common.R.id.tvLike);
        if (ivLike != null) {
            ivLike.setSelected(info.isLike());
        }
        if (tvLike != null) {
            tvLike.setText(String.valueOf(info.getLikeCount()));
            tvLike.setSelected(info.isLike());
        }
    }

    private void navigateToDetailByType(int type, InfoNews item, int position) {
        navigateToDetail(UMSLEnvelopeBuild.mContext, type, item, position);
    }

    /**
     * Collects image URLs off the main thread, then opens the image preview with share data on the
     * UI thread. Example: an item with three images yields three URLs in list order, whatever the
     * mode; with no image list, mode 1 or 2 yields an empty list.
     */
    public final void navigateToDetail(Context context, final int type, final InfoNews news, final int position) {
        RxJavaUtils.executeAsyncTask(new RxAsyncTask<InfoNews, ArrayList<String>>(news) {
            @Override
            public ArrayList<String> doInThread(InfoNews news) {
                List<InfoNewsImags> imagesList = news.getImageList();
                ArrayList<String> images = new ArrayList<>();
                if (null == imagesList || imagesList.size() == 0) {
                    // Without an image list, only the first item type falls back to the cover image
                    if (type == 0) {
                        images.add(news.getImgUrl());
                    }
                } else {
                    for (InfoNewsImags imgBean : imagesList) {
                        images.add(imgBean.getImgUrl());
                    }
                }
                return images;
            }

            @Override
            public void doInUIThread(ArrayList<String> images) {
                // The web share URL is passed both as the click URL and as the share image URL.
                String title = news.getTitle();
                String views = news.getPreview();
                String clickUrl = news.getWebShareUrl();
                String shareImgUrl = news.getWebShareUrl();
                String id = news.getId();
                NavigateToDetailUtil.previewImagesWithShare(context, images, position, title, clickUrl, views, shareImgUrl, id, "1");
            }
        });
    }

    public interface OnPlayItemChildClickListener {
        void onPlayClick(int position);
    }

    public interface OnInfoNewsListChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    /**
     * Shadow type groups consecutive items into one card: 1 is the top item with a 7dp top margin
     * and 2dp top padding, 2 a middle item with no margins or padding, 3 the bottom item with 2dp
     * bottom padding, and any other value a standalone item with a 7dp top margin.
     */
    public final void applyItemStyle(BaseViewHolder helper, InfoNews item, int position) {
        int type = item.getShadowType();

        View function = null;
        RecyclerView.LayoutParams lp = null;
        View container = null;
        try {
            // A row holds either infoView or infoVideoView, so the second lookup covers video
            // rows.
            function = helper.findView(R.id.infoView);
            if (null == function) {
                function = helper.findView(R.id.infoVideoView);
            }
            lp = (RecyclerView.LayoutParams) function.getLayoutParams();
            if (type == 1) {//上面item
                lp.setMargins(0, DisplayUtil.dip2px(7), 0, DisplayUtil.dp2px(0));
                function.setPadding(0, DisplayUtil.dip2px(2), 0, 0);
            } else if (type == 2) {//中间item
                lp.setMargins(0, DisplayUtil.dip2px(0), 0, DisplayUtil.dp2px(0));
                function.setPadding(0, 0, 0, 0);
            } else if (type == 3) {//最后一个item
                function.setPadding(0, 0, 0, DisplayUtil.dip2px(2));
                lp.setMargins(0, DisplayUtil.dip2px(0), 0, DisplayUtil.dp2px(0));
            } else {//其他item 默认布局
                // A standalone video row gets 7dp top padding only when its user header is hidden;
                // any other standalone row gets no padding.
                if (null != helper.findView(R.id.infoVideoView)) {
                    InfoVideoListItemView itemView = helper.getView(R.id.infoVideoView);
                    InformationItemData itemViewItemData = itemView.getItemData();
                    if (itemViewItemData != null) {
                        if (itemViewItemData.showUser) {
                            function.setPadding(0, 0, 0, 0);
                        } else {
                            function.setPadding(0, DisplayUtil.dip2px(7), 0, 0);
                        }
                    } else {

                        function.setPadding(0, 0, 0, 0);
                    }

                } else {
                    function.setPadding(0, 0, 0, 0);
                }
                lp.setMargins(0, DisplayUtil.dp2px(7), 0, DisplayUtil.dp2px(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Backgrounds follow the same shadow-type cases, giving top, center, bottom or standalone
        // card shapes.
        container = helper.findView(R.id.infoView);
        if (null == container) {//确保不为空
            container = helper.findView(R.id.infoVideoView);
        }
        if (null != container) {
            if (type == 1) {
                container.setBackgroundResource(com.cydetra.moduleres.R.drawable.bg_news_item_top);
            } else if (type == 2) {
                container.setBackgroundResource(com.cydetra.moduleres.R.drawable.bg_news_item_center);
            } else if (type == 3) {
                container.setBackgroundResource(com.cydetra.moduleres.R.drawable.bg_news_item_bottom);
            } else {
                container.setBackgroundResource(com.cydetra.moduleres.R.drawable.bg_news_item);
            }
        }

        // The margins were changed on lp in place; setting it back makes the view request a new
        // layout.
        function.setLayoutParams(lp);
        View line = helper.getView(R.id.line);
        if (line != null) {
            // The divider shows for top and middle items and is hidden for bottom and standalone
            // ones.
            line.setVisibility(type == 1 || type == 2 ? View.VISIBLE : View.GONE);
        }
    }

    public void setFragment(BaseInfoListFragment fragment) {
        this.fragment = fragment;
    }
}

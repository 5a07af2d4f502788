/*
 * Binds community posts into a layout chosen by the caller. It hands the post body to
 * CommunityContentView and shows an audit badge only on posts by the logged-in user. convert calls
 * setupContentView and then updateAuditStatus on each bind. setupContentView routes title
 * expand/collapse taps and simple-mode cover taps back to the item-level click on rl_root. It also
 * stores the holder and the bind-time position as tags on rl_root.
 */
package com.cydetra.modulehome.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.core.lib.common.data.entity.CommunityPost;
import com.core.lib.common.manager.LoginManager;
import com.core.lib.common.widget.CommunityContentView;
import com.core.lib.common.widget.OnFaceClickListener;
import com.core.lib.common.widget.OnVoteItemClickListener;
import com.core.lib.common.widget.textview.ExpandableTextView;
import com.core.lib.common.widget.textview.StatusType;
import com.cydetra.lib_common.R;

import java.util.List;

public class PostReleaseAdapter extends BaseQuickAdapter<CommunityPost, BaseViewHolder> {
    public OnVoteItemClickListener<CommunityPost> voteItemClickListener;

    /**
     * The layout passed in must contain communityContent, rl_root and tv_audit, because convert
     * looks up all three by id.
     */
    public PostReleaseAdapter(Context context, int layoutResId, @Nullable List<CommunityPost> data) {
        super(layoutResId, data);
        /**备注：切记，在 addChildClickViewIds 动态添加要不然点击事件无效的*/
        addChildClickViewIds(R.id.iv_user_head_info, R.id.tv_name_info, R.id.tv_date_info, R.id.rlLike,
                R.id.ivShowBlock, R.id.rlShare, R.id.player_container, R.id.rlComment);
    }

    /**
     * If the view or the post is null, nothing is bound.
     */
    public void bindContent(CommunityContentView cc, CommunityPost data) {
        if (cc != null && data != null) {
            cc.bindData(data);
        }
    }

    public void setupContentView(final BaseViewHolder helper, CommunityPost data,final int position) {
        CommunityContentView cc = helper.getView(com.cydetra.modulehome.R.id.communityContent);
        // The expand/collapse tap is forwarded as an item click on rl_root with the bind-time
        // position. Any exception thrown by the listener is caught and printed instead of
        // propagating out of the tap.
        cc.getTvTitle().setExpandOrContractClickListener(new ExpandableTextView.OnExpandOrContractClickListener() {
            @Override
            public void onClick(StatusType type) {
                if (data != null) {
                    try {
                        if (getOnItemClickListener() != null) {
                            getOnItemClickListener().onItemClick(PostReleaseAdapter.this,
                                    helper.findView(com.cydetra.modulehome.R.id.rl_root), position);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        cc.setOnFaceClickListener(new OnFaceClickListener() {
            @Override
            public void onFaceClick(int pos) {
                List<String> imgs = data.getImageUrls();
                if (imgs != null) {
                    imgs.isEmpty();
                }
            }
        });

        // Binding runs after the title listener is attached.
        bindContent(cc, data);

        // Tagged under tag_holder and tag_pos so code holding only the root view can get back its
        // holder and position.
        helper.getView(com.cydetra.modulehome.R.id.rl_root).setTag(R.id.tag_holder, helper);
        helper.getView(com.cydetra.modulehome.R.id.rl_root).setTag(R.id.tag_pos, position);
        // Not every post has a prepare view, so the simple-mode listener is attached only when one
        // exists.
        if (cc.getNewsPrepareView() != null) {
            cc.getNewsPrepareView().setOnSimpleModeClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击素颜封面，触发整个条目Item被点击
                    helper.findView(com.cydetra.modulehome.R.id.rl_root).performClick();
                }
            });
        }
    }

    @Override
    public void convert(BaseViewHolder helper, CommunityPost item) {
        // getItemPosition is evaluated once for each call, and the listeners keep this bind-time
        // value until the row is bound again.
        setupContentView(helper, item, getItemPosition(item));
        updateAuditStatus(helper, item, getItemPosition(item));
    }

    /**
     * Returns false for an empty id or when LoginManager reports uid 0. Otherwise it compares
     * strings, so uid 123 matches "123" but not "0123".
     */
    public boolean isCurrentUser(String otherUid) {
        if (TextUtils.isEmpty(otherUid))
            return false;
        long uid = LoginManager.getUid();
        if (uid == 0)
            return false;
        return String.valueOf(uid).equals(otherUid);
    }

    public void updateAuditStatus(BaseViewHolder helper, CommunityPost item, int pos) {
        TextView mTvAudit = helper.getView(com.cydetra.modulehome.R.id.tv_audit);

        // Statuses "0", "2" and "1" each map to a drawable; null or any other status hides the
        // badge. Posts by other users always hide it.
        if (isCurrentUser(item.getUserId())) {
            mTvAudit.setVisibility(View.VISIBLE);
            String status = item.getAuditStatus();
            if ("0".equals(status)) {
                mTvAudit.setBackgroundResource(com.cydetra.moduleres.R.drawable.shz);
            } else if ("2".equals(status)) {
                mTvAudit.setBackgroundResource(com.cydetra.moduleres.R.drawable.shsb);
            } else if ("1".equals(status)) {
                mTvAudit.setBackgroundResource(com.cydetra.moduleres.R.drawable.shtg);
            } else {
                mTvAudit.setVisibility(View.GONE);
            }
        } else {
            mTvAudit.setVisibility(View.GONE);
        }



    }

    public void setOnVoteItemClickListener(OnVoteItemClickListener<CommunityPost> listeners) {
        this.voteItemClickListener = listeners;
    }
}

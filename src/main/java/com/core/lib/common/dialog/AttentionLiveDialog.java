/*
 * A bottom-anchored, full-width fragment dialog showing a streamer's name, avatar and an optional
 * image, with one clickable attention row. The caller supplies the data and the click listener
 * before showing it. The base class then calls initView and initData in order from onViewCreated.
 */
package com.core.lib.common.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.core.lib.utils.ImgLoadUtil;
import com.cydetra.lib_common.R;

public class AttentionLiveDialog extends BaseDialogFragment {

    public TextView anchorNameView;
    public ImageView anchorIconView,anchorImageView;
    public String anchorName,anchorImageUrl;
    public String anchorIconUrl;

    public View.OnClickListener attentionListener;

    /**
     * Must be called before the view is created. initView hands the field's current value to the
     * layout once, so a later call does not rebind the row.
     */
    public void addOnAttentionListener(View.OnClickListener listener){
        attentionListener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_attent_dialog;
    }

    @Override
    public void initView() {
        // These flags are read in the base class's onActivityCreated, which runs after
        // onViewCreated. Setting them here therefore still takes effect.
        setBottomGravity(true);
        setFullWidth(true);
        anchorIconView = findView(R.id.iv_anchor_icon);
        anchorNameView = findView(R.id.tv_anchor_name);
        anchorImageView = findView(R.id.iv_dialog_anchor_image);
        RelativeLayout attentionLayout = findView(R.id.rl_attention_anchor);
        attentionLayout.setOnClickListener(attentionListener);
    }

    /**
     * Only stores the values. They reach the views when initData runs, so calling this after the
     * dialog is shown changes nothing on screen.
     */
    public void setData(String anchorName,String anchorIconUrl,String anchorImageUrl) {
        this.anchorName = anchorName;
        this.anchorIconUrl = anchorIconUrl;
        this.anchorImageUrl = anchorImageUrl;
    }

    @Override
    public void initData() {
        anchorNameView.setText(anchorName);
        ImgLoadUtil.loadUserDefaultImage(getContext(),anchorIconUrl,anchorIconView);
        // The image stays hidden unless a non-empty URL was given. A null or "" URL skips loading
        // entirely.
        anchorImageView.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(anchorImageUrl)){
            anchorImageView.setVisibility(View.VISIBLE);
            ImgLoadUtil.loadDefaultImage(getContext(),anchorImageUrl,anchorImageView);
        }
    }

    @Override
    public void initListeners() {

    }
}

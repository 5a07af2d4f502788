/*
 * Emoji grid adapter used outside EmojiLayout, built on the same item layout. A tap only reports
 * the emoji text to the listener; without a listener the tap does nothing. The stored context is
 * not used by the adapter.
 */
package com.core.lib.common.widget.chat;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cydetra.lib_common.R;

import java.util.List;

public class LandscapeEmojiItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context mContext;

    public LandscapeEmojiItemAdapter(Context context, @Nullable List<String> data) {
        super(R.layout.holder_banner_emoji_item, data);
        mContext = context;
    }

    private OnEmojiClickListener emojiClickListener;

    public void setEmojiClickListener(OnEmojiClickListener listener) {
        emojiClickListener = listener;
    }

    @Override
    public void convert(BaseViewHolder holder, String data) {
        holder.setText(R.id.tvChatEmoji, data);
        // A new click listener is set on each bind, so a recycled row reports the emoji it
        // currently shows.
        holder.getView(R.id.itemView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (emojiClickListener != null) {
                    emojiClickListener.onClick(data);
                }
            }
        });
    }

    public interface OnEmojiClickListener {
        void onClick(String data);
    }

}

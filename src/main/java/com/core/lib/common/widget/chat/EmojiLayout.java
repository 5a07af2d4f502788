/*
 * Emoji picker panel: a banner of paged emoji grids with a delete button below them. A tap on an
 * emoji or on delete goes to a listener when one is set. Otherwise it edits whichever EditText
 * registered through bindEditText currently has focus, inserting at the cursor or deleting before
 * it. Those EditTexts are held weakly. After the first page is laid out, its grid height sizes the
 * banner and places the delete button.
 */
package com.core.lib.common.widget.chat;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.core.lib.common.data.live.EmojiData;
import com.core.lib.common.data.live.EmojiDataProvider;
import com.core.lib.common.widget.recycler.GridItemSpaceDecoration;
import com.core.lib.utils.DisplayUtil;
import com.core.lib.utils.SubStringUtil;
import com.cydetra.lib_common.R;
import com.syvovan.banner.BannerView;
import com.syvovan.banner.holder.BannerHolderCreator;
import com.syvovan.banner.holder.BaseBannerHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/*****************
 * function: 聊天，emoji控件
 *****************/

public class EmojiLayout extends FrameLayout {

    /**
     * When set, replaces the built-in delete behaviour entirely.
     */
    private OnClickListener deletClickListner;
    private BannerView<EmojiData> bannerView;
    private ImageView ivDelete;

    public EmojiLayout(@NonNull Context context) {
        super(context);
        initView();
    }

    public EmojiLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EmojiLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with attachToRoot true puts the layout inside this FrameLayout, so the
        // findViewById calls below search it.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_chat_emoji, this, true);

        ivDelete = findViewById(R.id.emoji_delete);
        bannerView = findViewById(R.id.bannerView);
        // Each page is one EmojiData bound by a fresh BannerHolder.
        bannerView.setPages(EmojiDataProvider.getEmojiPages49(), new BannerHolderCreator<EmojiData, BaseBannerHolder<? super EmojiData>>() {
            @NotNull
            @Override
            public BaseBannerHolder<? super EmojiData> onCreateBannerHolder() {
                return new BannerHolder();
            }
        });

        ivDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deletClickListner != null) {
                    deletClickListner.onClick(v);
                } else {
                    EditText editText = getFocusEditText();
                    if (editText != null) {
                        try {
                            int index = editText.getSelectionStart();
                            Editable editable = editText.getEditableText();
                            if (editable != null) {
                                String textBeforeCursor = editable.toString();
                                // Only the text before the cursor is kept, so the emoji check
                                // looks at the characters just left of the cursor.
                                textBeforeCursor = SubStringUtil.truncate(textBeforeCursor, index);
                                // An emoji here takes two chars, so both are removed. For example,
                                // with the cursor at 5 and an emoji at 3–4, delete(3, 5) runs.
                                // Otherwise one char is removed, delete(4, 5). Any exception from
                                // the edit is printed and ignored.
                                if (isEndWithEmoji(textBeforeCursor)) {
                                    editable.delete(index - 2, index);
                                } else {
                                    editable.delete(index - 1, index);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    public class BannerHolder implements BaseBannerHolder<EmojiData> {

        @Override
        public int getHolderResId() {
            return R.layout.holder_banner_emoji;
        }

        @Override
        public void onBindData(@NotNull View view, EmojiData data) {
            if (view != null && data != null) {
                RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
                // Ten columns per row; the spacing decoration is also given 10 so its gaps line up
                // with the grid.
                recyclerView.setLayoutManager(new GridLayoutManager(view.getContext(), 10));
                recyclerView.addItemDecoration(new GridItemSpaceDecoration(10, DisplayUtil.dip2px(8.0F),
                        DisplayUtil.dip2px(8.0F), DisplayUtil.dip2px(8.0F)));
                recyclerView.setAdapter(new EmojiItemAdapter(view.getContext(), data.getData()));

                // Posted so the grid has been laid out and getHeight returns real sizes.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The tag marks that sizing has run; later pages skip it, so the first
                            // bound page decides the layout.
                            if (ivDelete != null && ivDelete.getTag() == null) {
                                ivDelete.setTag(true);
                                FrameLayout.LayoutParams layoutParams = (LayoutParams) ivDelete.getLayoutParams();
                                layoutParams.gravity = Gravity.RIGHT;
                                // Puts the delete button 7dp above the bottom of the grid. For
                                // example, a 300px grid, a 60px button and 7dp as 14px give a
                                // topMargin of 226.
                                layoutParams.topMargin = (recyclerView.getHeight() - ivDelete.getHeight()) - DisplayUtil.dip2px(7.0F);
                                ivDelete.setLayoutParams(layoutParams);
                                ViewGroup.LayoutParams bannerParams = bannerView.getLayoutParams();
                                // The banner gets the grid height plus 30dp, leaving room below
                                // the grid.
                                bannerParams.height = recyclerView.getHeight() + DisplayUtil.dip2px(30.0F);
                                bannerView.setLayoutParams(bannerParams);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }

        @Override
        public void onPageClick(@NotNull View view, int position, EmojiData data) {
        }
    }

    public class EmojiItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        private Context mContext;

        public EmojiItemAdapter(Context context, @Nullable List<String> data) {
            super(R.layout.holder_banner_emoji_item, data);
            mContext = context;
        }

        @Override
        public void convert(BaseViewHolder holder, String item) {
            // A null item becomes an empty string so both the text and the click payload are
            // non-null.
            if (item == null) {
                item = "";
            }
            holder.setText(R.id.tvChatEmoji, item);
            String data = item;
            holder.findView(R.id.itemView).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A set listener receives the emoji text instead of it being inserted.
                    if (emojiClickListener != null) {
                        emojiClickListener.onClick(data);
                    } else {
                        EditText editText = getFocusEditText();
                        if (editText != null) {
                            try {
                                int index = editText.getSelectionStart();
                                Editable editable = editText.getEditableText();
                                if (editable != null) {
                                    // Inserts at the selection start of the focused field; nothing
                                    // happens when no bound field has focus.
                                    editable.insert(index, data);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Weak references, so the layout does not keep bound EditTexts alive.
     */
    private List<WeakReference<EditText>> references = new ArrayList<>();

    /**
     * Null arrays, null entries and fields already bound are skipped, so repeated calls do not add
     * duplicates.
     */
    public void bindEditText(EditText... editTexts) {
        if (references == null) {
            references = new ArrayList<>();
        }
        if (editTexts != null) {
            for (EditText editText : editTexts) {
                if (editText != null && !hasContain(editText)) {
                    references.add(new WeakReference<>(editText));
                }
            }
        }
    }

    /**
     * Returns the first bound field that still exists and has focus, in binding order, or null.
     */
    private EditText getFocusEditText() {
        if (references != null) {
            for (WeakReference<EditText> weakReference : references) {
                if (weakReference != null && weakReference.get() != null && weakReference.get().hasFocus()) {
                    return weakReference.get();
                }
            }
        }
        return null;
    }

    private boolean hasContain(EditText editText) {
        if (editText != null && references != null) {
            for (WeakReference<EditText> weakReference : references) {
                if (weakReference != null && weakReference.get() != null && editText == weakReference.get()) {
                    return true;
                }
            }
        }
        return false;
    }


    private boolean isEndWithEmoji(String text) {
        try {
            List<String> list = EmojiDataProvider.getEmojis();
            // Compares the last two characters with the known emoji list. Text shorter than two
            // chars makes the substring throw, which is caught, so the result is false.
            return list.contains(TextUtils.substring(text, text.length() - 2, text.length()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setOnEmojiClickListener(OnEmojiClickListener onEmojiClickListener) {
        emojiClickListener = onEmojiClickListener;
    }

    public void setOnEmojiDeleteClickListener(OnClickListener onClickListener) {
        deletClickListner = onClickListener;
    }

    private OnEmojiClickListener emojiClickListener;

    public interface OnEmojiClickListener {

        void onClick(String data);
    }

}

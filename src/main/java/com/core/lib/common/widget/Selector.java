/*
 * Lays out clickable child views (TextViews when built through setItems) inside a LinearLayout and
 * tracks one selected child index in lastSelected. Styled attributes read at construction supply
 * the item layout and the optional text colour and background resources that setItems applies to
 * each inflated TextView. titles keeps the item strings so that the selected name can be looked
 * up. Each child sends its clicks to onClick, which moves the selected state from the previous
 * child to the clicked one and reports the index to OnItemClickListener, or reports to
 * OnItemReClickListener when the same child is clicked again. Children must exist, from setItems
 * or from addView followed by bindItemClickListener, before the index-based selection methods can
 * find anything.
 */
package com.core.lib.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.cydetra.lib_common.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * selector view  default child is text view
 */

public class Selector extends LinearLayout implements View.OnClickListener {

    /**
     * Receives the child index of a newly selected item from onClick.
     */
    public interface OnItemClickListener {
        void onItem(int index);
    }

    /**
     * Receives the index when the already selected child is clicked again; the selection does not
     * change in that case.
     */
    public interface OnItemReClickListener {
        void onItemReClick(int index);
    }

    // marks an attribute that was not set
    private static final int ABSENT = Integer.MIN_VALUE;

    private OnItemClickListener listener;
    private OnItemReClickListener reClickListener;
    /**
     * -1 means nothing is selected; getChildAt(-1) returns null, which onClick and
     * setSelectItemNoAction treat as having no previous selection.
     */
    private int lastSelected = -1;

    /**
     * Resource ids stay ABSENT when the attribute is missing; the setItems overloads without a
     * layout argument return early while mItemLayoutId is ABSENT.
     */
    private int mItemLayoutId = ABSENT;
    private int skinTextColor = ABSENT;
    private int skinDrawable = ABSENT;
    /**
     * When true, skinTextColor is loaded through Resources.getColorStateList instead of
     * ContextCompat.
     */
    private boolean skinChange = false;

    /**
     * Item strings in child order, used by changeItemColor and getCurrentSelectedName.
     */
    private List<String> titles = new ArrayList<>();

    public Selector(Context context) {
        this(context, null);
    }

    public Selector(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Selector(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        obtainStyleAttr(context, attrs, defStyleAttr);
    }

    private void obtainStyleAttr(Context context, AttributeSet attrs, int defStyleAttr) {
        try {
            // If reading throws, the fields not yet assigned keep their defaults above.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Selector, defStyleAttr, 0);
            mItemLayoutId = a.getResourceId(R.styleable.Selector_itemLayoutId, ABSENT);
            skinTextColor = a.getResourceId(R.styleable.Selector_skinTextColor, ABSENT);
            skinDrawable = a.getResourceId(R.styleable.Selector_skinDrawable, ABSENT);
            skinChange = a.getBoolean(R.styleable.Selector_skinChange, false);
            a.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * bind click event when add view using addView
     */
    public void bindItemClickListener() {
        // Only setItems attaches the click listener, so children added through addView or XML need
        // this call before onClick can run for them.
        int count = getChildCount();
        if (count == 0) return;
        View child;
        for (int i = 0; i < count; i++) {
            child = getChildAt(i);
            if (child == null) continue;
            child.setOnClickListener(this);
        }
    }


    /**
     * change text color
     */
    public void changeItemColor(int selectId) {
        // Loads the list once, then casts the first titles.size() children to TextView; a
        // non-TextView child, or fewer children than titles, throws, and the empty catch stops the
        // loop while leaving earlier children recoloured.
        ColorStateList colorStateList = getContext().getResources().getColorStateList(selectId);
        if (titles != null && titles.size() > 0) {
            try {
                for (int i = 0; i < titles.size(); i++) {
                    TextView tv = (TextView) getChildAt(i);
                    tv.setTextColor(colorStateList);
                }
            } catch (Exception e) {

            }
        }
    }


    @Override
    public void onClick(View view) {
        // Example: lastSelected is 0 and child 2 is tapped, so child 0 is unselected, child 2 is
        // selected, lastSelected becomes 2 and onItem(2) fires; tapping child 2 again only calls
        // onItemReClick(2).
        int index = indexOfChild(view);
        // With lastSelected at -1 or outside the child range this is null, so the tap counts as a
        // new selection.
        View childAt = getChildAt(lastSelected);
        if (childAt == null || view != childAt) {
            if (childAt != null) {
                childAt.setSelected(false);
            }
            view.setSelected(true);
            lastSelected = index;
            if (listener != null) {
                listener.onItem(index);
            }
        } else {
            if(reClickListener != null) {
                reClickListener.onItemReClick(index);
            }
        }
    }

    /**
     * get current selected index
     *
     * @return index
     */
    public int getCurrentSelected() {
        return lastSelected;
    }

    /***
     * get title text of current selected
     * @return title
     */
    public String getCurrentSelectedName(){
        // Returns "" when no title matches. With lastSelected at -1 the size check still passes
        // (size > -1), titles.get(-1) throws, and the catch keeps the empty string.
        String res = "";
        try {
            int index = getCurrentSelected();
            if (titles.size() > index) {
                res = titles.get(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    @Deprecated
    @SuppressLint("UseCompatLoadingForColorStateLists")
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void setItems(int resId, String... item) {
        // Replaces titles but keeps any existing children, so the new items are appended after
        // them.
        if (item == null || item.length == 0) return;
        try {
            titles.clear();
            Collections.addAll(titles, item);
            for (String date : item) {
                TextView v = (TextView) LayoutInflater.from(getContext()).inflate(resId, this, false);
                v.setText(date);
                // Colour and background are applied only when skinTextColor is set; skinDrawable
                // alone has no effect here.
                if (skinTextColor != ABSENT) {
                    if (skinChange) {
                        v.setTextColor(getContext().getResources().getColorStateList(skinTextColor));
                        if (skinDrawable != ABSENT) {
                            v.setBackground(getContext().getResources().getDrawable(skinDrawable));
                        }
                    } else {
                        v.setTextColor(ContextCompat.getColorStateList(getContext(), skinTextColor));
                        if (skinDrawable != ABSENT) {
                            v.setBackground(ContextCompat.getDrawable(getContext(), skinDrawable));
                        }
                    }
                }
                // Each item sends its clicks to onClick, so bindItemClickListener is not needed
                // for these items.
                v.setOnClickListener(this);
                addView(v);
            }
        } catch (Exception e) {
            // A failure, such as the layout root not being a TextView, stops adding items; items
            // that were already added stay.
            e.printStackTrace();
        }
    }

    public void setItems(List<String> item) {
        // Ignored when the list is empty or when no itemLayoutId attribute was given.
        if (item == null || item.isEmpty() || mItemLayoutId == ABSENT) return;
        // Keeps the caller's list object rather than a copy, so a later titles.clear() in the
        // varargs overload empties the caller's list too.
        titles = item;
        for (String date : item) {
            TextView v = (TextView) LayoutInflater.from(getContext()).inflate(mItemLayoutId, this, false);
            v.setText(date);
            v.setOnClickListener(this);
            // Unlike the deprecated overload, only the text colour is applied here; skinDrawable
            // is not used.
            if (skinTextColor != ABSENT) {
                if (skinChange) {
                    v.setTextColor(getContext().getResources().getColorStateList(skinTextColor));
                } else {
                    v.setTextColor(ContextCompat.getColorStateList(getContext(), skinTextColor));
                }
            }
            addView(v);
        }
    }

    @Deprecated
    public void setItems(@LayoutRes int item, List<String> list) {
        // Leaves titles untouched, so getCurrentSelectedName and changeItemColor still see the
        // earlier strings.
        if (list == null || list.isEmpty()) return;
        for (String date : list) {
            TextView v = (TextView) LayoutInflater.from(getContext()).inflate(item, this, false);
            v.setText(date);
            v.setOnClickListener(this);
            addView(v);
        }
    }

    @SuppressLint("NewApi")
    public void setItems(String... item) {
        if (item == null || item.length == 0) return;
        if (mItemLayoutId == ABSENT) return;
        try {
            // If titles cannot be cleared, for example when it holds an unmodifiable list from the
            // List overload, the catch lets view creation continue.
            titles.clear();
            Collections.addAll(titles, item);
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (String date : item) {
            TextView v = (TextView) LayoutInflater.from(getContext()).inflate(mItemLayoutId, this, false);
            v.setText(date);
            v.setOnClickListener(this);
            if (skinTextColor != ABSENT) {
                if (skinChange) {
                    v.setTextColor(getContext().getResources().getColorStateList(skinTextColor));
                } else {
                    v.setTextColor(ContextCompat.getColorStateList(getContext(), skinTextColor));
                }
            }
            addView(v);
        }
    }


    /**
     * 外部设置指定位置选中item
     * @param position
     */
    public void setSelectItem(int position) {
        // An index equal to getChildCount passes this check, but getChildAt then returns null and
        // the next check returns.
        if (position < 0 || position > getChildCount()) return;
        View view = getChildAt(position);
        if (view == null) return;
        // performClick runs onClick, so the selection moves and the listeners fire as they would
        // for a tap; choosing the current item fires onItemReClick.
        view.performClick();
    }

    /***
     * 不触发点击事件，直接设置选中状态
     * @param pos position
     */
    public void markItemSelected(int pos) {
        if (pos < 0 || pos > getChildCount()) return;
        View view = getChildAt(pos);
        if (view == null) return;
        // Only the target child changes: a previously selected child keeps its selected state, and
        // no listener is called.
        view.setSelected(true);
        lastSelected = pos;
    }

    /***
     * 处理点击事件，但是避免triggler onClick,单纯处理设置position不触发点击回调监听
     * @param position item pos
     */
    public void setSelectItemNoAction(int position) {
        if (position < 0 || position > getChildCount()) return;
        View view = getChildAt(position);
        if (view == null) return;
        // Makes the same transition as onClick but with no callbacks; choosing the current item
        // does nothing.
        View childAt = getChildAt(lastSelected);
        if (childAt == null || view != childAt) {
            if (childAt != null) {
                childAt.setSelected(false);
            }
            view.setSelected(true);
            lastSelected = position;
        }
    }

    public void setLastSelected(int lastSelected) {
        // Records the index only. No child's selected state changes, and the next onClick
        // unselects the child at this index.
        this.lastSelected = lastSelected;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void  setOnItemReClickListener(OnItemReClickListener reClickListener) {
        this.reClickListener = reClickListener;
    }

}

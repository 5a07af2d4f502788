/*
 * Adapts a list of tags for a FlowTagLayout, which also asks it which positions start selected.
 * Callers fill the list through replaceItems or addItems, and each ends in notifyDataSetChanged.
 * getView then inflates a fresh view for each position based on the item's runtime type.
 * IndexLableDetailBean items show a label and a loaded image and open a detail screen on click.
 * String items show their text, and any other type gets the plain tag layout with no text set.
 */
package com.cydetra.modulenew.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.core.lib.common.widget.OnMultiClickListener;
import com.core.lib.utils.ImgLoadUtil;
import com.cydetra.modulehome.entity.IndexLableDetailBean;
import com.cydetra.modulehome.util.NavigateToDetailUtil;
import com.cydetra.modulenew.R;

import java.util.ArrayList;
import java.util.List;

public class TagAdapter<T> extends BaseAdapter implements FlowTagLayout.OnInitSelectedPosition {

    public final Context mContext;
    public final List<T> mTagList;

    public TagAdapter(Context context) {
        mContext = context;
        mTagList = new ArrayList<>();
    }

    @Override
    public boolean isInitSelectedPosition(int position) {
        // Even positions start selected: 0 and 2 return true, while 1 and 3 return false.
        return position % 2 == 0;
    }

    /**
     * Clearing first leaves only the new items, and addItems issues the single change
     * notification.
     */
    public void replaceItems(List<T> items){
        mTagList.clear();
        addItems(items);
    }

    public void addItems(List<T> items) {
        mTagList.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mTagList.size();
    }

    @Override
    public Object getItem(int position) {
        return mTagList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so after the list changes an id names a slot rather than
        // a particular tag.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = mTagList.get(position);
        View tagView;
        if (item instanceof IndexLableDetailBean) {
            tagView = LayoutInflater.from(mContext).inflate(R.layout.item_flowtag_layout_new, null);
            TextView tvName = tagView.findViewById(R.id.tv_title_in_side);
            ImageView ivIcon = tagView.findViewById(R.id.iv_icon_in_side);
            IndexLableDetailBean tag = (IndexLableDetailBean) item;
            tvName.setText(tag.getLabel());
            ImgLoadUtil.loadTeamPlaceholderImage(mContext, tag.getPicUrl(), ivIcon);
            tagView.findViewById(R.id.rl_tag_new_root_view).setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // mContext is cast to Activity here, so the adapter must be built with an
                    // Activity whenever bean items are shown; an empty string is passed as the
                    // fourth argument.
                    NavigateToDetailUtil.jumpToDetail((Activity) mContext, ((IndexLableDetailBean) item).getType(), ((IndexLableDetailBean) item).getReferId(), "", ((IndexLableDetailBean) item).getSportType());
                }
            });

        } else {
            tagView = LayoutInflater.from(mContext).inflate(R.layout.item_flowtag_layout, null);
            if (item instanceof String) {
                ((TextView) tagView.findViewById(R.id.tv_tag)).setText((String) item);
            }
        }
        return tagView;
    }
}

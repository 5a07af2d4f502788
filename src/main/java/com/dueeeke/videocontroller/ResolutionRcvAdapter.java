/*
 * Shows a list of ControllerResolution entries as selectable text rows and reports taps by
 * position. The caller passes the context and list to the constructor and registers an
 * OnResolutionItemClickListener. onBindViewHolder copies each entry's label and selected flag onto
 * the row's title view, and routes that view's clicks through notifyItemClick to the listener.
 */
package com.dueeeke.videocontroller;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.R;

import java.util.List;

public class ResolutionRcvAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<ControllerResolution> resolutions;

    public OnResolutionItemClickListener listener;

    public interface OnResolutionItemClickListener {
        public void onItemClick(int position);
    }

    public void setOnResolutionItemClickListener(OnResolutionItemClickListener listener) {
        this.listener = listener;
    }

    public ResolutionRcvAdapter(Context context, List<ControllerResolution> resolutions){
        this.context = context;
        this.resolutions = resolutions;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter shows no rows instead of failing.
        return resolutions == null ? 0 : resolutions.size();
    }

    /**
     * The view argument is not passed on, so the listener gets only the position. Taps are dropped
     * while no listener is set.
     */
    private void notifyItemClick(int position , View view){
        if (listener != null){
            listener.onItemClick(position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder){
           ItemViewHolder.getTitleView(((ItemViewHolder) holder)).setText(resolutions.get(position).getLabel());
           ItemViewHolder.getTitleView(((ItemViewHolder) holder)).setSelected(resolutions.get(position).isSelected());
           // The lambda captures the position given at bind time, so the reported index is the one
           // that was current when the row was last bound.
           ItemViewHolder.getTitleView(((ItemViewHolder) holder)).setOnClickListener(v -> notifyItemClick(position ,v));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout root's layout_ attributes are not applied,
        // and RecyclerView supplies default layout params instead.
        return new ItemViewHolder(View.inflate(context , R.layout.item_controller_resolution , null));
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        private ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_item_resolution_title);
        }
        public static TextView getTitleView(ItemViewHolder holder){
            return holder.titleView;
        }
    }
}

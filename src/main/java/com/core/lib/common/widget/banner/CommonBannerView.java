/*
 * Shows a horizontal list of banner pages that snaps one page at a time, with a private adapter
 * reading from the items list. setData replaces that list and refreshes the whole adapter. Each
 * bound page loads its image from the item's description, shows a title only for CommonBannerInfo
 * items (others get an empty title), and forwards taps to the listener given to setListener. The
 * listener can be set before or after the data, since it is read only when a tap happens.
 */
package com.core.lib.common.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.core.lib.common.data.live.BannerInfo;
import com.core.lib.common.data.live.CommonBannerInfo;
import com.core.lib.utils.ImgLoadUtil;
import com.cydetra.lib_common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal banner that pages through BannerInfo items one at a time: the image comes from
 * getDescription, the title from CommonBannerInfo, and a tap goes to the listener.
 */
public class CommonBannerView extends RecyclerView {

    public interface OnItemClickListener<T> {
        void onItemClick(T item, int position);
    }

    private final List<BannerInfo> items = new ArrayList<>();
    private OnItemClickListener listener;

    public CommonBannerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        // PagerSnapHelper settles each fling on a single item, which gives the paging look
        // together with full-width items.
        new PagerSnapHelper().attachToRecyclerView(this);
        setAdapter(new Adapter<ViewHolder>() {
            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_banner_item, parent, false);
                // Forces the inflated page to span the list's width, whatever width the layout
                // file gives, so each snapped page fills the banner.
                v.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                return new ViewHolder(v) {
                };
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                BannerInfo item = items.get(position);
                ImgLoadUtil.loadDefaultHorImage(getContext(), item.getDescription(), holder.itemView.findViewById(R.id.banner_image));
                ((TextView) holder.itemView.findViewById(R.id.tv_banner_title))
                        .setText(item instanceof CommonBannerInfo ? ((CommonBannerInfo) item).getTitle() : "");
                // The listener field is read at tap time, so a listener set after binding still
                // gets the tap. The position comes from getAdapterPosition, which can be
                // NO_POSITION (-1) while the item is being removed.
                holder.itemView.setOnClickListener(v -> {
                    if (listener != null) listener.onItemClick(item, holder.getAdapterPosition());
                });
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
    }

    public void setData(List<? extends BannerInfo> data) {
        // Items are copied into the owned list, so later changes to the caller's list don't show
        // until setData is called again. A null list throws at addAll.
        items.clear();
        items.addAll(data);
        getAdapter().notifyDataSetChanged();
    }

    public void setListener(OnItemClickListener<?> listener) {
        this.listener = listener;
    }
}

/*
 * Holds a list of LivePackData packs and shows them in a popup list placed just above an anchor
 * view, so the user can pick one or cancel. showPopup creates the popup and the
 * BarrageListAdapter; selectPack, removePack and setPacks then change the same packs list and
 * refresh that adapter if it exists. Choosing a pack, by tap or by id, clears every selected flag,
 * marks that pack, calls the listener and closes the popup. removePack lowers a pack's count and
 * drops the pack when its last unit is used.
 */
package com.cydetra.modulehome.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.core.lib.common.data.live.LivePackData;
import com.core.lib.utils.ToastUtils;
import com.cydetra.modulehome.R;
import com.cydetra.modulehome.adapter.BarrageListAdapter;

import java.util.ArrayList;
import java.util.List;

public class LiveBarragePopProvider {
    public Activity activity;
    public List<LivePackData> packs = new ArrayList<>();
    public View popupView;
    public PopupWindow popupWindow;
    public BarrageListAdapter adapter;
    public OnItemSelectListener listener;

    public LiveBarragePopProvider(Activity activity, OnItemSelectListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Returns the id itself when some pack has that article id, otherwise the first pack's article
     * id. For example, with ids "a" and "b", asking for "c" gives "a". An empty list, or an
     * exception such as a null id, gives "".
     */
    public String findPackId(String id) {
        if (packs == null || packs.isEmpty()) {
            return "";
        }

        try {
            LivePackData pack = null;
            int size = packs.size();
            for (int i = 0; i < size; i++) {
                LivePackData it = packs.get(i);
                if (it != null && id.equals(it.getArticleId())) {
                    pack = it;
                    break;
                }
            }

            if (pack == null) {
                pack = packs.get(0);
            }

            return pack != null ? pack.getArticleId() : "";
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public boolean isPopupShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * 根据尺寸生成 MeasureSpec，WRAP_CONTENT 时不限制大小
     */
    public final int toMeasureSpec(int value) {
        // WRAP_CONTENT (-2) becomes UNSPECIFIED so the view can take its natural size; any other
        // value is treated as an exact pixel size, e.g. 300 gives EXACTLY 300.
        int mode = (value == ViewGroup.LayoutParams.WRAP_CONTENT
                ? View.MeasureSpec.UNSPECIFIED
                : View.MeasureSpec.EXACTLY);
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(value), mode);
    }

    /**
     * Only the first pack with a matching id is touched. A count of 3 drops to 2 and the pack
     * stays but is deselected, while a count of 1 removes the pack. The list is then copied into a
     * new ArrayList and passed to setPacks, so the packs field ends up as a fresh list. If an
     * exception is caught, the adapter is still refreshed.
     */
    public void removePack(String id) {
        if (packs == null || packs.isEmpty()) {
            return;
        }

        try {
            LivePackData pack = null;
            List<LivePackData> arrayList = new ArrayList<>();
            for (LivePackData it : packs) {
                if (it.getArticleId().equals(id)) {
                    if (it.getCount() > 1) {
                        it.setSelected(false);
                        it.setCount(it.getCount() - 1);
                    } else {
                        pack = it;
                    }
                    break;
                }
            }

            if (pack != null) {
                packs.remove(pack);
            }

            arrayList.addAll(packs);
            setPacks(arrayList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void clearSelection() {
        if (packs != null && !packs.isEmpty()) {
            for (LivePackData it : packs) {
                it.setSelected(false);
            }
        }
    }

    /**
     * Selection flags are cleared before the search, so an id that matches no pack leaves nothing
     * selected and the popup open. The listener is called before the flag is set, so it sees the
     * pack with selected still false.
     */
    public void selectPack(String id) {
        if (packs == null || packs.isEmpty()) {
            return;
        }

        try {
            clearSelection();
            LivePackData pack = null;
            int size = packs.size();
            for (int i = 0; i < size; i++) {
                LivePackData it = packs.get(i);
                if (it != null && id.equals(it.getArticleId())) {
                    pack = it;
                    break;
                }
            }

            if (pack != null) {

                if (listener != null) {
                    listener.onItemSelected(pack);
                }

                clearSelection();
                pack.setSelected(true);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

                dismissPopup();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The assignment on the next line replaces any list created here, so passing null leaves packs
     * null. The methods above check for null before they use packs.
     */
    public void setPacks(List<LivePackData> arrayList) {
        if (packs == null) {
            packs = new ArrayList<>();
        }
        packs = arrayList;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Each call builds a new PopupWindow and view and stores them in the fields. If activity is
     * null, the popup and view from an earlier call are measured and shown again.
     */
    public void showPopup(View view) {
        if (activity != null) {
            popupWindow = new PopupWindow(activity);
            popupView = LayoutInflater.from(activity).inflate(R.layout.layout_live_barrage_select, null);
            RecyclerView recyclerView = popupView.findViewById(R.id.recyclerView);

            // With five or more packs, the list height is capped at five dp_44 rows plus dp_20,
            // and the list scrolls past that.
            if (packs.size() > 4) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
                layoutParams.height = (int) activity.getResources().getDimension(com.cydetra.lib_common.R.dimen.dp_44) * 5 + (int) activity.getResources().getDimension(com.cydetra.lib_common.R.dimen.dp_20);
                recyclerView.setLayoutParams(layoutParams);
            }

            TextView tvCancel = popupView.findViewById(R.id.tvCancel);
            popupWindow.setContentView(popupView);
            popupWindow.setWidth((int) activity.getResources().getDimension(com.cydetra.lib_common.R.dimen.dp_96));
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setFocusable(false);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            // With no packs, a toast is shown and the method returns before the popup is shown,
            // although popupWindow and popupView are already set.
            if (packs == null || packs.isEmpty()) {
                ToastUtils.showShortToast("暂时还没有炫彩弹幕哦，去开宝箱领取吧~");
                return;
            }
            adapter = new BarrageListAdapter(packs);
            recyclerView.setAdapter(adapter);
            // Follows the same steps as selectPack, but picks the pack by its list position. The
            // size check skips positions past the end of packs.
            adapter.setOnItemClickListener((adapter, view1, position) -> {
                if (packs != null && packs.size() > position) {
                    LivePackData pack = packs.get(position);
                    if (listener != null) {
                        listener.onItemSelected(pack);
                    }
                    clearSelection();
                    pack.setSelected(true);
                    adapter.notifyDataSetChanged();
                    dismissPopup();
                }
            });
            // Cancelling clears every selection before the listener's onCancel runs.
            tvCancel.setOnClickListener(v -> {
                clearSelection();
                dismissPopup();
                if (listener != null) {
                    listener.onCancel(v);
                }
            });
        }

        if (popupView != null && popupWindow != null) {
            //测量显示内容的高和宽
            popupView.measure(toMeasureSpec(popupWindow.getWidth()), toMeasureSpec(popupWindow.getHeight()));
            //获取内容高度
            int height = popupWindow.getContentView().getMeasuredHeight();

            //测量锚点的宽高，并获取坐标信息
            view.measure(toMeasureSpec(view.getWidth()), toMeasureSpec(view.getHeight()));
            //获取锚点的高（即控件的高度）
            int anchorHeight = view.getMeasuredHeight();
            int[] location = new int[2];
            //获取在整个屏幕内的绝对坐标
            view.getLocationOnScreen(location);

            // The negative y offset moves the popup up by its own height plus the anchor height
            // plus dp_6. Its bottom edge then sits dp_6 above the anchor's top. For example, a
            // 200px popup, a 40px anchor and 18px for dp_6 give an offset of 258.
            int offset = height + anchorHeight + (int) activity.getResources().getDimension(com.cydetra.lib_common.R.dimen.dp_6);
            //显示在锚点上方，右对齐
            PopupWindowCompat.showAsDropDown(popupWindow, view, 0, -offset, Gravity.RIGHT);
        }
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    /**
     * onItemSelected receives the chosen pack, and onCancel receives the cancel view that was
     * clicked.
     */
    public interface OnItemSelectListener {
        void onItemSelected(LivePackData pack);

        void onCancel(View view);
    }
}

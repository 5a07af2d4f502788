/*
 * A chat input toolbar for a live room that switches between four modes: plain text, colored text,
 * horn and a custom barrage. Each mode switch first calls reSetSelectState and, depending on the
 * mode, resetTextColor and resetBarrage to clear the previous highlight, then marks its own icon.
 * setTextColors fills a horizontal color list. Tapping an unlocked entry notifies the listener,
 * tints the color icon, marks that single entry and closes the list, while a locked entry only
 * shows a toast. The tapped position is kept in lastSelectPos so a reloaded list can restore the
 * mark.
 */
package com.core.lib.common.widget.chat;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.core.lib.common.data.live.ChatTxtColor;
import com.core.lib.common.data.live.LivePackData;
import com.core.lib.utils.ImgLoadUtil;
import com.core.lib.utils.ToastUtils;
import com.cydetra.lib_common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Clicks on the icons only reach listeners registered through the setOn*ClickListener methods. The
 * view never changes its own mode on those clicks, so callers must call the matching set*Selected
 * method themselves.
 */
public class LiveChatTopLayout extends LinearLayout {
    //文字图片，颜色，小喇叭，弹幕
    private ImageView ivText, ivColor, ivHorn, ivBarrageLeft, ivBarrageMid, ivBarrageRight;
    private RelativeLayout rlTextColor;//为选择颜色区域
    private RecyclerView rvTextColor;
    private TextView tvHornShow, tvBarrage, tvBarrageName, tvBarrageLevel;
    private View divider1, divider2, vBarrage;
    private LinearLayout llImgBarrage;//弹幕选中
    /**
     * The adapter is built on this exact list object, so setTextColors refills it in place instead
     * of assigning a new list.
     */
    private List<ChatTxtColor.ColorList> txtColors = new ArrayList<>();
    private LiveChatColorAdapter colorAdapter;
    /**
     * Set to true once any loaded color has a nobility text, and never set back to false here, so
     * it stays true across later loads.
     */
    public boolean isVip = false;//是否VIP
    private OnChatColorItemSelectListener onChatColorItemSelectListener;
    /**
     * -1 means no color is chosen; otherwise it is the index of the last unlocked color tapped,
     * which setTextColors re-marks in the next list.
     */
    private int lastSelectPos = -1;

    public LiveChatTopLayout(Context context) {
        this(context, null);
    }

    public LiveChatTopLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveChatTopLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor path ends here, so a new toolbar always starts in text mode.
        init();
    }

    /**
     * Only hides the picker row; the marked color stays marked.
     */
    public void hideTextColor() {
        if (rlTextColor != null) rlTextColor.setVisibility(GONE);

    }

    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_live_chat_top, this, true);
        rlTextColor = findViewById(R.id.rlTextColor);
        rvTextColor = findViewById(R.id.rvTextColor);
        ivText = findViewById(R.id.ivText);
        ivColor = findViewById(R.id.ivColor);
        ivHorn = findViewById(R.id.ivHorn);
        tvHornShow = findViewById(R.id.tvHornShow);
        tvBarrage = findViewById(R.id.tvBarrage);
        divider1 = findViewById(R.id.divider1);
        vBarrage = findViewById(R.id.vBarrage);
        llImgBarrage = findViewById(R.id.llImgBarrage);
        tvBarrageName = findViewById(R.id.tvBarrageName);
        ivBarrageLeft = findViewById(R.id.ivBarrageLeft);
        ivBarrageMid = findViewById(R.id.ivBarrageMid);
        ivBarrageRight = findViewById(R.id.ivBarrageRight);
        tvBarrageLevel = findViewById(R.id.tvBarrageLevel);
        divider2 = findViewById(R.id.divider2);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(HORIZONTAL);
        rvTextColor.setLayoutManager(manager);
        colorAdapter = new LiveChatColorAdapter(txtColors);
        colorAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards against a stale position, e.g. when setTextColors has just swapped in a
                // shorter list.
                if (position < txtColors.size()) {
                    ChatTxtColor.ColorList list = txtColors.get(position);
                    String nobility = list.getNobility();
                    // A status other than "1" means the color is locked and is not applied. The
                    // toast is shown only when a nobility text exists to prefix the message.
                    if (!"1".equals(list.getStatus())) {
                        if (!TextUtils.isEmpty(nobility))
                            ToastUtils.showShortToast(nobility + getContext().getString(R.string.caise_dumu));
                    } else {
                        if (onChatColorItemSelectListener != null)
                            onChatColorItemSelectListener.onItemSelect(list);
                        // setColorSelected runs reSetSelectState and resetBarrage, clearing the
                        // text, horn and barrage highlights; the color marks are rebuilt just
                        // below.
                        setColorSelected(list.getValue(), nobility);
                        // Every mark is cleared before the tapped one is set, so at most one color
                        // is marked. E.g. tapping index 2 after index 0 leaves only index 2
                        // marked, with lastSelectPos at 2.
                        for (ChatTxtColor.ColorList item : txtColors) {
                            item.setClick(false);
                        }
                        txtColors.get(position).setClick(true);
                        lastSelectPos = position;
                        colorAdapter.notifyDataSetChanged();
                        // The picker closes only after a successful pick; a locked tap leaves it
                        // open.
                        hideTextColor();
                    }
                }

            }
        });
        rvTextColor.setAdapter(colorAdapter);
        setTextSelected();
    }

    /**
     * Shared first step of every mode switch: text and horn icons return to their unselected
     * images, and the horn label and picker are hidden. It leaves the color icon and barrage views
     * alone, so callers reset those.
     */
    public void reSetSelectState() {
        if (ivText != null) ivText.setImageResource(R.drawable.ic_chat_text_un_select);
        if (ivHorn != null) ivHorn.setImageResource(R.drawable.ic_chat_horn_un_select);
        if (tvHornShow != null) tvHornShow.setVisibility(GONE);
        hideTextColor();
    }

    //重置自定义弹幕
    public void resetBarrage() {
        if (tvBarrageLevel != null) {
            tvBarrageLevel.setText("");
            tvBarrageLevel.setVisibility(GONE);
        }
        if (tvBarrageName != null) {
            tvBarrageName.setText("");
            tvBarrageName.setVisibility(GONE);
        }
        if (ivBarrageLeft != null) ImgLoadUtil.loadSimpleImage(getContext(), "", ivBarrageLeft);
        if (ivBarrageMid != null) ImgLoadUtil.loadSimpleImage(getContext(), "", ivBarrageMid);
        if (ivBarrageRight != null) ImgLoadUtil.loadSimpleImage(getContext(), "", ivBarrageRight);
        // This is the reverse of setSelectBarrage: the image strip and divider2 are hidden, while
        // divider1 and the plain barrage label are shown.
        if (llImgBarrage != null) llImgBarrage.setVisibility(GONE);
        if (divider2 != null) divider2.setVisibility(GONE);//设置隐藏分割线
        if (divider1 != null) divider1.setVisibility(VISIBLE);//显示右侧线
        if (tvBarrage != null) tvBarrage.setVisibility(VISIBLE);
    }

    public void resetTextColor() {//重置颜色列表
        // With -1, a later setTextColors marks no entry.
        lastSelectPos = -1;
        if (colorAdapter != null && colorAdapter.getData() != null && !colorAdapter.getData().isEmpty()) {
            List<ChatTxtColor.ColorList> list = colorAdapter.getData();
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setClick(false);
            }
            colorAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Barrage mode only clears the other modes. resetBarrage is not called, so a barrage already
     * drawn by setSelectBarrage stays visible.
     */
    public void setBarrageSelected() {
        reSetSelectState();
        if (ivColor != null) {
            // The grey tint shows the color icon as inactive.
            ivColor.setColorFilter(Color.parseColor("#999999"));
            ivColor.setImageResource(R.drawable.ic_chat_text_color_un_select);
        }
        resetTextColor();
    }

    /**
     * If color cannot be parsed, Color.parseColor throws and the icon falls back to an image that
     * LiveChatInputUtils picks from the color's name.
     */
    public void setColorSelected(String color, String name) {
        reSetSelectState();
        resetBarrage();
        if (ivColor != null) {
            try {
                ivColor.setColorFilter(Color.parseColor(color));
                ivColor.setImageResource(R.drawable.ic_chat_text_color_un_select);
            } catch (Exception e) {
                ivColor.setImageResource(LiveChatInputUtils.getChatColorImg(name));
            }
        }
    }

    /**
     * Despite its name, this only opens the picker, and only when colors are loaded; it changes no
     * highlight.
     */
    public void setColorSelected() {
        showTextColor();
    }

    public void setHornShowSelected() {
    }

    /**
     * Horn mode clears every other state, including color marks and the barrage, before
     * highlighting the horn and showing its label.
     */
    public void setHornSelected() {
        reSetSelectState();
        if (ivColor != null) {
            ivColor.setColorFilter(Color.parseColor("#999999"));
            ivColor.setImageResource(R.drawable.ic_chat_text_color_un_select);
        }
        resetTextColor();
        resetBarrage();
        if (ivHorn != null) ivHorn.setImageResource(R.drawable.ic_chat_horn_select);
        if (tvHornShow != null) tvHornShow.setVisibility(VISIBLE);
    }

    /**
     * A null listener is ignored here and in the setters below, so they cannot clear a listener
     * already set.
     */
    public void setOnBarrageClickListener(OnClickListener listener) {
        if (vBarrage != null && listener != null) vBarrage.setOnClickListener(listener);
    }

    public void setOnChatColorItemSelectListener(OnChatColorItemSelectListener onChatColorItemSelectListener) {
        this.onChatColorItemSelectListener = onChatColorItemSelectListener;
    }

    public void setOnColorClickListener(OnClickListener listener) {
        if (ivColor != null && listener != null) ivColor.setOnClickListener(listener);
    }

    public void setOnHornClickListener(OnClickListener listener) {
        if (ivHorn != null && listener != null) ivHorn.setOnClickListener(listener);

    }

    public void setOnHornShowClickListener(OnClickListener listener) {
        if (tvHornShow != null && listener != null) tvHornShow.setOnClickListener(listener);
    }

    public void setOnTextClickListener(OnClickListener listener) {
        if (ivText != null && listener != null) ivText.setOnClickListener(listener);
    }

    //显示自定义弹幕
    public void setSelectBarrage(LivePackData data) {
        // E.g. a sorted value of 3 gives "V3".
        String level = "V" + data.getSorted();
        if (tvBarrageLevel != null) {
            tvBarrageLevel.setText(level);
            tvBarrageLevel.setVisibility(VISIBLE);
        }
        // The middle image is at least dp_40 wide and grows to the pixel width of the name text
        // measured below.
        int defWidth = (int) getResources().getDimension(R.dimen.dp_40);
        if (tvBarrageName != null) {
            String name = data.getName();
            // Names over 8 characters are cut to 8 plus "...". E.g. "ABCDEFGHIJ" with count 2
            // becomes "ABCDEFGH...x2".
            if (!TextUtils.isEmpty(name) && name.length() > 8)
                name = name.substring(0, 8) + "...";
            name += "x" + data.getCount();
            tvBarrageName.setText(name);
            tvBarrageName.setVisibility(VISIBLE);
            // The text is measured with the label's own paint, so the width matches the text as
            // drawn.
            int width = (int) tvBarrageName.getPaint().measureText(name);
            if (width > defWidth) defWidth = width;
        }
        if (ivBarrageLeft != null) {
            ImgLoadUtil.loadSimpleImage(getContext(), data.getColorBarrageLeftUrl(), ivBarrageLeft);
        }
        if (ivBarrageMid != null) {
            ViewGroup.LayoutParams params = ivBarrageMid.getLayoutParams();
            params.width = defWidth;
            ivBarrageMid.setLayoutParams(params);
            ImgLoadUtil.loadSimpleImage(getContext(), data.getColorBarrageBottomUrl(), ivBarrageMid);
        }
        if (ivBarrageRight != null) {
            ImgLoadUtil.loadSimpleImage(getContext(), data.getColorBarrageRightUrl(), ivBarrageRight);
        }
        // This is the reverse of resetBarrage: the strip is shown and the two dividers swap
        // visibility.
        if (llImgBarrage != null) llImgBarrage.setVisibility(VISIBLE);
        if (divider2 != null) divider2.setVisibility(VISIBLE);//设置显示分割线
        if (divider1 != null) divider1.setVisibility(GONE);//设置右侧为隐藏
        if (tvBarrage != null) tvBarrage.setVisibility(GONE);
    }

    //设置颜色
    public void setTextColors(List<ChatTxtColor.ColorList> list) {
        // A null or empty list is ignored, keeping the current colors and isVip.
        if (list == null || list.isEmpty()) return;
        for (int i = 0; i < list.size(); i++) {
            String nobility = list.get(i).getNobility();
            if (!TextUtils.isEmpty(nobility)) {
                isVip = true;
                break;
            }
        }
        colorAdapter.setVip(isVip);
        // The incoming items lose their marks, then the previous pick is restored by index only,
        // not by value.
        for (ChatTxtColor.ColorList item : list) item.setClick(false);
        try {
            if (lastSelectPos != -1 && lastSelectPos < list.size())
                list.get(lastSelectPos).setClick(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The new items are copied into txtColors so the adapter keeps the list reference it was
        // built with.
        if (rvTextColor != null && rvTextColor.getAdapter() != null) {
            if (txtColors == null) txtColors = new ArrayList<>();
            else txtColors.clear();
            txtColors.addAll(list);
            rvTextColor.getAdapter().notifyDataSetChanged();
        }
    }

    public void setTextSelected() {
        reSetSelectState();
        if (ivColor != null) {
            ivColor.setColorFilter(Color.parseColor("#999999"));
            ivColor.setImageResource(R.drawable.ic_chat_text_color_un_select);
        }
        resetTextColor();
        resetBarrage();
        if (ivText != null) ivText.setImageResource(R.drawable.ic_chat_text_select);
    }

    public void showHornSHowView() {//显示小喇叭的"小喇叭"字样
        if (tvHornShow != null) tvHornShow.setVisibility(VISIBLE);
    }

    public void showTextColor() {
        // The picker stays hidden until setTextColors has loaded at least one color.
        if (txtColors == null || txtColors.size() <= 0) return;
        if (rlTextColor != null) rlTextColor.setVisibility(VISIBLE);
    }

    /**
     * Fired only for unlocked colors, before the toolbar updates its own icon.
     */
    public interface OnChatColorItemSelectListener {
        void onItemSelect(ChatTxtColor.ColorList item);
    }
}

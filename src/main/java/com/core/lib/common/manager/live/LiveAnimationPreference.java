/*
 * Builds and shows a small popup list of display toggles for the live room and stores each toggle
 * in SpUtil. createData rebuilds the list from storage whenever update or show runs. Clicking a
 * row flips its flag, writes it back at once and notifies the OnPreferenceChangeListener. Other
 * code can read or write the same flags without the popup through the static isShowAnimation and
 * setShowAniamtion. Their keys combine the preference id with the logged-in user's uid, so each
 * account keeps its own settings and logged-out sessions share one set.
 */
package com.core.lib.common.manager.live;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.core.lib.common.data.entity.UserInfo;
import com.core.lib.common.data.live.AnimationPreference;
import com.core.lib.common.manager.LoginManager;
import com.core.lib.utils.DefaultV;
import com.core.lib.utils.SpUtil;
import com.cydetra.lib_common.R;

import java.util.ArrayList;
import java.util.List;

public class LiveAnimationPreference {

    /**
     * Each preference id is the stem of its storage key. isAnchor decides whether
     * ID_SHOW_ENTER_MSG or ID_SHOW_TOURIST_ENTER_MSG appears in the list.
     */
    public static final String ID_SHOW_ENTER_ROOM_ANIMATION = "ID_show_enter_room_animation";//进场动画
    public static final String ID_SHOW_GIFT_ANIMATION = "ID_show_gift_animation";//礼物动画
    public static final String ID_SHOW_ENTER_MSG = "ID_SHOW_ENTER_MSG";//入场消息
    public static final String ID_SHOW_LUCKY_PKG_DIALOG = "ID_SHOW_LUCKY_PKG_DIALOG";//领取红包弹窗
    public static final String ID_SHOW_TOURIST_ENTER_MSG = "ID_SHOW_TOURIST_ENTER_MSG";//游客入场消息

    private LiveAnimationPrefenceAdapter adapter;
    private Context context;
    private PopupWindow popupWindow;
    private ViewGroup conentView;
    private RecyclerView recyclerView;
    private OnPreferenceChangeListener listener;

    /**
     * Read by createData, so a change made through setAnchor shows only after the next update or
     * show rebuilds the list.
     */
    private boolean isAnchor;

    public LiveAnimationPreference(Context context, boolean isAnchor) {
        this.context = context;
        this.isAnchor = isAnchor;
        initView();
        bindEvent();
    }

    private void bindEvent() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The bounds check ignores a click position that is past the current data.
                if (adapter.getData() != null && adapter.getData().size() > position) {
                    AnimationPreference bean = (AnimationPreference) adapter.getData().get(position);
                    if (bean != null) {
                        bean.setShow(!bean.isShow());
                        // The new value is stored before the list redraws, so isShowAnimation
                        // returns it at once to any caller.
                        setShowAniamtion(bean.getId(), bean.isShow());
                        adapter.notifyDataSetChanged();
                        if (listener != null) {
                            listener.onChange();
                        }
                    }
                }
            }
        });
    }

    /**
     * Each row's isShow comes from storage and is true when nothing has been saved. The fourth row
     * depends on isAnchor.
     */
    private List<AnimationPreference> createData() {
        List<AnimationPreference> list = new ArrayList<>();
        AnimationPreference animationPreference = new AnimationPreference();
        animationPreference.setId(ID_SHOW_LUCKY_PKG_DIALOG);
        animationPreference.setShow(isShowAnimation(ID_SHOW_LUCKY_PKG_DIALOG));
        animationPreference.setName("屏蔽领取红包弹窗");
        list.add(animationPreference);

        AnimationPreference enterRoomPreference = new AnimationPreference();
        enterRoomPreference.setId(ID_SHOW_ENTER_ROOM_ANIMATION);
        enterRoomPreference.setShow(isShowAnimation(ID_SHOW_ENTER_ROOM_ANIMATION));
        enterRoomPreference.setName("屏蔽贵族特效");
        list.add(enterRoomPreference);

        AnimationPreference giftPreference = new AnimationPreference();
        giftPreference.setId(ID_SHOW_GIFT_ANIMATION);
        giftPreference.setShow(isShowAnimation(ID_SHOW_GIFT_ANIMATION));
        giftPreference.setName("屏蔽礼物特效");
        list.add(giftPreference);

        if (!isAnchor) {
            AnimationPreference enterMsgPreference = new AnimationPreference();
            enterMsgPreference.setId(ID_SHOW_ENTER_MSG);
            enterMsgPreference.setShow(isShowAnimation(ID_SHOW_ENTER_MSG));
            enterMsgPreference.setName("屏蔽入场消息");
            list.add(enterMsgPreference);
        }else{
            AnimationPreference enterMsgPreference = new AnimationPreference();
            enterMsgPreference.setId(ID_SHOW_TOURIST_ENTER_MSG);
            enterMsgPreference.setShow(isShowAnimation(ID_SHOW_TOURIST_ENTER_MSG));
            enterMsgPreference.setName("屏蔽游客入场消息");
            list.add(enterMsgPreference);
        }
        return list;
    }

    /**
     * Returns "default" when logged out or when the user info or uid is missing, so all such
     * sessions share one set of keys.
     */
    private static String getUserId(){
        if(LoginManager.isLogin()){
            UserInfo userInfo = LoginManager.getUserInfo();
            if(userInfo!=null && userInfo.getUid()!=null){
                return userInfo.getUid() + "";
            }
        }
        return "default";
    }

    /**
     * Runs once from the constructor, before bindEvent, which needs the adapter created here.
     */
    private void initView() {
        popupWindow = new PopupWindow(context);
        conentView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.pop_window_live_animation_layout, null);
        recyclerView = conentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new LiveAnimationPrefenceAdapter(createData());
        recyclerView.setAdapter(adapter);
        popupWindow.setContentView(conentView);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With a transparent background and outside touches enabled, a touch outside the popup
        // dismisses it, and focusable false leaves focus with the window underneath.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setFocusable(false);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
    }

    public static boolean isShowAnimation(String id) {
        // A missing key reads as true, so every toggle starts in the shown state.
        return SpUtil.getBooleanWithDefault(DefaultV.defaultString(id)+getUserId(), true);
    }

    /**
     * The popup's width and height are both WRAP_CONTENT, which becomes an UNSPECIFIED spec so the
     * content measures to its natural size. Any other value is treated as an exact size.
     */
    private int makeDropDownMeasureSpec(int measureSpec) {
        int mode;
        if (measureSpec == ViewGroup.LayoutParams.WRAP_CONTENT) {
            mode = View.MeasureSpec.UNSPECIFIED;
        } else {
            mode = View.MeasureSpec.EXACTLY;
        }
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(measureSpec), mode);
    }

    public static void setShowAniamtion(String id, boolean isShow) {
        SpUtil.putBoolean(DefaultV.defaultString(id)+getUserId(), isShow);
    }


    public void dismiss(){
        if(popupWindow!=null){
            popupWindow.dismiss();
        }
    }

    /**
     * Returns true as soon as any item has isShow false. It uses the adapter's list when that has
     * items and otherwise builds one from storage.
     */
    public boolean hasSetting(){
        List<AnimationPreference> source;
        if(adapter!=null && adapter.getData()!=null && !adapter.getData().isEmpty()){
            source = adapter.getData();
        } else {
            source = createData();
        }
        if(source!=null){
            for(AnimationPreference bean : source){
                if(bean!=null && !bean.isShow()){
                    return true;
                }
            }
        }
        return false;
    }

    public void setAnchor(boolean isAnchor){
        this.isAnchor = isAnchor;
    }

    public void setListener(OnPreferenceChangeListener listener) {
        this.listener = listener;
    }

    public void show(View view){
        if(view ==null){
            return;
        }
        // The popup is dismissed and refreshed first, so the measurement below covers the freshly
        // built rows.
        this.dismiss();
        this.update();
        conentView.measure(makeDropDownMeasureSpec(popupWindow.getWidth()),
                makeDropDownMeasureSpec(popupWindow.getHeight()));
        int height = popupWindow.getContentView().getMeasuredHeight();
        int width = popupWindow.getContentView().getMeasuredWidth();
        // Centres the popup over the anchor and lifts it above. For example, a 300x200 px popup
        // over a 100x40 px anchor gives offsetx = -100, and with dp_15 at 45 px, offsety = -(200 +
        // 40 - 45) = -195, so the popup's bottom overlaps the anchor's top by dp_15.
        int offsetx = (width - view.getWidth()) * -1 / 2;
        int offsety = (height + view.getHeight() - (int) context.getResources().getDimension(R.dimen.dp_15)) * -1;
        PopupWindowCompat.showAsDropDown(popupWindow, view, offsetx, offsety, Gravity.BOTTOM);
    }

    /**
     * Replaces the adapter's list with a fresh one from storage and fires the listener even when
     * nothing was toggled, so every show also triggers onChange.
     */
    public void update(){
        if(adapter!=null){
            List<AnimationPreference> data = createData();
            adapter.setNewData(data);
            adapter.notifyDataSetChanged();
            if(listener!=null){
                listener.onChange();
            }
        }
    }

    public interface OnPreferenceChangeListener{
        void onChange();
    }
}

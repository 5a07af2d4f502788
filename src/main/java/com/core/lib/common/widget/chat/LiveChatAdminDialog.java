/*
 * Shows a moderation card for one chat user and turns the viewer's role into a set of action
 * buttons. The constructor stores the user and the role. onCreate inflates the layout and sizes
 * the window, then initView looks up the views and calls setData, which fills in avatar, name and
 * level icons and wires each button. Every action button passes the same ChatUserInfo to the
 * OnActionListener and then dismisses. setOnActionListener must be called before a tap, because
 * with no listener a tap does nothing and the dialog stays open.
 */
package com.core.lib.common.widget.chat;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.core.lib.common.data.live.ChatUserInfo;
import com.core.lib.common.data.live.VipConfigUtils;
import com.core.lib.utils.AppUtils;
import com.core.lib.utils.ImgLoadUtil;
import com.core.lib.utils.StringParser;
import com.core.lib.utils.SubStringUtil;
import com.cydetra.lib_common.R;

/**
* @description 房间踢人禁言弹框
*
*/
public class LiveChatAdminDialog extends Dialog {

    private Context context;
    private ChatUserInfo userInfo;
    /**
     * Compared against ROLE_SUPER_ADMIN and ROLE_ANCHOR in setData; any other value,
     * ROLE_ROOM_ADMIN included, falls to the room-admin layout with a single mute button.
     */
    private int roleType;


    public static int ROLE_SUPER_ADMIN=1;
    public static int ROLE_ANCHOR=2;
    public static int ROLE_ROOM_ADMIN=0;

    public LiveChatAdminDialog(@NonNull Context context, ChatUserInfo userInfo,int roleType) {
        super(context, R.style.common_dialog);
        this.context = context;
        this.userInfo = userInfo;
        this.roleType=roleType;
    }

    private ImageView ivAvatar;
    private TextView tvNickname;
    private ImageView ivNoble;

    private ImageView ivWealth;

    private TextView tvKickOut;

    private TextView btBig;
    private ViewGroup layoutSmallBt;
    private TextView btLeft;
    private TextView btRight;

    /**
     * A button's label follows the user's flags, but the same callback fires whether the label
     * offers to apply or to undo, so an implementation must read the flags on the passed object to
     * tell the two apart.
     */
    public interface OnActionListener{
        void onKickOut(ChatUserInfo data);
        void onSetMute(ChatUserInfo data);

        //超级管理员
        void onBanDevice(ChatUserInfo data);
        void onBanIP(ChatUserInfo data);

        //主播
        void onSetRoomAdmin(ChatUserInfo data);

    }

    private OnActionListener onActionListener;

    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    /**
     * Parses the level string and returns the VIP icon for levels above zero; zero or below yields
     * null, which setData turns into a hidden icon view.
     */
    private Drawable getNobleDrawable(String nobleLevel){
        int level=StringParser.parseInt(nobleLevel);
        if(level>0){
            return AppUtils.getDrawable(VipConfigUtils.getVipIconRes(level));
        }
        return null;
    }

    /**
     * Must run after setContentView because every lookup reads the inflated layout; setData comes
     * last so all view fields are assigned before it uses them.
     */
    private void initView() {

        ivAvatar = findViewById(R.id.iv_avatar);
        findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismiss();
        });
        tvNickname = findViewById(R.id.tv_name);
        ivNoble = findViewById(R.id.iv_noble_level);

        btBig = findViewById(R.id.bt_bg);
        btLeft = findViewById(R.id.bt_left);
        btRight = findViewById(R.id.bt_right);
        ivWealth = findViewById(R.id.iv_wealth_level);
        tvKickOut = findViewById(R.id.tv_kickOut);
        layoutSmallBt=findViewById(R.id.layout_small_bt);


        setData(userInfo);

    }

    private void setData(ChatUserInfo data) {
        // A null user keeps the layout's default content and wires no action buttons, so only the
        // close button responds.
        if (data == null) return;
        try {
            // The kick-out option is hidden only when the noble level string is exactly "5". If
            // getNobleLevel returns null, this call throws and the catch below skips the rest of
            // the binding.
            if(data.getNobleLevel().equals("5")){
                tvKickOut.setVisibility(View.GONE);
            }else{
                tvKickOut.setVisibility(View.VISIBLE);
            }
            /** 用户昵称 */
            tvNickname.setText(SubStringUtil.truncateWithEllipsis(data.getNickname(), 7));
            /** 头像 */
            ImgLoadUtil.loadUserDefaultImage(context, data.getHeadImgUrl(), ivAvatar);
            // The same level string drives the noble icon: level "3" shows the icon that
            // VipConfigUtils gives for 3, while "0" hides the view.
            Drawable nobleDrawable=getNobleDrawable(data.getNobleLevel());
            if(nobleDrawable==null){
                ivNoble.setVisibility(View.GONE);
            }else{
                ivNoble.setVisibility(View.VISIBLE);
                ivNoble.setImageDrawable(nobleDrawable);
            }

            /** 财富等级 */
            if (TextUtils.isEmpty(data.getWealthLevelUrl())) {
                ivWealth.setVisibility(View.GONE);
            } else {
                ivWealth.setVisibility(View.VISIBLE);
                ImgLoadUtil.loadUserDefaultImage(context, data.getWealthLevelUrl(), ivWealth);
            }

            tvKickOut.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (onActionListener != null) {
                        onActionListener.onKickOut(data);
                        dismiss();
                    }
                }
            });

            // Super admins see all three buttons. The big one toggles mute, the left one targets
            // the device and the right one the IP, and each label switches between its ban and
            // unban text from the user's flags.
            if (roleType == ROLE_SUPER_ADMIN) {//超级管理员
                btBig.setVisibility(View.VISIBLE);
                layoutSmallBt.setVisibility(View.VISIBLE);

                btBig.setBackgroundResource(R.drawable.bg_jinyan_bt_bigs);
                btBig.setText(!data.isMute()?"禁发言":"解除禁言");
                btLeft.setBackgroundResource(R.drawable.bg_jinyan_bt_small);
                btLeft.setText(data.isCancelBannedDevice()?"解禁设备":"禁设备");
                btRight.setBackgroundResource(R.drawable.bg_jinyan_bt_small);
                btRight.setText(data.isCancelBannedIp()?"解禁IP":"禁IP");

                btBig.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (onActionListener != null) {
                            onActionListener.onSetMute(data);
                            dismiss();
                        }

                    }
                });
                btLeft.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (onActionListener != null) {
                            onActionListener.onBanDevice(data);
                            dismiss();
                        }
                    }
                });
                btRight.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (onActionListener != null) {
                            onActionListener.onBanIP(data);
                            dismiss();
                        }
                    }
                });
            } else if (roleType == ROLE_ANCHOR) {//主播
                // Anchors lose the big button. Mute moves to the left small button, and the right
                // one toggles room-admin status with its own background.
                btBig.setVisibility(View.GONE);

                btBig.setBackgroundResource(R.drawable.bg_jinyan_bt_bigs);
                layoutSmallBt.setVisibility(View.VISIBLE);

                btLeft.setBackgroundResource(R.drawable.bg_jinyan_bt_small);
                btLeft.setText(!data.isMute()?"禁发言":"解除禁言");
                btRight.setBackgroundResource(R.drawable.bg_room_admin_bt);
                btRight.setText(data.isRoomAdmin()?"取消房管":"设为房管");

                btLeft.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (onActionListener != null) {
                            onActionListener.onSetMute(data);
                            dismiss();
                        }
                    }
                });
                btRight.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (onActionListener != null) {
                            onActionListener.onSetRoomAdmin(data);
                            dismiss();
                        }
                    }
                });
            } else {//房管
                // Room admins only get mute, so the small-button row is hidden; the big button
                // keeps whatever background the layout gives it because none is set here.
                btBig.setVisibility(View.VISIBLE);
                layoutSmallBt.setVisibility(View.GONE);
                btBig.setText(!data.isMute()?"禁发言":"解除禁言");

                btBig.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (onActionListener != null) {
                            onActionListener.onSetMute(data);
                            dismiss();
                        }
                    }
                });
            }
        } catch (Exception e) {
            // A failure while binding is only printed; views set before it keep their state and
            // the buttons after it stay unwired.
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content must be inflated before the window attributes are changed and before
        // initView looks up views.
        setContentView(R.layout.dialog_admin_info_layout);
        try {
            // Outside taps do not close the card, but the back key does.
            setCanceledOnTouchOutside(false);
            setCancelable(true);
            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.CENTER;
            // Full-width window centred on screen; the height stays as the theme defines it.
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(attributes);
            initView();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}

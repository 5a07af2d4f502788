/*
 * Lets the user pick an avatar from a server-provided list of default image URLs and save it as
 * their profile image. initData shows the current avatar and loads the list into iconList,
 * flagging the entry equal to the current avatar. Each item tap moves the selection flag, enables
 * the confirm button and previews the image. pendingIcon holds the URL shown in the preview, and
 * confirming uploads it as headImg. A successful upload updates the cached user, broadcasts the
 * new URL, sets RESULT_OK and closes the screen.
 */
package com.cydetra.modulemine.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.core.lib.common.base.SystemBarActivity;
import com.core.lib.common.callback.LifecycleCallback;
import com.core.lib.common.data.entity.UserInfo;
import com.core.lib.common.manager.LoginManager;
import com.core.lib.common.widget.STCircleImageView;
import com.core.lib.utils.AppUtils;
import com.core.lib.utils.DisplayUtil;
import com.core.lib.utils.ImgLoadUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.cydetra.mine.R;
import com.cydetra.modulemine.entity.UpdateUserInfo;
import com.cydetra.modulemine.entity.UserIconData;
import com.cydetra.modulemine.vm.UserHttpApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 用户图片选择
 */
public class AlterUserIconActivity extends SystemBarActivity {

    public UserHttpApi iconListApi = new UserHttpApi();
    /**
     * Receives iconList through setNewData, and click positions are used to index iconList
     * directly.
     */
    public UserIconListAdapter iconAdapter = new UserIconListAdapter(new ArrayList<>());
    public ImageView backButton;
    public String pendingIcon;
    /**
     * Index in iconList of the flagged entry, or -1 before any entry has been selected.
     */
    public int selectedIndex = -1;
    public STCircleImageView avatarView;
    public String currentIcon;
    public List<UserIconData> iconList = new ArrayList<>();
    public UserHttpApi avatarApi = new UserHttpApi();
    public TextView confirmView;

    public static void launch(Activity context) {
        Intent intent = new Intent(context, AlterUserIconActivity.class);
        // Started for a result with request code 998; RESULT_OK is set only after a successful
        // upload.
        context.startActivityForResult(intent, 998);
    }

    @Override
    public int getLayoutId() {
        return R.layout.alter_user_icon_activity;
    }

    public final void showIcon(String imgUrl) {
        pendingIcon = imgUrl;
        // Loads the image into the 80dp avatar preview, converted to pixels for the screen
        // density.
        ImgLoadUtil.loadUserResizedImage(mContext, imgUrl, avatarView, DisplayUtil.dip2px(80.0F), DisplayUtil.dip2px(80.0F));
    }


    public final void uploadAvatar(String iconUrl) {
        HashMap<String, String> params = new HashMap<>();
        params.put("headImg", iconUrl);
        // The loading dialog stays up until one of the callbacks hides it.
        showDialogLoading();
        avatarApi.updatePersonalInfo(params, new LifecycleCallback<String>(this) {
            @Override
            public void onSuccess(String s) {
                // Nothing runs once the screen is finishing. Otherwise the cached user gets the
                // new image before the "KEY_UpdateUserInfo" event (type 4) and the avatar event
                // are posted, so listeners that reread LoginManager see the new URL.
                if (!isFinishing()) {
                    hideDialogLoading();
                    UserInfo userInfo = LoginManager.getUserInfo();
                    if (userInfo != null) {
                        userInfo.setImg(iconUrl);
                        LoginManager.setUserInfo(userInfo);
                    }
                    showToastMsgShort(getString(R.string.user_setting_user_success));
                    //发送通知
                    LiveEventBus.get("KEY_UpdateUserInfo").post(
                            new UpdateUserInfo(4, "", "", "", iconUrl, ""));
                    LiveEventBus.get("KEY_UserUpdateAvatar").post(iconUrl);
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                // An empty server message falls back to the generic connection-failure text.
                if (TextUtils.isEmpty(msg)) {
                    msg = AppUtils.getString(R.string.user_net_error_connect_fail);
                }
                if (!isFinishing()) {
                    hideDialogLoading();
                    showToastMsgShort(msg);
                }
            }
        });
    }

    @Override
    public void setupImmersionBar() {

    }

    @Override
    public void bindEvent() {
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a non-empty preview URL opens the image viewer, as a one-item list starting
                // at index 0.
                if (mContext == null || TextUtils.isEmpty(pendingIcon)) {
                    return;
                }
                List<String> list = new ArrayList<>();
                list.add(pendingIcon);
                previewImages(mContext, list, 0);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        iconAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Any tap enables confirm, even a tap on the entry that is already selected.
                if (!confirmView.isEnabled()) {
                    confirmView.setEnabled(true);
                }
                //将上次选择的header置为false
                if (selectedIndex != -1 && adapter.getData().size() > selectedIndex) {
                    iconList.get(selectedIndex).setClick(false);
                }
                // The previous entry's flag is cleared only while its index still fits the adapter
                // data, which guards against a reloaded, shorter list. The whole list is then
                // redrawn so both the old and the new rows update.
                selectedIndex = position;
                iconList.get(selectedIndex).setClick(true);
                adapter.notifyDataSetChanged();
                showIcon(iconList.get(selectedIndex).getImageUrl());
            }
        });

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(pendingIcon)) {
                    uploadAvatar(pendingIcon);
                }
            }
        });
    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public void initData() {
        UserInfo info = LoginManager.getUserInfo();
        if (null != info) {
            currentIcon = info.getImg();
            showIcon(currentIcon);
        }
        iconListApi.fetchDefaultAvatars(new LifecycleCallback<List<String>>(this) {
            @Override
            public void onSuccess(List<String> userIconDataList) {
                // Rebuilds iconList from scratch. An entry equal to the current avatar is flagged
                // and its index becomes selectedIndex; if none matches, selectedIndex keeps its
                // earlier value and no entry is flagged. An empty response leaves the grid empty.
                iconList.clear();
                UserIconData data;
                String imageUrl;
                for (int i = 0; i < userIconDataList.size(); i++) {
                    imageUrl = userIconDataList.get(i);
                    data = new UserIconData();
                    if (!TextUtils.isEmpty(currentIcon) && currentIcon.equals(imageUrl)) {
                        data.setClick(true);
                        selectedIndex = i;
                    } else {
                        data.setClick(false);
                    }
                    data.setImageUrl(imageUrl);
                    iconList.add(data);
                }
                iconAdapter.setNewData(iconList);
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                if (TextUtils.isEmpty(msg)) {
                    msg = AppUtils.getString(R.string.user_net_error_connect_fail);
                }
                // Load failures show a toast but leave any earlier list in place.
                if (!isFinishing()) {
                    showToastMsgShort(msg);
                }
            }
        });
    }

    @Override
    public void initView() {
        // The back button is the view with the commonTitleBar id, so a tap anywhere on that view
        // finishes the screen.
        backButton = findViewById(R.id.commonTitleBar);
        avatarView = findViewById(R.id.stc_alter_user_icon);
        RecyclerView iconListView = findViewById(R.id.rv_alter_user_icon_list);
        iconListView.setAdapter(iconAdapter);
        confirmView = findViewById(R.id.tv_center_alter_user_icon);

    }

    public final void previewImages(Context context, List<String> images, int position) {
    }

    public class UserIconListAdapter extends BaseQuickAdapter<UserIconData, BaseViewHolder> {

        public UserIconListAdapter(@Nullable List<UserIconData> data) {
            super(R.layout.user_list_item, data);
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, UserIconData item) {
            ImageView imageView = (ImageView) helper.getView(R.id.iv_user_icon);
            ImgLoadUtil.loadUserResizedImage(AlterUserIconActivity.this.mContext, item.getImageUrl(), imageView, DisplayUtil.dip2px(80.0F), DisplayUtil.dip2px(80.0F));
            View inflate = helper.getView(R.id.rl_user_icon_select);
            // The selection overlay shows only for the flagged entry, and INVISIBLE keeps its
            // layout space when it is hidden.
            inflate.setVisibility(item.isClick() ? View.VISIBLE : View.INVISIBLE);
        }
    }
}

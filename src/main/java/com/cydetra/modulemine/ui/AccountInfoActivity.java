/*
 * Shows the signed-in user's nickname, formatted mobile number, avatar and a password label that
 * reads as either setting or changing the password, and opens the matching edit screens when the
 * rows are tapped. The user is taken from LoginManager's cache when present; otherwise it is
 * fetched, and every display goes through showUserInfo, which also writes it back to the cache.
 * Changing the avatar is a chain of steps: a server check, a camera or gallery pick, a crop, a
 * file upload, and a profile update with the returned URL. The fields photoFile and photoPath
 * carry that chain across onActivityResult request codes 2000, 2001 and 2002, and the result is
 * broadcast on LiveEventBus.
 */
package com.cydetra.modulemine.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.core.lib.common.base.SystemBarActivity;
import com.core.lib.common.callback.LifecycleCallback;
import com.core.lib.common.data.entity.UserInfo;
import com.core.lib.common.dialog.DialogInterface;
import com.core.lib.common.dialog.RecyclerViewDialog;
import com.core.lib.common.manager.LoginManager;
import com.core.lib.common.widget.CommonTitleBar;
import com.core.lib.utils.AppUtils;
import com.core.lib.utils.DigitUtil;
import com.core.lib.utils.FileProvider7;
import com.core.lib.utils.ImgLoadUtil;
import com.core.lib.utils.NetWorkUtils;
import com.core.lib.utils.PhotoUtils;
import com.core.lib.utils.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.cydetra.mine.R;
import com.cydetra.modulemine.entity.FileDataBean;
import com.cydetra.modulemine.entity.PhotoCameraUserIconBean;
import com.cydetra.modulemine.entity.UpdateUserInfo;
import com.cydetra.modulemine.vm.UserHttpApi;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AccountInfoActivity extends SystemBarActivity {

    public TextView accountNameView;

    public TextView accountPhoneView;

    public ConstraintLayout iconLayout;

    public ImageView userIconView;

    public TextView accountPassView;

    /**
     * Stays null until showUserInfo or the update observer fills it, and processClick ignores
     * every tap while it is null.
     */
    public UserInfo userInfo;

    public UserHttpApi userHttpApi = new UserHttpApi();

    /**
     * Filled by maskAccount on each showUserInfo call and passed to the reset-password screen.
     */
    public String maskedAccount;

    /**
     * Holds the user's getModifyPwd value, where "1" selects the change-password label and any
     * other value, including null, selects the set-password label.
     */
    public String passState;

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_info;
    }

    @Override
    public void initView() {
        iconLayout = findViewById(R.id.rlAccountIcon);
        accountNameView = findViewById(R.id.stvAccountName);
        accountPhoneView = findViewById(R.id.stvAccountPhone);
        userIconView = findViewById(R.id.ivUserIcon);
        accountPassView = findViewById(R.id.stvAccountPass);
        CommonTitleBar commonTitleBar = findViewById(R.id.commonTitleBar);
        // The title bar reports barId 2 for the action that closes this screen, and other ids are
        // ignored.
        commonTitleBar.setListener(this::onTitleBarAction);
        // The label is set from the cached user here so it is right before initData's load runs,
        // and showUserInfo sets it again later.
        UserInfo localUserInfo = LoginManager.getUserInfo();
        if (localUserInfo != null) {
            passState = localUserInfo.getModifyPwd();
        }
        String resetPassStr = AppUtils.getString(R.string.user_setting_account_pass);
        if ("1".equals(passState)) {
            resetPassStr = AppUtils.getString(R.string.user_change_account_pass);
        }
        accountPassView.setText(resetPassStr);
    }

    private void onTitleBarAction(View view, int barId, String title) {
        if (barId == 2) {
            finish();
        }
    }

    @Override
    public void bindEvent() {
        iconLayout.setOnClickListener(this);
        findViewById(R.id.user_name_layout).setOnClickListener(this);
        findViewById(R.id.user_phone_layout).setOnClickListener(this);
        findViewById(R.id.user_psw_layout).setOnClickListener(this);
        findViewById(R.id.user_unregister_account).setOnClickListener(this);
        // Re-reads the cached user rather than using the event's own fields; type 6 marks the
        // password as set, and because showUserInfo writes the user back to LoginManager, that
        // flag is saved too.
        LiveEventBus.get("KEY_UpdateUserInfo", UpdateUserInfo.class).observe(this, new Observer<UpdateUserInfo>() {
            @Override
            public void onChanged(UpdateUserInfo updateUserInfo) {
                userInfo = LoginManager.getUserInfo();
                if (userInfo != null) {
                    if (updateUserInfo.getType() == 6) {
                        userInfo.setModifyPwd("1");
                    }
                    showUserInfo(userInfo);
                }
            }
        });
    }

    @Override
    public void initData() {
        loadUserInfo();
    }

    /**
     * A cached user is shown at once with no request; only on a cache miss is a loading dialog
     * shown and the user fetched, and both callbacks return early if the activity is finishing.
     */
    public final void loadUserInfo() {
        UserInfo localUserInfo = LoginManager.getUserInfo();
        if (localUserInfo != null) {
            showUserInfo(localUserInfo);
            loadUserIcon(localUserInfo);
        } else {
            showDialogLoading(AppUtils.getString(R.string.user_hard_loading));
            userHttpApi.fetchUserInfo(new LifecycleCallback<UserInfo>(this) {
                @Override
                public void onSuccess(UserInfo data) {
                    if (isFinishing()) return;
                    hideDialogLoading();
                    showUserInfo(data);
                    loadUserIcon(data);
                }

                @Override
                public void onFailed(int code, String msg) {
                    if (isFinishing()) return;
                    hideDialogLoading();
                    showToastMsgShort(msg);
                }
            });
        }
    }

    /**
     * Assumes getMobile is non-null, because maskAccount calls length() on it.
     */
    public void showUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        LoginManager.setUserInfo(userInfo);
        passState = userInfo.getModifyPwd();
        accountPassView.setText(AppUtils.getString("1".equals(passState) ? R.string.user_change_account_pass : R.string.user_setting_account_pass));
        accountNameView.setText(userInfo.getNickName());
        String strMobile = userInfo.getMobile();
        // The view shows DigitUtil's formatting of the number, while maskedAccount is built
        // separately below for the password screen.
        accountPhoneView.setText(DigitUtil.formatMobile(strMobile));
        accountNameView.setSingleLine(true);
        accountNameView.setEllipsize(TextUtils.TruncateAt.END);
        maskAccount();
    }

    // Hides the middle digits of the mobile number with asterisks
    public final void maskAccount() {
        // Worked example for 11 digits: divStr is 3 and other is 1, so the odd branch gives dst =
        // 3, then 3 digits + "*****" + 3 digits = 11 characters; for 10 digits, 3 + "****" + 3.
        // Numbers shorter than 8 are left unmasked.
        int length = userInfo.getMobile().length();
        int maxLength = length - 4;
        int divReal = length - 4;
        int divStr = maxLength / 2;
        int other = divReal % 2;
        maskedAccount = userInfo.getMobile();
        if (length >= 8) {
            maskedAccount = userInfo.getMobile().substring(0, divStr) + "****" + userInfo.getMobile().substring(length - divStr, length);
            if (other != 0) {
                int dst = (length - 5) / 2;
                maskedAccount = userInfo.getMobile().substring(0, dst) + "*****" + userInfo.getMobile().substring(length - dst, length);
            }
        }
    }

    @Override
    public void processClick(View view) {
        // Until a user has been loaded, taps on every row do nothing.
        if (userInfo == null) {
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.rlAccountIcon) {
            checkCanChangeIcon();
        } else if (viewId == R.id.user_name_layout) {
            AccountSetNameActivity.launch(this, userInfo);
        } else if (viewId == R.id.user_phone_layout) {
            AccountSetPhoneActivityNew.start(this, userInfo);
        } else if (viewId == R.id.user_psw_layout) {
            AccountResetPwdActivity.launch(this, userInfo, maskedAccount, passState);
        } else if (viewId == R.id.user_unregister_account) {
            Intent intent = new Intent(this, UnregisterActivity.class);
            startActivity(intent);
        }
    }

    public final void checkCanChangeIcon() {
        // Only the exact response string "true" opens the camera or gallery choice; an empty or
        // different reply sends the user to AlterUserIconActivity instead.
        userHttpApi.checkAvatarUploadAllowed(new LifecycleCallback<String>(this) {
            @Override
            public void onSuccess(String data) {
                if (!TextUtils.isEmpty(data) && data.equals("true")) {
                    showAvatarChoiceDialog();
                } else {
                    AlterUserIconActivity.launch(AccountInfoActivity.this);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // An empty server message falls back to a generic connection-failure text.
                showToastMsgShort(TextUtils.isEmpty(msg) ? AppUtils.getString(R.string.user_net_error_connect_fail) : msg);
            }
        });
    }

    public RecyclerViewDialog mDialog = null;

    public final void showAvatarChoiceDialog() {
        List<String> stringList = new ArrayList<>();
        stringList.add(getString(R.string.user_setting_camera));
        stringList.add(getString(R.string.user_setting_photo));
        mDialog = new RecyclerViewDialog(mContext, stringList);
        // Position 0 is the camera and 1 is the gallery, matching the order of the list above.
        // When storage permission is missing, the gallery branch only requests it (code 1002) and
        // does not start the pick.
        mDialog.setListener(new DialogInterface<String>() {
            @Override
            public void onSelect(String data, int position) {
                mDialog.dismiss();
                if (position == 0) {
                    launchCamera();
                } else if (position == 1) {
                    if (ContextCompat.checkSelfPermission(AccountInfoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(
                                AccountInfoActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1002);
                    } else {
                        PhotoUtils.INSTANCE.pickImage(AccountInfoActivity.this, 2001);
                    }
                }
            }
        });
        mDialog.show();
    }

    public File photoFile = null;

    public final void launchCamera() {
        // Camera permission is checked before storage permission, and each missing permission is
        // requested on its own before returning, so at most one request is made per call.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    this, new String[]{Manifest.permission.CAMERA}, 1000);
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1002);
            return;
        }
        // Nothing happens and no message is shown if external storage is not mounted.
        if (!PhotoUtils.INSTANCE.isExternalStorageMounted()) {
            return;
        }
        File folder = new File(PhotoUtils.INSTANCE.getAppDirectory());
        if (!folder.exists()) {
            folder.mkdir();
        }
        // The timestamp gives each capture a new name, and the file is kept in a field so the 2000
        // result can find it; the camera writes to it through a FileProvider Uri.
        photoFile = new File(folder, System.currentTimeMillis() + ".png");
        Uri uri = FileProvider7.INSTANCE.getUriForFile(this, photoFile);
        PhotoUtils.INSTANCE.takePhoto(this, uri, 2000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == 2001) {
                if (data == null) {
                    return;
                }
                Uri selectedImage = data.getData();
                String picName = PhotoUtils.INSTANCE.getPathFromUri(this, selectedImage);
                handlePhotoResult(new PhotoCameraUserIconBean(1, selectedImage, picName));
            } else if (requestCode == 2000) {
                if (resultCode != RESULT_OK) {
                    return;
                }
                handlePhotoResult(new PhotoCameraUserIconBean(2, null, ""));
            } else if (requestCode == 2002) {
                handlePhotoResult(new PhotoCameraUserIconBean(3, null, ""));
            } else if (requestCode != 2101 && resultCode == RESULT_OK && requestCode == 998) {
                loadUserInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String photoPath = "";

    /**
     * Types 1 and 2 start the crop and store the output path that cropImage returns, and type 3
     * uploads that file. If 2002 arrives with photoPath still "", File("") does not exist, so
     * nothing is uploaded.
     */
    public void handlePhotoResult(PhotoCameraUserIconBean photoResult) {
        switch (photoResult.type) {
            case 1:
                String strPicName = photoResult.name;
                photoPath = PhotoUtils.INSTANCE.cropImage(this, strPicName, 2002);
                break;
            case 2:
                String photoName = photoFile.getAbsolutePath();
                photoPath = PhotoUtils.INSTANCE.cropImage(this, photoName, 2002);
                break;
            case 3:
                // Pointing photoFile at the cropped file lets uploadAvatarUrl show the local crop
                // straight away instead of loading the URL.
                photoFile = new File(photoPath);
                if (photoFile.exists()) {
                    uploadAvatarFile(photoFile);
                }
                break;
        }
    }

    public final void uploadAvatarFile(File avatarFile) {
        // With no network a toast is shown, but when the user is not logged in the method returns
        // silently.
        if (!NetWorkUtils.isNetworkConnected()) {
            ToastUtils.showShortToast("网络出了小差，连接失败");
            return;
        }
        if (!LoginManager.isLogin()) {
            return;
        }
        showDialogLoading(AppUtils.getString(R.string.user_uploading));
        // On success the loading dialog is hidden before the URL update starts, so that second
        // request runs without a dialog.
        userHttpApi.uploadFile(avatarFile, "1", new LifecycleCallback<FileDataBean>(this) {
            @Override
            public void onSuccess(FileDataBean data) {
                if (isFinishing()) return;
                hideDialogLoading();
                uploadAvatarUrl(data.getImgUrl());
            }

            @Override
            public void onFailed(int code, String msg) {
                if (isFinishing()) return;
                hideDialogLoading();
                showToastMsgShort(msg);
            }
        });
    }

    public void uploadAvatarUrl(String avatarUrl) {
        // The uploaded image URL is saved to the profile under the "headImg" key.
        HashMap<String, String> mapData = new HashMap<>();
        mapData.put("headImg", avatarUrl);
        userHttpApi.updatePersonalInfo(mapData, new LifecycleCallback<String>(this) {
            @Override
            public void onSuccess(String data) {
                if (isFinishing()) return;
                hideDialogLoading();
                // Prefers the local file so the new avatar shows without a download, and falls
                // back to loading it from avatarUrl.
                if (photoFile != null && photoFile.exists()) {
                    ImgLoadUtil.loadFileImage(mContext, photoFile, userIconView, com.cydetra.lib_common.R.drawable.ic_user_default);
                } else {
                    ImgLoadUtil.loadUserDefaultImage(mContext, avatarUrl, userIconView);
                }
                // Updating the cache here matters: the type 4 event posted next reaches this
                // activity's own observer, which re-reads LoginManager and redraws from it.
                if (userInfo != null) {
                    userInfo.setImg(avatarUrl);
                    LoginManager.setUserInfo(userInfo);
                }
                showToastMsgShort(getString(R.string.user_setting_user_success));
                postAvatarUpdate(avatarUrl);
            }

            @Override
            public void onFailed(int code, String msg) {
                if (isFinishing()) return;
                hideDialogLoading();
                showToastMsgShort(msg);
            }
        });
    }

    public void postAvatarUpdate(String avatarUrl) {
        // Two events go out: a general user-info update of type 4 carrying the URL, and an
        // avatar-only event carrying just the URL.
        LiveEventBus.get("KEY_UpdateUserInfo").post(new UpdateUserInfo(4, "", "", "", avatarUrl, ""));
        LiveEventBus.get("KEY_UserUpdateAvatar").post(avatarUrl);
    }

    /**
     * A null user leaves the current image unchanged.
     */
    public void loadUserIcon(UserInfo userInfo) {
        if (null != userInfo) {
            ImgLoadUtil.loadUserDefaultImage(mContext, userInfo.getImg(), userIconView);
        }
    }

}

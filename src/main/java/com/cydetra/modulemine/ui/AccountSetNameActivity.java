/*
 * Changes the user's nickname. initData shows the current name from the "info" extra and asks the
 * server through checkNameAlterable whether a change is allowed. If it is not, the input and
 * button are hidden and the server's prompt is shown. lengthWatcher trims typed text to a GBK
 * length of 24 and enables the button only for non-empty input. On submit, processClick checks the
 * character rule, the length range and that the name differs. It then either submits directly or
 * re-checks and submits from the check's callback. A saved name updates the cached UserInfo, posts
 * an UpdateUserInfo event and finishes.
 */
package com.cydetra.modulemine.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.core.lib.common.base.SystemBarActivity;
import com.core.lib.common.callback.LifecycleCallback;
import com.core.lib.common.data.entity.UserInfo;
import com.core.lib.common.manager.LoginManager;
import com.core.lib.common.widget.CommonEditText;
import com.core.lib.common.widget.CommonTitleBar;
import com.core.lib.utils.AppUtils;
import com.core.lib.utils.FormatUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.cydetra.mine.R;
import com.cydetra.modulemine.entity.UpdateUserInfo;
import com.cydetra.modulemine.entity.UserNameAlterData;
import com.cydetra.modulemine.vm.UserHttpApi;

import java.util.HashMap;
import java.util.Map;

public class AccountSetNameActivity extends SystemBarActivity {
    public Button submitButton;
    public TextView noAlterTextView;
    public CommonEditText nameInput;
    public TextView nickNameView;
    public UserHttpApi userHttpApi = new UserHttpApi();
    /**
     * Set in processClick before any check, so the asynchronous check can submit the same name
     * later.
     */
    public String newName = "";
    public String currentName = "";
    /**
     * Set true only in the not-alterable branch, where the submit button is hidden. Otherwise it
     * stays false, so each submit goes through checkNameAlterable(true).
     */
    public boolean nameChecked = false;
    /**
     * True until the first server check returns. It keeps a failure of the initial check from
     * writing an error under the input.
     */
    public boolean firstCheck = true;
    public CommonTitleBar titleBar;
    /**
     * Returns the stored value, like the other setters here.
     */
    public static boolean setNameChecked(AccountSetNameActivity activity, boolean newVal) {
          return activity.nameChecked=newVal;
    }
    public static String getNewName(AccountSetNameActivity activity) {
           return activity.newName;
    }
    public static TextView getNoAlterTextView(AccountSetNameActivity activity) {
          return activity.noAlterTextView;
    }
    public static TextWatcher getLengthWatcher(AccountSetNameActivity activity) {
          return activity.lengthWatcher;
    }
    public static void launch(Activity context,UserInfo userInfo) {
        Intent intent = new Intent(context,AccountSetNameActivity.class);
        intent.putExtra("info",userInfo);
        context.startActivity(intent);
    }
    public static boolean isFirstCheck(AccountSetNameActivity activity) {
           return activity.firstCheck;
    }
    public static boolean setFirstCheck(AccountSetNameActivity activity, boolean newVal) {
           return activity.firstCheck = newVal;
    }
    public static Button getSubmitButton(AccountSetNameActivity activity) {
        return activity.submitButton;
    }
    public static CommonEditText getNameInput(AccountSetNameActivity activity) {
        return activity.nameInput;

    }
    public static void setNoAlterText(AccountSetNameActivity activity, String msg) {
         activity.showNoAlterText(msg);
    }
    /**
     * isNeedSubmit matters only when the change is allowed; the initial check passes false, so it
     * only decides visibility.
     */
    public final void checkNameAlterable(boolean isNeedSubmit) {
        userHttpApi.fetchUserName(new LifecycleCallback<UserNameAlterData>(AccountSetNameActivity.this){
            @Override
            public void onSuccess(UserNameAlterData data) {
                setFirstCheck(AccountSetNameActivity.this,false);
                // A change counts as blocked only if the data is present, reports no pending
                // update and carries a non-empty prompt. A null response is treated as allowed.
                if(data != null && !data.isNicknameUpdated() && !TextUtils.isEmpty(data.getUpdatePrompt())){ //不可修改
                    getSubmitButton(AccountSetNameActivity.this).setVisibility(View.GONE);
                    getNameInput(AccountSetNameActivity.this).setVisibility(View.GONE);
                    setNoAlterText(AccountSetNameActivity.this,data.getUpdatePrompt());
                    setNameChecked(AccountSetNameActivity.this,true);
                }else {
                    // Submits the name captured by processClick, not the current input text.
                    if (isNeedSubmit) {
                        submitNewName(getNewName(AccountSetNameActivity.this));
                    }
                }
            }
            @Override
            public void onFailed(int code, String msg) {
                // Resets the flag so the next submit runs the check again.
                setNameChecked(AccountSetNameActivity.this,false);
                if (!isFinishing()) {
                    // After the first check the error, prefixed with "*", is shown; an empty
                    // message becomes the network error. A failure during the initial check shows nothing.
                    if (!isFirstCheck(AccountSetNameActivity.this)) {
                        if (TextUtils.isEmpty(msg)) {
                            msg = AppUtils.getString(R.string.user_net_error_connect_fail);
                        }
                        setNoAlterText(AccountSetNameActivity.this,"*" + msg);
                    }
                }
                setFirstCheck(AccountSetNameActivity.this,false);
            }
        });
    }

    /**
     * Shows a loading dialog and sends the name under the "nickName" key. Both callbacks skip UI
     * work once the activity is finishing.
     */
    public void submitNewName(String newName) {
        showDialogLoading(AppUtils.getString(R.string.user_saving));
        // 准备提交的数据
        Map<String, String> map = new HashMap<>();
        map.put("nickName", newName);
        // 调用接口提交昵称数据 Call the API to submit nickname data
        userHttpApi.updatePersonalInfo(map, new LifecycleCallback<String>(AccountSetNameActivity.this) {
            @Override
            public void onSuccess(String data) {
                // onNameSaved runs only while the activity is alive, so a late response neither
                // updates the cache nor posts the event.
                if (!isFinishing()) {
                    hideDialogLoading();
                    onNameSaved();
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (TextUtils.isEmpty(msg)) {
                    msg = AppUtils.getString(R.string.user_net_error_connect_fail);
                }
                if (!isFinishing()) {
                    hideDialogLoading();
                    setNoAlterText(AccountSetNameActivity.this, "*" + msg);
                }
            }
        });
    }
    /**
     * currentName is updated before finishing so that, while still open, the same-name check
     * reflects the saved value.
     */
    public void onNameSaved() {
        showToastMsgShort(getString(R.string.user_setting_user_success));
        currentName = newName;
        // Updates the cached user so other screens reading LoginManager see the new nickname.
        UserInfo userInfo = LoginManager.getUserInfo();
        if(userInfo != null) {
            userInfo.setNickName(newName);
            LoginManager.setUserInfo(userInfo);
        }
        // The new name goes in the fourth slot of the event for listeners to apply.
        LiveEventBus.get("KEY_UpdateUserInfo").post(new UpdateUserInfo(1,"","",newName,"",""));
        finish();
    }

    public final void showNoAlterText(String text) {
        // 显示错误信息 Show error message
        noAlterTextView.setText(text);
    }
    @Override
    public void bindEvent() {
        submitButton.setOnClickListener(this);
        titleBar.setListener((v, action, extra) ->{
            if (action == 2) {
                finish();
            }
        });
        nameInput.addTextChangedListener(lengthWatcher);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_account_set_name;
    }
    @Override
    public void initData() {
        // A missing extra leaves currentName empty, so any valid new name passes the same-name
        // check.
        UserInfo userInfo = getIntent().getParcelableExtra("info");
        if (userInfo != null) {
            try {
                currentName = userInfo.getNickName();
                nickNameView.setText(currentName);
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Initial check with no submit; its failure is silent because firstCheck is still true.
        checkNameAlterable(false);
    }
    @Override
    public void initView() {
        submitButton = findViewById(R.id.btSend);
        nameInput = findViewById(R.id.cetSetNewName);
        noAlterTextView = findViewById(R.id.tv_no_alter);
        nickNameView = findViewById(R.id.stvNickName);
        nickNameView.setSingleLine(true);
        nickNameView.setEllipsize(TextUtils.TruncateAt.END);
        titleBar = findViewById(R.id.commonTitleBar);
    }

    /**
     * Clears the error text on each edit and enables the button for non-empty text. It then trims
     * the text to a GBK length of 24, deleting characters before the cursor.
     */
    public TextWatcher lengthWatcher = new TextWatcher() {
        public int editStart ;
        public int editEnd;
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable etext) {
            getNoAlterTextView(AccountSetNameActivity.this).setText("");
            boolean isEnabled = !TextUtils.isEmpty(etext);
            getSubmitButton(AccountSetNameActivity.this).setEnabled(isEnabled);
            getSubmitButton(AccountSetNameActivity.this).setAlpha(isEnabled?1f:0.4f);
            editStart = getNameInput(AccountSetNameActivity.this).getSelectionStart();
            editEnd = getNameInput(AccountSetNameActivity.this).getSelectionEnd();
            // Detached while deleting because each delete would call this watcher again; it is
            // re-attached after the loop.
            getNameInput(AccountSetNameActivity.this).removeTextChangedListener(getLengthWatcher(AccountSetNameActivity.this));
            // Deletes one character before the cursor per pass, e.g. text measuring 26 with the
            // cursor at 13 loses characters before position 13 until it measures 24 or less.
            while (FormatUtil.getGbkLength(etext.toString()) > 24) {
                etext.delete(editStart - 1, editEnd);
                editStart--;
                editEnd--;
            }
            getNameInput(AccountSetNameActivity.this).addTextChangedListener(getLengthWatcher(AccountSetNameActivity.this));
        }
    };
    @Override
    public void processClick(View v) {
        if(v.getId() == R.id.btSend) {
            newName = nameInput.getText().toString();
            // The character rule is checked before the length, so bad characters show the rule
            // text rather than the length toast.
            if(!FormatUtil.isAlphanumericChinese(newName)) {
                showNoAlterText(getString(R.string.user_setting_set_new_name_rule));
                return;
            }
            int length =FormatUtil.getGbkLength(newName);
            // Accepts GBK lengths from 2 to 24 inclusive; the watcher already caps the upper end.
            if (length > 24 || length < 2) {
                showToastMsgShort(getString(R.string.user_setting_set_new_name_toast));
                return;
            }
            // An unchanged name is rejected without contacting the server.
            if(currentName.equals(newName)) {
                showNoAlterText(AppUtils.getString(R.string.user_please_change_nickname));
                return;
            }
            // Since nameChecked stays false while changes are allowed, this branch normally takes
            // the check-then-submit path.
            if(nameChecked) {
               this.submitNewName(newName);
            }else{
                this.checkNameAlterable(true);
            }
        }
    }
}

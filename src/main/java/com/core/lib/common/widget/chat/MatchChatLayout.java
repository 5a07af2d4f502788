/*
 * Chat input bar for a match screen that shows either a login prompt or an input row, depending on
 * login state at construction. It also coordinates the soft keyboard with an emoji panel placed
 * below the input. A global layout listener measures the visible window to detect the keyboard and
 * saves its height through SpUtil. It then resizes or hides the panel through changeLayout, while
 * the emoji icon switches between keyboard and panel. The flags isEmoShow, isKeyboardShow and
 * lastHeight are shared by the toggle, the outside-tap listener and the layout listener. init must
 * run before initEvent, because initEvent uses the views that init looks up.
 */
package com.core.lib.common.widget.chat;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.core.lib.common.data.live.ChatTxtColor;
import com.core.lib.common.data.live.EmojiDataProvider;
import com.core.lib.common.manager.LoginManager;
import com.core.lib.common.widget.SimpleTextWatcher;
import com.core.lib.utils.ClickQuitUtil;
import com.core.lib.utils.DisplayUtil;
import com.core.lib.utils.SoftInputUtils;
import com.core.lib.utils.SpUtil;
import com.core.lib.utils.ToastUtils;
import com.cydetra.lib_common.R;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * 赛事聊天窗口界面
 */

public class MatchChatLayout extends FrameLayout {
    /**
     * Called from onSizeChanged on every size change of this view; null means nobody is notified.
     */
    private OnSizeChangeListener sizeChangeListener;

    private LinearLayout hostContainerLl;  //容器View

    public ImageView emoIconIv;     //图标

    private EmojiLayout emoLayout;

    public EditText inputEt;

    public RelativeLayout rl_chat_content;
    public LinearLayout ll_chat_content;

    public ViewGroup layoutSend;  //发送
    private TextView sendTv;
    public ViewGroup layoutGift;  //礼物

    /**
     * The same list instance is handed to colorAdapter in init, so callers that fill or change it
     * must call colorAdapter.notifyDataSetChanged to refresh the row.
     */
    public List<ChatTxtColor.ColorList> txtColors = new ArrayList<>();
    /**
     * The colour applied to the input text. It changes only when an item with status "1" is
     * clicked or defaultTextColor runs.
     */
    public ChatTxtColor.ColorList currentColor = null;

    public RelativeLayout rlTxtColor;
    public RecyclerView  rvTxtColor;
    public RelativeLayout rlBarrage;  //弹幕开关

    public LiveChatColorAdapter colorAdapter;

    /**
     * Gates showTxtColor: the colour row appears only when this is true and txtColors is
     * non-empty.
     */
    private boolean showColor = false;
    public ViewGroup layoutVip;
    public ImageView ivGift;

    public boolean isVip = false;

    public static final String INPUT_DEFAULT_COLOR = "#32343a";

    private boolean isEmoShow = false;
    private List<String> emojis = EmojiDataProvider.getEmojis();

    private boolean isKeyboardShow = false;   //是否弹出键盘

    /**
     * Starts from the value saved under SP_KEYBOARD_HEIGHT and is overwritten each time the layout
     * listener detects an open keyboard. changeLayout uses it as the panel height while the
     * keyboard is up.
     */
    private int mKeyboardHeight = 0;

    /**
     * The keyboard height that changeLayout last acted on; a repeated value makes changeLayout
     * return without changing anything.
     */
    private int lastHeight = 0;
    private int defaultEmoHeight = 0;

    private String nickName;    //聊天对象昵称

    private SpannableStringBuilder talkWithOtherFixedBuilder;   //与其他人聊天的前缀
    /**
     * Passed to changeInputStyle when the nickname is cleared. changeInputStyle acts only on style
     * 4, so with this value of 0 the input is left as it is.
     */
    private int inputType = 0;    //默认发言状态
    private String selectChatColor = INPUT_DEFAULT_COLOR;   //选中的聊天颜色

    public MatchChatLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
        initEvent();
    }

    public MatchChatLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        initEvent();
    }

    public MatchChatLayout(@NonNull Context context) {
        super(context);
        init();
        initEvent();
    }

    /**
     * 切换emo布局
     */
    private void changeEmoLayout() {
        // Going back to the keyboard: the panel stays laid out for 200 ms while the keyboard
        // opens, then turns INVISIBLE, which still keeps its space until changeLayout sizes it.
        if (isEmoShow) {

            SoftInputUtils.focusAndShowSoftInput(inputEt);
            postDelayed(() -> {
                emoLayout.setVisibility(INVISIBLE);
                emoIconIv.setSelected(false);
                isEmoShow = false;

                onEmojiboardStateChange(false);
            }, 200);

        } else {
            // Opening the panel: the keyboard is hidden, focus stays on the input, and the panel
            // is shown at the dp_246 default height.
            SoftInputUtils.hideSoftInput(getContext());

            emoLayout.setVisibility(View.VISIBLE);
            emoIconIv.setSelected(true);
            inputEt.setFocusable(true);
            inputEt.requestFocus(); //先获取输入焦点

            isEmoShow = true;

            changeEmoLayoutHeight(defaultEmoHeight);

            onEmojiboardStateChange(true);
        }
    }

    /**
     * 初始化
     */
    private void initEvent() {
        // Relies on the emoOutsideClick field already being set; field initializers run before the
        // constructor body, so it is non-null here.
        SoftInputUtils.register(hostContainerLl, emoLayout);

        SoftInputUtils.setOnTouchOutsideListener(emoOutsideClick);

        inputEt.addTextChangedListener(new SimpleTextWatcher() {

            private int offsetHeight = DisplayUtil.dp2px(6.0F);

            @Override
            public void afterTextChanged(@Nullable Editable s) {
                super.afterTextChanged(s);
                //控制发送按钮的可用性
                sendTv.setEnabled(!TextUtils.isEmpty(inputEt.getText()));

                //如果文本行数大于3行，设置EditText高度
                if (inputEt.getLineCount() > 3) {
                    int maxHeight = getMaxHeight(inputEt) + offsetHeight;
                    if (inputEt.getMaxHeight() != maxHeight) {
                        inputEt.setMaxHeight(maxHeight);
                    }
                }
            }
        });


        emoIconIv.setOnClickListener(v -> changeEmoLayout());

        // A no-op placeholder; setOnSendListener replaces it with the caller's handler.
        sendTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        //注册规定height的监听
        this.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardOnGlobalChangeListener());
    }

    /**
     * 设置输入聊天框颜色
     *
     * @param colorStr 颜色
     */
    private void setInputChatColor(String colorStr) {
        // Color.parseColor throws IllegalArgumentException on malformed strings; catching it
        // leaves the previous text colour in place.
        try {
            inputEt.setTextColor(Color.parseColor(colorStr));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 跳转登录
    private void toLogin() {
        // Navigation happens only when the context is an Activity, because the route is started
        // from that Activity with request code 3000.
        if (getContext() instanceof Activity) {
            ARouter.getInstance()
                    .build("/mine/LoginRegisterActivity")
                    .navigation((Activity) getContext(), 3000);
        }
    }

    /**
     * 清除输入内容
     */
    public void clearInputContent() {
        if (inputEt != null || !nickName.isEmpty()) {
            inputEt.setText("");
        }

        // Resets the chat target to an empty string, so getNickName returns "" afterwards instead
        // of the old name.
        if (nickName != null && !nickName.isEmpty()) {
            nickName = "";
        }
    }

    /**
     * 重置
     */
    public void defaultTextColor() {
        // Does nothing until the adapter exists and colours are loaded. Otherwise it marks only
        // the first colour as selected, applies it to the input and redraws the row.
        if(null!=colorAdapter) {
            if (null != txtColors && txtColors.size() > 0) {
                for (ChatTxtColor.ColorList colorList : txtColors) {
                    colorList.setClick(false);
                }
                txtColors.get(0).setClick(true);    //重置第一个
                currentColor = txtColors.get(0);
                setChatTxtColor();
                colorAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 获取输入框内容
     */
    public String getContentText() {
        String value = inputEt.getText().toString().trim();
        if (value.length() > 400) {
            return value.substring(400).trim();
        }
        return value;
    }

    /**
     * 获取发送的文本
     */
    public String getInputContent() {
        try {
            return inputEt.getText().toString().trim();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * 获取固定输入框前缀
     */
    public SpannableStringBuilder getInputFixed(int type, String userName) {
        // One builder is reused, so each call clears the text returned by the previous call.
        if (null == talkWithOtherFixedBuilder) {
            talkWithOtherFixedBuilder = new SpannableStringBuilder("");
        } else {
            talkWithOtherFixedBuilder.clear();
        }

        // For userName "Tom" the result is "Tom" coloured #4171e3 by TextTinter, followed by ":"
        // and the R.string.blank text.
        SpannableString nickNameString = TextTinter.tint(userName, Color.parseColor("#4171e3"));

        talkWithOtherFixedBuilder.append(nickNameString);
        talkWithOtherFixedBuilder.append(":" + getContext().getString(R.string.blank));

        return talkWithOtherFixedBuilder;
    }

    /**
     * 获取聊天对象昵称
     */
    public String getNickName() {
        return nickName;
    }

    /**
     * 隐藏登录提示
     */
    public void hideLoginHintView() {
        // Mirrors the logged-in branch of init.
        ll_chat_content.setVisibility(VISIBLE);
        rl_chat_content.setVisibility(GONE);

        findViewById(R.id.divider_line_bottom).setVisibility(VISIBLE);
    }

    public void hideTxtColor() {
        rlTxtColor.setVisibility(View.GONE);
    }

    /**
     * With fewer than four lines, returns the full text height plus padding. Otherwise returns the
     * height of the last three lines only. Example: 5 lines, 40 px each: getLineTop(5) 200 minus
     * getLineTop(2) 80 gives 120, plus padding.
     */
    private int getMaxHeight(TextView editText) {
        int lineCount = editText.getLineCount();
        int height;
        if (lineCount < 4) {
            height = editText.getLayout().getLineTop(lineCount);
            height += editText.getCompoundPaddingTop() + editText.getCompoundPaddingBottom();
        } else {
            Layout layout = editText.getLayout();
            height = layout.getLineTop(lineCount - 3);
            height = layout.getLineTop(lineCount) - height;
            height += editText.getCompoundPaddingTop() + editText.getCompoundPaddingBottom();
        }

        return height;
    }

    /**
     * 初始化
     */
    public void init() {
        // The layout is attached to this FrameLayout, so every findViewById below searches the
        // inflated children.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_live_chat_input, this, true);

        ll_chat_content = findViewById(R.id.ll_chat_content);
        rl_chat_content = findViewById(R.id.rl_chat_content);

        /**
         * 是否登录
         */
        if (LoginManager.isLogin()) {
            /**
             * 已登录状态，显示聊天内容
             */
            ll_chat_content.setVisibility(VISIBLE);
            rl_chat_content.setVisibility(GONE);

            findViewById(R.id.divider_line_bottom).setVisibility(VISIBLE);
        } else {
            /**
             * 未登录状态，显示登录框
             */
            ll_chat_content.setVisibility(GONE);
            rl_chat_content.setVisibility(VISIBLE);
            // This click-to-login listener is attached only in this branch, not by
            // showLoginHintView.
            rl_chat_content.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickQuitUtil.isQuickBackPress()) return;

                    toLogin();
                }
            });


            findViewById(R.id.divider_line_bottom).setVisibility(GONE);
            findViewById(R.id.layout_chat_emo).setVisibility(GONE);
        }

        inputEt = findViewById(R.id.et_chat_input);

        emoIconIv = findViewById(R.id.iv_chat_emo_icon);

        layoutSend = findViewById(R.id.layoutSend);
        sendTv = findViewById(R.id.tv_chat_send);

        layoutGift = findViewById(R.id.layoutGift);
        ivGift = findViewById(R.id.ivGift);

        layoutVip = findViewById(R.id.layoutVip);
        emoLayout = findViewById(R.id.layout_chat_emo);
        hostContainerLl = findViewById(R.id.ll_host_container);

        emoLayout.bindEditText(inputEt);
        // changeInputStyle(4) later replaces this filter with a plain 400-character LengthFilter.
        inputEt.setFilters(new InputFilter[]{new SizeFilterWithTextAndLetter(400, 200)});

        defaultEmoHeight = getContext().getResources().getDimensionPixelSize(R.dimen.dp_246);

        // Lets the panel match the keyboard height before any keyboard has opened in this view.
        mKeyboardHeight = SpUtil.getInt("SP_KEYBOARD_HEIGHT");

        rlBarrage = findViewById(R.id.rl_barrage);

        rlTxtColor = findViewById(R.id.rl_txt_color);
        rvTxtColor = findViewById(R.id.rv_txt_color);

        LinearLayoutManager mgr = new LinearLayoutManager(getContext());
        mgr.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTxtColor.setLayoutManager(mgr);

        colorAdapter = new LiveChatColorAdapter(txtColors);
        // Any valid click moves the selection highlight to the clicked item. currentColor and the
        // text colour change only for items whose status is "1", and a non-empty nobility value
        // triggers a toast first.
        colorAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (position < txtColors.size()) {
                    ChatTxtColor.ColorList item = txtColors.get(position);
                    String nobility = item.getNobility();
                    if (!TextUtils.isEmpty(nobility)) {
                        ToastUtils.showShortToast(nobility + getContext().getString(R.string.caise_dumu));
                    }

                    if ("1".equals(item.getStatus())) {
                        currentColor = item;
                        setChatTxtColor();
                    }

                    for (int i = 0; i < txtColors.size(); i++) {
                        if (position == i) {
                            txtColors.get(i).setClick(true);
                        } else {
                            txtColors.get(i).setClick(false);
                        }
                    }

                    colorAdapter.notifyDataSetChanged();
                }
            }
        });
        rvTxtColor.setAdapter(colorAdapter);
    }

    public boolean isEmoShow() {
        return isEmoShow;
    }

    public boolean isKeyboardShow() {
        return isKeyboardShow;
    }

    public boolean isShowColor() {
        return showColor;
    }

    /**
     * Hides the keyboard and unregisters this view from SoftInputUtils; the view owner calls it
     * when the screen is torn down.
     */
    public void onDestroy() {

        SoftInputUtils.hideSoftInput(getContext());
        SoftInputUtils.unregister(this);
    }

    /**
     * 表情改变回调
     */
    public void onEmojiboardStateChange(boolean flag) {

    }

    /**
     * An empty hook that the layout listener calls after every detected size change, with true
     * while the keyboard is open.
     */
    public void onKeyboardStateChange(boolean flag) {

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeChangeListener != null) {
            sizeChangeListener.onChange();
        }
    }

    public void setChatTxtColor() {
        if (null != currentColor) {
            try {
                inputEt.setTextColor(Color.parseColor(currentColor.getValue()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A non-empty name switches the input into reply mode with the name as a prefix. A null or
     * empty name calls changeInputStyle with inputType, which currently leaves the text as it is.
     */
    public void setNickName(String name) {
        this.nickName = name;

        if (name != null && !TextUtils.isEmpty(name)) {
            changeInputStyle(4);
        } else {
            changeInputStyle(inputType);
        }
    }

    public void setOnBgColorListener(OnClickListener listener) {
        if (null != rlBarrage) {
            rlBarrage.setOnClickListener(listener);
        }
    }

    public void setOnGiftDialogListener(OnClickListener listener) {
        // A null listener is ignored, so a listener once set cannot be cleared through this
        // method.
        if (listener != null && ivGift != null) {
            ivGift.setOnClickListener(listener);
        }
    }

    public void setOnSendListener(OnClickListener listener) {
        if (sendTv != null) {
            sendTv.setOnClickListener(listener);
        }
    }

    public void setOnSizeChangeListener(OnSizeChangeListener sizeChangeListener) {
        this.sizeChangeListener = sizeChangeListener;
    }

    public void setShowColor(boolean showColor) {
        this.showColor = showColor;
    }

    /**
     * 显示登录提示
     */
    public void showLoginHintView() {
        // Mirrors init's logged-out branch but does not attach the click-to-login listener.
        ll_chat_content.setVisibility(GONE);
        rl_chat_content.setVisibility(VISIBLE);

        findViewById(R.id.divider_line_bottom).setVisibility(GONE);
        findViewById(R.id.layout_chat_emo).setVisibility(GONE);
    }

    public void showTxtColor() {
        // Has an effect only when setShowColor(true) was called and colours are loaded. Otherwise
        // the row keeps its current visibility.
        if (showColor && null != txtColors && txtColors.size() > 0) {
            rlTxtColor.setVisibility(View.VISIBLE);
        }
    }

    public interface OnSizeChangeListener {
        void onChange();
    }

    /**
     * 表情 点击空白区域关闭面板
     */
    private OnClickListener emoOutsideClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            inputEt.clearFocus();
            if (isKeyboardShow) {
                SoftInputUtils.hideSoftInput(getContext());
            } else if (isEmoShow) {
                emoLayout.setVisibility(GONE);
                emoIconIv.setSelected(false);

                isKeyboardShow = false;
                isEmoShow = false;

                onEmojiboardStateChange(false);
            }
        }
    };

    /**
     * 可变高布局监听
     */
    public class KeyboardOnGlobalChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private Rect lastRect = new Rect();// 当前页面的显示尺寸
        private int offset = 0;

        private KeyboardOnGlobalChangeListener() {
        }

        @Override
        public void onGlobalLayout() {
            Resources resources = getResources();

            // Landscape passes return before lastRect is updated, so the next portrait pass
            // compares against the last portrait frame.
            if (resources == null || resources.getConfiguration() == null) {
                return;
            }

            if (resources.getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {    //横屏时
                return;
            }

            Rect rect = new Rect();

            ((Activity) getContext()).
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

            int displayHeight = rect.height();
            int displayWidth = rect.width();

            if (displayHeight == lastRect.height() && displayWidth == lastRect.width()) {
                return;
            }

            int newHeight;
            boolean isKey = false;

            // The threshold is computed lazily as one fifth of the screen height, for example 400
            // px on a 2000 px screen.
            if (0 == offset) {
                offset = DisplayUtil.getScreenHeight(getContext()) / 5;
            }

            // The value is positive only when the visible area shrank. Example: 1900 to 1100 gives
            // 800, which is above 400, so the keyboard counts as open. Growth or the first pass,
            // where lastRect is empty, is clamped to 0 and counts as closed.
            newHeight = lastRect.height() - displayHeight;
            if (newHeight < 0) {
                newHeight = 0;
            }

            lastRect = rect;

            if (newHeight > offset) { //键盘显示

                mKeyboardHeight = newHeight;

                if (mKeyboardHeight != SpUtil.getInt("SP_KEYBOARD_HEIGHT")) {
                    SpUtil.putInt("SP_KEYBOARD_HEIGHT", mKeyboardHeight);
                }

                isKey = true;
            }

            // Keeps isEmoShow and the icon state matching the panel's real visibility, whatever
            // path changed it.
            if (emoLayout.getVisibility() == View.VISIBLE) {//当前表情为开启状态
                emoIconIv.setSelected(true);
                isEmoShow = true;
            } else {
                emoIconIv.setSelected(false);
                isEmoShow = false;
            }

            isKeyboardShow = isKey;

            //键盘状态改变
            onKeyboardStateChange(isKey);

            //键盘高度改变，调整表情布局
            changeLayout(newHeight);
        }
    }

    /**
     * 改变表情布局的高度
     */
    private void changeEmoLayoutHeight(int height) {
        // The cast requires the panel's parent in layout_live_chat_input to be a LinearLayout; any
        // other parent throws ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) emoLayout.getLayoutParams();
        params.height = height;
        emoLayout.setLayoutParams(params);
    }

    /**
     * 切换输入框状态
     */
    private void changeInputStyle(int style) {
        // Only style 4, reply to a user, has an effect. It opens the keyboard, resets the text
        // colour, swaps the filter and puts the name prefix in the input with the cursor after it.
        if (style == 4) {    //与其他人聊天
            SoftInputUtils.focusAndShowSoftInput(inputEt);

            setInputChatColor(selectChatColor);

            inputEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(400)});

            SpannableStringBuilder builder = getInputFixed(4, nickName);
            inputEt.setText(builder);
            int fixedLength = getContentText().length();
            inputEt.setSelection(fixedLength); // 光标移到末尾
        }
    }

    /**
     * When the keyboard is open, the invisible panel is sized to the keyboard height. If the panel
     * is shown, it gets its default height. Otherwise it is collapsed to 0 and GONE, and
     * lastHeight resets so the next keyboard height is not skipped.
     */
    private void changeLayout(int newHeight) {
        if (lastHeight == newHeight) {
            return;
        }

        if (isKeyboardShow) {
            emoLayout.setVisibility(View.INVISIBLE);

            changeEmoLayoutHeight(mKeyboardHeight);
            lastHeight = newHeight;
        } else if (isEmoShow) { //当前表情为开启状态
            changeEmoLayoutHeight(defaultEmoHeight);
            lastHeight = newHeight;
        } else {
            emoLayout.setVisibility(View.GONE);
            changeEmoLayoutHeight(0);
            lastHeight = 0;
        }
    }
}

/*
 * Builds a live-room chat input bar: a text field, a send button, emoji, preference and VIP icons,
 * and a top strip for choosing text color, barrage or horn. Callers switch the input among styles
 * 0 to 4 through setInputType, setNickName, setSelectBarrage, setHornSelected and setTextSelected,
 * and each of these goes through changeInputStyle. That method picks a text color, a length filter
 * and a fixed prefix from getInputFixed, then rebuilds the field's text, keeping the typed content
 * where the style allows. The chosen style, color, barrage item, horn count and nickname live in
 * fields that later rebuilds read. A text watcher drives the send button's enabled state and caps
 * the field at about three lines of height.
 */
package com.core.lib.common.widget.chat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.core.lib.common.data.live.ChatTxtColor;
import com.core.lib.common.data.live.LivePackData;
import com.core.lib.common.widget.SimpleTextWatcher;
import com.core.lib.utils.DisplayUtil;
import com.core.lib.utils.ToastUtils;
import com.cydetra.lib_common.R;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class LiveChatNewLayout extends FrameLayout {
    private TextView sendTv;
    public LiveChatEditText inputEt;
    private ImageView ivEmoji;
    private ImageView ivPreference;
    private ImageView ivVip;
    private LiveChatTopLayout livChatTop;
    public final static String INPUT_DEFAULT_COLOR = "#32343a";
    /**
     * Last style requested through setInputType; setNickName can show style 4 without changing
     * this value, and clearInputContent reapplies it.
     */
    private int inputType = 0;
    /**
     * Hex color string later passed to Color.parseColor; the barrage, horn and plain-text paths
     * reset it to the default before switching style.
     */
    private String selectChatColor = INPUT_DEFAULT_COLOR;
    /**
     * Starts as an empty item and is only replaced by a non-null argument, so getSelectBarrage
     * does not return null.
     */
    private LivePackData selectChtBarrage = new LivePackData();
    /**
     * Read only when the style 2 prefix is built, so a new count shows up only after the next
     * rebuild of that style.
     */
    private long hornCount = 0;
    private String nickName;
    /**
     * Cached style 3 prefix, built once and then only copied into new builders, so it is never
     * modified after creation.
     */
    private SpannableStringBuilder barrageFixedBuilder;
    /**
     * Reused for every nickname prefix and cleared on each call, so a builder returned earlier
     * changes when getInputFixed(int, String) runs again.
     */
    private SpannableStringBuilder talkWithOtherFixedBuilder;
    private SpannableStringBuilder defaultFixedBuilder;
    private SpannableString hornFixedImageSpan;

    public LiveChatNewLayout(@NonNull Context context) {
        super(context);
        // init must run before initEvent, because initEvent attaches listeners to views that init
        // looks up.
        init();
        initEvent();
    }

    public LiveChatNewLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
        initEvent();
    }

    public LiveChatNewLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        initEvent();
    }


    /**
     * 设置输入框样式
     * <p>
     * type=4 与某人对话：输入框前显示对方昵称
     * <p>
     * type=3 弹幕：输入框前显示彩蛋弹幕前缀
     * <p>
     * type=2 播报（小喇叭）：输入框前显示喇叭图标和数量，限制输入长度
     * <p>
     * type=1 颜色：使用选中的文字颜色
     * <p>
     * type=0 文字：使用当前文字颜色
     */
    private void changeInputStyle(int type) {
        // Captured before any text is replaced, so styles 0 to 3 can put the typed text back after
        // the new prefix.
        String content = inputEt.getContentText();
        // The nickname style sets the prefix as the whole text and drops the captured content;
        // unlike the other branches it does not call setFixedText.
        if (4 == type) {    //type=4
            setInputChatColor(selectChatColor);
            inputEt.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(400)
            });
            SpannableStringBuilder spannableStringBuilder = getInputFixed(4, nickName);
            inputEt.setText(spannableStringBuilder);
            String fixedStr = inputEt.getContentText();
            // The cursor goes to the length that getContentText reports for the freshly set text.
            inputEt.setSelection(fixedStr.length());
        } else if (type == 0) {   //type=0
            setInputChatColor(selectChatColor);
            inputEt.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(400)
            });
            // Styles 0 and 1 share the same steps and the same empty cached prefix; they differ
            // only in which color the callers put in selectChatColor beforehand.
            inputEt.setFixedText(getInputFixed(type));
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(content);
            inputEt.setText(builder);
            setSelection(builder.length());
        } else if (1 == type) {   //type=1
            setInputChatColor(selectChatColor);
            inputEt.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(400)
            });
            inputEt.setFixedText(getInputFixed(type));
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(content);
            inputEt.setText(builder);
            setSelection(builder.length());
        } else if (2 == type) {   //type=2
            setInputChatColor(selectChatColor);
            // Prefix is the horn icon span plus "x<count> ", rebuilt on each call so the current
            // hornCount is shown.
            SpannableStringBuilder builder = getInputFixed(type);
            inputEt.setFixedText(builder);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(builder);
            if (nickName != null && !nickName.isEmpty()) {
                SpannableStringBuilder spannable = getInputFixed(type, nickName);
                spannableStringBuilder.append(spannable);
            } else {
                spannableStringBuilder.append(content);
            }
            // The limit is the prefix length plus 20. With hornCount 3 the prefix is one
            // placeholder character for the icon plus "x3 ", so 4 characters and a limit of 24.
            MyEditTextLengthFilter lengthFilter = new MyEditTextLengthFilter(builder.length() + 20);
            // Captured content longer than 20 characters triggers the max-reached toast and marks
            // the filter with setMax(true).
            if (content.length() > 20) {
                ToastUtils.showShortToast(getContext().getString(R.string.input_had_max));
                lengthFilter.setMax(true);
            }
            // The text is set before the new filter is installed, so the prefilled text passes
            // through the previous filter rather than the horn limit.
            inputEt.setText(spannableStringBuilder);
            inputEt.setFilters(new InputFilter[]{
                    lengthFilter
            });
            setSelection(spannableStringBuilder.length());
        } else if (3 == type) {  //type=3
            setInputChatColor(selectChatColor);

            inputEt.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(400)
            });
            // Style 3 keeps the 400-character limit, unlike style 2, and appends the nickname
            // prefix instead of the typed content when a nickname is set.
            SpannableStringBuilder builder = getInputFixed(type);
            inputEt.setFixedText(builder);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(builder);
            if (nickName != null && !nickName.isEmpty()) {
                SpannableStringBuilder spannable = getInputFixed(type, nickName);
                spannableStringBuilder.append(spannable);
            } else {
                spannableStringBuilder.append(content);
            }
            inputEt.setText(spannableStringBuilder);
            setSelection(spannableStringBuilder.length());
        }
    }


    /**
     * 计算输入框最多显示三行文字时所需的高度
     */
    private int getMaxHeight(TextView editText) {
        int maxHeight = 0;
        int lineCount = editText.getLineCount();
        // With fewer than four lines the whole layout height is used; otherwise only the span of
        // the last three lines counts.
        if (lineCount < 4) {
            Layout layout = editText.getLayout();
            maxHeight = layout.getLineTop(lineCount);
        } else {
            Layout layout = editText.getLayout();
            // Example with five lines of 40px each: getLineTop(5) is 200 and getLineTop(2) is 80,
            // giving 120px of text height before the compound paddings are added.
            int lastLineHeight=layout.getLineTop(lineCount-3);
            maxHeight=layout.getLineTop(lineCount)-lastLineHeight;
        }
        return editText.getCompoundPaddingTop() + editText.getCompoundPaddingBottom() +
                maxHeight;
    }

    private void initEvent() {
        inputEt.addTextChangedListener(new SimpleTextWatcher() {
            //计算出的高度额外增加6dp
            private final int offsetHeight = DisplayUtil.dp2px(6.0F);

            @Override
            public void afterTextChanged(@Nullable Editable s) {
                super.afterTextChanged(s);
                // Checks the whole editable, so in styles 2, 3 and 4 the prefix placed in the text
                // already counts as content and keeps send enabled.
                sendTv.setEnabled(!TextUtils.isEmpty(inputEt.getText()));
                // The cap is only set once the text passes three lines and is not reset when lines
                // are removed; it is written only when the computed height differs, to avoid
                // needless relayouts.
                if (inputEt.getLineCount() > 3) {
                    final int height = getMaxHeight(inputEt) + offsetHeight;
                    if (inputEt.getMaxHeight() != height) {
                        inputEt.setMaxHeight(height);
                    }
                }
            }
        });

        livChatTop.setOnChatColorItemSelectListener(new LiveChatTopLayout.OnChatColorItemSelectListener() {
            @Override
            public void onItemSelect(ChatTxtColor.ColorList item) {
                if (item != null) {
                    String txtColor = item.getValue();
                    // An item with an empty value is ignored, leaving the current color and style
                    // unchanged.
                    if (!TextUtils.isEmpty(txtColor)) {
                        LiveChatNewLayout.this.selectChatColor = txtColor;
                        setInputType(1);
                    }
                }
            }
        });
    }

    private void setInputChatColor(String selectColor) {
        try {
            // Color.parseColor throws on a string it cannot parse; the exception is caught and the
            // previous text color stays in place.
            inputEt.setTextColor(Color.parseColor(selectColor));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same effect as setTextSelected: the top strip goes back to text mode, the color is reset and
     * style 0 is applied.
     */
    public void cancelSelectBarrage() {
        setTextSelected();
    }


    public EditText getEditTextView() {
        return inputEt;
    }



    public ImageView getEmojiIconView() {
        return ivEmoji;
    }

    /**
     * 获取文字输入框里面的文字不包括固定的文字
     */
    public String getInputContent() {
        try {
            return inputEt.getContentText();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public LiveChatEditText getInputEt(){
        return inputEt;
    }

    /**
     * Returns the nickname tinted blue followed by ":" and the string resource R.string.blank; the
     * type argument does not affect the result.
     */
    public SpannableStringBuilder getInputFixed(int type, String nickName) {
        if (talkWithOtherFixedBuilder == null) {
            talkWithOtherFixedBuilder = new SpannableStringBuilder("");
        } else {
            talkWithOtherFixedBuilder.clear();
        }

        SpannableString spannableString = TextTinter.tint(nickName, Color.parseColor("#4171e3"));
        talkWithOtherFixedBuilder.append(spannableString);

        talkWithOtherFixedBuilder.append(":" + getContext().getString(R.string.blank));
        return talkWithOtherFixedBuilder;
    }

    public SpannableStringBuilder getInputFixed(int type) {
        // Style 2 builds a new builder on each call, while the icon span is created only once and
        // reused afterwards.
        if (2 == type) {   //前缀加喇叭图标和数量
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            if (hornFixedImageSpan == null) {
                //小喇叭图标
                Drawable hornIcon = getResources().getDrawable(R.drawable.ic_chat_horn_select);
                hornIcon.setBounds(0, 0, (int) getResources().getDimension(R.dimen.dp_20),
                        (int) getResources().getDimension(R.dimen.dp_20));
                // The icon is sized to dp_20 on both axes before it is wrapped, so it lines up
                // with the text height.
                hornFixedImageSpan = TextTinter.imageSpan("\u3000", hornIcon);
            }

            SpannableString spannableTextNormal = TextTinter.tint("x" + hornCount + " ", Color.parseColor("#cb9a66"));
            spannableStringBuilder.append(hornFixedImageSpan).append(spannableTextNormal);
            return spannableStringBuilder;
        } else if (3 == type) {   //前缀加彩蛋弹幕
            if (null == barrageFixedBuilder) {
                barrageFixedBuilder = new SpannableStringBuilder();
                SpannableString spannableString = TextTinter.tint(getContext().getString(R.string.xuan_cai_dan_mu), Color.parseColor("#cb9a66"));
                barrageFixedBuilder.append(spannableString);
            }
            return barrageFixedBuilder;
        }
        // Every other type, including 0, 1 and 4, gets one shared empty builder.
        if (defaultFixedBuilder == null) {
            defaultFixedBuilder = new SpannableStringBuilder("");
        }
        return defaultFixedBuilder;
    }

    public int getInputType() {
        return inputType;
    }

    public LiveChatTopLayout getLivChatTop() {
        return livChatTop;
    }

    public String getNickName() {
        return nickName;
    }

    public LivePackData getSelectBarrage() {
        return selectChtBarrage;
    }

    public String getSelectChatColor() {
        return selectChatColor;
    }

    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_live_chat_new_layout, this, true);
        inputEt = findViewById(R.id.et_chat_input);
        sendTv = findViewById(R.id.tv_chat_send);
        ivEmoji = findViewById(R.id.iv_chat_emo_icon);
        ivPreference = findViewById(R.id.iv_chat_preference);
        ivVip = findViewById(R.id.ivVip);
        livChatTop = findViewById(R.id.livChatTop);

        //输入框限制输入：最多输入200个汉字或者400个英文字符
        inputEt.setFilters(new InputFilter[]{new SizeFilterWithTextAndLetter(400, 200)});
    }

    public void setAnimationPrefSelected(boolean isSelected) {
        if (ivPreference != null) {
            ivPreference.setSelected(isSelected);
        }
    }

    /**
     * 设置选彩蛋弹幕图标为选中状态
     */
    public void setBarrageSelected() {
        if (livChatTop != null) {
            livChatTop.setBarrageSelected();
        }
    }

    public void setColorSelected() {
        if (livChatTop != null) {
            livChatTop.setColorSelected();
        }
    }

    public void setHornCount(long count) {
        this.hornCount = count;
    }

    public void setHornSelected() {
        if (livChatTop != null) {
            // With a zero horn count nothing happens: the strip and the style stay as they were.
            if (hornCount != 0) {
                livChatTop.setHornSelected();
                // The horn style always uses the default color, so any color picked earlier is
                // discarded.
                this.selectChatColor = INPUT_DEFAULT_COLOR;
                setInputType(2);
            }
        }
    }

    //直接点击小喇叭图标
    public void setHornShowSelected() {
        if (livChatTop != null) {
            livChatTop.setHornShowSelected();
        }
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
        changeInputStyle(inputType);
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
        // A non-empty name forces the nickname style without changing inputType; a null or empty
        // name rebuilds the current style.
        if (nickName != null && !TextUtils.isEmpty(nickName)) {
            changeInputStyle(4);
        } else {
            changeInputStyle(inputType);
        }
    }

    public void setOnAnimationPrefClickListener(View.OnClickListener l) {
        if (ivPreference != null && l != null) {
            ivPreference.setOnClickListener(l);
        }
    }

    public void setOnBarrageClickListener(View.OnClickListener l) {
        if (livChatTop != null) {
            livChatTop.setOnBarrageClickListener(l);
        }
    }

    public void setOnColorClickListener(View.OnClickListener l) {
        if (livChatTop != null) {
            livChatTop.setOnColorClickListener(l);
        }
    }

    public void setOnHornClickListener(View.OnClickListener l) {
        if (livChatTop != null) {
            livChatTop.setOnHornClickListener(l);
        }
    }

    public void setOnHornShowClickListener(View.OnClickListener l) {
        if (livChatTop != null) {
            livChatTop.setOnHornShowClickListener(l);
        }
    }

    /**
     * 设置发送监听 在该控件实例化后进行设置
     */
    public void setOnSendListener(View.OnClickListener l) {
        if (sendTv != null) {
            sendTv.setOnClickListener(l);
        }
    }

    /**
     * 设置文字图标点击监听
     */
    public void setOnTextClickListener(View.OnClickListener l) {
        if (livChatTop != null) {
            livChatTop.setOnTextClickListener(l);
        }
    }

    public void setOnVipListener(View.OnClickListener l) {
        if (ivVip != null) {
            ivVip.setOnClickListener(l);
        }
    }

    /**
     * Wrapped because setSelection throws when the index is beyond the text, for example if a
     * filter shortened the text that was set.
     */
    private void setSelection(int length) {
        try {
            inputEt.setSelection(length);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSelectBarrage(LivePackData item) {
        if (item != null) {
            this.selectChtBarrage = item;
            // Picking a barrage resets the color to the default before switching to style 3, then
            // reports the item to the top strip.
            this.selectChatColor = INPUT_DEFAULT_COLOR;
            setInputType(3);
            if (livChatTop != null) {
                livChatTop.setSelectBarrage(item);
            }
        }
    }

    public void setTextColors(List<ChatTxtColor.ColorList> colorLists) {
        if (livChatTop != null) {
            livChatTop.setTextColors(colorLists);
        }
    }

    public void setTextSelected() {
        if (livChatTop != null) {
            livChatTop.setTextSelected();
            this.selectChatColor = INPUT_DEFAULT_COLOR;
            setInputType(0);
        }
    }

    public void showHornShowView() {
        if (livChatTop != null) {
            livChatTop.showHornSHowView();
        }
    }

    public void clearInputContent() {
        if (inputEt != null) {
            inputEt.setText("");
        }
        // The nickname is cleared before the style is reapplied, so a nickname prefix is dropped
        // and styles 2 and 3 rebuild only their own prefix.
        if (nickName != null && !nickName.isEmpty()) {
            nickName = "";
        }
        setInputType(inputType);
    }

}

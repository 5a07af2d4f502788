/*
 * A password field built on CommonEditText whose right icon stays visible at all times. init,
 * onFocusChange and onTextChanged repeat the base logic and then force the icon on, so tapping it
 * always toggles the mask through the inherited rightIconClick. setPasswordState swaps between its
 * own two state drawables. It masks the text with a custom transformation that wraps the source in
 * PasswordCharSequence.
 */
package com.core.lib.common.widget

import android.content.Context
import android.graphics.Rect
import android.text.method.HideReturnsTransformationMethod
import android.text.method.TransformationMethod
import android.util.AttributeSet
import android.view.View
import com.cydetra.lib_common.R

open class LoginPasswordEditTextWithoutLightLine : CommonEditText {
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttributeSet(attrs)
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initAttributeSet(attrs)
        init()
    }

    /**
     * Same flow as the base init, except that the password fallback drawable differs and the icon
     * is shown at the end rather than hidden.
     */
    override fun init() {
        if (isInEditMode) {
            return
        }
        if (needDividePhone) {
            initPhoneGroupCoord()
        }
        setPasswordState()

        //密码模式下没有设置右边icon时，默认使用可见图标
        if (mRightIconDrawable == null && isPasswordVisible) {
            mRightIconDrawable = resources.getDrawable(R.drawable.ic_see)
        }
        if (mRightIconDrawable == null) {
            mRightIconDrawable = compoundDrawables[2]
        }
        //没有自定义icon时使用清除图标
        if (mRightIconDrawable == null) {
            if (isDelete) {
                mRightIconDrawable = resources.getDrawable(R.drawable.ad_bb)
                mRightIconDrawable!!.setBounds(
                    0,
                    0,
                    mRightIconDrawable!!.intrinsicWidth,
                    mRightIconDrawable!!.intrinsicHeight
                )
            }
        }
        //右边图标始终显示
        setClearIconVisible(true)
        setOnFocusChangeListener(this)
        addTextChangedListener(this)
    }

    /**
     * 焦点改变监听
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        // The base call records focus and sets the icon by text; the final
        // setClearIconVisible(true) below overrides both, so the icon stays visible even when the
        // field is unfocused or empty.
        super.onFocusChange(v, hasFocus)
        this.hasFocus = hasFocus
        if (hasFocus && text != null) {
            setClearIconVisible(text!!.isNotEmpty())
        } else {
            setClearIconVisible(false)
        }
        setClearIconVisible(true)
    }

    //文本输入改变监听，重置文字颜色
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (hasFocus) {
            if (color != 0) {
                setTextColor(color)
            }
            setClearIconVisible(s.isNotEmpty())
            // Overrides the line above, so typing never hides the icon; the colour saved by
            // showError is still restored while focused.
            setClearIconVisible(true)
        }
    }

    override fun setPasswordState() {
        if (isPasswordVisible) {
            mRightIconDrawable = if (isVisible) {
                resources.getDrawable(R.drawable.ic_see)
            } else {
                resources.getDrawable(R.drawable.ic_hide)
            }
            if (isVisible) {
                transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                // The masked state uses an anonymous transformation that returns
                // PasswordCharSequence around the source instead of PasswordTransformationMethod;
                // its onFocusChanged does nothing.
                transformationMethod = object : TransformationMethod {
                    //使用自定义字符序列隐藏密码
                    override fun getTransformation(source: CharSequence?, view: View?): CharSequence {
                        return PasswordCharSequence(source)
                    }

                    override fun onFocusChanged(
                        view: View?,
                        sourceText: CharSequence?,
                        focused: Boolean,
                        direction: Int,
                        previouslyTransformedText: Rect?
                    ) {
                    }
                }
            }
            mRightIconDrawable!!.setBounds(
                0,
                0,
                mRightIconDrawable!!.intrinsicWidth,
                mRightIconDrawable!!.intrinsicHeight
            )
            setClearIconVisible(true)
        }
    }
}

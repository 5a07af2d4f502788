/*
 * A single-line input that manages a right-side compound icon which either clears the text or
 * toggles a password between shown and masked. Settings come from XML through initAttributeSet,
 * then init picks the icon and registers the view as its own focus listener and text watcher.
 * onFocusChange and onTextChanged show the icon only while the field has focus and holds text.
 * onTouchEvent turns a tap inside the icon's band into rightIconClick. showError saves the text
 * colour, shakes the view and paints it red, and the next edit made while focused restores the
 * saved colour.
 */
package com.core.lib.common.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation
import androidx.annotation.CallSuper
import androidx.appcompat.widget.AppCompatEditText
import com.cydetra.lib_common.R

/**
 * 自定义一个edittext
 *  1、支持点击输入文字后，点击输入框右侧清除icon删除文字
 *  2、支持时时方式显示密码
 *  */
open class CommonEditText : AppCompatEditText, View.OnFocusChangeListener, TextWatcher {

    /**
     * Drawable for the right compound slot; its bounds must be set before setClearIconVisible
     * shows it, because setCompoundDrawables draws with the drawable's own bounds.
     */
    var mRightIconDrawable: Drawable? = null //右边图标drawable

    private var onRightIconClick: OnRightIconClickListener? = null

    //绘制右边icon是否显示清除文字图标
    var isDelete = true

    //是否手机号分组显示分隔符
    var needDividePhone = false

    //密码框是否需要右边图标，可以切换显示/隐藏密码
    var isPasswordVisible = false
    /**
     * In password mode, true means the text is shown in plain form; since it starts true, a
     * password field opens unmasked until the icon is tapped.
     */
    var isVisible = true

    //默认phone分组间隔字符
    val defaultDivideSymbol = "-"

    //自定义分组间隔字符
    var mDivide = defaultDivideSymbol
    /**
     * Filled by initPhoneGroupCoord with the positions 3 and 8; each call appends both again.
     */
    val groupCoords = ArrayList<Int>()

    /**
     * Holds the latest focus state from onFocusChange; onTextChanged changes the icon and colour
     * only while this is true.
     */
    var hasFocus = false
    /**
     * Text colour saved by showError before it turns the text red; 0 means there is nothing to
     * restore.
     */
    var color = 0

    //右边图标点击
    interface OnRightIconClickListener {
        //右边icon被点击（密码切换显示、输入框内容清除）
        abstract fun onRightClick()
    }

    //返回一个左右横向抖动的动画
    private fun shakeAnimation(duration: Int): Animation {
        // Moves 0 to 10 px along X, and CycleInterpolator turns the argument into that many sine
        // cycles while the length stays fixed at 1000 ms; showError's 5 gives five back-and-forth
        // shakes in one second.
        return TranslateAnimation(0f, 10f, 0f, 0f).apply {
            interpolator = CycleInterpolator(duration.toFloat())
            setDuration(1000)
        }
    }

    //直接new本类后，没有自定义属性时，初始化方法
    constructor(context: Context) : super(context) {
        init()
    }

    open fun init() {
        if (isInEditMode) {
            return
        }
        if (needDividePhone) {
            initPhoneGroupCoord()
        }
        // Runs first so a password field already has its state drawable; the fallbacks below only
        // fill a drawable that is still null.
        setPasswordState()

        //密码模式下没有设置右边icon时，默认使用可见图标
        if (mRightIconDrawable == null && isPasswordVisible) {
            mRightIconDrawable = resources.getDrawable(R.drawable.af_bb)
        }
        if (mRightIconDrawable == null) {
            // Falls back to a right drawable already set on the view, for example from XML, which
            // carries its own bounds.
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
        //右边图标默认不显示，根据输入内容判断显示
        setClearIconVisible(false)
        // The icon is hidden just above, the password icon included, and these two listeners show
        // it again only while the field is focused and not empty.
        setOnFocusChangeListener(this)
        addTextChangedListener(this)
    }

    //带xml属性的构造方法
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttributeSet(attrs)
        init()
    }

    //带xml属性和默认样式的构造方法
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initAttributeSet(attrs)
        init()
    }

    open fun initAttributeSet(attrs: AttributeSet?) {
        // All values are read before the typed array is recycled at the end of this method.
        val attribute = context.obtainStyledAttributes(attrs, R.styleable.CommonEditText)
        mRightIconDrawable = attribute.getDrawable(R.styleable.CommonEditText_ce_right_icon)
        mRightIconDrawable?.let { it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight) }
        isDelete = attribute.getBoolean(R.styleable.CommonEditText_ce_right_isDelete, true)
        isPasswordVisible =
            attribute.getBoolean(R.styleable.CommonEditText_ce_right_isPasswordVisible, false)
        needDividePhone =
            attribute.getBoolean(R.styleable.CommonEditText_ce_right_needDividePhone, false)
        if (isPasswordVisible) {
            // In password mode the icon toggles visibility, so it does not also clear the text.
            isDelete = false
        }
        attribute.recycle()
    }


    open fun initPhoneGroupCoord() {
        groupCoords.add(3)
        groupCoords.add(8)
    }

    /**
     * 焦点改变监听
     */
    @CallSuper
    open override fun onFocusChange(v: View, hasFocus: Boolean) {
        this.hasFocus = hasFocus
        if (hasFocus && text != null) {
            setClearIconVisible(text!!.isNotEmpty())
        } else {
            setClearIconVisible(false)
        }
    }

    // 设置输入框里面内容发生改变的监听
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (hasFocus) {
            if (this.color != 0) {
                setTextColor(this.color)
            }
            setClearIconVisible(s.isNotEmpty())
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(s: Editable) {
    }

    /**
     * 触摸事件监听
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            if (compoundDrawables[2] != null) {
                // The icon band lies between width - totalPaddingRight and width - paddingRight;
                // with width 600, paddingRight 20 and totalPaddingRight 60, only 540 < x < 580
                // counts. The event is still passed to super.
                val pointInDrawableXP = event.x > width - totalPaddingRight
                val pointInDrawableXL = event.x < width - paddingRight
                if (pointInDrawableXP && pointInDrawableXL) {
                    rightIconClick()
                }
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * Clears the text when isDelete is set, toggles the mask in password mode, then notifies the
     * listener; both can happen on one tap if both flags are set in code.
     */
    fun rightIconClick() {
        if (isDelete) {
            setText("")
        }
        if (isPasswordVisible) {
            isVisible = !isVisible
            //切换密码显示状态
            setPasswordState()
        }
        onRightIconClick?.onRightClick()
    }

    /**
     * 设置右边图标是否显示
     * @param visible 是否显示
     */
    fun setClearIconVisible(visible: Boolean) {
        // Only the right slot changes; the left, top and bottom drawables are read back and passed
        // on unchanged.
        val right = if (visible) mRightIconDrawable else null
        setCompoundDrawables(
            compoundDrawables[0], compoundDrawables[1], right,
            compoundDrawables[3]
        )
    }

    open fun setIsPasswordVisible(isPasswordVisible: Boolean) {
        this.isPasswordVisible = isPasswordVisible
        // Only turning password mode on reapplies the mask and icon; turning it off leaves the
        // current transformation and icon in place.
        if (isPasswordVisible) {
            setTxtVisible(isVisible)
        }
    }

    fun setOnRightIconClickListener(onRightIconClick: OnRightIconClickListener) {
        this.onRightIconClick = onRightIconClick
    }

    /**
     * 动态设置密码图标显示逻辑
     */
    open fun setPasswordState() {
        // Does nothing outside password mode. A true isVisible selects
        // HideReturnsTransformationMethod, which shows plain text, and false selects
        // PasswordTransformationMethod, which masks it; each state has its own drawable, and the
        // icon is always shown.
        if (isPasswordVisible) {
            mRightIconDrawable = if (isVisible) {
                resources.getDrawable(R.drawable.af_bb)
            } else {
                resources.getDrawable(R.drawable.ae_bb)
            }
            if (isVisible) {
                transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                transformationMethod = PasswordTransformationMethod.getInstance()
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

    //设置右边图标
    open fun setRightIcon(drawable: Int) {
        try {
            mRightIconDrawable = resources.getDrawable(drawable)
            mRightIconDrawable!!.setBounds(
                0,
                0,
                mRightIconDrawable!!.intrinsicWidth,
                mRightIconDrawable!!.intrinsicHeight
            )
            // With isDelete the icon stays hidden until focused text appears; otherwise it shows
            // at once. Any exception, such as a missing resource, is swallowed.
            if (isDelete) {
                setClearIconVisible(false)
            } else {
                setClearIconVisible(true)
            }
            addTextChangedListener(this)
        } catch (e: Exception) {
        }
    }

    /**
     * 设置密码显示与隐藏
     * @param visible
     */
    open fun setTxtVisible(visible: Boolean) {
        isVisible = visible
        setPasswordState()
    }

    //当输入错误时，可以地震动画 + 输入框字体变为红色显示
    fun showError() {
        // Saves the colour in use so that onTextChanged can restore it on the next edit made while
        // focused.
        color = currentTextColor
        startAnimation(shakeAnimation(5))
        setTextColor(Color.RED)
    }


}

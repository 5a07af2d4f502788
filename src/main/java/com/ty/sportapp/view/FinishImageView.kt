/*
 * Makes an image view that closes its screen when clicked. The click walks the context chain to
 * the hosting activity. For a FragmentActivity, it maps every attached fragment's root view so the
 * clicked view's ancestors can be matched to the nearest enclosing fragment. A matched fragment
 * has its doOnClickBack method called reflectively; otherwise the activity finishes. Once
 * attached, the view also widens its tap target through its parent's TouchDelegate.
 */
package com.ty.sportapp.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Rect
import android.util.AttributeSet
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.core.lib.utils.InvokeUtil

/**
 * 图片支持点击关闭页面的ImageView
 *
 */
@SuppressLint("AppCompatCustomView")
class FinishImageView : ImageView {

    constructor(context: Context?) : super(context) {
        setOnClickListener { v -> handleBackClick(v) }
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        setOnClickListener { v -> handleBackClick(v) }
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setOnClickListener { v -> handleBackClick(v) }
    }

    /**
     * Scratch map from fragment root view to fragment. It is refilled and emptied within each
     * findFragmentForView call.
     */
    val tempViewToSupportFragment = HashMap<View, Fragment>()

    fun handleBackClick(v: View) {
        val context = context
        val activity = findActivity(context)
        if (null != activity) {
            if (activity is FragmentActivity) {
                val fragment: Fragment? = findFragmentForView(v, activity)

                // No enclosing fragment was found, so the whole activity is closed.
                if (null == fragment) {
                    activity.finish()
                } else {
                    // 让fragment执行返回动作
                    try {
                        // Any failure, such as the fragment lacking doOnClickBack, is swallowed,
                        // and nothing closes in that case. The return skips clearTempMappings
                        // because the map was already emptied.
                        val method =
                            InvokeUtil.findDeclaredMethod(fragment, "doOnClickBack")
                        InvokeUtil.invokeMethod(fragment, method)
                    } catch (e: Exception) {
                    }
                    return
                }
            } else {
                activity.finish()
            }
            // 回收集合内容
            clearTempMappings(v, activity)
        }
    }

    /**
     * Empties the scratch map and always returns null; the view and activity arguments are not
     * read.
     */
    fun clearTempMappings(
        view: View,
        activity: Activity
    ): android.app.Fragment? {
        tempViewToSupportFragment.clear()

        tempViewToSupportFragment.clear()

        return null
    }

    fun findFragmentForView(
        v: View,
        activity: FragmentActivity
    ): Fragment? {
        var fragment: Fragment? = null
        tempViewToSupportFragment.clear()
        // Child fragments are added by recursion, so the root views of nested fragments are keys
        // too.
        findAllFragmentsWithViews(activity.supportFragmentManager.fragments, tempViewToSupportFragment)

        var view: View? = v
        val content = activity.findViewById<View>(android.R.id.content)

        // Climbs from the clicked view toward the content root. The nearest ancestor is checked
        // first, so the innermost enclosing fragment wins. Reaching content or a parent that is
        // not a View ends the walk with null.
        while (view != null && view != content) {
            fragment = tempViewToSupportFragment[view]
            if (null != fragment) {
                break
            }

            val viewParent: ViewParent? = view.parent

            if (viewParent is View) {
                view = viewParent
            } else {
                view = null
            }
        }

        tempViewToSupportFragment.clear()
        return fragment
    }

    /**
     * Unwraps ContextWrapper layers recursively until an Activity appears. A context that is
     * neither yields null.
     */
    fun findActivity(context: Context): Activity? {
        if (context is Activity) {
            return context
        }

        return if (context is ContextWrapper) {
            findActivity(context.baseContext)
        } else null
    }

    fun findAllFragmentsWithViews(
        fragments: Collection<Fragment?>?,
        result: HashMap<View, Fragment>
    ) {
        if (null != fragments) {
            for (fragment in fragments) {
                if (null != fragment) {
                    val view: View? = fragment.view
                    if (view != null) {
                        result[view] = fragment
                        findAllFragmentsWithViews(fragment.childFragmentManager.fragments, result)
                    }
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        val parentView: ViewGroup = this.parent as ViewGroup
        // Posted so the hit rectangle is read after the parent has laid the view out.
        parentView.post {
            expandTouchArea(parentView)
        }
    }

    private fun expandTouchArea(parentView: ViewGroup) {
        val rect = Rect()

        // The hit rectangle is in the parent's coordinates, which is what TouchDelegate expects.
        this.getHitRect(rect)

        // 触摸区域 上下左右 各扩展自身宽高的一半
        rect.top -= this.measuredHeight / 2
        // Each side grows by half the view's size. A 40x40 view at (100,100) gets a tap area
        // spanning 80 to 160 on both axes.
        rect.bottom += this.measuredHeight / 2
        rect.left -= this.measuredWidth / 2
        rect.right += this.measuredWidth / 2

        // 设置这个扩展的区域属于谁，扩展是扩展它父视图的 和消息点击的是它 没有关系
        parentView.touchDelegate =
            TouchDelegate(rect, this)
    }
}

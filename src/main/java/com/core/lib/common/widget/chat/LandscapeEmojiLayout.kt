/*
 * Shows a landscape emoji panel: a paged banner filled from EmojiDataProvider.getEmojiPages51(),
 * plus a delete button. BannerHolder binds each page into a 13-column grid whose adapter receives
 * the emoji click listener. The delete button passes clicks on to the delete listener. After the
 * first bound page has been laid out, the delete button is moved and the banner height is changed,
 * and this happens only once.
 */
package com.core.lib.common.widget.chat

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.core.lib.common.data.live.EmojiData
import com.core.lib.common.data.live.EmojiDataProvider
import com.core.lib.utils.DisplayUtil
import com.cydetra.lib_common.R
import com.syvovan.banner.BannerView
import com.syvovan.banner.holder.BaseBannerHolder
import com.syvovan.banner.holder.BannerHolderCreator

class LandscapeEmojiLayout(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : FrameLayout(context, attrs, defStyleAttr) {
    private var bannerView: BannerView<EmojiData>? = null
    private var emojiClickListener: LandscapeEmojiItemAdapter.OnEmojiClickListener? = null
    private var deletClickListner: OnClickListener? = null
    private var ivDelete: ImageView? = null

    constructor(context: Context) : this(context, null) {}

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}

    fun setOnEmojiClickListener(emojiItemClick: LandscapeEmojiItemAdapter.OnEmojiClickListener) {
        emojiClickListener = emojiItemClick
    }

    fun setOnEmojiDeleteClickListener(listener: OnClickListener) {
        deletClickListner = listener
    }

    init {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_chat_emoji_landscape, this)
        bannerView = findViewById(R.id.bannerView)
        ivDelete = findViewById(R.id.emoji_delete)
        ivDelete?.setOnClickListener {
            // The listener is read when the click happens, so it can be set at any time after
            // construction.
            deletClickListner?.onClick(it)
        }
        bannerView?.setPages(EmojiDataProvider.getEmojiPages51(), object : BannerHolderCreator<EmojiData, BannerHolder> {
            override fun onCreateBannerHolder(): BannerHolder = BannerHolder()
        })
    }

    inner class BannerHolder : BaseBannerHolder<EmojiData> {
        override fun getHolderResId(): Int = R.layout.holder_banner_emoji

        override fun onPageClick(view: View, position: Int, data: EmojiData) {
            super.onPageClick(view, position, data)
        }

        override fun onBindData(itemView: View, data: EmojiData) {
            val recyclerView = itemView.findViewById<RecyclerView>(R.id.recyclerView)!!
            // The adapter gets the listener value from bind time, so pages bound before
            // setOnEmojiClickListener keep the earlier value.
            recyclerView.setAdapter(LandscapeEmojiItemAdapter(context, data.data).apply { setEmojiClickListener(emojiClickListener) })
            recyclerView.setLayoutManager(GridLayoutManager(context, 13))
            recyclerView.addItemDecoration(MarginDecoration(context))

            // Posted so that recyclerView.height and the button height are measured values rather
            // than zero before layout.
            recyclerView.post {
                try {
                    ivDelete?.let {
                        // The tag acts as a once-only flag, so only the first page to run this
                        // changes the layout.
                        if (it.getTag() == null) {
                            it.setTag(true)
                            val p = it.getLayoutParams() as LayoutParams
                            p.gravity = Gravity.RIGHT
                            // Puts the button's bottom 7dp above the grid's bottom. For example,
                            // with a 300px grid, a 40px button and 7dp as 21px, the top margin is
                            // 239px.
                            p.topMargin = recyclerView.height - it.height - DisplayUtil.dip2px(7f).toInt()
                            it.setLayoutParams(p)
                            val bannerParams = bannerView!!.getLayoutParams()
                            // The banner becomes 30dp taller than the measured grid.
                            bannerParams.height = recyclerView.height + DisplayUtil.dip2px(30f).toInt()
                            bannerView!!.setLayoutParams(bannerParams)
                        }
                    }
                }catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
    }


    inner class MarginDecoration(context: Context) : RecyclerView.ItemDecoration() {
        private val margin = DisplayUtil.dip2px(8f).toInt()

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Sets left, top, right and bottom: the full margin on the sides and half of it above
            // and below. For example, 8dp as 24px gives 24, 12, 24, 12.
            outRect[margin, margin / 2, margin] = margin / 2
        }
    }
}

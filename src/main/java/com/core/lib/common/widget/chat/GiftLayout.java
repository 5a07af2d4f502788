/*
 * Builds a two-tab gift panel: a paged grid of gifts, and a paged grid of pack items with send,
 * use and cancel buttons, plus ticket and diamond balance labels. init inflates the layout, wires
 * every click and starts on the gift tab. setGiftsData and setPacksData split lists into pages
 * shown by BannerView, with each page bound to a 4-column RecyclerView through BannerHolder or
 * PackHolder. The adapters share the selection fields (currentGift, firstGift, currentPack,
 * firstPack) with the outer class, and a tap redraws every recorded page. Action buttons pass the
 * current selection to the registered listeners and lock themselves until a runnable posted on
 * handler re-enables them; clearRunnable drops those runnables and the handler itself.
 */
package com.core.lib.common.widget.chat;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.core.lib.common.data.live.Gift;
import com.core.lib.common.data.live.LivePackData;
import com.core.lib.utils.DateUtil;
import com.core.lib.utils.DisplayUtil;
import com.core.lib.utils.GiftCompatUrl;
import com.core.lib.utils.ListUtil;
import com.core.lib.utils.StringUtils;
import com.cydetra.lib_common.R;
import com.syvovan.banner.BannerView;
import com.syvovan.banner.holder.BannerHolderCreator;
import com.syvovan.banner.holder.BaseBannerHolder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class GiftLayout extends FrameLayout {
    /**
     * Posts the delayed re-enable runnables. clearRunnable sets it to null, and after that every
     * null check below skips posting.
     */
    private Handler handler;
    private TextView tabGift, tabBg;
    private TextView tvTicket, tvMoney;
    private TextView tabGiftSend, tabBgSend, tabBgUse, tabBgNoUse;
    private View viewGiftLine, viewPackLine;

    //触发区域
    private RelativeLayout rlGift, rlPack;

    //礼物内容
    private BannerView<List<Gift>> bannerView;
    /**
     * Pages bound by BannerHolder. updateGift walks this list to redraw selection changes on every
     * gift page, not just the visible one.
     */
    private List<RecyclerView> recyclerGift = new ArrayList<>();
    private OnLayoutClickListener giftListener;
    /**
     * Gift passed to giftListener by the send button. It stays null until a grid item is tapped or
     * onShowDialog finds a first gift.
     */
    private Gift currentGift;
    /**
     * First item of the last non-empty list given to setGiftsData. onShowDialog makes it the
     * selection, and each tap deselects it.
     */
    private Gift firstGift;
    /**
     * Re-enables tabGiftSend after setSendBtSelected(false) or setSendGiftProBtSelected disables
     * it.
     */
    private ViewEnableRunnable giftSendRunnable;


    //背包内容
    private BannerView<List<LivePackData>> packView;
    /**
     * Pages bound by PackHolder. setPacksData clears it before building new pages, so updatePack
     * reaches only pages of the current list.
     */
    private List<RecyclerView> recyclerPack = new ArrayList<>();
    private LinearLayout rlPackNull;
    private TextView tvPackSend, tvPackUse, tvPackCancel;
    private OnLayoutClickListener packGiftListener;
    private OnPackSendClickListener packUseListener, packCancelListener;
    /**
     * Selected pack item. It is read by the send, use and cancel buttons and by selectPackTab to
     * decide which button shows.
     */
    private LivePackData currentPack;
    /**
     * First item of the last non-empty list given to setPacksData. onShowDialog reselects it.
     */
    private LivePackData firstPack;
    /**
     * Flat copy of the items currently paged. usePackData, notUsePack and removePackItem edit it
     * and then rebuild the pages from it.
     */
    private List<LivePackData> packList = new ArrayList<>();

    private ViewEnableRunnable packSendRunnable;
    /**
     * One runnable shared by the use and cancel buttons, so both unlock together.
     */
    private ViewPackUserAndCancelRunnable packUseAndCancelRunnable;


    private onTicketClickLisenter ticketListener;
    private onMoneyClickLisenter moneyListener;
    private OnClickListener dismissListener;

    //文本
    private TextView tvDesc;
    private FrameLayout frameLayout;
    private RelativeLayout rlPackPage;
    private RelativeLayout rlLayoutClose;
    private FlowLikeView flowLikeView;
    private FlowLikeView flowLikeView2;

    public GiftLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public GiftLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GiftLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Formats a balance string for display. For example "12.0" parses to 12.0, equals its long
     * value 12 and shows "12", while "3.5" is not whole and is formatted with two decimals as
     * "3.50". Null or empty input gives "0", and any parse failure is printed and also gives "0".
     */
    private static String getMoney(String second_money_) {
        String money = "";
        if(TextUtils.isEmpty(second_money_)) {
            return "0";
        }
        try {
            double second_money = Double.parseDouble(second_money_);
            long second_money_long = (long)second_money;
            if(second_money == second_money_long) {
                money = second_money_long + "";
            }else {
                DecimalFormat df = new DecimalFormat("0.00");
                String m = df.format(second_money);
                money = TextUtils.isEmpty(m) ? "0" : m;
            }
        }catch (Exception e) {
            money = "0";
            e.printStackTrace();
        }
        return money;
    }

    /**
     * The order matters: views are looked up first, then handler and the runnables are created,
     * then listeners are attached. setSendBtSelected and the click lambdas rely on those fields.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.chat_gift_layout, this, true);
        rlGift = findViewById(R.id.rl_chat_gift);
        rlPack = findViewById(R.id.rl_chat_pack);
        frameLayout = findViewById(R.id.frame_gift_layout);
        tvDesc = findViewById(R.id.tv_pack_desc);

        rlPackPage = findViewById(R.id.rl_live_pack_page);
        tabGift = findViewById(R.id.tv_tab_gift);
        viewGiftLine = findViewById(R.id.view_chat_gift_line);
        tabBg = findViewById(R.id.tv_tab_pack);
        viewPackLine = findViewById(R.id.view_chat_pack_line);
        bannerView = findViewById(R.id.bannerView);
        packView = findViewById(R.id.packView);
        rlPackNull = findViewById(R.id.ll_pack_null);
        tabGiftSend = findViewById(R.id.tv_send);
        tabBgUse = findViewById(R.id.tv_pack_use);
        tabBgNoUse = findViewById(R.id.tv_pack_no_use);
        tabBgSend = findViewById(R.id.tv_pack_gift);
        tvTicket = findViewById(R.id.tv_money);
        tvTicket.setText("球票" + 0);
        tvMoney = findViewById(R.id.ballDiamondNumber);
        tvMoney.setText("球钻" + 0);
        rlLayoutClose = findViewById(R.id.rl_gift_close);


        flowLikeView = findViewById(R.id.flow_like_view);
        flowLikeView2 = findViewById(R.id.flow_like_view2);


        // Created with no arguments, so it uses the Looper of the thread that builds the view. The
        // runnables therefore run on that thread.
        handler = new Handler();
        giftSendRunnable = new ViewEnableRunnable(tabGiftSend);
        packSendRunnable = new ViewEnableRunnable(tabBgSend);
        packUseAndCancelRunnable = new ViewPackUserAndCancelRunnable(tabBgUse, tabBgNoUse);
        // Runs after handler and giftSendRunnable exist, so the send button starts disabled and is
        // re-enabled 400 ms later.
        setSendBtSelected(false);
        rlGift.setOnClickListener(view -> selectGiftTab());
        // Fires the listener attached just above, so the panel opens on the gift tab. The pack tab
        // listener is attached afterwards and is not triggered.
        rlGift.performClick();
        rlPack.setOnClickListener(view -> selectPackTab());
        // Unlike the pack buttons, this one neither checks for a selection nor locks itself, so
        // giftListener can receive a null currentGift.
        tabGiftSend.setOnClickListener(view -> {
            if (null != giftListener) {
                giftListener.onSendClick(currentGift);
            }
        });
        tabBgSend.setOnClickListener(view -> {
            if (null != packGiftListener) {
                if (null == currentPack) {
                    return;
                }
                // Locks the button for 1000 ms. Removing any pending copy before posting keeps one
                // re-enable per button, timed from the latest tap.
                tabBgSend.setEnabled(false);
                if (null != handler) {
                    handler.removeCallbacks(packSendRunnable);
                    handler.postDelayed(packSendRunnable, 1000);
                }
                // The pack item is handed to the same listener type as gifts, after conversion
                // through toGift.
                packGiftListener.onSendClick(currentPack.toGift());
            }
        });
        tabBgUse.setOnClickListener(view -> {
            if (null != packUseListener) {
                if (null == currentPack) {
                    return;
                }
                // Use and cancel are locked together because they share packUseAndCancelRunnable.
                // Each unlocks only when both views are non-null.
                tabBgUse.setEnabled(false);
                tabBgNoUse.setEnabled(false);
                if (null != handler) {
                    handler.removeCallbacks(packUseAndCancelRunnable);
                    handler.postDelayed(packUseAndCancelRunnable, 1000);
                }
                packUseListener.onSendClick(currentPack);
            }
        });
        tabBgNoUse.setOnClickListener(view -> {
            if (null != packCancelListener) {
                if (null == currentPack) {
                    return;
                }
                // Same lock as the use button, so a cancel tap also blocks use for 1000 ms.
                tabBgUse.setEnabled(false);
                tabBgNoUse.setEnabled(false);
                if (null != handler) {
                    handler.removeCallbacks(packUseAndCancelRunnable);
                    handler.postDelayed(packUseAndCancelRunnable, 1000);
                }
                packCancelListener.onSendClick(currentPack);
            }

        });

        tvTicket.setOnClickListener(view -> {
            if (null != ticketListener) {
                ticketListener.onClick();
            }
        });

        tvMoney.setOnClickListener(view -> {
            if (null != moneyListener) {
                moneyListener.onClick();
            }
        });

        rlLayoutClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != dismissListener) {
                    dismissListener.onClick(v);
                }
            }
        });

        // Keeps flowLikeView's left margin equal to tvTicket's x position in the window. lastWidth
        // belongs to this listener only. For example, widths 120 then 150 each trigger an update,
        // and a further layout at 150 is skipped.
        tvTicket.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            private int lastWidth = 0;
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int width = tvTicket.getWidth();
                if(width != lastWidth || lastWidth == 0) {
                    lastWidth = width;
                    int[] location = new int[2] ;
                    v.getLocationInWindow(location);
                    int x = location[0];    //获取控件在窗口中的 x坐标
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) flowLikeView.getLayoutParams();
                    layoutParams.leftMargin = x;
                    flowLikeView.setLayoutParams(layoutParams);
                }

            }
        });


        // The same alignment for tvMoney and flowLikeView2, with its own lastWidth.
        tvMoney.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            private int lastWidth = 0;
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int width = tvMoney.getWidth();
                if(width != lastWidth|| lastWidth == 0) {
                    lastWidth = width;
                    int[] location = new int[2] ;
                    v.getLocationInWindow(location);
                    int x = location[0];    //获取控件在窗口中的 x坐标
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) flowLikeView2.getLayoutParams();
                    layoutParams.leftMargin = x;
                    flowLikeView2.setLayoutParams(layoutParams);
                }
            }
        });
    }

    /**
     * 选择礼物列表
     */
    private void selectGiftTab() {
        // Shows the gift pages and the gift send button. All three pack action buttons are hidden,
        // so none stay visible across a tab switch.
        viewGiftLine.setVisibility(VISIBLE);
        viewPackLine.setVisibility(INVISIBLE);
        bannerView.setVisibility(VISIBLE);
        rlPackPage.setVisibility(GONE);

        tabBgUse.setVisibility(GONE);
        tabBgNoUse.setVisibility(GONE);
        tabBgSend.setVisibility(GONE);


        tabBg.setTextColor(0xff333333);

        tabGift.setTextColor(0xfff4f5f8);

        tabGiftSend.setVisibility(VISIBLE);
    }

    /**
     * 选择背包列表
     */
    private void selectPackTab() {
        viewPackLine.setVisibility(VISIBLE);
        viewGiftLine.setVisibility(INVISIBLE);
        bannerView.setVisibility(GONE);
        rlPackPage.setVisibility(VISIBLE);

        tabBgUse.setVisibility(GONE);
        tabBgNoUse.setVisibility(GONE);
        tabBgSend.setVisibility(GONE);

        tabGiftSend.setVisibility(GONE);

        tabGift.setTextColor(0xff333333);

        tabBg.setTextColor(0xfff4f5f8);

        // With no packs, no action button shows. With no selection, send shows. If getArticleType() is 1, send
        // shows. Otherwise getUserStatus() of 1 shows cancel and any other value shows use.
        if (packList.isEmpty()) {
            return;
        }
        if (null == currentPack) {
            tabBgSend.setVisibility(VISIBLE);
        } else {
            if (currentPack.getArticleType() == 1) {
                tabBgSend.setVisibility(VISIBLE);
            } else {
                if(currentPack.getUserStatus() == 1) {
                    tabBgNoUse.setVisibility(VISIBLE);
                }else {
                    tabBgUse.setBackgroundResource(R.drawable.bg_send_gift_unselected);
                    tabBgUse.setVisibility(VISIBLE);

                }
            }
        }
    }

    /**
     * 显示文本
     **/
    private void showDesc(View view, String name) {

        // An empty description returns early, so a label shown by an earlier long press keeps its
        // old text and position.
        if (TextUtils.isEmpty(name)) {
            return;
        }

        tvDesc.setVisibility(VISIBLE);
        tvDesc.setText(name);

        int[] outLocation = new int[2];
        int[] containerLocation = new int[2];
        view.getLocationOnScreen(outLocation);
        frameLayout.getLocationOnScreen(containerLocation);


        // Pixel width of the text in tvDesc's paint. It is used to right-align the label against
        // the pressed item.
        float paintWidth = tvDesc.getPaint().measureText(name);


        // Places the text's right edge DisplayUtil.dip2px(4.0f) inside the pressed view's right edge. y
        // is measured from frameLayout's top and raised by half the view's height.
        int x = outLocation[0] + view.getWidth() - (int) paintWidth - DisplayUtil.dip2px(4.0f);
        // For example, with the item at screen (200, 900), width 100, height 100, text width 80,
        // container top at 500 and dip2px(4.0f) of 8: x = 200 + 100 - 80 - 8 = 212 and y = 900 -
        // 500 - 50 + 8 = 358.
        int y = outLocation[1] - containerLocation[1] - view.getHeight() / 2 + DisplayUtil.dip2px(4.0f);


        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tvDesc.getLayoutParams();
        layoutParams.setMargins(x, y, 0, 0);
        tvDesc.setLayoutParams(layoutParams);


    }


    /**
     * 更新礼物列表
     **/
    private void updateGift() {
        // Redraws every recorded page so old and new selection backgrounds both update. Any
        // exception is printed and swallowed.
        try {
            for (RecyclerView recyclerView : recyclerGift) {
                if (null != recyclerView) {
                    if (null != recyclerView.getAdapter()) {
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * 更新背包列表
     **/
    private void updatePack() {

        // Pack counterpart of updateGift. It is called after each pack tap before selectPackTab
        // redraws the buttons.
        try {
            for (RecyclerView recyclerView : recyclerPack) {
                if (null != recyclerView) {
                    if (null != recyclerView.getAdapter()) {
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                }
            }
        } catch (Exception e) {

            e.printStackTrace();

        }

    }

    /**
     * 使用背包物品
     **/

    public void usePackData(String articleId,int articleType) {

            // Saves the pager index before setPacksData replaces the pages and restores it
            // afterwards. Any exception, such as a null articleId reaching equals, is swallowed
            // silently.
            try {

                int currentPosition = -1;

                if(packView.getViewPager() != null) {

                    currentPosition = packView.getViewPager().getCurrentItem();
                }

                if (!packList.isEmpty()) {

                    List<LivePackData> livePackData = new ArrayList<>();

                    // Only items whose getArticleType() equals articleType change. The one matching articleId
                    // gets setUserStatus(1) and every other item of that type gets setUserStatus(0), so at most one item
                    // per type ends up with 1.
                    for (LivePackData pack : packList) {
                        if(articleType == pack.getArticleType()){
                            if (articleId.equals(pack.getArticleId())) {
                                pack.setUserStatus(1);
                            } else {
                                pack.setUserStatus(0);
                            }
                        }
                        livePackData.add(pack);
                    }
                    // A new list is passed because setPacksData clears packList before copying its
                    // argument. Passing packList itself would empty it first.
                    setPacksData(livePackData);

                }

                if (-1 != currentPosition) {
                    packView.getViewPager().setCurrentItem(currentPosition);
                }

            }catch (Exception e){

            }
    }

    /**
     * 不使用背包物品
     */
    public void notUsePack(String articleId,int articleType){

        // Same save, rebuild and restore sequence as usePackData, with exceptions swallowed.
        try {

            int currentPosition = -1;

            if(packView.getViewPager()!= null){

                currentPosition = packView.getViewPager().getCurrentItem();
            }

            if(!packList.isEmpty()){

                List<LivePackData> livePackData = new ArrayList<>();

                for(LivePackData pack :packList){

                    // Only the item matching both articleType and articleId gets setUserStatus(0). Other items
                    // keep their state.
                    if(articleType == pack.getArticleType()){
                        if(articleId.equals(pack.getArticleId())){
                            pack.setUserStatus(0);
                        }
                    }
                    livePackData.add(pack);

                }

                // Passed as a separate list for the same reason as in usePackData: setPacksData
                // clears packList first.
                setPacksData(livePackData);

            }

            if(-1 != currentPosition){

                packView.getViewPager().setCurrentItem(currentPosition);
            }

        }catch (Exception e){

        }
    }

    /**
     * 删除背包物品
     */

    public void removePackItem(String articleId) {

        // Any exception here, including a null getArticleId() on an item, is swallowed, and the pack pages
        // stay as they were before the failing step.
        try {

            int currentPosition = -1;

            if(packView.getViewPager() != null) {

                currentPosition = packView.getViewPager().getCurrentItem();
            }

            if (!packList.isEmpty()) {

                LivePackData packHeapItem = null;

                // Only the first item with this id changes. If its getCount() is 1 or less it is removed
                // and the selection is cleared. Otherwise getCount() drops by one, for example from 3 to
                // 2, and the item stays selected.
                for (LivePackData item : packList) {
                    if(item.getArticleId().equals(articleId)) {
                       if(item.getCount() <= 1) {
                           packHeapItem = item;
                           break;
                       }
                       item.setCount(item.getCount() -1);
                       break;
                    }
                }

                // Clearing currentPack here means setPacksData skips its reselection block, so it
                // does not call selectPackTab on this path.
                if(null != packHeapItem) {
                    packList.remove(packHeapItem);
                    currentPack = null;
                }

                // Copied because setPacksData clears packList before reading its argument.
                setPacksData(new ArrayList<>(packList));

            }

            if (-1 != currentPosition) {

                // The saved index is compared with the number of pack pages. When it is past the
                // last page, the pager steps back one page.
                int pageCount = (packList.size() + 7) / 8;
                // For example, 9 items make 2 pages and the user is on index 1. Removing one
                // leaves 8 items, so pageCount = (8 + 7) / 8 = 1 and index 1 > 0 moves the pager
                // to index 0.
                if(currentPosition > pageCount -1) {
                    packView.getViewPager().setCurrentItem(currentPosition -1);
                }else {
                    packView.getViewPager().setCurrentItem(currentPosition);
                }

            }

        }catch (Exception e){

        }

    }

    /**
     * Binds one page of gifts. BannerView creates a fresh holder per page through the creator in
     * setGiftsData.
     */
    public class BannerHolder implements BaseBannerHolder<List<Gift>> {

        @Override
        public int getHolderResId() {
            return R.layout.holder_banner_emoji2;
        }

        @Override
        public void onBindData(@NotNull View holder, List<Gift> data) {
            // The inflated page root itself is cast, so holder_banner_emoji2 must have a
            // RecyclerView as its root view.
            RecyclerView recyclerView = (RecyclerView) holder;
            // Appended on every bind without a contains check, so a re-bound view can appear more
            // than once and be notified more than once by updateGift.
            recyclerGift.add(recyclerView);
            GiftAdapter adapter = new GiftAdapter(holder.getContext(), data);
            recyclerView.setAdapter(adapter);
            // Four columns, so a page of 8 items forms two rows.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
            recyclerView.setLayoutManager(gridLayoutManager);
        }

        @Override
        public void onPageClick(@NotNull View view, int position, List<Gift> ts) {

        }
    }

    /**
     * Binds one page of pack items into the same grid layout as gifts.
     */
    public class PackHolder implements BaseBannerHolder<List<LivePackData>> {

        @Override
        public int getHolderResId() {
            return R.layout.holder_banner_emoji2;
        }

        @Override
        public void onBindData(@NotNull View holder, List<LivePackData> data) {
            RecyclerView recyclerView = (RecyclerView) holder;
            // The contains check keeps each page view once, so updatePack notifies each adapter a
            // single time.
            if (!recyclerPack.contains(recyclerView)) {
                recyclerPack.add(recyclerView);
            }
            PackAdapter adapter = new PackAdapter(holder.getContext(), data);
            recyclerView.setAdapter(adapter);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
            recyclerView.setLayoutManager(gridLayoutManager);
        }

        @Override
        public void onPageClick(@NotNull View view, int position, List<LivePackData> ts) {

        }
    }

    /**
     * A null list is ignored entirely. An empty list keeps the previous firstGift but still
     * replaces the pages with none.
     */
    public void setGiftsData(List<Gift> arrayList) {
        if (null != arrayList) {
            if (!arrayList.isEmpty()) {
                firstGift = arrayList.get(0);
            }
            // Grouped by ListUtil.partition with size 8, which matches the (size + 7) / 8 page
            // count used in removePackItem.
            bannerView.setPages(ListUtil.partition(arrayList, 8), new BannerHolderCreator<List<Gift>, BaseBannerHolder<? super List<Gift>>>() {
                @NotNull
                @Override
                public BaseBannerHolder<? super List<Gift>> onCreateBannerHolder() {
                    return new BannerHolder();
                }
            });
        }
    }

    /**
     * packList is cleared before the null check, so a null argument empties packList but leaves
     * the views and pages as they were.
     */
    public void setPacksData(List<LivePackData> arrayList) {
        packList.clear();
        if (null != arrayList) {
            if (arrayList.isEmpty()) {
                // An empty list shows the empty placeholder and hides every action button.
                // firstPack and currentPack keep their old values.
                rlPackNull.setVisibility(VISIBLE);
                packView.setVisibility(GONE);

                tabBgUse.setVisibility(GONE);
                tabBgNoUse.setVisibility(GONE);
                tabBgSend.setVisibility(GONE);
            } else {
                packList.addAll(arrayList);
                // firstPack is reset on each non-empty list, so onShowDialog always selects the
                // head of the latest list.
                firstPack = packList.get(0);
                rlPackNull.setVisibility(GONE);
                packView.setVisibility(VISIBLE);
                // Keeps the selection across a rebuild. The item in the new list with the same getArticleId()
                // gets setSelected(true) and becomes currentPack. If nothing matches, currentPack keeps the
                // old object. selectPackTab then redraws the action buttons for that selection.
                if (null != currentPack) {
                    for (LivePackData pack : packList) {
                        if (pack.getArticleId().equals(currentPack.getArticleId())) {
                            pack.setSelected(true);
                            currentPack = pack;
                            break;
                        }
                    }
                    // Only runs when a selection exists. With no selection, the action buttons are
                    // not redrawn by this method.
                    selectPackTab();
                }

                // Cleared before setPages so that PackHolder binds only register pages of this
                // list.
                recyclerPack.clear();
                packView.setPages(ListUtil.partition(packList, 8), new BannerHolderCreator<List<LivePackData>, BaseBannerHolder<? super List<LivePackData>>>() {
                    @NotNull
                    @Override
                    public BaseBannerHolder<? super List<LivePackData>> onCreateBannerHolder() {
                        return new PackHolder();
                    }
                });
            }
        }
    }

    public void setOnTicketClickListener(onTicketClickLisenter listener) {
        this.ticketListener = listener;
    }

    public void setGiftSendClickListener(OnLayoutClickListener listener) {
        this.giftListener = listener;
    }

    public void setOnMoneyClickListener(onMoneyClickLisenter listener) {
        this.moneyListener = listener;
    }

    public void setPackSendGiftListener(OnLayoutClickListener listener) {
        this.packGiftListener = listener;
    }

    public void setOnPackUseListener(OnPackSendClickListener listener) {
        this.packUseListener = listener;
    }

    public void setOnPackCancelListener(OnPackSendClickListener listener) {
        this.packCancelListener = listener;
    }

    /**
     * Uses a single item type, 0, for every gift.
     */
    public class GiftAdapter extends BaseMultiItemQuickAdapter<Gift, BaseViewHolder> {

        private Context context;

        public GiftAdapter(Context context, List<Gift> data) {
            super(data);
            this.context = context;
            addItemType(0, R.layout.holder_banner_gift_item);
        }

        @Override
        public void convert(BaseViewHolder helper, Gift data) {
            if (data.isSelected()) {
                // A selected gift gets the highlighted background. Unselected gifts fall to the
                // else branch and get a transparent one.
                helper.getView(R.id.git_contanner).setBackgroundResource(R.drawable.bg_gift_rect_shap);
                // When isSelected() is true, a URL containing ".gif" is loaded as is. Every other case goes
                // through GiftCompatUrl.chooseGiftUrl with getImgUrl().
                if (!TextUtils.isEmpty(data.getAnimationUrl()) && (data.getAnimationUrl().contains(".gif") || data.getAnimationUrl().contains(".GIF"))) {
                    RequestOptions options = new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                    Glide.with(getContext()).load(data.getAnimationUrl())
                            .apply(options)
                            .into((ImageView) helper.getView(R.id.iv_icon));
                } else {
                    RequestOptions options = new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                    Glide.with(getContext()).load(GiftCompatUrl.chooseGiftUrl(data.getAnimationUrl(), data.getImgUrl()))
                            .apply(options)
                            .into((ImageView) helper.getView(R.id.iv_icon));
                }
            } else {
                helper.getView(R.id.git_contanner).setBackgroundColor(Color.TRANSPARENT);
                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(getContext()).load(GiftCompatUrl.chooseGiftUrl(data.getAnimationUrl(), data.getImgUrl()))
                        .apply(options)
                        .into((ImageView) helper.getView(R.id.iv_icon));
            }
            // Names longer than four characters are cut, for example "ABCDEFG" becomes "ABCD...".
            String name = data.getName();
            if (name.length() > 4) {
                name = name.substring(0, 4) + "...";
            }
            helper.setText(R.id.tv_name, name);

            // getType() of 1 shows getIntegral() with the ticket unit. Any other type shows
            // getPrice() through StringUtils.formatPrice with the diamond unit.
            if (data.getType() == 1) {
                helper.setText(R.id.tv_price, data.getIntegral() + getContext().getString(R.string.qiu_piao));
            } else {
                helper.setText(R.id.tv_price, StringUtils.formatPrice(data.getPrice()) + getContext().getString(R.string.qiu_zuan));
            }

            // Each bind replaces the listener, so it always refers to the item currently bound in
            // this row.
            helper.getView(R.id.git_contanner).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    //判断上下文Activity状态
                    if (context instanceof Activity) {
                        // Taps are ignored once the hosting Activity is finishing.
                        if (((Activity) context).isFinishing()) {
                            return;
                        }
                    }

                    if (null != currentGift) {
                        currentGift.setSelected(false);
                    }

                    // firstGift is deselected as well, because onShowDialog may have selected it
                    // without it being currentGift.
                    if (null != firstGift) {
                        firstGift.setSelected(false);
                    }

                    data.setSelected(true);
                    currentGift = data;
                    // Only flags change here, so updateGift is what makes the old and new
                    // highlights visible on every page.
                    updateGift();
                }
            });
        }
    }

    public class PackAdapter extends BaseMultiItemQuickAdapter<LivePackData, BaseViewHolder> {

        private Context context;


        public PackAdapter(Context context, List<LivePackData> data) {
            super(data);
            this.context = context;
            addItemType(0, R.layout.holder_banner_pack_item);
        }

        @Override
        public void convert(BaseViewHolder helper, LivePackData data) {
            // Image choice: selected items of getArticleType() 1 with a .gif animation URL load
            // that URL. Unselected items of type 1 go through GiftCompatUrl.chooseGiftUrl. Every
            // other case loads getLogo().
            ImageView iv_icon = helper.getView(R.id.iv_icon);
            if (data.isSelected()) {
                helper.getView(R.id.git_contanner).setBackgroundResource(R.drawable.bg_gift_rect_shap);
                if (1 == data.getArticleType()) {
                    if (!TextUtils.isEmpty(data.getAnimationUrl()) && (data.getAnimationUrl().contains(".gif") || data.getAnimationUrl().contains(".GIF"))) {
                        RequestOptions options = new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.ALL);
                        Glide.with(getContext()).load(data.getAnimationUrl())
                                .apply(options)
                                .into((ImageView) helper.getView(R.id.iv_icon));
                    } else {
                        RequestOptions options = new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.ALL);
                        Glide.with(getContext()).load(data.getLogo())
                                .apply(options)
                                .into(iv_icon);
                    }
                } else {
                    RequestOptions options = new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                    Glide.with(getContext()).load(data.getLogo())
                            .apply(options)
                            .into(iv_icon);
                }
            } else {
                helper.getView(R.id.git_contanner).setBackgroundColor(Color.TRANSPARENT);
                if (1 == data.getArticleType()) {
                    RequestOptions options = new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                    Glide.with(getContext()).load(GiftCompatUrl.chooseGiftUrl(data.getAnimationUrl(), data.getImgUrl()))
                            .apply(options)
                            .into((ImageView) helper.getView(R.id.iv_icon));
                } else {
                    RequestOptions options = new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                    Glide.with(getContext()).load(data.getLogo())
                            .apply(options)
                            .into(iv_icon);
                }
            }

            SpannableStringBuilder spannableName = new SpannableStringBuilder();
            String name = data.getName();
            String splitName = name;
            // Same four-character cut as gifts. The quantity suffix below is added after the cut,
            // so it is never truncated.
            if (name.length() > 4) {
                splitName = name.substring(0, 4) + "...";
            }
            spannableName.append(splitName);

            if (data.getArticleType() == 1 && data.getCount() > 1) {
                String heap = " X" + data.getCount() + "个";
                spannableName.append(heap);
                // The quantity suffix is coloured only over its own range. For example, name "玫瑰"
                // with getCount() of 3 shows "玫瑰 X3个", and only " X3个" is red.
                spannableName.setSpan(new ForegroundColorSpan(Color.parseColor("#ff2d2d")), spannableName.length() - heap.length(), spannableName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            helper.setText(R.id.tv_name, spannableName);

            // The remain text is dropped when getArticleType() is 1. For getArticleType() of 2 or 5 the count follows it, as
            // in remain text plus "3个". Any other value shows remaining days from getEndDate().
            SpannableStringBuilder spannable = new SpannableStringBuilder(getContext().getString(R.string.remain));
            if (data.getArticleType() == 1) {

                spannable.clear();
                String price = StringUtils.formatPrice(data.getPrice()) + getContext().getString(R.string.qiu_zuan);
                // getGiftType() of 1 shows getPrice() as it is, with the ticket unit. Otherwise getPrice() goes through
                // StringUtils.formatPrice, with the diamond unit.
                if (data.getGiftType() == 1) {
                    price = data.getPrice() + getContext().getString(R.string.qiu_piao);
                }
                spannable.append(price);

            } else if (data.getArticleType() == 2) {
                String amount = data.getCount() + "个";
                spannable.append(amount);

            } else if (data.getArticleType() == 5) {
                String amount = data.getCount() + "个";
                spannable.append(amount);

            } else {
                // The difference between the parsed end time and now, in milliseconds, is handed
                // to DateUtil.millisToDays to get the day count.
                long time = DateUtil.parseToMillis(data.getEndDate(), "yyyy-MM-dd hh:mm:SSS");
                long hours = time - System.currentTimeMillis();
                String remain = DateUtil.millisToDays(hours) + "天";
                spannable.append(remain);
                if (data.getUserStatus() == 1) {
                    String using = " 使用中";
                    spannable.append(using);
                    // The span covers the last three characters, so the leading space of " 使用中"
                    // stays uncoloured.
                    spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#19bf00")), spannable.length() - 3, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            helper.setText(R.id.tv_price, spannable);

            // Same selection steps as gifts. selectPackTab then swaps the visible action button to
            // match the new item's type and use status.
            helper.getView(R.id.git_contanner).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    //判断上下文Activity状态
                    if (context instanceof Activity) {
                        if (((Activity) context).isFinishing()) {
                            return;
                        }
                    }
                    if (null != currentPack) {
                        currentPack.setSelected(false);
                    }

                    if (null != firstPack) {
                        firstPack.setSelected(false);
                    }
                    data.setSelected(true);
                    currentPack = data;
                    updatePack();
                    selectPackTab();
                }
            });


            // Returning false leaves the long press unconsumed. The description shows only for
            // items where isSelected() is true.
            helper.getView(R.id.git_contanner).setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (data.isSelected()) {
                        showDesc(v, data.getArticleDesc());
                    }
                    return false;
                }
            });

            // Hides the description when the finger lifts or the gesture is cancelled. Returning
            // false lets the click and long-click listeners still receive the events.
            helper.getView(R.id.git_contanner).setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();
                    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                        tvDesc.setVisibility(GONE);
                    }
                    return false;
                }
            });
        }
    }

    public interface onTicketClickLisenter {
        void onClick();
    }

    public interface onMoneyClickLisenter {
        void onClick();
    }

    public interface OnLayoutClickListener {
        void onSendClick(Gift gift);
    }

    public interface OnPackSendClickListener {
        void onSendClick(LivePackData pack);
    }

    /**
     * true shows the lian_ji text and selected background and leaves the enabled state untouched.
     * false restores the default look and locks the button for 400 ms.
     */
    public void setSendBtSelected(boolean selected) {
        if(null != tabGiftSend) {
            tabGiftSend.isSelected();
            if(selected){
                tabGiftSend.setText(getContext().getString(R.string.lian_ji));
                tabGiftSend.setBackgroundResource(R.drawable.bg_send_gift_selected);
            }else {
                tabGiftSend.setText(getContext().getString(R.string.zeng_song));
                tabGiftSend.setBackgroundResource(R.drawable.bg_send_gift_unselected);
                tabGiftSend.setEnabled(false);
                if(null != handler) {
                    handler.removeCallbacks(giftSendRunnable);
                    handler.postDelayed(giftSendRunnable, 400);
                }
            }
        }
    }

    /**
     * Returns early while the button is locked, so repeated calls cannot restart the 2000 ms
     * timer. Otherwise it resets the look and locks for 2000 ms.
     */
    public void setSendGiftProBtSelected(boolean selected) {
        if (null != tabGiftSend) {
            if(!tabGiftSend.isEnabled()){
                return;
            }
            tabGiftSend.setText(getContext().getString(R.string.zeng_song));
            tabGiftSend.setBackgroundResource(R.drawable.bg_send_gift_unselected);
            tabGiftSend.setEnabled(false);
            if(null != handler) {
                handler.removeCallbacks(giftSendRunnable);
                handler.postDelayed(giftSendRunnable, 2000);
            }
        }
    }


    /**
     * Drops every pending re-enable and then the handler itself. A button disabled when this runs,
     * or by a later tap, is not re-enabled by this class afterwards.
     */
    public void clearRunnable() {
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * The constructor is private, so only GiftLayout creates these. A null view makes run do
     * nothing.
     */
    public static class ViewEnableRunnable implements Runnable {
        private View clickView;

        @Override
        public void run() {
            if (null != clickView) {
                clickView.setEnabled(true);
            }
        }

        private ViewEnableRunnable(View clickView) {
            this.clickView = clickView;
        }
    }

    public static class ViewPackUserAndCancelRunnable implements Runnable {
        private View enabledOneView;

        public ViewPackUserAndCancelRunnable(View enabledOneView, View enabledTwoView) {
            this.enabledOneView = enabledOneView;
            this.enabledTwoView = enabledTwoView;
        }

        private View enabledTwoView;

        @Override
        public void run() {
            // Both views must be non-null, otherwise neither is re-enabled.
            if (null != enabledOneView && enabledTwoView != null) {
                enabledOneView.setEnabled(true);
                enabledTwoView.setEnabled(true);
            }


        }
    }

    /**
     * Resets both grids to their first item and redraws them. If no first item exists, the old
     * selection is only deselected, while currentGift or currentPack still refers to it.
     */
    public void onShowDialog() {

        if (null != currentGift) {
            currentGift.setSelected(false);
        }

        if (null != firstGift) {
            firstGift.setSelected(true);
            currentGift = firstGift;
        }

        updateGift();

        if (null != currentPack) {
            currentPack.setSelected(false);
        }

        if (null != firstPack) {
            firstPack.setSelected(true);
            currentPack = firstPack;
        }
        updatePack();
    }

    /**
     * 金额和球票
     **/

    private int operationTicket(String tickets) {
        int ticket = 0;
        if(tickets.length() > 2) {
            tickets = tickets.substring(2);
        }
        try {
            ticket = Integer.valueOf(tickets);
        }catch (Exception e) {
            ticket = 0;
            e.printStackTrace();
        }

        return ticket;
    }

    /**
     * Same stripping for the diamond label, so "球钻12.50" gives 12.5. A failed parse gives 0.
     */
    private double operationMoney(String tickets) {
        double money = 0;
        if(tickets.length() > 2) {
            tickets = tickets.substring(2);
        }
        try {
            money = Double.valueOf(tickets);
        }catch (Exception e) {
            money = 0;
            e.printStackTrace();
        }

        return money;
    }


    public void setTicket(String ticket) {
        // The ticket value is appended unformatted, unlike setMoney.
        tvTicket.setText(getContext().getString(R.string.qiu_piao)+ticket);
    }

    public void setMoney(String money) {
        // The static getMoney formats the value, so "12.0" is shown as "12" and "3.5" as "3.50".
        tvMoney.setText(getContext().getString(R.string.qiu_zuan)+ getMoney(money));
    }


    /**
     * Reads the balance back from the label text rather than a stored field, so it reflects the
     * last setMoney or the initial "球钻0".
     */
    public double getMoney() {
       return operationMoney(tvMoney.getText().toString());
    }

    public int getTicket() {
        return operationTicket(tvTicket.getText().toString());
    }


    /**
     * 设置点击空白区域 消失
     **/

    public void setDismissListener(OnClickListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * type 1 animates over the ticket label. Any other value animates over the diamond label.
     * Empty text adds nothing.
     */
    public void addLikeView(String text, int type) {

        if(TextUtils.isEmpty(text)){
            return;
        }

        if (type == 1) {
            // The text gets leading spaces. The width passed is the label's current width plus 10
            // dp, so a label not yet laid out contributes 0.
            flowLikeView.addLikeView( "        "+ text, tvTicket.getWidth()+DisplayUtil.dip2px(10.0f), tvTicket.getHeight());
        }else {
            flowLikeView2.addLikeView("        "+text, tvMoney.getWidth()+DisplayUtil.dip2px(10.0f), tvMoney.getHeight());
        }
    }

    public RelativeLayout getRlPack() {
        return rlPack;
    }

    /**
     * Only replaces the field. The click listener attached in init stays on the originally
     * inflated view.
     */
    public void setRlPack(RelativeLayout rlPack) {
        this.rlPack = rlPack;
    }
}

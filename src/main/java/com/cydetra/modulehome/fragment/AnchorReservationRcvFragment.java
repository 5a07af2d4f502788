/*
 * Shows a lazily loaded list of anchor appointments, each stamped with a yyyy-MM-dd date taken
 * from its match time, and lets a logged-in user book a match. initView reads AnchorZoneParams
 * from the arguments, configures the view model, the placeholder and the sticky headers. bindEvent
 * routes the view model's refreshLiveData into onAppointmentsLoaded and listens for refresh,
 * score-tick and appointment-change events. A tap on the reservation button passes through
 * onItemChildClick and reserveOrLogin to doAppointment. On success, doAppointment flips the item's
 * flag locally and broadcasts this fragment's hashCode so other instances reload. params is only
 * assigned in initView, yet loadMore, bindEvent and notifyRefreshEnd read it, so they need
 * initView to have run with arguments present.
 */
package com.cydetra.modulehome.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.core.lib.common.base.BaseRcvFragment;
import com.core.lib.common.baseapp.AppContext;
import com.core.lib.common.callback.LifecycleCallback;
import com.core.lib.common.data.event.TimeToRefreshScoreDataEvent;
import com.core.lib.common.data.launcher.LiveLauncher;
import com.core.lib.common.data.launcher.LiveParams;
import com.core.lib.common.data.live.AnchorAppointment;
import com.core.lib.common.data.live.AnchorInfo2;
import com.core.lib.common.data.live.AnchorZoneParams;
import com.core.lib.common.dialog.AppointmentDialog;
import com.core.lib.common.livedata.LiveDataResult;
import com.core.lib.common.manager.LoginManager;
import com.core.lib.common.widget.recycler.CustomClassicsFooter;
import com.core.lib.common.widget.sticky.PowerfulStickyDecoration;
import com.core.lib.common.widget.sticky.listener.PowerGroupListener;
import com.core.lib.utils.DisplayUtil;
import com.core.lib.utils.NetWorkUtils;
import com.core.lib.utils.StringParser;
import com.core.lib.utils.TimeUtils;
import com.core.lib.utils.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.cydetra.modulehome.R;
import com.cydetra.modulehome.adapter.AnchorReservationAdapter;
import com.cydetra.modulehome.vm.AnchorReservationVM;
import com.cydetra.modulehome.widget.AnchorReservationSelectDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists anchor appointments grouped under sticky match-name headers. It talks to its container
 * over LiveEventBus keys that end in params.getParentHashCode(), so each container only hears its own
 * fragment.
 */
@Route(path = "/LIVE/AnchorReservationRcvFragment")
public class AnchorReservationRcvFragment extends BaseRcvFragment{

    /**
     * Assigned in initVM; initView, loadData, loadMore, bindEvent and doAppointment all call into
     * it.
     */
    public AnchorReservationVM viewModel;

    /**
     * Its parentHashCode scopes the container event keys, and its index is the payload posted to
     * the container. It stays null if initView finds no arguments Bundle.
     */
    public AnchorZoneParams params;

    /**
     * User id of the page owner; reserveOrLogin compares it with the logged-in uid to block
     * booking one's own stream.
     */
    public String ownerUid;

    /**
     * 预约选择框
     */
    public AnchorReservationSelectDialog selectDialog;

    /**
     * Created eagerly so createAdapter, the sticky-header listener, onAppointmentsLoaded and
     * doAppointment all work on this same instance.
     */
    public AnchorReservationAdapter reservationAdapter = new AnchorReservationAdapter(new ArrayList<>());


    @Override
    public int getLayoutId() {
        return R.layout.fragment_anchor_reservation;
    }

    @Override
    public void initVM() {
        viewModel = getViewModel(AnchorReservationVM.class);
    }

    /**
     * Starts the first fetch; the result comes back through refreshLiveData, which is observed in
     * bindEvent.
     */
    @Override
    public void loadData() {
        //懒加载
        viewModel.refresh();
    }

    @Override
    public boolean enableLazyData() {
        return true;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return reservationAdapter;
    }

    @Override
    public void initView() {
        super.initView();
        //占位页面背景设为白色
        FrameLayout placeholderLayout = getPlaceholderView();
        // If the placeholder has no view with that id, findViewById yields null and the resulting
        // exception is caught, so only the white background is skipped.
        try {
            placeholderLayout.findViewById(com.cydetra.lib_common.R.id.placeholderLayout).setBackgroundColor(Color.WHITE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //占位页面不拦截点击事件
        placeholderLayout.setClickable(false);
        // One LayoutParams object is read here and then given either a MATCH_PARENT or a
        // WRAP_CONTENT height below.
        ViewGroup.LayoutParams layoutParams = placeholderLayout.getLayoutParams();

        Bundle arguments = getArguments();
        if (arguments != null){
            // Anything that is not an AnchorZoneParams, including a missing entry, falls back to a
            // default instance so later calls on params have an object.
            Serializable serializable = arguments.getSerializable("params");
            if (serializable instanceof AnchorZoneParams) {
                params = (AnchorZoneParams) serializable;
            } else {
                params = new AnchorZoneParams();
            }
            String anchorId = params.getAnchorId();
            ownerUid = params.getUserId();

            // The anchor id is only pushed when non-empty, leaving the view model's own default
            // otherwise.
            if (!TextUtils.isEmpty(anchorId)){
                viewModel.setAnchorId(anchorId);
            }

            // The literal is compared first, so a null source simply takes the else branch:
            // refresh off, a wrapped height and extra top padding.
            if ("zone".equals(params.getFrom())){
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                placeholderLayout.setLayoutParams(layoutParams);

            }else {
                //不支持刷新
                enableRefresh(false);
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                placeholderLayout.setLayoutParams(layoutParams);

                // The dp_40 dimension is truncated to whole pixels and added to the existing top
                // padding, e.g. 120px at a density of 3.
                int top = (int) getResources().getDimension(com.cydetra.lib_common.R.dimen.dp_40);
                getPlaceholderView().setPadding(getPlaceholderView().getPaddingLeft(), getPlaceholderView().getPaddingTop() + top, getPlaceholderView().getPaddingRight(),getPlaceholderView().getPaddingBottom() );
            }
        }

        //预约选择框
        selectDialog = new AnchorReservationSelectDialog(getActivity(), new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    if (selectDialog != null) {
                        selectDialog.dismiss();
                    }

                    AnchorInfo2 anchorInfo = (AnchorInfo2) adapter.getData().get(position);
                    if (anchorInfo == null || TextUtils.isEmpty(anchorInfo.getAnchorId())) {
                        showToastMsgShort("网络出了小差，连接失败~");
                        return;
                    }
                    //跳转到直播
                    if ("1".equals(anchorInfo.getRoomStatus())) {
                        LiveLauncher.launchLive(getActivity(), new LiveParams(anchorInfo.getAnchorId()));
                    } else {
                        LiveParams params = new LiveParams(anchorInfo.getAnchorId());
                        params.setEnterSource("主播");
                        LiveLauncher.launchLive(getActivity(), params);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //无更多数据
        CustomClassicsFooter finishFooter = (CustomClassicsFooter)smartRefreshLayout.getRefreshFooter();
        finishFooter.setTextNothing("我是有底线的人");
        finishFooter.setTextNothingColor(0xFFD9D9D9);
        //粘性标题
        PowerfulStickyDecoration decoration = PowerfulStickyDecoration.Builder
                .init(new PowerGroupListener() {
                    @Override
                    public String getGroupName(int position) {
                        String matchName = "";
                        try {
                            AnchorAppointment anchorAppointment = reservationAdapter.getData().get(position);
                            matchName = anchorAppointment.getMatchName();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return matchName;
                    }

                    @Override
                    public View getGroupView(int position) {
                        //获取自定义的组View
                        View view = getLayoutInflater().inflate(R.layout.item_time_title_anchor, null, false);
                        try {
                            AnchorAppointment anchorAppointment = reservationAdapter.getData().get(position);
                            String matchName = anchorAppointment.getMatchName();
                            TextView tvName = (TextView) view;
                            tvName.setText(matchName);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return view;
                    }
                }).setGroupHeight(DisplayUtil.dp2px(30))
                .setCacheEnable(false)
                .build();
        //添加头部类似 header 分组粘性效果
        recyclerView.addItemDecoration(decoration);
    }
    @Override
    public void loadMore() {
        // The container is told that paging started only after the view model request has been
        // issued.
        viewModel.loadMore();

        //通知容器开始加载更多
        LiveEventBus.get("KEY_ANCHOR_LOAD_MORE_START____" + params.getParentHashCode(), Integer.class).post(params.getIndex());
    }
    @Override
    public void bindEvent() {
        super.bindEvent();

        //预约状态发生改变
        LiveEventBus.get("KEY_LIVE_ANCHOR_APPOINT_MENT_CHANGED", Integer.class).observe(this, integer -> {
            if (AnchorReservationRcvFragment.this.hashCode() != integer) {
                //来自于其他的预约变化，需要从网络重新加载
                onRefreshData();
            }
        });

        //外界触发刷新
        LiveEventBus.get("KEY_ANCHOR_REFRESH_START____" + params.getParentHashCode(), Integer.class).observe(this, integer -> {
            onRefreshData();
        });


        // Score ticks only re-bind the visible rows; nothing is fetched.
        LiveEventBus.get("KEY_TimeToRefreshScoreData", TimeToRefreshScoreDataEvent.class).observe(this, this::refreshScoreData);

        //观察预约数据
        viewModel.refreshLiveData.observe(this, liveDataResult -> onAppointmentsLoaded(liveDataResult));

    }

    @Override
    public void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        // The "未开赛" check compares the button's displayed label, so it follows whatever text the
        // adapter rendered. Rows already booked fall through and do nothing here.
        if (id == R.id.tvReservation){
            TextView tvReservation = (TextView) view;
            String text = tvReservation.getText().toString();
            if ("未开赛".equals(text)) {
                return;
            }

            AnchorAppointment item = (AnchorAppointment) adapter.getData().get(position);
            boolean userIsAppointment = item.isUserIsAppointment();
            if (!userIsAppointment) {
                reserveOrLogin(view, position);
            }
        }
    }
    /**
     * Called for every result. The container and the loading UI are released before the null
     * check, so spinners stop even when data is null.
     */
    private void onAppointmentsLoaded(LiveDataResult<List<AnchorAppointment>> data) {
        notifyRefreshEnd();
        finishLoading();

        if (data == null) {
            return;
        }
        if (data.isSuccessed()) {
            //预约数据加载成功
            List<AnchorAppointment> appointmentList = data.getData();
            // Each matchTime string is parsed to a long and formatted as yyyy-MM-dd into matchDate
            // before the whole list replaces the adapter's data.
            if (appointmentList != null && appointmentList.size() > 0) {
                for (int index = 0, size = appointmentList.size(); index < size; index++) {
                    //解析时间
                    AnchorAppointment appointment = appointmentList.get(index);
                    long matchTime = StringParser.parseLong(appointment.getMatchTime());
                    String convertTimeToShortDate = TimeUtils.formatMillisWithPattern(matchTime, "yyyy-MM-dd");
                    appointment.setMatchDate(convertTimeToShortDate);
                }
                reservationAdapter.setNewData(appointmentList);
                // Load-more is switched on and then immediately marked as having no more data, so
                // the footer shows the end-of-list text after each full load.
                enableLoadMore(true);
                 getSmartRefreshLayout().finishLoadMoreWithNoMoreData();
            } else {
                 showPageEmpty("暂无预告\n看看其他内容吧~");
            }
        } else {
            // A failure while the device is online is shown as an empty page; the error page with
            // the message is used only when offline. The list is cleared in both cases.
            if (NetWorkUtils.isNetworkConnected(AppContext.getContext())) {

                //网络正常，按无数据处理
                reservationAdapter.setNewData(new ArrayList<>());
                showPageEmpty("暂无预告\n看看其他内容吧~");
            } else {
                //无网络
                reservationAdapter.setNewData(new ArrayList<>());
                showPageError(data.getErrorMsg());
            }
        }
    }

    /**
     * Posts this page's index to the container's refresh-end key; onAppointmentsLoaded calls it
     * for every result.
     */
    public final void notifyRefreshEnd() {
        //通知容器刷新数据终点
        LiveEventBus.get("KEY_ANCHOR_REFRESH_END____" + params.getParentHashCode(), Integer.class).post(params.getIndex());
    }
    private void refreshScoreData(TimeToRefreshScoreDataEvent event) {
        // Nothing to re-render while the list is empty.
        if (reservationAdapter == null || reservationAdapter.getData().isEmpty()) {
            return;
        }
        //刷新比分
        reservationAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        // Dismissed here so the dialog does not outlive the view that created it.
        if (selectDialog != null) {
            selectDialog.dismiss();
        }
        super.onDestroyView();
    }

    public final void reserveOrLogin(View view, int position) {

        if (LoginManager.isLogin()) {
            // The uid is turned into a string by concatenation, e.g. 123 becomes "123", before the
            // comparison with ownerUid.
            if (!TextUtils.isEmpty(ownerUid) && ownerUid.equals("" + LoginManager.getUid())){
                ToastUtils.showShortToast("不能预约自己的直播哦~");
                return;
            }
            doAppointment(view, position);
        } else {
            //未登录时显示登录提示框
            AppointmentDialog appointmentDialog = new AppointmentDialog(getActivity());
            appointmentDialog.setListener(new AppointmentDialog.SureOrCancelListener() {
                @Override
                public void onSure() {
                    appointmentDialog.dismiss();
                    //点击弹框中的 去登录按钮
                    navigateToLogin();
                }

                @Override
                public void cancel() {
                    appointmentDialog.dismiss();
                }
            });
            appointmentDialog.show();
        }
    }

    /**
     * The button stays disabled until the callback fires, which blocks repeat taps.
     * userIsAppointment is captured before the request, so the toast text and the flipped value
     * both reflect the state at tap time. The LifecycleCallback is tied to this fragment.
     */
    public final void doAppointment(View view, int position) {
        //点击预约时，禁用预约按钮
        AnchorAppointment appointment = reservationAdapter.getData().get(position);
        view.setEnabled(false);
        boolean userIsAppointment = appointment.isUserIsAppointment();
        viewModel.requestAppointment(userIsAppointment, appointment.getMatchId(), new LifecycleCallback<String>(this) {

            @Override
            public void onSuccess(String data) {
                view.setEnabled(true);
                showToastMsgShort(userIsAppointment ? "取消成功" : "预约成功");
                //刷新当前位置的UI
                appointment.setUserIsAppointment(!userIsAppointment);//只有当成功才修改UI状态
                reservationAdapter.notifyItemChanged(position);

                //通知其他页面预约状态发生改变
                LiveEventBus.get("KEY_LIVE_ANCHOR_APPOINT_MENT_CHANGED", Integer.class).post(AnchorReservationRcvFragment.this.hashCode());
            }


            @Override
            public void onFailed(int code, String msg) {
                view.setEnabled(true);
                // The server message wins when present; otherwise the fallback depends on whether
                // a booking or a cancellation was attempted.
                showToastMsgShort(TextUtils.isEmpty(msg) ? (userIsAppointment ? "取消失败" : "预约失败") : msg);
            }

        });
    }

    /**
     * Opens the login route for a result on the host activity, with request code 3000.
     */
    public void navigateToLogin() {
        //跳转到登录页面
        ARouter.getInstance().build("/mine/LoginRegisterActivity").navigation(getActivity(), 3000);
    }
}

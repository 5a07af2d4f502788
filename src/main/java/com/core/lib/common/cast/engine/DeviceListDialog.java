/*
 * Bottom dialog that lists DLNA renderers from DlnaManager and sends the media given to withMedia
 * to the tapped device. A refresh tap starts the manager's search and shows spinners; 3 s later
 * SearchFinishRunnable chooses the list or the not-found view. Each search callback posts
 * RefreshDevicesRunnable 1 s later to rebuild the rows while keeping their states. Rows hold state
 * 0 (available), 1 (connecting) or 2 (casting): a tap sets 1, and connectListener writes later
 * states by UDN. The static helpers forward to instance members for the nested runnables.
 */
package com.core.lib.common.cast.engine;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.core.lib.common.cast.util.CastDevice;
import com.core.lib.common.cast.util.NetUtil;
import com.core.lib.common.dialog.BaseDialogFragment;
import com.core.lib.utils.Logan;
import com.core.lib.utils.ToastUtils;
import com.cydetra.lib_common.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.cybergarage.upnp.Device;

/**
 * 投屏设备列表
 */
public class DeviceListDialog extends BaseDialogFragment {

    public ConstraintLayout deviceListLayout;
    public LinearLayout searchStatusContainer;
    public LinearLayout helpLayout;
    public ImageView statusLoadingIcon;
    public ImageView helpBackButton;
    public ImageView helpButton;
    public ImageView refreshButton;
    public RecyclerView deviceRecyclerView;
    public TextView searchStatusText;
    /**
     * The adapter is built over this same list object, which this class clears and refills in
     * place rather than replacing, so notifyDataSetChanged shows the new rows.
     */
    public CastDeviceRcvAdapter deviceAdapter;
    public List<CastDevice> devices = new ArrayList<>();
    /**
     * mediaUrl and mediaTitle stay null unless withMedia is called before the dialog builds; they
     * feed play and the isCurrentUrl check.
     */
    public String mediaUrl;
    public String mediaTitle;

    /**
     * The no-argument Handler uses the Looper of the thread that constructs the dialog; both
     * delayed tasks run there.
     */
    public Handler handler = new Handler();
    /**
     * True from a refresh tap until SearchFinishRunnable runs; while set, further refresh taps are
     * ignored.
     */
    public boolean refreshing;
    /**
     * The tasks hold the dialog only weakly, so a pending delayed post does not by itself keep the
     * dialog reachable; each run checks for null first.
     */
    public SearchFinishRunnable searchFinishTask = new SearchFinishRunnable(new WeakReference<>(this));
    public RefreshDevicesRunnable refreshDevicesTask = new RefreshDevicesRunnable(new WeakReference<>(this));

    /**
     * Registered at the end of initData and removed in onDestroyView; the state it receives is
     * stored on the matching row.
     */
    public DlnaManager.OnConnectListener connectListener = new DlnaManager.OnConnectListener() {

        @Override
        public void onConnectStateChanged(Device device, int state) {
            // Only the first device whose getUDN() matches, ignoring case, takes the new state code.
            if (device == null || devices == null) return;
            for (CastDevice dev : devices) {
                if (dev.getDevice() != null && dev.getDevice().getUDN().equalsIgnoreCase(device.getUDN())) {
                    dev.setConnectState(state);
                    // Also makes the RecyclerView visible, because refreshDeviceList always does.
                    refreshDeviceListOf(DeviceListDialog.this);
                    break;
                }
            }
        }
    };

    @Override
    public void setupDialogWindow() {
        // Touch-outside and back cancellation are turned off, so closing goes through the
        // root-view click handler in initListeners.
        super.setupDialogWindow();
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.main_dialog_cast_device;
    }

    @Override
    public void initListeners() {
        // A tap on the root first leaves the help panel if it is showing; only a tap while the
        // device panel is showing dismisses the dialog.
        getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DeviceListDialog.getHelpLayout(DeviceListDialog.this).getVisibility() == View.VISIBLE) {
                    DeviceListDialog.showDevicePanel(DeviceListDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        helpBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeviceListDialog.showDevicePanel(DeviceListDialog.this);
            }
        });
        helpButton.setOnClickListener(this::onHelpClick);
        refreshButton.setOnClickListener(this::onRefreshClick);

        // Set through a single setter, so this replaces any earlier search listener; onDestroyView
        // sets it back to null.
        DlnaManager.getInstance().setOnSearchListener(new DlnaManager.OnSearchListener() {
            @Override
            public void onDeviceListChanged() {
                if (getContext() == null) return;
                if (DeviceListDialog.getDevices(DeviceListDialog.this) == null) return;
                if (DeviceListDialog.getRefreshButton(DeviceListDialog.this) == null) return;
                // Every change posts another run 1 s later; postDelayed does not merge posts, so
                // several changes within a second each lead to a separate rebuild.
                DeviceListDialog.getHandler(DeviceListDialog.this).postDelayed(DeviceListDialog.getRefreshTask(DeviceListDialog.this), 1000L);
            }
        });
        // When no rows exist yet, a search starts at once through the same path as a user tap,
        // refreshing guard included.
        if (devices == null || devices.isEmpty()) {
            refreshButton.performClick();
        }
    }

    @Override
    public void initData() {
        setBottomGravity(true);
        setFullWidth(true);
        initAdapter();

        // Rows are rebuilt from the manager's list each time initData runs, so states from an
        // earlier view are dropped except for the current device.
        devices.clear();
        for (Device device : DlnaManager.getInstance().getDevices()) {
            CastDevice castDevice = new CastDevice(device);
            Device currentDevice = DlnaManager.getInstance().getDevice();

            // Only the manager's current device, matched by UDN ignoring case, can start in state
            // 2. It needs both isConnected and isCurrentUrl(mediaTitle): connected to it but with
            // a different title gives 0.
            if (currentDevice != null && device.getUDN().equalsIgnoreCase(currentDevice.getUDN())) {
                boolean isConnected = DlnaManager.getInstance().isConnected();
                boolean isCurrentUrl = DlnaManager.getInstance().isCurrentUrl(mediaTitle);
                Logan.info("0xDLNA/Dialog", "isConnected=" + isConnected + "/" + "isSame=" + isCurrentUrl);
                // 若投放对象是同一目标, 表示已经连接成功
                int deviceState = (isConnected && isCurrentUrl) ? 2 : 0;
                castDevice.setConnectState(deviceState);
            }

            devices.add(castDevice);
        }

        // refreshDeviceList always makes the list visible; the calls below then decide whether the
        // not-found view covers it.
        refreshDeviceList();

        if (!devices.isEmpty()) {
            showDeviceListView();
        } else {
            showNotFoundView();
        }

        // Without Wi-Fi the dialog still builds; only a toast tells the user to join the same
        // network.
        if (!NetUtil.isWifiAvailable(getHostActivity())) {
            ToastUtils.showShortToastById(R.string.main_connect_the_same_wifi);
        }

        DlnaManager.getInstance().addOnConnectListener(connectListener);
    }

    @Override
    public void initView() {
        // The list's child views are looked up inside deviceListLayout and the back button inside
        // helpLayout, so those two containers must exist in the layout.
        deviceListLayout = (ConstraintLayout) findView(R.id.cl_device_list);
        helpButton = deviceListLayout.findViewById(R.id.iv_help);
        refreshButton = deviceListLayout.findViewById(R.id.iv_refresh);
        deviceRecyclerView = deviceListLayout.findViewById(R.id.rcv_device_container);
        searchStatusText = deviceListLayout.findViewById(R.id.tv_search_status);
        statusLoadingIcon = deviceListLayout.findViewById(R.id.iv_status_loading);
        searchStatusContainer = deviceListLayout.findViewById(R.id.ll_search_status_container);

        helpLayout = (LinearLayout) findView(R.id.ll_device_help);
        helpBackButton = helpLayout.findViewById(R.id.iv_help_back);
    }

    @Override
    public void onDestroyView() {
        // Both manager hooks are removed here, which stops later device or state callbacks from
        // reaching a dialog whose views are gone.
        DlnaManager.getInstance().setOnSearchListener(null);
        DlnaManager.getInstance().removeOnConnectListener(connectListener);
        super.onDestroyView();
    }

    private void onHelpClick(View view) {
        switchToHelpPanel();
    }

    private void onRefreshClick(View view) {
        // The guard stops overlapping searches; only SearchFinishRunnable clears the flag.
        if (refreshing) return;
        refreshing = true;
        // 重新搜索
        deviceRecyclerView.setVisibility(View.INVISIBLE);
        // showSearching returns without doing anything if any of its views is still null, so this
        // needs initView to have run.
        showSearching();
        refreshButton.startAnimation(createSpinAnimation());
        // Results come back through the search listener set in initListeners; the 3 s post below
        // ends the searching state whether or not any devices were found.
        startSearch();
        // 3s 后执行搜索完成处理
        handler.postDelayed(searchFinishTask, 3000L);
    }

    /**
     * Spins from 0 to 359 degrees about the center every 500 ms, linear and endless, until
     * clearAnimation is called.
     */
    public final RotateAnimation createSpinAnimation() {
        RotateAnimation rotateAnimation = new RotateAnimation(0, 359,
                Animation.RELATIVE_TO_SELF, .5f,
                Animation.RELATIVE_TO_SELF, .5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(500);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setFillAfter(true);
        return rotateAnimation;
    }

    /**
     * Returns without doing anything until initView has set every view it needs. Stops both
     * spinners, hides the status area and shows the list.
     */
    public final void showDeviceListView() {
        if (searchStatusContainer == null
                || statusLoadingIcon == null
                || refreshButton == null
                || deviceRecyclerView == null) {
            return;
        }
        statusLoadingIcon.clearAnimation();
        searchStatusContainer.setVisibility(View.GONE);
        refreshButton.clearAnimation();
        deviceRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Needs deviceRecyclerView, so initView must run before initData, which calls this.
     */
    public final void initAdapter() {
        deviceAdapter = new CastDeviceRcvAdapter(R.layout.main_item_cast_device, devices);
        deviceRecyclerView.setAdapter(deviceAdapter);
        deviceRecyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        // lastClickTime belongs to this one listener, so the debounce covers all rows together.
        deviceAdapter.setOnItemClickListener(new OnItemClickListener() {
            private long lastClickTime = 0;

            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                // Bad positions or rows without a device get a toast and return before the
                // debounce, so they do not count as a click.
                if (devices == null
                        || position < 0
                        || position >= devices.size()
                        || devices.get(position) == null
                        || devices.get(position).getDevice() == null) {
                    ToastUtils.showShortToastById(R.string.main_invalidate_operation);
                    return;
                }

                // Taps closer than 1500 ms are dropped: after a tap at time T, one at T+1200 is
                // ignored and one at T+1600 goes through. The first tap always passes because
                // lastClickTime starts at 0.
                if (System.currentTimeMillis() - lastClickTime < 1500) return;
                lastClickTime = System.currentTimeMillis();

                CastDevice castDevice = devices.get(position);

                boolean anyConnecting = false;

                // Only one connection attempt at a time: while any row is in state 1, every tap is
                // ignored until connectListener moves that row to another state.
                for (CastDevice device : devices) {
                    if (device != null && device.getConnectState() == 1) {
                        anyConnecting = true;
                    }
                }

                if (anyConnecting) {
                    return;
                }

                // Reset before marking the chosen row, so at most one row shows connecting or
                // casting after the tap.
                for (CastDevice device : devices) {
                    if (device != null) {
                        device.setConnectState(0);
                    }
                }

                castDevice.setConnectState(1);
                refreshDeviceList();

                // The outcome arrives later through connectListener, which matches the device by
                // UDN and stores the new state.
                DlnaManager.getInstance().play(castDevice.getDevice(), getMediaUrl(DeviceListDialog.this), getMediaTitle(DeviceListDialog.this));
            }
        });
    }

    /**
     * Returns this so it can be chained; it must run before initData for the title check and play
     * to get these values.
     */
    public DeviceListDialog withMedia(String mediaUrl, String mediaTitle) {
        this.mediaUrl = mediaUrl;
        this.mediaTitle = mediaTitle;
        return this;
    }

    /**
     * The two panels are shown one at a time: each switch hides one container and shows the other.
     */
    public final void switchToHelpPanel() {
        deviceListLayout.setVisibility(View.GONE);
        helpLayout.setVisibility(View.VISIBLE);
    }

    public final void switchToDevicePanel() {
        helpLayout.setVisibility(View.GONE);
        deviceListLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Returns without doing anything while any view is null. Hides the loading icon, shows the
     * not-found text and stops the refresh spin.
     */
    public final void showNotFoundView() {
        if (searchStatusContainer == null
                || statusLoadingIcon == null
                || searchStatusText == null
                || refreshButton == null
                || deviceRecyclerView == null) {
            return;
        }
        statusLoadingIcon.clearAnimation();
        searchStatusContainer.setVisibility(View.VISIBLE);
        statusLoadingIcon.setVisibility(View.GONE);
        searchStatusText.setText(com.cydetra.lib_common.R.string.main_not_found_device);
        refreshButton.clearAnimation();
        deviceRecyclerView.setVisibility(View.INVISIBLE);
    }

    /**
     * Starts new spin animations on both the loading icon and the refresh button;
     * showDeviceListView and showNotFoundView clear them.
     */
    public final void showSearching() {
        if (searchStatusContainer == null
                || statusLoadingIcon == null
                || searchStatusText == null
                || refreshButton == null
                || deviceRecyclerView == null) {
            return;
        }
        searchStatusContainer.setVisibility(View.VISIBLE);
        statusLoadingIcon.setVisibility(View.VISIBLE);
        statusLoadingIcon.startAnimation(createSpinAnimation());
        searchStatusText.setText(getString(com.cydetra.lib_common.R.string.main_searching_device));
        deviceRecyclerView.setVisibility(View.INVISIBLE);
        refreshButton.startAnimation(createSpinAnimation());
    }

    /**
     * Starts the manager's service with the host activity; this class does not stop it.
     */
    public final void startSearch() {
        DlnaManager.getInstance().startService(getHostActivity());
    }

    /**
     * Each view is null-checked separately, so either step can run alone before the views or the
     * adapter exist.
     */
    public final void refreshDeviceList() {
        if (deviceRecyclerView != null) {
            deviceRecyclerView.setVisibility(View.VISIBLE);
        }
        if (deviceAdapter != null) {
            deviceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs 3 s after a refresh tap and ends the searching state.
     */
    public static class SearchFinishRunnable implements Runnable {

        public WeakReference<DeviceListDialog> dialogRef;

        public SearchFinishRunnable(WeakReference<DeviceListDialog> dialogRef) {
            this.dialogRef = dialogRef;
        }

        @Override
        public void run() {
            if (dialogRef.get() == null) {
                return;
            }
            // The flag is cleared before the context check, so refresh taps work again even if the
            // dialog was detached when this ran.
            DeviceListDialog.setRefreshing(dialogRef.get(), false);

            if (dialogRef.get().getContext() == null) {
                return;
            }
            // A null or empty list shows the not-found view; otherwise the list view replaces the
            // searching view.
            if (DeviceListDialog.getDevices(dialogRef.get()) == null || DeviceListDialog.getDevices(dialogRef.get()).isEmpty()) {
                DeviceListDialog.notifyNotFound(dialogRef.get());
            } else {
                DeviceListDialog.showDeviceList(dialogRef.get());
            }
        }
    }

    /**
     * Rebuilds the rows from the manager's current devices; new CastDevice rows keep the
     * connecting or casting state of the matching previous row.
     */
    public static class RefreshDevicesRunnable implements Runnable {

        public WeakReference<DeviceListDialog> dialogRef;

        public RefreshDevicesRunnable(WeakReference<DeviceListDialog> dialogRef) {
            this.dialogRef = dialogRef;
        }

        @Override
        public void run() {
            if (dialogRef.get() == null) {
                return;
            }
            // Stops the refresh spin as soon as results arrive, even before the 3 s search-finish
            // post; refreshing stays true until that post runs.
            DeviceListDialog.getRefreshButton(dialogRef.get()).clearAnimation();
            // A copy is taken because the shared list is cleared in place next and the old states
            // are still needed for matching.
            List<CastDevice> previous = new ArrayList<CastDevice>(DeviceListDialog.getDevices(dialogRef.get()));
            DeviceListDialog.getDevices(dialogRef.get()).clear();

            for (Device device : DlnaManager.getInstance().getDevices()) {
                CastDevice castDevice = new CastDevice(device);
                // The first previous row whose UDN matches, ignoring case, gives its state to the
                // new row. A row in state 2 stays in state 2 after a rebuild, and devices the
                // manager no longer reports drop out.
                for (CastDevice prev : previous) {
                    if (prev != null && prev.getDevice() != null && prev.getDevice().getUDN().equalsIgnoreCase(device.getUDN())) {
                        castDevice.setConnectState(prev.getConnectState());
                        break;
                    }
                }
                DeviceListDialog.getDevices(dialogRef.get()).add(castDevice);
            }

            // The adapter sees the rebuilt list only after this notifyDataSetChanged call.
            DeviceListDialog.refreshDeviceListOf(dialogRef.get());

            // An empty result leaves the current status view as it is; the not-found view comes
            // only from SearchFinishRunnable.
            if (!DeviceListDialog.getDevices(dialogRef.get()).isEmpty()) {
                DeviceListDialog.showDeviceList(dialogRef.get());
            }
        }
    }

    /**
     * Static forwarders used by the nested runnables and anonymous listeners; each one needs a
     * non-null dialog and only reads or calls the matching instance member.
     */
    public static void showDeviceList(DeviceListDialog weakDialog) {
        weakDialog.showDeviceListView();
    }

    /**
     * Returns the raw List, so callers get the shared instance typed without CastDevice.
     */
    public static List getDevices(DeviceListDialog weakDialog) {
        return weakDialog.devices;
    }

    /**
     * Returns the value just assigned, so the result always equals the argument.
     */
    public static boolean setRefreshing(DeviceListDialog weakDialog, boolean refreshing) {
        return weakDialog.refreshing = refreshing;
    }

    public static ImageView getRefreshButton(DeviceListDialog weakDialog) {
        return weakDialog.refreshButton;
    }

    public static Handler getHandler(DeviceListDialog weakDialog) {
        return weakDialog.handler;
    }

    public static RefreshDevicesRunnable getRefreshTask(DeviceListDialog weakDialog) {
        return weakDialog.refreshDevicesTask;
    }

    public static void notifyNotFound(DeviceListDialog weakDialog) {
        weakDialog.showNotFoundView();
    }

    public static void refreshDeviceListOf(DeviceListDialog weakDialog) {
        weakDialog.refreshDeviceList();
    }

    public static void showDevicePanel(DeviceListDialog weakDialog) {
        weakDialog.switchToDevicePanel();
    }

    public static LinearLayout getHelpLayout(DeviceListDialog weakDialog) {
        return weakDialog.helpLayout;
    }

    public static String getMediaTitle(DeviceListDialog weakDialog) {
        return weakDialog.mediaTitle;
    }

    public static String getMediaUrl(DeviceListDialog weakDialog) {
        return weakDialog.mediaUrl;
    }
}

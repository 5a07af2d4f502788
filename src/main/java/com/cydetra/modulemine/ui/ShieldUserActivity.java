/*
 * Shows the user's blocked accounts and lets the user lift a block. initData shows a loading
 * dialog and calls loadBlockList, which fetches both lists through UserHttpApi, tags each entry
 * with its kind and fills blockItems, the list handed to the adapter. Tapping a row's tv_op view
 * calls unblockUser, which sends the entry's id, name, avatar and tag to deleteBlock and, on
 * success, drops the row. Both callbacks use the adapter built in initView, so initView must run
 * before a response arrives.
 */
package com.cydetra.modulemine.ui;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.core.lib.common.base.SystemBarActivity;
import com.core.lib.common.callback.LifecycleCallback;
import com.core.lib.common.manager.BlockUserManager;
import com.core.lib.common.widget.CommonTitleBar;
import com.core.lib.common.widget.placeholder.PlaceholderView;
import com.core.lib.utils.ImgLoadUtil;
import com.core.lib.utils.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.cydetra.mine.R;
import com.cydetra.modulemine.entity.UserBlockItem;
import com.cydetra.modulemine.entity.UserBlockRespone;
import com.cydetra.modulemine.vm.UserHttpApi;

import java.util.ArrayList;

/**
 * @description: 屏蔽用户页面
 */
public class ShieldUserActivity extends SystemBarActivity {

    public CommonTitleBar titleBar;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public BlockAdapter adapter;
    public UserHttpApi userHttpApi = new UserHttpApi();
    /**
     * Rows for the adapter; click positions index into this list, so its order must match what is
     * shown.
     */
    public ArrayList<UserBlockItem> blockItems = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_shield_user;
    }

    @Override
    public void initData() {
        showDialogLoading();
        loadBlockList();
    }

    public final void loadBlockList() {
        userHttpApi.fetchAllBlocks(new LifecycleCallback<UserBlockRespone>(this) {
            @Override
            public void onSuccess(UserBlockRespone respone) {
                // Cleared first so that a reload replaces the rows instead of appending to them.
                blockItems.clear();
                hideDialogLoading();
                if (respone != null) {

                    if (respone.getBlockAnchorList() != null) {
                        for (UserBlockItem item : respone.getBlockAnchorList()) {
                            // The tag set here is what unblockUser later sends to deleteBlock.
                            item.blockType = 2;
                        }
                        // Anchors are added before users, so with 2 anchors and 3 users, positions
                        // 0–1 carry tag 2 and positions 2–4 carry tag 1.
                        blockItems.addAll(respone.getBlockAnchorList());
                    }
                    if (respone.getBlockUserList() != null) {
                        for (UserBlockItem item : respone.getBlockUserList()) {
                            // Plain user blocks get tag 1.
                            item.blockType = 1;
                        }
                        blockItems.addAll(respone.getBlockUserList());
                    }
                    adapter.setNewInstance(blockItems);
                    // Empty only when both lists were null or had no entries.
                    if (blockItems.size() == 0) {

                        showPageEmpty();
                    }
                }
            }

            @Override
            public void onFailed(int resultCode, String msg) {
                hideDialogLoading();
                // A failed fetch shows the same empty page as a response with no entries.
                showPageEmpty();
            }
        });
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.commonTitleBar);
        recyclerView = findView(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BlockAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void bindEvent() {
        titleBar.setListener(this::handleTitleBarClick);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Only the tv_op child registered in BlockAdapter starts an unblock; the loading
                // dialog stays up until deleteBlock's callback hides it.
                if (view.getId() == R.id.tv_op) {
                    showDialogLoading();
                    unblockUser(blockItems.get(position), position);
                }
            }
        });

    }


    /**
     * 解除阻止
     *
     * @param position
     */
    public final void unblockUser(UserBlockItem item, int position) {
        // position is the row index taken at tap time; it is used to remove the entry only after
        // the server confirms.
        userHttpApi.deleteBlock(item.userId, item.nickName, item.headImgUrl, item.blockType, new LifecycleCallback<String>(this) {
            @Override
            public void onSuccess(String s) {
                hideDialogLoading();
                ToastUtils.showShortToast("解除屏蔽成功");
                blockItems.remove(position);
                // Both kinds of block are kept in BlockUserManager's user list (the room's 屏蔽主播
                // and MainActivity.loadUserBlocks put them there), so the id is removed from it.
                BlockUserManager.getInstance().delUser(item.userId, true);
                adapter.notifyDataSetChanged();
                if (blockItems.size() == 0) {
                    showPageEmpty();
                }
            }

            @Override
            public void onFailed(int resultCode, String msg) {
                hideDialogLoading();
                // On failure the row is kept, and a toast appears only when the server sent a
                // message.
                if (!TextUtils.isEmpty(msg))
                    ToastUtils.showShortToast(msg);
            }
        });
    }

    @Override
    public void setupImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(com.cydetra.lib_common.R.color.white)
                .navigationBarColor(com.cydetra.lib_common.R.color.white)
                .init();
    }

    private void handleTitleBarClick(View view, int action, String extra) {
        // Actions 1 and 2 both close the screen; other actions are ignored.
        if (action == 2) {
            finish();
        } else if (action == 1) {
            finish();
        }
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return findViewById(R.id.placeholder);
    }

    public static class BlockAdapter extends BaseQuickAdapter<UserBlockItem, BaseViewHolder> {

        public BlockAdapter() {
            super(R.layout.shield_list_item);
            // Registers tv_op so that taps on it reach the OnItemChildClickListener set in
            // bindEvent.
            addChildClickViewIds(R.id.tv_op);
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, UserBlockItem userBlockItem) {
            // Each row shows only the avatar and nickname; the block kind is not displayed.
            ImgLoadUtil.loadAvatarImage(getContext(), userBlockItem.headImgUrl, holder.getView(R.id.iv_user_icon));
            holder.setText(R.id.tv_user_name, userBlockItem.nickName);
        }
    }
}

/*
 * Shows a score panel for the current match in a right-hand drawer over a live room. initVM reads
 * the room parameters, and initView pads the content below the video and locks the drawer with a
 * transparent scrim. initData asks the view model for the match's sport type. bindEvent wires a
 * toggle button that slides along with the drawer, and watches statusWrap. Once a positive sport
 * type arrives, it waits three seconds, then reveals the layout and routes a football or
 * basketball score fragment into the drawer's content frame. initView, initData and bindEvent all
 * read viewModel and roomParams, so initVM must run before them.
 */
package com.cydetra.modulehome.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.core.lib.common.base.BaseFragment;
import com.core.lib.common.base.BaseRefreshFragment;
import com.core.lib.common.data.launcher.LiveRoomParams;
import com.core.lib.common.data.launcher.ParamsUtil;
import com.core.lib.common.livedata.LiveDataResult;
import com.cydetra.modulehome.vm.LiveMatchDetailVM;
import com.cydetra.moduleres.R;

public class LiveMatchDetailFragment extends BaseRefreshFragment {
    public ViewGroup layoutParent;
    public LinearLayout layoutBt;
    public ImageView ivArrow;
    public TextView tvScore;
    public DrawerLayout drawer;
    public LiveMatchDetailVM viewModel;
    public LiveRoomParams roomParams;

    /**
     * Click handler for layoutBt. The drawer is locked closed against swipes, so these calls are
     * the only way it opens or closes.
     */
    private void toggleDrawer(View v) {
        if (drawer.isDrawerOpen(Gravity.RIGHT)) {
            drawer.closeDrawer(Gravity.RIGHT);
        } else {
            drawer.openDrawer(Gravity.RIGHT);
        }
    }

    /**
     * The params are serialized into the argument bundle so they survive re-creation, and initVM
     * reads them back.
     */
    public static LiveMatchDetailFragment newInstance(LiveRoomParams params) {
        LiveMatchDetailFragment fragment = new LiveMatchDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", params);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void bindEvent() {
        layoutBt.setOnClickListener(this::toggleDrawer);
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                // The cast needs layoutBt's parent to be a FrameLayout. The margin grows with the
                // slide offset. For example, a 300 px drawer, a 60 px button and an offset of 0.5
                // give (300 - 60) * 0.5 = 120 px, reaching 240 px when fully open.
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) layoutBt.getLayoutParams();
                lp.rightMargin = (int) ((drawerView.getWidth() - layoutBt.getWidth()) * slideOffset);
                layoutBt.setLayoutParams(lp);
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                // Open state: the button switches to the show-live background, a right arrow and
                // the open label.
                layoutBt.setBackgroundResource(R.drawable.main_bg_live_btn_show_live);
                ivArrow.setImageResource(R.drawable.icon_double_right);
                tvScore.setText("主播");
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                // Closed state restores the show-score background, the left arrow and the closed
                // label.
                layoutBt.setBackgroundResource(R.drawable.main_bg_live_btn_show_score);
                ivArrow.setImageResource(R.drawable.icon_double_left);
                tvScore.setText("数据");
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        // Only successful results with a positive sport type trigger the panel. Failures and
        // values of zero or below leave layoutParent as it is.
        viewModel.statusWrap.observe(this, new Observer<LiveDataResult<Integer>>() {
            @Override
            public void onChanged(LiveDataResult<Integer> listApiRes) {
                if (listApiRes.isSuccessed()) {
                    final int sportType = listApiRes.getData().intValue();
                    if (sportType > 0) {
                        // The reveal and the fragment insert wait 3000 ms. They are posted on
                        // layoutParent, so they run on the main thread.
                        layoutParent.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                layoutParent.setVisibility(View.VISIBLE);
                                showContent(sportType, roomParams.getMatchId());
                            }
                        }, 3000);
                    }
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return com.cydetra.modulehome.R.layout.fragment_live_match_layout;
    }

    @Override
    public void initData() {
        // The result comes back through statusWrap, which bindEvent observes.
        viewModel.loadMatchItem(roomParams.getMatchId());
    }

    @Override
    public boolean disableDispatchEvent() {
        return false;
    }

    @Override
    public void initVM() {
        viewModel = getViewModel(LiveMatchDetailVM.class);
        // If there are no arguments, empty params are used, so later getter calls have an object
        // to work on.
        roomParams =  ParamsUtil.getBundleParams(getArguments(), LiveRoomParams.class);
        if (roomParams == null) {
            roomParams =  new LiveRoomParams();
        }
    }

    @Override
    public void initView() {
        layoutParent = findView(com.cydetra.modulehome.R.id.layout_parent);
        // The top padding equals the video height, so the drawer area starts below the video.
        layoutParent.setPadding(layoutParent.getPaddingLeft(), roomParams.getVideoHeight(),
                layoutParent.getPaddingRight(), layoutParent.getPaddingBottom());
        layoutBt = findView(com.cydetra.modulehome.R.id.layout_bt);
        tvScore = findViewById(com.cydetra.modulehome.R.id.tvScore);
        ivArrow = findViewById(com.cydetra.modulehome.R.id.ivArrow);

        drawer = findViewById(com.cydetra.modulehome.R.id.drawer);
        // A transparent scrim leaves the room visible while the drawer is open. Locked-closed
        // blocks the swipe gesture, but openDrawer and closeDrawer still work.
        drawer.setScrimColor(Color.TRANSPARENT);
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Removes any fragment already under the tag in its own transaction, then adds the new one.
     * Repeated calls with the same tag therefore leave one fragment in the container.
     * commitAllowingStateLoss avoids the exception thrown after state is saved, and any other
     * exception is printed and swallowed.
     */
    public final void replaceChildFragment(Fragment f, @IdRes int containerViewId,  String tag) {
        try {
            FragmentManager childFM = getChildFragmentManager();
            Fragment oldFM = childFM.findFragmentByTag(tag);
            FragmentTransaction ft;
            if (oldFM != null) {
                ft = childFM.beginTransaction();
                ft.remove(oldFM);
                ft.commitAllowingStateLoss();
            }
            ft = childFM.beginTransaction();
            ft.add(containerViewId, f, tag);
            ft.commitAllowingStateLoss();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sport type 1 routes to the football path and 2 to the basketball path. Any other value also
     * gets the football fragment. Each route receives the match id, the anchor id and the screen
     * width.
     */
    public Fragment createScoreFragment(int sportType, String matchId) {
        if (1 == sportType){
            return  (BaseFragment) ARouter.getInstance().build("/SCORE/LiveScoreFootballFragment").withString("matchId", "" + matchId)
                    .withString("anchorId", roomParams.getAnchorId())
                    .withInt("screenWidth", roomParams.getScreenWidth())
                    .navigation();
        }

        if (2 == sportType){
            return  (BaseFragment) ARouter.getInstance().build("/SCORE/LiveScoreBasketballFragment").withString("matchId", "" + matchId)
                    .withString("anchorId", roomParams.getAnchorId())
                    .withInt("screenWidth", roomParams.getScreenWidth())
                    .navigation();

        }

        return  (BaseFragment) ARouter.getInstance().build("/SCORE/LiveScoreFootballFragment")
                .withString("matchId", "" + matchId)
                .withString("anchorId", roomParams.getAnchorId())
                .withInt("screenWidth", roomParams.getScreenWidth())
                .navigation();
    }

    /**
     * The cast needs flContent's parent to be the DrawerLayout. Setting the width to the screen
     * width makes the drawer panel span the full screen. The fragment's class name is its tag, so
     * a second football insert replaces the first.
     */
    public void showContent(int sportType, String matchId) {
        int contentId = com.cydetra.modulehome.R.id.flContent;
        FrameLayout frameLayout = findViewById(contentId);
        DrawerLayout.LayoutParams layoutParams = (DrawerLayout.LayoutParams) frameLayout.getLayoutParams();
        layoutParams.width = roomParams.getScreenWidth();
        frameLayout.setLayoutParams(layoutParams);
        Fragment contentFragment = createScoreFragment(sportType, matchId);
        replaceChildFragment(contentFragment, contentId, contentFragment.getClass().getName());
    }
}

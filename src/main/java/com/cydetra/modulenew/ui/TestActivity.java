/*
 * Plays one video in a DKVideoView through PlayPresenter, taking the address from the "url" intent
 * extra. initVM creates the presenter, and initView binds it to the view and starts playback.
 * Pause, resume and destroy forward to the presenter so playback follows the activity lifecycle,
 * and the close button finishes the activity.
 */
package com.cydetra.modulenew.ui;

import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.core.lib.common.base.BaseRefreshActivity;
import com.dueeeke.videoplayer.player.DKVideoView;
import com.gyf.immersionbar.ImmersionBar;
import com.cydetra.modulenew.R;
import com.cydetra.modulenew.util.PlayPresenter;

@Route(path = "/NEW/TestActivity")
public class TestActivity extends BaseRefreshActivity {
    public DKVideoView videoView;
    public PlayPresenter presenter;


    @Override
    public void processClick(View v) {

    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void initVM() {
        super.initVM();
        // Created here only; initView and every lifecycle method check it for null, so nothing
        // plays if initVM has not run.
        presenter = new PlayPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_test;
    }

    @Override
    public void initView() {
        videoView = findViewById(R.id.dkVideoView);
        // Null if the extra is absent; it is passed to playVideo unchanged.
        String url = getIntent().getStringExtra("url");
        getIntent().getStringExtra("imgUrl");
        // The close control ends the activity, which leads to onDestroy and the presenter's
        // release.
        findViewById(R.id.rl_finish_av).setOnClickListener(v -> finish());
        if (presenter != null) {
            // initPlayer binds the presenter to this activity and the view before playVideo starts
            // the URL.
            presenter.initPlayer(this, videoView, true);
            presenter.playVideo(url, "", "");
        }
    }

    @Override
    public void setupImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(getNavigationBarColor())
                .navigationBarColor(com.cydetra.lib_common.R.color.transparent_00)
                .init();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses playback whenever the activity leaves the foreground.
        if (presenter != null) {
            presenter.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes playback when the activity returns to the foreground.
        if (presenter != null) {
            presenter.resume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player after the superclass teardown.
        if (presenter != null) {
            presenter.release();
        }
    }
}

/*
 * Adds home-list behaviour on top of AutoPlayPresenter. It fits the video controller with a
 * simple-mode view and gives the prepare view a simple-mode click listener. Both taps go to
 * performItemClick, which calls the list adapter's item click listener as if that row had been
 * tapped. Each started item is reported to an optional CurrentPlayingObserver. unmute follows the
 * shared mute flag, and getCurrentPosition exposes playback progress.
 */
package com.cydetra.modulenew.util;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dueeeke.videocontroller.NewsVideoController;
import com.dueeeke.videocontroller.component.news.NewsPrepareView;
import com.dueeeke.videocontroller.component.news.NewsSimpleModeView;
import com.dueeeke.videoplayer.player.DKVideoView;
import com.cydetra.modulehome.interfaces.PlayInfo;
import com.cydetra.modulehome.util.AutoPlayPresenter;

public class HomeAutoPlayPresenter extends AutoPlayPresenter {

    /**
     * Optional; when null, started items are not reported. It is set through setObserver.
     */
    public CurrentPlayingObserver observer;

    public HomeAutoPlayPresenter(PlayInfo mInfo) {
        super(mInfo);
    }

    @Override
    public void onControllerReady(NewsVideoController controller) {
        // The parent setup runs even for a null controller; only the extra simple-mode view is
        // skipped.
        super.onControllerReady(controller);
        if (controller == null) {
            return;
        }
        NewsSimpleModeView view = new NewsSimpleModeView(activity);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads currentPosition at tap time, so the tap opens whichever item is playing
                // then, not the item present when the view was built.
                clickPosition(HomeAutoPlayPresenter.this, getPosition(HomeAutoPlayPresenter.this));
            }
        });
        controller.addControlComponent(view);
        // Puts the controller into simple portrait mode right after the simple-mode view is added.
        controller.setSimplePortraitMode(true);
    }

    @Override
    public void onItemStarted(final BaseViewHolder helper, Object item, final int position) {
        super.onItemStarted(helper, item, position);
        NewsPrepareView prepareView = this.prepareView;
        if (prepareView != null) {
            prepareView.setOnSimpleModeClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured when this item started, so a tap on this prepare
                    // view always targets that row.
                    clickPosition(HomeAutoPlayPresenter.this, position);
                }
            });
        }
        CurrentPlayingObserver observer = this.observer;
        if (observer != null) {
            // Called after the parent has started the item. For example, starting row 4 calls
            // onPlayingChanged(4).
            observer.onPlayingChanged(position);
        }
    }

    public interface CurrentPlayingObserver {

        void onPlayingChanged(int position);
    }

    public static int getPosition(HomeAutoPlayPresenter inst) {
        return inst.currentPosition;
    }

    public static void clickPosition(HomeAutoPlayPresenter inst, int position) {
        inst.performItemClick(position);
    }

    @Override
    public void unmute() {
        DKVideoView videoView = this.videoView;
        if (videoView != null) {
            // The mute state follows the shared NewsVideoController.sharedMute value rather than a fixed
            // false.
            videoView.setMute(NewsVideoController.sharedMute);
        }
    }

    /**
     * Returns 0 when no video view exists, so callers cannot tell "no player" from "at the start".
     */
    public long getCurrentPosition() {
        DKVideoView videoView = this.videoView;
        if (videoView != null) {
            return videoView.getCurrentPosition();
        }
        return 0;
    }

    /**
     * Negative positions, a missing adapter, or an adapter that is not a BaseQuickAdapter are
     * ignored. The listener receives a null view, so it must work from the position alone. For
     * example, position 3 becomes onItemClick(adapter, null, 3).
     */
    public final void performItemClick(int position) {
        if (position < 0) {
            return;
        }
        if (recyclerView == null || recyclerView.getAdapter() == null) {
            return;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (!(adapter instanceof BaseQuickAdapter)) {
            return;
        }
        OnItemClickListener onItemClickListener = ((BaseQuickAdapter) adapter).getOnItemClickListener();
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick((BaseQuickAdapter) adapter, null, position);
        }
    }

    public void setObserver(CurrentPlayingObserver observer) {
        this.observer = observer;
    }
}

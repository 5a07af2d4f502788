// Stand-in for the Tencent super player kit (com.tencent.superplayer.model.SuperPlayerImpl): a player with no decoder. It
// keeps the source, state, mode, type, rate and position, runs a playback clock while playing and reports every change to its
// observer on the main thread as the real player does (preparing, begin, progress, pause, seek, stop, stream switches). The
// length of a stream is not known here, so the duration reported is 0 and playback never ends by itself. Cloud file ids
// cannot be resolved and are reported as errors.
package com.tencent.superplayer.model;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.superplayer.SuperPlayerDef.PlayerMode;
import com.tencent.superplayer.SuperPlayerDef.PlayerState;
import com.tencent.superplayer.SuperPlayerDef.PlayerType;
import com.tencent.superplayer.SuperPlayerModel;
import com.tencent.superplayer.model.entity.VideoQuality;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SuperPlayerImpl {
    private static final long TICK = 500;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable ticker = this::tick;
    private TXCloudVideoView videoView;
    private SuperPlayerObserver observer;
    private String url;
    private Map<String, String> headers;
    private AssetFileDescriptor fileDescriptor;
    private PlayerState state = PlayerState.END;
    private PlayerMode mode = PlayerMode.WINDOW;
    private PlayerType type = PlayerType.VOD;
    private float rate = 1f, volume = 1f;
    private boolean looping, mute, mirror, hardwareDecode = true;
    private long position, clockAt;

    public SuperPlayerImpl(Context context, TXCloudVideoView videoView) {
        this.videoView = videoView;
    }

    public void setObserver(SuperPlayerObserver observer) {
        this.observer = observer;
    }

    public void setPlayerView(TXCloudVideoView videoView) {
        this.videoView = videoView;
    }

    public void setDataSource(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
        this.fileDescriptor = null;
    }

    public void setDataSource(AssetFileDescriptor fd) {
        this.fileDescriptor = fd;
        this.url = null;
    }

    public void play(String url) {
        if (TextUtils.isEmpty(url) && fileDescriptor == null) {
            if (observer != null) {
                observer.onError(-1, "播放地址为空");
            }
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            this.url = url;
        }
        PlayerType newType = this.url != null && (this.url.startsWith("rtmp://") || this.url.contains(".flv"))
                ? PlayerType.LIVE : PlayerType.VOD;
        if (newType != type) {
            type = newType;
            if (observer != null) {
                observer.onPlayerTypeChange(type);
            }
        }
        begin(0);
    }

    public void play(int appId, String fileId) {
        play(appId, fileId, null);
    }

    public void play(int appId, String fileId, String pSign) {
        if (observer != null) {
            observer.onError(-1, "无法获取视频 " + fileId + " 的播放地址");
        }
    }

    public void play(int appId, List<SuperPlayerModel.SuperPlayerURL> urls, int defaultIndex) {
        List<VideoQuality> qualities = new ArrayList<>();
        for (int i = 0; i < urls.size(); i++) {
            qualities.add(new VideoQuality(urls.get(i).qualityName, urls.get(i).url));
        }
        int index = Math.max(0, Math.min(defaultIndex, urls.size() - 1));
        if (observer != null && !qualities.isEmpty()) {
            observer.onVideoQualityListChange(qualities, qualities.get(index));
        }
        play(qualities.isEmpty() ? null : qualities.get(index).url);
    }

    private void begin(long from) {
        handler.removeCallbacks(ticker);
        position = from;
        state = PlayerState.LOADING;
        if (observer != null) {
            // Only onPreparing marks the start here; this player never calls onPlayLoading, which
            // the SDK player sends each time it buffers, so loading states during playback never
            // occur.
            observer.onPreparing();
        }
        handler.post(() -> {
            if (state == PlayerState.LOADING) {
                startClock();
                if (observer != null) {
                    observer.onPlayBegin(url);
                }
            }
        });
    }

    private void startClock() {
        state = PlayerState.PLAYING;
        clockAt = SystemClock.uptimeMillis();
        handler.removeCallbacks(ticker);
        handler.postDelayed(ticker, TICK);
    }

    private void advance() {
        if (state == PlayerState.PLAYING) {
            long now = SystemClock.uptimeMillis();
            // The position is a clock: elapsed uptime times the rate, so 500 ms at rate 1.5 adds
            // 750 ms, where the SDK player reports the decoder's real position.
            position += (long) ((now - clockAt) * rate);
            clockAt = now;
        }
    }

    private void tick() {
        advance();
        if (state == PlayerState.PLAYING) {
            if (observer != null) {
                observer.onPlayProgress(position, 0);
            }
            handler.postDelayed(ticker, TICK);
        }
    }

    public void pause() {
        if (state == PlayerState.PLAYING || state == PlayerState.LOADING) {
            advance();
            handler.removeCallbacks(ticker);
            state = PlayerState.PAUSE;
            if (observer != null) {
                observer.onPlayPause();
            }
        }
    }

    public void pauseVod() {
        if (type == PlayerType.VOD) {
            pause();
        }
    }

    public void resume() {
        if (state == PlayerState.PAUSE) {
            startClock();
            if (observer != null) {
                observer.onPlayBegin(url);
            }
        }
    }

    public void resumeLive() {
        if (type == PlayerType.LIVE_SHIFT) {
            type = PlayerType.LIVE;
            if (observer != null) {
                observer.onPlayerTypeChange(type);
            }
        }
        begin(0);
    }

    public void reStart() {
        if (url != null || fileDescriptor != null) {
            begin(0);
        }
    }

    public void stop() {
        handler.removeCallbacks(ticker);
        if (state != PlayerState.END) {
            advance();
            state = PlayerState.END;
            if (observer != null) {
                observer.onPlayStop();
            }
        }
    }

    /** Seeks to a position in milliseconds. */
    public void seek(int position) {
        advance();
        this.position = Math.max(0, position);
        clockAt = SystemClock.uptimeMillis();
        if (observer != null) {
            observer.onSeek(position);
            observer.onPlayProgress(this.position, 0);
        }
    }

    public void switchStream(VideoQuality quality) {
        if (observer != null) {
            observer.onSwitchStreamStart(quality != null && quality.url != null, type, quality);
        }
        if (quality != null && quality.url != null) {
            advance();
            url = quality.url;
            begin(type == PlayerType.VOD ? position : 0);
        }
        if (observer != null) {
            observer.onSwitchStreamEnd(quality != null && quality.url != null, type, quality);
        }
    }

    public void switchPlayMode(PlayerMode mode) {
        this.mode = mode;
    }

    public void snapshot(TXLivePlayer.ITXSnapshotListener listener) {
        Bitmap bitmap = null;
        if (videoView != null && videoView.getWidth() > 0 && videoView.getHeight() > 0) {
            // The snapshot is this view drawn into a bitmap, or null when the view has no size
            // yet, rather than the decoded video frame the SDK's snapshot returns.
            bitmap = Bitmap.createBitmap(videoView.getWidth(), videoView.getHeight(), Bitmap.Config.ARGB_8888);
            videoView.draw(new Canvas(bitmap));
        }
        listener.onSnapshot(bitmap);
    }

    public void setRate(float rate) {
        advance();
        this.rate = rate;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
        if (videoView != null) {
            // Mirroring flips the view with a negative horizontal scale, where the SDK player
            // mirrors its rendered picture itself.
            videoView.setScaleX(mirror ? -1 : 1);
        }
    }

    public void setRotation(int rotation) {
        if (videoView != null) {
            videoView.setRotation(rotation);
        }
    }

    public void setLooping(boolean looping) {
        // Looping, mute, volume and hardware decoding are only stored; nothing in this class reads
        // them, while the real player passes each to its SDK player.
        this.looping = looping;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void enableHardwareDecode(boolean enable) {
        hardwareDecode = enable;
    }

    public PlayerState getPlayerState() {
        return state;
    }

    public PlayerMode getPlayerMode() {
        return mode;
    }

    public PlayerType getPlayerType() {
        return type;
    }
}

// Stand-in for the player kit's AudioFocusHelper (com.tencent.superplayer.AudioFocusHelper): holds audio focus while the view
// plays, pauses it when focus is lost and resumes it when focus returns after such a pause.
package com.tencent.superplayer;

import android.content.Context;
import android.media.AudioManager;

public class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {
    private final SuperPlayerView view;
    private final AudioManager audioManager;
    private boolean pausedByLoss;

    public AudioFocusHelper(SuperPlayerView view) {
        this.view = view;
        this.audioManager = (AudioManager) view.getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public boolean requestFocus() {
        return audioManager != null && audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public void abandonFocus() {
        if (audioManager != null) {
            audioManager.abandonAudioFocus(this);
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            if (pausedByLoss) {
                pausedByLoss = false;
                view.resume();
            }
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            if (view.isPlaying()) {
                pausedByLoss = true;
                view.pause();
            }
        }
    }
}

/*
 * Plays a sequence of drawable resources as an ImageView background, posting one delayed callback
 * on the view for each frame. There are four modes, and each pairs a schedule method with a show
 * method that calls back into it. The fixed mode uses one interval and the per-frame mode uses
 * durations. Two override variants always start over and, after the last frame, wait
 * overrideDuration instead. Each show method checks paused first; if it is set, it records a mode
 * code and frame in pendingAction and pendingFrame instead of drawing, and resume later restarts
 * that mode. The finished flag is shared by the override modes to choose the longer wait.
 */
package com.core.lib.common.glide.transformation;

import android.widget.ImageView;

public class FrameAnimation {
    public boolean loop;
    public boolean finished;
    public boolean paused;

    public int frameDuration;
    public int overrideDuration;
    public int lastIndex;

    public int[] frames;
    public int[] durations;
    public int pendingAction;
    public int pendingFrame;

    public ImageView imageView;
    public AnimationListener listener;

    /**
     * The constructor posts the first override-mode callback and only then marks the animation
     * paused. Unless resume clears the flag before that callback runs, the callback parks with
     * pendingAction 0x02 and frame 0, so the next resume continues in override mode. lastIndex is
     * frames.length minus one.
     */
    public FrameAnimation(ImageView imageView, int[] frames, int interval, int duration) {
        this.imageView = imageView;
        this.frames = frames;
        this.frameDuration = interval;
        this.overrideDuration = duration;
        this.lastIndex = frames.length - 1;
        scheduleOverride(0);
        paused = true;
    }

    /**
     * Only sets the flag. Callbacks that are already posted still fire, and each one parks itself
     * at its show step instead of being removed.
     */
    public void pause() {
        paused = true;
    }

    /**
     * @param isReStart Whether to reset animation execution
     */
    public void stop(boolean isReStart) {
        // pendingAction is left unchanged here, so a later resume continues in the last recorded
        // mode.
        pause();
        if (isReStart) {
            try {
                // Resets the recorded frame and shows the first frame. Any exception from the
                // array or the view, such as one from an empty frames array, is printed and
                // swallowed.
                pendingFrame = 0;
                imageView.setBackgroundResource(frames[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void showFrameDurationOverride(final int frameIndex) {

        if (paused) {
            pendingAction = 0x01;
            pendingFrame = frameIndex;
            return;
        }

        finished = false;
        if (frameIndex == 0 && listener != null) {
            listener.onAnimationStart();
        }

        imageView.setBackgroundResource(frames[frameIndex]);
        if (frameIndex == lastIndex) {
            if (listener != null) {
                listener.onAnimationRepeat();
            }
            finished = true;
            // finished is set before scheduling, so the delay chosen at posting time is
            // overrideDuration whenever that is positive. This mode never stops on its own; each
            // pass ends with onAnimationRepeat, never onAnimationEnd.
            scheduleDurationOverride(0);
        } else {
            scheduleDurationOverride(frameIndex + 1);
        }
    }

    /**
     * The delay is fixed when the callback is posted. After the last frame it is overrideDuration
     * if that is positive; otherwise it is the entry in durations for the frame about to be shown.
     */
    public final void scheduleDurationOverride(final int frameIndex) {
        imageView.postDelayed(
                () -> showFrameDurationOverride(frameIndex),
                (finished && overrideDuration > 0) ? overrideDuration : durations[frameIndex]
        );
    }

    private void showFrameDuration(final int frameIndex) {

        if (paused) {
            pendingAction = 0x03;
            pendingFrame = frameIndex;
            return;
        }

        if (frameIndex == 0 && listener != null) {
            listener.onAnimationStart();
        }

        imageView.setBackgroundResource(frames[frameIndex]);
        if (frameIndex == lastIndex) {
            // Without loop, the sequence stops on the last frame and only onAnimationEnd is sent.
            // With loop, it restarts at frame 0 after that frame's own duration.
            if (loop) {
                if (listener != null) {
                    listener.onAnimationRepeat();
                }
                scheduleDuration(0);
            } else if (listener != null) {
                listener.onAnimationEnd();
            }
        } else {
            scheduleDuration(frameIndex + 1);
        }
    }

    public final void scheduleDuration(final int frameIndex) {
        imageView.postDelayed(() -> showFrameDuration(frameIndex), durations[frameIndex]);
    }

    private void showFrameOverride(final int frameIndex) {

        if (paused) {
            pendingAction = 0x02;
            pendingFrame = frameIndex;
            return;
        }

        // Clearing finished on every frame means only the wait after the last frame uses
        // overrideDuration. For example, with frameDuration 100, overrideDuration 1000 and three
        // frames, the frames show 100 ms apart, then 1000 ms pass before frame 0 returns.
        finished = false;
        if (frameIndex == 0 && listener != null) {
            listener.onAnimationStart();
        }

        imageView.setBackgroundResource(frames[frameIndex]);

        if (frameIndex == lastIndex) {
            if (listener != null) {
                listener.onAnimationRepeat();
            }
            finished = true;
            scheduleOverride(0);
        } else {
            scheduleOverride(frameIndex + 1);
        }
    }

    public final void scheduleOverride(final int frameIndex) {
        imageView.postDelayed(
                () -> showFrameOverride(frameIndex),
                finished && overrideDuration > 0 ? overrideDuration : frameDuration
        );
    }

    private void showFrame(final int frameIndex) {

        if (paused) {
            this.pendingAction = 0x04;
            this.pendingFrame = frameIndex;
            return;
        }
        if (frameIndex == 0 && listener != null) {
            listener.onAnimationStart();
        }
        imageView.setBackgroundResource(frames[frameIndex]);
        if (frameIndex == lastIndex) {
            if (loop) {
                if (listener != null) {
                    listener.onAnimationRepeat();
                }
                scheduleFixed(0);
            } else if (listener != null) {
                listener.onAnimationEnd();
            }
        } else {
            scheduleFixed(frameIndex + 1);
        }
    }

    /**
     * In fixed mode, every frame waits frameDuration, including the restart after the last one.
     */
    public final void scheduleFixed(final int frameIndex) {
        imageView.postDelayed(() -> showFrame(frameIndex), frameDuration);
    }

    /**
     * Does nothing unless paused. It restarts the recorded mode at the given index rather than at
     * pendingFrame, so the caller chooses where to continue. When pendingAction is 0, nothing was
     * parked and no callback is posted.
     */
    public void resume(int frameIndex) {
        if (paused) {
            paused = false;
            pendingFrame = frameIndex;
            switch (pendingAction) {
                case 0x01:
                    scheduleDurationOverride(frameIndex);
                    break;
                case 0x02:
                    scheduleOverride(frameIndex);
                    break;
                case 0x03:
                    scheduleDuration(frameIndex);
                    break;
                case 0x04:
                    scheduleFixed(frameIndex);
                    break;
                default:
                    break;
            }
            pendingAction = 0;
        }
    }

    /**
     * Start fires each time frame 0 is shown. Repeat fires at the end of each pass in looping and
     * override modes. End fires only when a non-looping pass finishes.
     */
    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationRepeat();

        void onAnimationEnd();
    }
}

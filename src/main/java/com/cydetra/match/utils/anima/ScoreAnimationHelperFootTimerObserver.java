/*
 * Drives the helper's pop-up queue from a one-second Rx interval: onSubscribe hands its Disposable
 * to the owner, each tick shows the next queued pop-up, and an empty queue, an error or completion
 * cancels the timer.
 */
package com.cydetra.match.utils.anima;

import androidx.annotation.NonNull;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class ScoreAnimationHelperFootTimerObserver implements Observer<Long> {

    public ScoreAnimationHelperFoot owner;

    @Override
    public void onSubscribe(Disposable d) {
        owner.timerDisposable = d;
    }

    @Override
    public void onNext(@NonNull Long aLong) {
        if (owner.pendingAnimations.isEmpty()) {
            onComplete();
        } else {
            owner.showNextPopAnimation();
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        owner.cancelTimer();
    }

    @Override
    public void onComplete() {
        owner.cancelTimer();
    }
}

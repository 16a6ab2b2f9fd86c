/*
 * Starts an endless fade-in blink on the main activity's pause button and makes the button
 * visible.
 */
package com.valdeza.pro.voice.recorder;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

final class BlinkAnimationRunnable implements Runnable {
    final MainActivity activity;

    BlinkAnimationRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        AlphaAnimation animation = new AlphaAnimation(0.0F, 1.0F);
        animation.setDuration(500L);
        // The fade starts after a 500 ms delay and runs 500 ms from fully transparent to fully
        // opaque, then repeats without end.
        animation.setStartOffset(500L);
        animation.setRepeatMode(-1);
        animation.setRepeatCount(Animation.INFINITE);
        this.activity.pauseButton.startAnimation(animation);
        this.activity.pauseButton.setVisibility(View.VISIBLE);
    }
}

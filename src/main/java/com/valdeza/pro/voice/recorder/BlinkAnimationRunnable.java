package com.valdeza.pro.voice.recorder;

import android.view.animation.AlphaAnimation;

/**
 * Fades the pause button in over 500 ms after a 500 ms delay. It repeats until the button's
 * animation is cleared.
 */
final class BlinkAnimationRunnable implements Runnable {
    final MainActivity activity;

    BlinkAnimationRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        AlphaAnimation animation = new AlphaAnimation(0.0F, 1.0F);
        animation.setDuration(500L);
        animation.setStartOffset(500L);
        animation.setRepeatMode(-1);
        animation.setRepeatCount(-1);
        this.activity.pauseButton.startAnimation(animation);
        // 0 is View.VISIBLE.
        this.activity.pauseButton.setVisibility(0);
    }
}

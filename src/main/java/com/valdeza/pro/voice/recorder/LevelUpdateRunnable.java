package com.valdeza.pro.voice.recorder;

import com.android.misoundrecorder.RecorderService;

/**
 * Pushes one level-meter reading. Every branch then clears levelUpdatePending, so the next buffer is measured.
 */
final class LevelUpdateRunnable implements Runnable {
    final MainActivity activity;
    private final double offset;

    LevelUpdateRunnable(MainActivity activity, double offset) {
        this.activity = activity;
        this.offset = offset;
    }

    @Override
    public final void run() {
        // After a stop or while paused, the meter shows zero.
        if (!MainActivity.recordingStopped) {
            if (!RecorderService.paused) {
                // Level is (levelThreshold + offset) / 60. For example, (20 + 10) / 60 = 0.5.
                this.activity.levelMeter.setLevel((this.activity.levelThreshold + this.offset) / 60.0D);
                this.activity.levelUpdatePending = false;
            } else {
                this.activity.levelMeter.setLevel(0.0D);
                this.activity.levelUpdatePending = false;
            }
        } else {
            this.activity.levelMeter.setLevel(0.0D);
            this.activity.levelUpdatePending = false;
        }

    }
}

/*
 * Timer callback that runs on the timer's background thread and hands each tick to the UI thread
 * as a TimerTickRunnable.
 */
package com.valdeza.pro.voice.recorder;

import java.util.TimerTask;

final class ElapsedTimerTask extends TimerTask {
    final MainActivity activity;

    ElapsedTimerTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.runOnUiThread(new TimerTickRunnable(this));
    }
}

/*
 * Runnable wrapper that lets posted or scheduled code call the main activity's
 * updatePlaybackProgress.
 */
package com.valdeza.pro.voice.recorder;

final class MainActivityUpdateRunnable implements Runnable {
    final MainActivity activity;

    MainActivityUpdateRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.updatePlaybackProgress();
    }
}

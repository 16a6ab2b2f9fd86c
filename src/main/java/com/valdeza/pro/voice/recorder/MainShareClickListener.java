package com.valdeza.pro.voice.recorder;

import android.view.View;

/**
 * Forwards every click to shareRecording, whatever view fired it.
 */
final class MainShareClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainShareClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.shareRecording();
    }
}

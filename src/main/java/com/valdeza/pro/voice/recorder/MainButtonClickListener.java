package com.valdeza.pro.voice.recorder;

import android.view.View;

/**
 * Forwards every click to shareRecording, whatever view fired it.
 */
final class MainButtonClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainButtonClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.shareRecording();
    }
}

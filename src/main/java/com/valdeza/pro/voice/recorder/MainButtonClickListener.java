package com.valdeza.pro.voice.recorder;

import android.view.View;

/**
 * Forwards every click to access$5200, whatever view fired it.
 */
final class MainButtonClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainButtonClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity.access$5200(this.activity);
    }
}

/*
 * Holds one MainActivity and forwards each click to it; any Exception thrown while opening is
 * printed with its stack trace and goes no further.
 */
package com.valdeza.pro.voice.recorder;

import android.view.View;

/**
 * Passes clicks to MainActivity.openPlayList and only logs failures.
 */
final class MainPlayListClickListener implements View.OnClickListener {

    MainActivity activity;

    MainPlayListClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        try {
            activity.openPlayList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

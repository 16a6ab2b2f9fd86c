/*
 * Acts as both the play and the stop control; each click reads the activity's flag at click time,
 * not at construction.
 */
package com.valdeza.pro.voice.recorder;

import android.view.View;

/**
 * Hides the remaining-time label, then toggles playback based on playbackActive.
 */
final class MainPlayToggleListener implements View.OnClickListener {

    MainActivity activity;

    MainPlayToggleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        try {
            // Done first, so the label stays hidden even when the playback call throws.
            activity.remainLabel.setVisibility(View.GONE);

            if (!activity.playbackActive) {
                activity.startPlayback();
            } else {
                activity.stopPlayback();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

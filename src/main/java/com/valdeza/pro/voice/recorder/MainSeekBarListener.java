/*
 * Seek bar listener that moves playback in the main activity to the bar's position when a touch
 * starts and again when it ends. Progress changes in between are ignored.
 */
package com.valdeza.pro.voice.recorder;

import android.widget.SeekBar;

final class MainSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    MainActivity activity;

    MainSeekBarListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress,
                                        boolean fromUser) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        activity.seekPlayback(seekBar.getProgress());
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        activity.seekPlayback(seekBar.getProgress());
    }

}

/*
 * Toggles recording between paused and running through the recorder service's static flags,
 * setting paused and state before the activity resumes or pauses.
 */
package com.valdeza.pro.voice.recorder;

import android.view.View;

import com.android.misoundrecorder.RecorderService;

final class PauseToggleClickListener implements View.OnClickListener {
    final MainActivity activity;

    PauseToggleClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if(RecorderService.paused) {
            RecorderService.paused = false;
            RecorderService.state = RecorderService.STATE_RECORDING;
            this.activity.resumeRecording();
            // Resuming stops the pause button's animation; the pausing branch starts no animation
            // here.
            this.activity.pauseButton.clearAnimation();
        } else {
            RecorderService.paused = true;
            RecorderService.state = RecorderService.STATE_PAUSED;
            this.activity.pauseRecording();
        }

    }
}

/*
 * Tracks recording-state broadcasts for the main activity. An is_recording extra sets the
 * recorder's state to 1 or 0. The first false value while recording stops recording, shows the
 * stopped icon and moves the UI to its stopped state.
 */
package com.valdeza.pro.voice.recorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valdeza.pro.voice.recorder.util.RecorderConstants;

final class RecordingStateReceiver extends BroadcastReceiver {
    final MainActivity activity;

    RecordingStateReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final synchronized void onReceive(Context context, Intent intent) {
        if (intent != null) {
            try {
                if (intent.hasExtra("is_recording")) {
                    boolean isRecording = intent.getBooleanExtra("is_recording", false);
                    this.activity.recorder.setState(isRecording ? 1 : 0);
                    if (!isRecording && !MainActivity.recordingStopped) {
                        // recordingStopped is set before stopping, so a second "not recording"
                        // broadcast skips this block.
                        MainActivity.recordingStopped = true;
                        this.activity.stopRecording();
                        this.activity.recordStateIcon.setImageResource(R.drawable.mic_recording_stop);
                        this.activity.applyUiState(RecorderConstants.ACTION_RECORDING_STOPPED);
                    }
                } else if (intent.hasExtra("error_code")) {
                    intent.getIntExtra("error_code", 0);
                }
            } catch (Exception e) {
                // Exceptions from the stop sequence are printed; recordingStopped stays true, so a
                // later false broadcast does not retry the stop.
                e.printStackTrace();
            }
        }

    }
}

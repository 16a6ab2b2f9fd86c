/*
 * Click listener that toggles recording on the main screen. RecorderService.isRecording decides
 * whether it stops or starts, and the main activity's state icon and UI state are updated to
 * match.
 */
package com.valdeza.pro.voice.recorder;

import android.view.View;

import com.android.misoundrecorder.RecorderService;
import com.valdeza.pro.voice.recorder.util.RecorderConstants;

final class MainRecordClickListener implements View.OnClickListener {

    MainActivity activity;

    MainRecordClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        try {
            if (RecorderService.isRecording()) {
                // recordingStopped is true when stopping and false when starting.
                MainActivity.recordingStopped = true;
                activity.stopRecording();

                activity.recordStateIcon.setImageResource(R.drawable.mic_recording_stop);
                activity.applyUiState(RecorderConstants.RECORD_STATE_STOPPED);

            } else {// start recording
                MainActivity.recordingStopped = false;
                // The flag is already cleared at this point, but the icon and UI state change only
                // when prepareRecording reports success.
                if (activity.prepareRecording()) {
                    activity.recordStateIcon.setImageResource(R.drawable.mic_recording);
                    activity.applyUiState(RecorderConstants.RECORD_STATE_RECORDING);
                }
            }

        } catch (Exception e) {
            // Any exception from either branch is printed and not rethrown.
            e.printStackTrace();
        }

    }
}

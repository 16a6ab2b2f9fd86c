/*
 * Reacts to broadcasts carrying a call_state extra by pausing an active recording through
 * MainActivity and resuming it afterward, sharing RecorderService's static state and pausedByCall
 * flag.
 */
package com.valdeza.pro.voice.recorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.misoundrecorder.RecorderService;

final class PhoneStateReceiver extends BroadcastReceiver {
	final MainActivity mainActivity;

	PhoneStateReceiver(MainActivity activity) {
		this.mainActivity = activity;
	}

	@Override
	public final synchronized void onReceive(Context context, Intent intent) {
		try {
			// A missing extra yields -1, which is nonzero and so takes the pause branch like any
			// other non-zero state.
			int extra = intent.getIntExtra("call_state", -1);
			if (extra != 0) {
				// a call is active: pause a running recording
				if (RecorderService.state == RecorderService.STATE_RECORDING) {
					// pausedByCall marks a pause made by this receiver, so only such pauses are
					// resumed when the state returns to 0.
					RecorderService.pausedByCall = true;
					RecorderService.state = RecorderService.STATE_PAUSED;
					this.mainActivity.pauseRecording();
				}
			} else if (RecorderService.pausedByCall) {
				// call ended: resume the recording it paused
				RecorderService.pausedByCall = false;
				RecorderService.state = RecorderService.STATE_RECORDING;
				this.mainActivity.resumeRecording();
				this.mainActivity.pauseButton.clearAnimation();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

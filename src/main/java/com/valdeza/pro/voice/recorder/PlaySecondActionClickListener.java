package com.valdeza.pro.voice.recorder;

import android.view.View;

/**
 * Every tap calls openCutter, whichever view was tapped.
 */
final class PlaySecondActionClickListener implements View.OnClickListener {
	final FilePlayActivity filePlayActivity;

	PlaySecondActionClickListener(FilePlayActivity activity) {
		this.filePlayActivity = activity;
	}

	@Override
	public final void onClick(View v) {
		FilePlayActivity.openCutter(this.filePlayActivity);
	}
}

package com.valdeza.pro.voice.recorder;

import android.view.View;

/**
 * Every tap calls openCutter, whichever view was tapped.
 */
final class PlayCutClickListener implements View.OnClickListener {
	final FilePlayActivity filePlayActivity;

	PlayCutClickListener(FilePlayActivity activity) {
		this.filePlayActivity = activity;
	}

	@Override
	public final void onClick(View v) {
		FilePlayActivity.openCutter(this.filePlayActivity);
	}
}

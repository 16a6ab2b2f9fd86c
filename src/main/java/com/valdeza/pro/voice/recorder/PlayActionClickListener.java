package com.valdeza.pro.voice.recorder;

import android.view.View;

/**
 * Every tap calls shareFile, whichever view was tapped.
 */
final class PlayActionClickListener implements View.OnClickListener {
	final FilePlayActivity filePlayActivity;

	PlayActionClickListener(FilePlayActivity activity) {
		this.filePlayActivity = activity;
	}

	@Override
	public final void onClick(View v) {
		FilePlayActivity.shareFile(this.filePlayActivity);
	}
}

package com.valdeza.pro.voice.recorder;

import android.view.View;

/**
 * Every tap calls shareFile, whichever view was tapped.
 */
final class PlayShareClickListener implements View.OnClickListener {
	final FilePlayActivity filePlayActivity;

	PlayShareClickListener(FilePlayActivity activity) {
		this.filePlayActivity = activity;
	}

	@Override
	public final void onClick(View v) {
		FilePlayActivity.shareFile(this.filePlayActivity);
	}
}

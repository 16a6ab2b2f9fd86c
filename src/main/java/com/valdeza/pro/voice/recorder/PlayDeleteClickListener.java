/*
 * Holds the file player so that a click can reach its static confirmDelete, which needs the
 * activity passed in explicitly.
 */
package com.valdeza.pro.voice.recorder;

import android.view.View;

/**
 * Every tap calls confirmDelete, whichever view was tapped.
 */
final class PlayDeleteClickListener implements View.OnClickListener {
	final FilePlayActivity filePlayActivity;

	PlayDeleteClickListener(FilePlayActivity activity) {
		this.filePlayActivity = activity;
	}

	@Override
	public final void onClick(View v) {
		FilePlayActivity.confirmDelete(this.filePlayActivity);
	}
}

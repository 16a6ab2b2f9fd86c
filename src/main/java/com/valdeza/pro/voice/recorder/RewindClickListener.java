package com.valdeza.pro.voice.recorder;

import android.view.View;

final class RewindClickListener implements View.OnClickListener {
	final FilePlayActivity filePlayActivity;

	RewindClickListener(FilePlayActivity activity) {
		this.filePlayActivity = activity;
	}

	@Override
	public final void onClick(View v) {
		try {
			// Rewinds only when the position is at least one step in, so the target is never
			// negative.
			if (this.filePlayActivity.mediaPlayer != null && this.filePlayActivity.mediaPlayer.getCurrentPosition() - FilePlayActivity.SEEK_STEP >= 0) {
				this.filePlayActivity.mediaPlayer.seekTo(this.filePlayActivity.mediaPlayer.getCurrentPosition() - FilePlayActivity.SEEK_STEP);
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}
}

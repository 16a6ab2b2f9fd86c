package com.valdeza.pro.voice.recorder;

import android.view.View;

final class ForwardClickListener implements View.OnClickListener {
	final FilePlayActivity filePlayActivity;

	ForwardClickListener(FilePlayActivity activity) {
		this.filePlayActivity = activity;
	}

	@Override
	public final void onClick(View v) {
		try {
			// Seeks only while the position is below the duration less one step, so the target stays
			// within the track.
			if (this.filePlayActivity.mediaPlayer != null && this.filePlayActivity.mediaPlayer.getCurrentPosition() < this.filePlayActivity.mediaPlayer.getDuration() - FilePlayActivity.SEEK_STEP) {
				this.filePlayActivity.mediaPlayer.seekTo(this.filePlayActivity.mediaPlayer.getCurrentPosition() + FilePlayActivity.SEEK_STEP);
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}
}

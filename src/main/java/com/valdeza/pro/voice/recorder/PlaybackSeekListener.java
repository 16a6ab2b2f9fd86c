/*
 * Seeks FilePlayActivity's media player when the user drags the seek bar; touch start and stop
 * events are ignored.
 */
package com.valdeza.pro.voice.recorder;

import android.widget.SeekBar;

final class PlaybackSeekListener implements SeekBar.OnSeekBarChangeListener {
	final FilePlayActivity filePlayActivity;

	PlaybackSeekListener(FilePlayActivity activity) {
		this.filePlayActivity = activity;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		try {
			// fromUser filters out the setProgress calls from PlayProgressRunnable, and progress
			// is in seconds, so 12 seeks to 12,000 ms.
			if (this.filePlayActivity.mediaPlayer != null && fromUser) {
				this.filePlayActivity.mediaPlayer.seekTo(progress * 1000);
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}
}

/*
 * Updates FilePlayActivity's seek bar and elapsed-time text from the media player on the handler
 * loop.
 */
package com.valdeza.pro.voice.recorder;

final class PlayProgressRunnable implements Runnable {
	final FilePlayActivity filePlayActivity;

	PlayProgressRunnable(FilePlayActivity activity) {
		this.filePlayActivity = activity;
	}

	@Override
	public final void run() {
		try {
			if (this.filePlayActivity.mediaPlayer != null) {
				// The seek bar counts whole seconds, so 12,345 ms becomes progress 12.
				this.filePlayActivity.seekBar.setProgress(this.filePlayActivity.mediaPlayer.getCurrentPosition() / 1000);
				this.filePlayActivity.currentTimeView.setText(FilePlayActivity.formatDuration(this.filePlayActivity.mediaPlayer.getCurrentPosition()));
			}
			// Reposts every 500 ms, even while mediaPlayer is null, until stopPlayback removes it.
			this.filePlayActivity.handler.postDelayed(this, 500L);
		} catch (Exception e) {
			// An exception skips the repost above, which ends the loop.
			e.printStackTrace();
		}
	}
}

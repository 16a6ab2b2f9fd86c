/*
 * Toggles playback on FilePlayActivity's media player and swaps the button icon to the action the
 * next tap will take.
 */
package com.valdeza.pro.voice.recorder;

import android.view.View;

final class PlayPauseClickListener implements View.OnClickListener {
	final FilePlayActivity filePlayActivity;

	PlayPauseClickListener(FilePlayActivity activity) {
		this.filePlayActivity = activity;
	}

	@Override
	public final void onClick(View v) {
		try {
			// A null player ignores the tap; an IllegalStateException from the player is printed,
			// and the icon is left unchanged.
			if (this.filePlayActivity.mediaPlayer != null) {
				if (this.filePlayActivity.mediaPlayer.isPlaying()) {
					this.filePlayActivity.mediaPlayer.pause();
					this.filePlayActivity.playPauseButton.setImageResource(R.drawable.btn_play);
					return;
				}
				this.filePlayActivity.mediaPlayer.start();
				this.filePlayActivity.playPauseButton.setImageResource(R.drawable.btn_pause);
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}
}

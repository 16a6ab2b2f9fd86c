/*
 * When the media player reaches the end of the track, resets FilePlayActivity's play/pause button
 * to the play icon, matching PlayPauseClickListener's paused state.
 */
package com.valdeza.pro.voice.recorder;

import android.media.MediaPlayer;

final class PlayCompletionListener implements MediaPlayer.OnCompletionListener {
	final FilePlayActivity filePlayActivity;

	PlayCompletionListener(FilePlayActivity activity) {
		this.filePlayActivity = activity;
	}

	@Override
	public final void onCompletion(MediaPlayer mediaPlayer) {
		this.filePlayActivity.playPauseButton.setImageResource(R.drawable.btn_play);
	}
}

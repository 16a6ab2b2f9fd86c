package com.valdeza.pro.voice.recorder.player;

import android.media.MediaPlayer;

import com.valdeza.pro.voice.recorder.R;

/**
 * The Class CompletionListener implements OnCompletionListener and is used to
 * release all the object of MediaPlayer when playback is complete
 */
final class CompletionListener implements MediaPlayer.OnCompletionListener {
	final PlayerAdapter adapter;

	CompletionListener(PlayerAdapter playeradapter) {
		adapter = playeradapter;
	}

	/**
	 * Runs when the file ends. It resets the progress, releases the player and clears the field so
	 * the next play press creates a fresh one, then restores the play icon.
	 */
	@Override
	public final void onCompletion(MediaPlayer mediaPlayer) {

		if (adapter.mediaPlayer != null) {
			adapter.progressBar.setProgress(0);

		}

		adapter.mediaPlayer.release();
		adapter.mediaPlayer = null;
		PlayerAdapter.isPlaying = false;
		adapter.playButton.setBackgroundResource(R.drawable.player_play_state);

	}
}

package com.valdeza.pro.voice.recorder.player;

import android.widget.SeekBar;

/**
 * The Class SeekListener implements OnSeekBarChangeListener and is used to
 * track the progress of the progressbar and seek to the particular position
 * when change occurs (start/stop)
 */
final class SeekListener implements SeekBar.OnSeekBarChangeListener {
	final PlayerAdapter adapter;

	SeekListener(PlayerAdapter playeradapter) {
		adapter = playeradapter;
	}

	/**
	 * Seeking happens on touch start and stop only, not on every progress change.
	 */
	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
		// Seeks only while playing. Progress is in ms, because setMax used the player's duration.
		try {

			if (adapter.mediaPlayer != null && adapter.mediaPlayer.isPlaying()) {
				adapter.mediaPlayer.seekTo(seekBar.getProgress());
			}

		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		try {
			if (adapter.mediaPlayer != null && adapter.mediaPlayer.isPlaying()) {
				adapter.mediaPlayer.seekTo(seekBar.getProgress());
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}
}

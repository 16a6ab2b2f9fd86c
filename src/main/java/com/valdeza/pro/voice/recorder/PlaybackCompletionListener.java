/*
 * Handles the end of playback in the main activity: it rewinds the seek bar when a player exists,
 * stops playback, clears playbackActive and moves the UI to its playback-completed state.
 */
package com.valdeza.pro.voice.recorder;

import android.media.MediaPlayer;

import com.valdeza.pro.voice.recorder.util.RecorderConstants;

final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final MainActivity activity;

    PlaybackCompletionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        if (this.activity.mediaPlayer != null) {
            this.activity.playbackSeekBar.setProgress(0);
        }
        this.activity.stopPlayback();
        this.activity.playbackActive = false;
        this.activity.applyUiState(RecorderConstants.ACTION_PLAYBACK_COMPLETED);
    }
}

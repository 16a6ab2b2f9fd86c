/*
 * Starts or stops inline playback from a row's play button, switching on the static
 * PlayerAdapter.isPlaying. To start, it highlights and selects the row, then points the adapter's
 * progressBar, elapsedTimeView and playButton at this row's views. It then prepares a new
 * MediaPlayer, starts the progress tick and installs CompletionListener, which later resets these
 * views. To stop, it calls stopPlayback. Because isPlaying is static, pressing play on any row
 * while something is playing stops playback instead of switching files.
 */
package com.valdeza.pro.voice.recorder.player;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.valdeza.pro.voice.recorder.R;
import com.valdeza.pro.voice.recorder.data.RecordingItem;

/**
 * The Class PlayToggleListener implements OnClickListener and is used to start
 * and stop the media player Also changes the background color of the selected
 * item
 */
final class PlayToggleListener implements View.OnClickListener {
    final PlayerAdapter adapter;
    private final RelativeLayout rowLayout;
    private final int position;
    private final ViewHolder holder;

    PlayToggleListener(PlayerAdapter playeradapter,
                       RelativeLayout relativelayout, int pos, ViewHolder h) {
        adapter = playeradapter;
        rowLayout = relativelayout;
        position = pos;
        holder = h;
    }

    @Override
    public final void onClick(View view) {
        if (!PlayerAdapter.isPlaying) {
            if (PlayerAdapter.selectedRow != null) {
                PlayerAdapter.selectedRow.setBackgroundResource(R.color.transfer);
            }

            rowLayout.setBackgroundResource(R.color.dark_orange);

            PlayerAdapter.selectedRow = rowLayout;

            adapter.selectedPosition = position;

            if (adapter.selectedPosition != 0) {
                if (PlayerAdapter.firstRow != null) {
                    PlayerAdapter.firstRow.setBackgroundResource(R.color.transfer);
                }
            }


            RecordingItem item = (RecordingItem) adapter.getRecordings().get(
                    position);

            adapter.sendRefreshBroadcast();

            if (item != null) {
                Log.d("myPlayMedia getPath", item.getFile().getPath());

                // Any earlier player is released before a new one is created.
                if (adapter.mediaPlayer != null) {

                    adapter.mediaPlayer.release();

                    adapter.mediaPlayer = null;
                }

                try {
                    // These must point at this row's views before updateProgress runs, because
                    // updateProgress writes to adapter.progressBar and elapsedTimeView.
                    adapter.elapsedTimeView = holder.elapsedTimeView;

                    adapter.progressBar = holder.progressBar;

                    adapter.playButton = holder.playButton;

                    adapter.progressBar
                            .setOnSeekBarChangeListener(new SeekListener(
                                    adapter));

                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    String filePath = item.getFile().getPath();

                    adapter.mediaPlayer = new MediaPlayer();

                    adapter.elapsedTimeView.setText("00:00");

                    adapter.mediaPlayer.setDataSource(filePath);

                    // prepare() is synchronous. If it throws, the catch below skips start and
                    // isPlaying stays false.
                    adapter.mediaPlayer.prepare();

                    // The seek bar range is the duration in ms, so getCurrentPosition values and
                    // SeekListener's seekTo calls use the same unit.
                    adapter.progressBar.setMax(adapter.mediaPlayer.getDuration());

                    adapter.mediaPlayer.start();

                    adapter.updateProgress();

                    adapter.mediaPlayer
                            .setOnCompletionListener(new CompletionListener(
                                    adapter));

                    // This is reached only after start() returned without an exception.
                    PlayerAdapter.isPlaying = true;
                    holder.playButton.setBackgroundResource(R.drawable.play_stop);

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

        } else {

            adapter.stopPlayback();

            // stopPlayback clears isPlaying only when a player exists, so it is also cleared here.
            PlayerAdapter.isPlaying = false;

            holder.playButton.setBackgroundResource(R.drawable.player_play_state);

        }

        adapter.notifyDataSetChanged();
    }
}

/*
 * Handles a click on a row's open area by stopping any inline playback and starting
 * FilePlayActivity. The activity gets a PlaybackRequest that holds the adapter's whole recording
 * list and this row's index, stored in a Bundle under "bundle_data" and sent as the extra
 * "bundle_object".
 */
package com.valdeza.pro.voice.recorder.player;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.valdeza.pro.voice.recorder.FilePlayActivity;
import com.valdeza.pro.voice.recorder.data.PlaybackRequest;

/**
 * The Class OpenRowClickListener implements OnClickListener and starts the
 * intent to the FilePlayActivity when more option card is opened
 */
final class OpenRowClickListener implements View.OnClickListener {
    final PlayerAdapter adapter;
    private final int position;

    OpenRowClickListener(PlayerAdapter playeradapter, int pos) {
        adapter = playeradapter;
        position = pos;
    }

    @Override
    public final void onClick(View view) {

        Log.d("itemLayout", "on Click");

        try {
            // Any exception from stopping playback is only printed, so the activity is still
            // started.
            adapter.stopPlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(adapter.context, FilePlayActivity.class);

        // Uses the position fixed when getView built this listener, not adapter.selectedPosition.
        PlaybackRequest request = new PlaybackRequest(adapter.recordings,
                position);

        Bundle b = new Bundle();

        b.putSerializable("bundle_data", request);

        intent.putExtra("bundle_object", b);

        adapter.context.startActivity(intent);

    }
}

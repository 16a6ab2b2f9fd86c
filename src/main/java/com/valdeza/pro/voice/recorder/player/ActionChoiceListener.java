package com.valdeza.pro.voice.recorder.player;

import android.content.DialogInterface;
import android.os.Bundle;
import android.content.Intent;

import com.valdeza.pro.voice.recorder.FilePlayActivity;
import com.valdeza.pro.voice.recorder.data.PlaybackRequest;
import com.valdeza.pro.voice.recorder.util.RecorderConstants;

/**
 * The Class ActionChoiceListener implements OnClickListener and starts the
 * intent of the action selected in the custom dialog
 */
final class ActionChoiceListener implements DialogInterface.OnClickListener {
    final PlayerAdapter adapter;

    ActionChoiceListener(PlayerAdapter playeradapter) {
        adapter = playeradapter;
    }

    /**
     * choice is the index in the menu built by the long-click listeners: 0 play, 1 delete, 2
     * rename, 3 send. That array order must match.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int choice) {
        // if play is selected
        if (choice == 0) {
            try {
                // Inline playback is stopped before the full player opens.
                adapter.stopPlayback();
            } catch (Exception e) {
                e.printStackTrace();
            }

            Intent intent = new Intent(adapter.context, FilePlayActivity.class);

            // Passes the whole list and the selected index. FilePlayActivity reads them from
            // "bundle_data" inside "bundle_object".
            PlaybackRequest request = new PlaybackRequest(adapter.recordings,
                    adapter.getSelectedPosition());

            Bundle b = new Bundle();

            b.putSerializable("bundle_data", request);

            intent.putExtra("bundle_object", b);

            adapter.context.startActivity(intent);

        } else if (choice == 1) {
            // if delete option is selected

            adapter.sendFileOptionBroadcast(RecorderConstants.OPTION_DELETE);

        } else if (choice == 2) {
            // if rename option is selected

            adapter.sendFileOptionBroadcast(RecorderConstants.OPTION_RENAME);

        } else if (choice == 3) {
            // if send option is selected

            adapter.sendFileOptionBroadcast(RecorderConstants.OPTION_SEND);

        }
    }
}

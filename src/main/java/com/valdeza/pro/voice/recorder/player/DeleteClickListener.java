package com.valdeza.pro.voice.recorder.player;

import android.util.Log;
import android.view.View;

/**
 * The Class DeleteClickListener implements OnClickListener and handles clicks
 * on the delete button of a row
 */
final class DeleteClickListener implements View.OnClickListener {
    final PlayerAdapter adapter;

    DeleteClickListener(PlayerAdapter playeradapter) {
        adapter = playeradapter;
    }

    @Override
    public final void onClick(View view) {
        // Only logs. Deletion is requested through the long-press dialog's option broadcast.
        try {
        	Log.d("Inside playerDel", "OK");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

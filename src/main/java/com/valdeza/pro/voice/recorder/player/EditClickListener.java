package com.valdeza.pro.voice.recorder.player;

import android.util.Log;
import android.view.View;

/**
 * The Class EditClickListener implements OnClickListener and handles clicks
 * on the edit button of a row
 */
final class EditClickListener implements View.OnClickListener {
    final PlayerAdapter adapter;

    EditClickListener(PlayerAdapter playeradapter) {
        adapter = playeradapter;
    }

    /**
     * Only logs. Renaming goes through the long-press dialog's rename broadcast.
     */
    @Override
    public final void onClick(View view) {
        Log.d("Inside playerEdit", "OK");
    }
}

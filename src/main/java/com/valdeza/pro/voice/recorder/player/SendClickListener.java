package com.valdeza.pro.voice.recorder.player;

import android.util.Log;
import android.view.View;

/**
 * The Class SendClickListener implements OnClickListener and handles clicks
 * on the send button of a row
 */
final class SendClickListener implements View.OnClickListener {
    final PlayerAdapter adapter;

    SendClickListener(PlayerAdapter playeradapter) {
        adapter = playeradapter;
    }

    /**
     * Only logs. Send is reached through the long-press dialog's option broadcast.
     */
    @Override
    public final void onClick(View view) {
       Log.d("Inside playerSend", "OK");
    }
}

/*
 * On any broadcast, enables the player's delete, send and edit buttons when the adapter holds at
 * least one recording, and disables all three when it is empty.
 */
package com.valdeza.pro.voice.recorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PlaylistChangeReceiver extends BroadcastReceiver {
    final PlayerActivity activity;

    PlaylistChangeReceiver(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final synchronized void onReceive(Context context, Intent intent) {
        // The intent is not read; button state follows only the current list size.
        if(this.activity.adapter.getRecordings().size() > 0) {
            this.activity.deleteButton.setEnabled(true);
            this.activity.sendButton.setEnabled(true);
            this.activity.editButton.setEnabled(true);
        } else {
            this.activity.deleteButton.setEnabled(false);
            this.activity.sendButton.setEnabled(false);
            this.activity.editButton.setEnabled(false);
        }

    }
}

/*
 * Click handler that starts the player activity's deleteFile flow and prints any exception it
 * throws instead of letting it reach click dispatch.
 */
package com.valdeza.pro.voice.recorder;

import android.view.View;

final class PlayerDeleteClickListener implements View.OnClickListener {
    final PlayerActivity activity;

    PlayerDeleteClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        try {
            this.activity.deleteFile();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

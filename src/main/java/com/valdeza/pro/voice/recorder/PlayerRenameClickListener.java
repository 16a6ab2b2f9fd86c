/*
 * Click handler that starts the player activity's renameFile flow, printing any exception rather
 * than letting it escape onClick.
 */
package com.valdeza.pro.voice.recorder;

import android.view.View;

final class PlayerRenameClickListener implements View.OnClickListener {
    final PlayerActivity activity;

    PlayerRenameClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        try {
            this.activity.renameFile();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

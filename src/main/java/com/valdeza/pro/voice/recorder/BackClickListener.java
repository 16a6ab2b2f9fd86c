/*
 * Sends a click on the attached view to the player activity's back handling, like the system back
 * key.
 */
package com.valdeza.pro.voice.recorder;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final PlayerActivity activity;

    BackClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}

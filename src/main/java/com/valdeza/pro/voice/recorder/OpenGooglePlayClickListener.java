/*
 * Click handler on the player screen that passes the activity's context to
 * AppSelfLib.openGooglePlayNewApp; any exception is printed and the click has no other effect.
 */
package com.valdeza.pro.voice.recorder;

import android.view.View;

import com.banana.lib.AppSelfLib;

final class OpenGooglePlayClickListener implements View.OnClickListener {
    final PlayerActivity activity;

    OpenGooglePlayClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        try {
            AppSelfLib.openGooglePlayNewApp(this.activity.context);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

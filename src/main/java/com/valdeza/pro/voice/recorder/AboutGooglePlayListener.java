/*
 * Click listener for the about screen that passes the screen's context to
 * AppSelfLib.openGooglePlayNewApp and only prints any exception the call throws.
 */
package com.valdeza.pro.voice.recorder;

import android.view.View;

import com.banana.lib.AppSelfLib;

final class AboutGooglePlayListener implements View.OnClickListener {

    AboutActivity activity;

    AboutGooglePlayListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        try {
            AppSelfLib.openGooglePlayNewApp(activity.context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

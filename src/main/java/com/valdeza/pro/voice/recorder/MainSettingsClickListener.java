/*
 * Click listener that starts SettingActivity from the main activity, building the intent with the
 * activity's activityContext field.
 */
package com.valdeza.pro.voice.recorder;

import android.content.Intent;
import android.view.View;

final class MainSettingsClickListener implements View.OnClickListener {

    MainActivity activity;

    MainSettingsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity.activityContext, SettingActivity.class);
        activity.startActivity(intent);
    }
}

/*
 * Sends a click on the attached view to the about activity's back handling, so it acts like the
 * system back key.
 */
package com.valdeza.pro.voice.recorder;

import android.view.View;

final class AboutBackClickListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutBackClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}

/*
 * Closes the dialog given at construction when the attached view is clicked, with no other effect
 * on the main activity.
 */
package com.valdeza.pro.voice.recorder;

import android.app.Dialog;
import android.view.View;

final class CancelDialogClickListener implements View.OnClickListener {
    final MainActivity activity;
    private final Dialog dialog;

    CancelDialogClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}

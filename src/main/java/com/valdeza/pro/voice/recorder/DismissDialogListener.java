/*
 * Dismisses whichever dialog delivered the click, without reading or changing any state of the
 * main activity.
 */
package com.valdeza.pro.voice.recorder;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    DismissDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

package com.valdeza.pro.voice.recorder;

import android.content.DialogInterface;

/**
 * Negative choice passes false to access$3500, then cancels the dialog.
 */
final class CancelDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    CancelDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MainActivity.access$3500(this.activity, false);
        dialog.cancel();
    }
}

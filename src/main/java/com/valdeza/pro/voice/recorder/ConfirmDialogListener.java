package com.valdeza.pro.voice.recorder;

import android.content.DialogInterface;

/**
 * Positive choice passes true to setShowProDialog. CancelDialogListener passes false.
 */
final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    /**
     * Holds the main activity so a button press can call setShowProDialog on it; this handler
     * neither dismisses nor cancels the dialog itself.
     */
    ConfirmDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.setShowProDialog(true);
    }
}

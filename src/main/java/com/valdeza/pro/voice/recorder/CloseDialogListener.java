/*
 * Dismisses the main activity's currentDialog field, read at click time, rather than the dialog
 * that delivered the click.
 */
package com.valdeza.pro.voice.recorder;

import android.content.DialogInterface;

final class CloseDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    CloseDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.currentDialog.dismiss();
    }
}

/*
 * Closes the dialog handed in at construction when the attached view is clicked, leaving the
 * player activity and its files untouched.
 */
package com.valdeza.pro.voice.recorder;

import android.app.Dialog;
import android.view.View;

final class CancelRenameClickListener implements View.OnClickListener {
    final PlayerActivity activity;
    private final Dialog dialog;

    CancelRenameClickListener(PlayerActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}

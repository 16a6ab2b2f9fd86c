/*
 * Closes the dialog held in FilePlayActivity's dialog field, not the DialogInterface passed to
 * onClick, so the clicked dialog only closes when that field holds it.
 */
package com.valdeza.pro.voice.recorder;

import android.content.DialogInterface;

final class PlayDialogDismissListener implements DialogInterface.OnClickListener {
	final FilePlayActivity filePlayActivity;

	PlayDialogDismissListener(FilePlayActivity activity) {
		this.filePlayActivity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.filePlayActivity.dialog.dismiss();
	}
}

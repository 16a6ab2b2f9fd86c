/*
 * On confirm, calls setShowProDialog(false) on MainActivity and then openProVersionPage, in that
 * order.
 */
package com.valdeza.pro.voice.recorder;

import android.content.DialogInterface;

final class MainDialogConfirmListener implements DialogInterface.OnClickListener {
	final MainActivity mainActivity;

	MainDialogConfirmListener(MainActivity activity) {
		this.mainActivity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.mainActivity.setShowProDialog(false);
		this.mainActivity.openProVersionPage();
	}
}

/*
 * Dismisses a SettingActivity AlertDialog when one of its buttons is clicked, then reads the
 * checked row of its list view.
 */
package com.valdeza.pro.voice.recorder;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

final class CheckedItemDialogCancelListener implements DialogInterface.OnClickListener {
	final SettingActivity settingActivity;

	CheckedItemDialogCancelListener(SettingActivity activity) {
		settingActivity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The cast requires an AlertDialog; any other DialogInterface would throw
		// ClassCastException.
		ListView listView = ((AlertDialog) dialog).getListView();
		listView.getCheckedItemPosition();
	}
}

package com.valdeza.pro.voice.recorder;

import android.content.DialogInterface;

final class DeleteDialogCancelListener implements DialogInterface.OnClickListener {
	final FilePlayActivity filePlayActivity;

	DeleteDialogCancelListener(FilePlayActivity activity) {
		this.filePlayActivity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		// finishAfterAd is left false here, so closing this ad does not finish the activity.
		if (filePlayActivity.interstitialAd != null && filePlayActivity.interstitialAd.isLoaded()) {
			filePlayActivity.interstitialAd.show();
		}
		dialogInterface.dismiss();
	}
}

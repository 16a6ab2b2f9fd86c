/*
 * Deletes the recording at currentIndex after the user confirms, rescans media, and closes
 * FilePlayActivity either at once or when an interstitial ad closes.
 */
package com.valdeza.pro.voice.recorder;

import android.content.DialogInterface;
import android.widget.Toast;

import com.valdeza.pro.voice.recorder.data.MediaIndexer;
import com.valdeza.pro.voice.recorder.data.RecordingItem;

final class PlayDeleteConfirmListener implements DialogInterface.OnClickListener {
	final FilePlayActivity filePlayActivity;

	PlayDeleteConfirmListener(FilePlayActivity activity) {
		this.filePlayActivity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (this.filePlayActivity.deleteFile(((RecordingItem) filePlayActivity.files.get(filePlayActivity.currentIndex)).getFile().getAbsolutePath())) {
			dialog.dismiss();
			try {
				new MediaIndexer(this.filePlayActivity.context).scan();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// With a loaded ad, finishAfterAd is set before show, so PlayAdCloseListener finishes
			// the activity on close; otherwise the activity finishes here.
			if (filePlayActivity.interstitialAd != null && filePlayActivity.interstitialAd.isLoaded()) {
				filePlayActivity.finishAfterAd = true;
				filePlayActivity.interstitialAd.show();
				return;
			}
			filePlayActivity.finish();
			return;
		}
		// A false result from deleteFile leaves both the dialog and the activity open.
		Toast.makeText(this.filePlayActivity, this.filePlayActivity.getString(R.string.can_not_delete), Toast.LENGTH_SHORT).show();
	}
}

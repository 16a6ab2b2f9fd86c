/*
 * Steps FilePlayActivity back to the previous recording by stopping the current one, showing the
 * earlier entry's info and playing its file.
 */
package com.valdeza.pro.voice.recorder;

import android.view.View;
import android.widget.Toast;

import com.valdeza.pro.voice.recorder.data.RecordingItem;

final class PreviousTrackClickListener implements View.OnClickListener {
	final FilePlayActivity filePlayActivity;

	PreviousTrackClickListener(FilePlayActivity activity) {
		this.filePlayActivity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Only index 0 is blocked: from index 2 a tap plays index 1, while at index 0 it shows the
		// toast and leaves playback running.
		if (this.filePlayActivity.currentIndex == 0) {
			Toast.makeText(this.filePlayActivity, this.filePlayActivity.getString(R.string.nothing_to_previous), Toast.LENGTH_SHORT).show();
			return;
		}
		// The index moves first, so showFileInfo and startPlayback both read the new entry.
		this.filePlayActivity.currentIndex = this.filePlayActivity.currentIndex - 1;
		this.filePlayActivity.stopPlayback();
		this.filePlayActivity.showFileInfo(this.filePlayActivity.currentIndex);
		this.filePlayActivity.startPlayback(((RecordingItem) this.filePlayActivity.files.get(this.filePlayActivity.currentIndex)).getFile().getAbsolutePath());
	}
}

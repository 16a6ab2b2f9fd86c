/*
 * Advances FilePlayActivity to the next recording in its files list by stopping the current
 * playback, showing the new entry's info and playing its file path.
 */
package com.valdeza.pro.voice.recorder;

import android.view.View;
import android.widget.Toast;

import com.valdeza.pro.voice.recorder.data.RecordingItem;

final class NextTrackClickListener implements View.OnClickListener {
	final FilePlayActivity filePlayActivity;

	NextTrackClickListener(FilePlayActivity activity) {
		this.filePlayActivity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The last index is size minus one, so with 3 files index 2 shows the toast; an empty list
		// gives -1, so any index of zero or more returns here before any get call.
		if (this.filePlayActivity.currentIndex >= this.filePlayActivity.files.size() - 1) {
			Toast.makeText(this.filePlayActivity, this.filePlayActivity.getString(R.string.nothing_to_next), Toast.LENGTH_SHORT).show();
			return;
		}
		// The index moves first, so showFileInfo and startPlayback both read the new entry.
		this.filePlayActivity.currentIndex = this.filePlayActivity.currentIndex + 1;
		this.filePlayActivity.stopPlayback();
		this.filePlayActivity.showFileInfo(this.filePlayActivity.currentIndex);
		this.filePlayActivity.startPlayback(((RecordingItem) this.filePlayActivity.files.get(this.filePlayActivity.currentIndex)).getFile().getAbsolutePath());
	}
}

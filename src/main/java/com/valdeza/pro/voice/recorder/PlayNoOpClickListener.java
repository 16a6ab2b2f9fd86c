/*
 * A FilePlayActivity click listener whose onClick does nothing, so taps on its view have no
 * effect.
 */
package com.valdeza.pro.voice.recorder;

import android.view.View;

final class PlayNoOpClickListener implements View.OnClickListener {
	final FilePlayActivity filePlayActivity;

	PlayNoOpClickListener(FilePlayActivity activity) {
		this.filePlayActivity = activity;
	}

	@Override
	public final void onClick(View view) {
	}
}

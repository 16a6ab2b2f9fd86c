/*
 * Finishes FilePlayActivity when an interstitial closes, but only if finishAfterAd is set, as
 * PlayDeleteConfirmListener does; load and failure events are ignored.
 */
package com.valdeza.pro.voice.recorder;

import com.google.android.gms.ads.AdListener;

final class PlayAdCloseListener extends AdListener {
	final FilePlayActivity filePlayActivity;

	PlayAdCloseListener(FilePlayActivity activity) {
		this.filePlayActivity = activity;
	}

	@Override
	public final void onAdLoaded() {
	}

	@Override
	public final void onAdFailedToLoad(int i) {
	}

	@Override
	public final void onAdClosed() {
		super.onAdClosed();
		if (this.filePlayActivity.finishAfterAd) {
			// Clearing the flag first keeps a later ad close from finishing the activity again.
			this.filePlayActivity.finishAfterAd = false;
			this.filePlayActivity.finish();
		}
	}
}

/*
 * Opens the store page on any change of the rating bar. The rating and fromUser values are
 * ignored, so a change made in code opens it too.
 */
package com.valdeza.pro.voice.recorder;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.RatingBar;

/**
 * A rating on the About screen opens this app's store page, where the rating is given.
 */
final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
	final AboutActivity aboutActivity;

	RatingChangeListener(AboutActivity activity) {
		aboutActivity = activity;
	}

	@Override
	public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		try {
			aboutActivity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + aboutActivity.packageName)));
		} catch (ActivityNotFoundException e) {
			// Reached when no installed app handles the market scheme; the same package name goes
			// into a web store address instead.
			aboutActivity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id=" + aboutActivity.packageName)));
		}
	}
}

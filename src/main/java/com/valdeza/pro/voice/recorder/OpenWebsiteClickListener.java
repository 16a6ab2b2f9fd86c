/*
 * Opens the website link from AboutActivity through a view intent.
 */
package com.valdeza.pro.voice.recorder;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class OpenWebsiteClickListener implements View.OnClickListener {
	final AboutActivity aboutActivity;

	OpenWebsiteClickListener(AboutActivity activity) {
		this.aboutActivity = activity;
	}

	@Override
	public final void onClick(View v) {
		Uri webpage = Uri.parse("https://site.example/");
		Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
		// Without a resolving app the click does nothing; unlike OpenFaqClickListener there is no
		// try block, so an exception from here propagates.
		if (intent.resolveActivity(aboutActivity.getPackageManager()) != null) {
			aboutActivity.startActivity(intent);
		}
	}
}

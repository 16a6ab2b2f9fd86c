/*
 * From the about screen, opens the FAQ web page in whichever app handles a view intent.
 */
package com.valdeza.pro.voice.recorder;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class OpenFaqClickListener implements View.OnClickListener {
	final AboutActivity aboutActivity;

	OpenFaqClickListener(AboutActivity activity) {
		aboutActivity = activity;
	}

	@Override
	public final void onClick(View v) {
		try {
			Uri webpage = Uri.parse("http://adservice.example/faq.php");
			Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
			// Starts the activity only when some app resolves the intent; any exception from
			// parsing or starting is printed and swallowed.
			if (intent.resolveActivity(aboutActivity.getPackageManager()) != null) {
				aboutActivity.startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

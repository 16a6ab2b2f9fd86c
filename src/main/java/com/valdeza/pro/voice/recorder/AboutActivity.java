package com.valdeza.pro.voice.recorder;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class AboutActivity extends Activity {

	String packageName = "";
	
	/**
	 * Returns an empty string when the package lookup throws, after printing and logging the
	 * exception.
	 */
	private static String getVersionName(Context context) {

		String versionName = "";

		try {
			PackageInfo pInfo;
			pInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			versionName = pInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
			Log.v("log", e.getMessage());
		}
		return versionName;
	}

	Context context;
	AdView adView;

	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before `setContentView`.
		// `setFeatureInt` must come after it to install the title layout, so these three calls
		// must stay in this order.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		
		setContentView(R.layout.about);
		
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.bar_activity);
		context = this;
			
		  packageName = getApplicationContext().getPackageName();
		 
		  ((ImageView)findViewById(R.id.img_bar_gift)).setOnClickListener(new AboutGooglePlayListener(this));
		  ((ImageView)findViewById(R.id.img_bar_settings)).setOnClickListener(new AboutBackClickListener(this));
		  ((ImageView)findViewById(R.id.img_ask)).setOnClickListener(new OpenFaqClickListener(this));
		  // Wrapped so that a missing view or string only prints a trace and the rest of the
		  // screen still builds.
		  try {
				 ((TextView)findViewById(R.id.btn_privacy_policy)).setText(getString(R.string.privacy_policy_text));
				((TextView)findViewById(R.id.btn_privacy_policy)).setOnClickListener(new OpenWebsiteClickListener(this));
				} catch (Exception e) {
				e.printStackTrace();
			}
		  this.projectNameView = (TextView) findViewById(R.id.project_name);
		this.projectNameView.setText(getResources().getString(R.string.app_name));
		this.versionView = (TextView) findViewById(R.id.version);
		String str = getResources().getString(R.string.app_version);

		// Shows the version label, a space, then the version name. If the lookup failed, the name
		// is empty and only the label and space appear.
		this.versionView.setText(str + " " + getVersionName(this));
	  
		TextView tv = (TextView) findViewById(R.id.app_website);
		String text = getString(R.string.about_new_app);
		SpannableString content = new SpannableString(text);
		// The three spans each cover the whole text, so it shows underlined, bold and italic at
		// once.
		content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
		content.setSpan(new StyleSpan(Typeface.BOLD), 0, content.length(), 0);
		content.setSpan(new StyleSpan(Typeface.ITALIC), 0, content.length(), 0);
		tv.setText(content);
		tv.setOnClickListener(new OpenWebsiteClickListener(this));

		((TextView) findViewById(R.id.copyrights_one)).setText(getResources()
				.getString(R.string.app_name)
				+ ", "
				+ getResources().getString(R.string.app_copyright));
		((TextView) findViewById(R.id.copyrights_two)).setText(getResources()
				.getString(R.string.app_copyright_year));

		ratingBar = (RatingBar) findViewById(R.id.rating_5_stars);
		ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));

		// Any failure while setting up or loading the banner is swallowed, so the screen still
		// opens without it.
		try {
			adView = (AdView) findViewById(R.id.adView);
			// The banner starts hidden.
			adView.setVisibility(View.GONE);
			adView.setAdListener(new AboutAdBannerListener(this));
			
			AdRequest adRequest = new AdRequest.Builder().build();
			
			 adView.loadAd(adRequest);
	      } catch (Exception e) {}
	      
	}




	RatingBar ratingBar;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The search key is consumed here, so pressing it does nothing. Every other key goes to
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_SEARCH)
			return true;
		else
			return super.onKeyDown(keyCode, event);
	}


	
	private TextView projectNameView;
	private TextView versionView;

	
	
}

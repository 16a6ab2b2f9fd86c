/*
 * Settings screen that shows the current file format, bitrate and save path, and offers rows that
 * open store pages, the about screen and the rating page. onCreate finds the rows, fills the
 * summaries through updateView and attaches a listener object to each row. Static helpers that
 * take the activity as a parameter open each destination or dialog. The file type and quality
 * dialogs preselect the entry matching the stored preference. Banner and interstitial ads load
 * only when AdLoader.prepareNativeAd accepts the banner.
 */
package com.valdeza.pro.voice.recorder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.android.misoundrecorder.SoundRecorderPreferenceActivity;
import com.banana.lib.AppSelfLib;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.valdeza.pro.voice.recorder.util.AdLoader;

public class SettingActivity extends Activity {

    private LinearLayout recordTypeLayout;
    private LinearLayout callRecorderLayout;
    private LinearLayout moreAppLayout;
    private LinearLayout removeAdsLayout;
    private LinearLayout rateLayout;
    private LinearLayout policyLayout;
    private LinearLayout aboutLayout;
    private LinearLayout musicPlayerLayout;
    private LinearLayout qualityLayout;
    private LinearLayout notificationLayout;
    /**
     * Shown but neither clickable nor enabled, so its checked state changes only in code such as
     * toggleNotification.
     */
    ToggleButton notificationToggle;
    private TextView fileTypeText;
    private TextView qualityText;
    private TextView savePathText;
    /**
     * Loaded in onCreate. updateView and showQualityDialog index it from 0 to 4, so it needs at
     * least five entries.
     */
    String[] qualityEntries;
    /**
     * adAction starts at 0, and the three fields after it hold the distinct codes 1, 2 and 3 for
     * more apps, about and rate.
     */
    int adAction = 0;
    int adActionMoreApps = 1;
    int adActionAbout = 2;
    int adActionRate = 3;
    private Context context;
    NativeExpressAdView bannerAd;
    /**
     * The order matches the selection index, with 0 for MP3 and 1 for OGG, as showFileTypeDialog
     * relies on.
     */
    CharSequence[] fileTypes = {"MP3", "OGG"};
    /**
     * Created only when prepareNativeAd accepts the banner, with SettingInterstitialCloseListener
     * attached; null otherwise.
     */
    InterstitialAd fullScreenAd;

    /**
     * Refreshes the three summary texts from preferences: OGG or MP3 from isOggFormat, the quality
     * label from the bitrate, and the save path. Bitrate 160 maps to index 0, 128 to 1, 64 to 2,
     * 32 to 3 and 16 to 4. Any other value falls back to 1, so a stored 96 shows the same label as
     * 128.
     */
    @SuppressWarnings("deprecation")
    final void updateView() {
        // Logs the format flag under the tag updateView, then reads it again for the text.
        Log.d("updateView", SoundRecorderPreferenceActivity.isOggFormat(this) + "");
        fileTypeText
                .setText(SoundRecorderPreferenceActivity.isOggFormat(this) ? "OGG"
                        : "MP3");
        int index;
        switch (SoundRecorderPreferenceActivity.getBitrate(this)) {
            case 160:
                index = 0;
                break;
            case 128:
                index = 1;
                break;
            case 64:
                index = 2;
                break;
            case 32:
                index = 3;
                break;
            case 16:
                index = 4;
                break;
            default:
                index = 1;
                break;
        }
        qualityText.setText(qualityEntries[index]);

        savePathText.setText(SoundRecorderPreferenceActivity.getSavePath(this));
    }

    /**
     * Failures from the AppSelfLib call are printed and otherwise ignored.
     */
    static void openMoreApps(SettingActivity activity) {
        try {
            AppSelfLib.openGooglePlayNewApp(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only ActivityNotFoundException triggers the web fallback. The fallback's own startActivity
     * is not wrapped, and other exceptions propagate to the caller.
     */
    static void openCallRecorder(SettingActivity activity) {
        try {
            AppSelfLib.openGooglePlayCallRecorder(activity);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id="
                            + "com.example.callapp")));
        }
    }

    static void openMusicPlayer(SettingActivity activity) {
        try {
            AppSelfLib.openGooglePlayMusic(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tries a market: URI first and, if no activity handles it, the web store page for the same
     * package.
     */
    static void openProVersion(SettingActivity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + "com.example.proapp")));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id="
                            + "com.example.proapp")));
        }
    }

    /**
     * Same market-then-web fallback as openProVersion, but using this app's own package name from
     * getPackageName.
     */
    static void openRateApp(SettingActivity activity) {
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    static void openAbout(SettingActivity activity) {
        activity.startActivity(new Intent(activity, AboutActivity.class));
    }

    /**
     * The preselected choice is 1 for OGG and 0 for MP3, matching fileTypes. Picking an item and
     * pressing OK go to separate listeners, each given the activity.
     */
    static void showFileTypeDialog(SettingActivity activity) {
        Log.d("showDialogChooseFileType",
                SoundRecorderPreferenceActivity.isOggFormat(activity) + "");
        int selected = SoundRecorderPreferenceActivity.isOggFormat(activity) ? 1 : 0;
        new AlertDialog.Builder(activity)
                .setSingleChoiceItems(activity.fileTypes, selected,
                        new FileTypeChoiceListener(activity))
                .setPositiveButton(android.R.string.ok,
                        new CheckedItemDialogListener(activity)).show();
    }

    /**
     * Preselects the row for the stored bitrate using the same mapping as updateView: 16 gives 4,
     * 32 gives 3, 64 gives 2, 160 gives 0, and 128 or any other value keeps 1.
     */
    static void showQualityDialog(SettingActivity activity) {
        int selected = 1;
        switch (SoundRecorderPreferenceActivity.getBitrate(activity)) {
            case 16:
                selected = 4;
                break;
            case 32:
                selected = 3;
                break;
            case 64:
                selected = 2;
                break;
            case 160:
                selected = 0;
                break;
            default:
                break;
        }
        new AlertDialog.Builder(activity)
                .setSingleChoiceItems(activity.qualityEntries, selected,
                        new QualityChoiceListener(activity))
                .setPositiveButton(android.R.string.ok,
                        new CheckedItemDialogCancelListener(activity)).show();
    }

    /**
     * Flips the toggle's checked state in code, since the toggle itself is disabled.
     */
    static void toggleNotification(SettingActivity activity) {
        activity.notificationToggle.setChecked(!activity.notificationToggle.isChecked());
    }

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // The custom title must be requested before setContentView; setFeatureInt then installs
        // the bar layout.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

        setContentView(R.layout.activity_setting);

        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.bar_setting_activity);

        context = this;

        ImageView imageActionBar = (ImageView) findViewById(R.id.img_bar_gift);

        imageActionBar.setOnClickListener(new SettingGiftClickListener(this));

        // Loaded before updateView runs, because updateView indexes into it.
        qualityEntries = getResources().getStringArray(
                R.array.prefEntries_quality);

        callRecorderLayout = (LinearLayout) findViewById(R.id.layout_call_recorder);
        musicPlayerLayout = (LinearLayout) findViewById(R.id.layout_music_player);
        moreAppLayout = (LinearLayout) findViewById(R.id.layout_more_app);
        removeAdsLayout = (LinearLayout) findViewById(R.id.layout_remove_ads);
        rateLayout = (LinearLayout) findViewById(R.id.layout_rate_star);
        aboutLayout = (LinearLayout) findViewById(R.id.layout_about);
        policyLayout = (LinearLayout) findViewById(R.id.layout_policy);
        recordTypeLayout = (LinearLayout) findViewById(R.id.layout_record_type);
        fileTypeText = (TextView) findViewById(R.id.sumary_file_type);
        qualityLayout = (LinearLayout) findViewById(R.id.recording_quality);
        qualityText = (TextView) findViewById(R.id.tv_quality);
        savePathText = (TextView) findViewById(R.id.tv_save_path);
        notificationLayout = (LinearLayout) findViewById(R.id.layout_enable_notification);
        notificationToggle = (ToggleButton) findViewById(R.id.toggle_show_notification);
        // The toggle ignores taps; its row's layout receives the click listener instead.
        notificationToggle.setClickable(false);
        notificationToggle.setEnabled(false);

        // Runs only after all views are found, since it writes to fileTypeText, qualityText and
        // savePathText.
        updateView();

        callRecorderLayout.setOnClickListener(new SettingCallRecorderClickListener(this));

        musicPlayerLayout.setOnClickListener(new SettingMusicPlayerClickListener(this));

        moreAppLayout.setOnClickListener(new SettingMoreAppsClickListener(this));

        removeAdsLayout.setOnClickListener(new SettingProVersionClickListener(this));
        // The remove-ads row is always shown.
        removeAdsLayout.setVisibility(View.VISIBLE);

        rateLayout.setOnClickListener(new SettingRateClickListener(this));

        aboutLayout.setOnClickListener(new SettingAboutClickListener(this));

        // The policy row is hidden, and the listener attached to it next is
        // SettingNoOpClickListener.
        policyLayout.setVisibility(View.GONE);

        policyLayout.setOnClickListener(new SettingNoOpClickListener(this));

        recordTypeLayout.setOnClickListener(new SettingFileTypeClickListener(this));

        qualityLayout.setOnClickListener(new SettingQualityClickListener(this));

        notificationLayout.setOnClickListener(new SettingNotificationClickListener(this));

        try {
            LinearLayout llAds = (LinearLayout) findViewById(R.id.ll_ads);
            bannerAd = new NativeExpressAdView(context);
            // The banner starts hidden. Its listener, the banner request and the whole
            // interstitial are set up only when prepareNativeAd returns true.
            bannerAd.setVisibility(View.GONE);

            if (AdLoader.prepareNativeAd(SettingActivity.this,
                    bannerAd)) {
                bannerAd.setAdListener(new SettingAdBannerListener(this));
                llAds.addView(bannerAd);
                AdRequest adRequest = new AdRequest.Builder().build();
                bannerAd.loadAd(adRequest);

                // full screen ad
                fullScreenAd = new InterstitialAd(SettingActivity.this);
                fullScreenAd.setAdUnitId(getString(R.string.str_ads_full_settings_other));
                // The interstitial gets its own unit id and SettingInterstitialCloseListener
                // before it loads.
                fullScreenAd.setAdListener(new SettingInterstitialCloseListener(this));
                AdRequest adRequest2 = new AdRequest.Builder().build();
                fullScreenAd.loadAd(adRequest2);
            }
        } catch (Exception e) {
            // An ad setup failure is printed and not rethrown; by this point the rows are already
            // wired.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Unlike onPause and onResume, the banner call here comes after the superclass call.
        super.onDestroy();
        if (bannerAd != null) {
            bannerAd.destroy();
        }
    }

    @Override
    public void onPause() {
        // Banner pause and resume run before the superclass calls.
        if (bannerAd != null) {
            bannerAd.pause();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        if (bannerAd != null) {
            bannerAd.resume();
        }

        super.onResume();

    }
}

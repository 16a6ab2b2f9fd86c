/*
 * Checks SettingActivity and AboutActivity as reached from MainActivity's settings button. List
 * dialogs must save, show and preselect the format and bitrate, which are read back through
 * SoundRecorderPreferenceActivity, and the chosen bitrate must set the main screen's remaining
 * time. Link rows must start ACTION_VIEW intents. Navigation goes through next, which builds the
 * screen the last click started from its own intent. choose and view pair a click with reading
 * back its outcome. browser registers an http/https handler so tests can tell store links from web
 * fallbacks.
 */
package com.valdeza.pro.voice.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.widget.CompoundButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.misoundrecorder.SoundRecorderPreferenceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest
{
    /**
     * Store-link prefix; a package id is appended.
     */
    private static final String STORE = "market://details?id=";

    /**
     * Set by openSettings, which every test calls, and destroyed in tearDown.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp()
    {
        Host.install();
    }

    /** The broadcast manager outlives a test: the main screen is destroyed so its receivers go. */
    @After
    public void tearDown()
    {
        main.destroy();
    }

    /** The screen the last click started, built as the system would. */
    private static <T extends Activity> T next(Activity from, Class<T> type)
    {
        // Takes the started intent off the queue and checks its target before building that screen
        // with it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        Host.idle();
        return activity;
    }

    private SettingActivity openSettings()
    {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        Host.idle();
        main.get().findViewById(R.id.img_bar_settings).performClick();
        return next(main.get(), SettingActivity.class);
    }

    private static String text(Activity activity, int id)
    {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the row, picks the item in its dialog and returns the item the dialog preselected. */
    private static int choose(Activity activity, int row, int item)
    {
        activity.findViewById(row).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Read before clicking, so it is the choice saved earlier.
        int preselected = dialog.getListView().getCheckedItemPosition();
        shadowOf(dialog).clickOnItem(item);
        // Picking an item also dismisses the dialog.
        assertFalse(dialog.isShowing());
        return preselected;
    }

    /** Taps the view and returns the data of the ACTION_VIEW it started, null if none. */
    private static String view(Activity activity, int id)
    {
        activity.findViewById(id).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Null when the click started nothing, as when no app takes the link while activity
        // checking is on.
        if (intent == null)
        {
            return null;
        }
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void choosingOggAnd64KbpsIsShownAndRecorded()
    {
        SettingActivity settings = openSettings();
        assertEquals(SoundRecorderPreferenceActivity.getSavePath(settings), text(settings, R.id.tv_save_path));

        // MP3 at index 0 is preselected before OGG is chosen; quality starts at index 1 before
        // index 2, 64 kbps, is picked.
        assertEquals(0, choose(settings, R.id.layout_record_type, 1));
        assertEquals(1, choose(settings, R.id.recording_quality, 2));

        assertEquals("OGG", text(settings, R.id.sumary_file_type));
        assertEquals("64 kbps", text(settings, R.id.tv_quality));
        assertTrue(SoundRecorderPreferenceActivity.isOggFormat(settings));
        assertEquals(64, SoundRecorderPreferenceActivity.getBitrate(settings));
    }

    @Test
    public void chosenQualitySetsTheIdleRemainingTime()
    {
        // 1 GiB free: 16 KB a second at 128 kbps, 2 KB at 16 kbps.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 262144, 262144, 262144);
        SettingActivity settings = openSettings();
        // 1 073 741 824 bytes / 16 384 bytes a second = 65 536 s = 18 h 12 min 16 s.
        assertEquals("Remaining: 18:12:16", text(main.get(), R.id.recoder_remain));
        choose(settings, R.id.recording_quality, 4);
        // Pause and resume make the main screen read the new bitrate again.
        main.pause().resume();
        // 1 073 741 824 / 2 048 = 524 288 s = 145:38:08; hours do not wrap at 24.
        assertEquals("Remaining: 145:38:08", text(main.get(), R.id.recoder_remain));
    }

    @Test
    public void aboutShowsManifestVersion()
    {
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.layout_about).performClick();
        AboutActivity about = next(settings, AboutActivity.class);

        assertEquals("Voice Recorder", text(about, R.id.project_name));
        assertEquals("version 1.0", text(about, R.id.version));
        assertEquals("Voice Recorder, All rights reserved.", text(about, R.id.copyrights_one));
    }

    @Test
    public void eachChoiceIsSavedShownAndPreselectedAlike()
    {
        SettingActivity settings = openSettings();
        // Bitrates in the dialog's item order.
        int[] kbps = {160, 128, 64, 32, 16};
        // Index 1 (128 kbps) is what the dialog preselects before any choice.
        int saved = 1;
        for (int i = 0; i < kbps.length; i++)
        {
            // Each pick becomes the next preselection: i=0 sees 1, i=1 sees 0, and so on, until
            // the final pick of 0 sees 4.
            assertEquals(saved, choose(settings, R.id.recording_quality, i));
            assertEquals(settings.qualityEntries[i], text(settings, R.id.tv_quality));
            assertEquals(kbps[i], SoundRecorderPreferenceActivity.getBitrate(settings));
            saved = i;
        }
        assertEquals(saved, choose(settings, R.id.recording_quality, 0));

        assertEquals(0, choose(settings, R.id.layout_record_type, 1));
        assertEquals(1, choose(settings, R.id.layout_record_type, 0));
        assertEquals("MP3", text(settings, R.id.sumary_file_type));
        assertFalse(SoundRecorderPreferenceActivity.isOggFormat(settings));
    }

    @Test
    public void settingRowsStartTheirLinksAndToggle()
    {
        SettingActivity settings = openSettings();
        assertEquals(STORE + "com.example.callapp", view(settings, R.id.layout_call_recorder));
        assertEquals(STORE + "com.example.musicplayer", view(settings, R.id.layout_music_player));
        assertEquals("market://search?q=pub:Example", view(settings, R.id.layout_more_app));
        assertEquals("market://search?q=pub:Example", view(settings, R.id.img_bar_gift));
        assertEquals(STORE + "com.example.proapp", view(settings, R.id.layout_remove_ads));
        assertEquals(STORE + settings.getPackageName(), view(settings, R.id.layout_rate_star));

        CompoundButton toggle = settings.findViewById(R.id.toggle_show_notification);
        boolean was = toggle.isChecked();
        settings.findViewById(R.id.layout_enable_notification).performClick();
        // The row flips the toggle as well as the toggle itself.
        assertEquals(!was, toggle.isChecked());
    }

    @Test
    public void withoutStoreAppLinksFallBackToWebOrNothing()
    {
        SettingActivity settings = openSettings();
        // With checking on, startActivity only succeeds for intents an installed activity
        // resolves, so market links no longer open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        browser();
        assertEquals("http://play.google.com/store/apps/details?id=com.example.callapp",
                view(settings, R.id.layout_call_recorder));
        // These two rows have no web fallback and start nothing.
        assertNull(view(settings, R.id.layout_music_player));
        assertNull(view(settings, R.id.layout_more_app));
        assertEquals("http://play.google.com/store/apps/details?id=com.example.proapp",
                view(settings, R.id.layout_remove_ads));
        assertEquals("http://play.google.com/store/apps/details?id=" + settings.getPackageName(),
                view(settings, R.id.layout_rate_star));
    }

    @Test
    public void aboutLinksOpenWhenAnAppTakesThem()
    {
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.layout_about).performClick();
        AboutActivity about = next(settings, AboutActivity.class);
        // Before a browser exists, these links start nothing.
        assertNull(view(about, R.id.img_ask));
        assertNull(view(about, R.id.app_website));

        browser();
        assertEquals("http://adservice.example/faq.php", view(about, R.id.img_ask));
        assertEquals("https://site.example/", view(about, R.id.app_website));
        assertEquals("https://site.example/", view(about, R.id.btn_privacy_policy));
        assertEquals("market://search?q=pub:Example", view(about, R.id.img_bar_gift));

        ((RatingBar) about.findViewById(R.id.rating_5_stars)).setRating(5);
        // Rating five stars opens this app's own store page.
        Intent rate = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE + about.getPackageName(), rate.getDataString());
    }

    /** A browser for http and https links. */
    private static void browser()
    {
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        // The default category lets implicit startActivity intents match this filter.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // The browser activity is added before its filter is attached.
        pm.addActivityIfNotPresent(browser);
        pm.addIntentFilterForActivity(browser, filter);
    }
}

package com.valdeza.pro.voice.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.misoundrecorder.RecorderService;
import com.android.misoundrecorder.SoundRecorderPreferenceActivity;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Play back, rename, delete and share on the main screen, and its prompts, on a recording made there. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest
{
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp()
    {
        // Installed before the activity is built, so that work started during setup already runs
        // on the inline AsyncTask executor and the tone microphone.
        Host.install();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Runs the main-looper tasks posted during setup, so the assertions see the settled idle
        // screen.
        Host.idle();
    }

    /** The broadcast manager outlives a test: the screen is destroyed so its receivers go. */
    @After
    public void tearDown()
    {
        controller.destroy();
    }

    private String text(int id)
    {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void opensIdle()
    {
        assertFalse(activity.findViewById(R.id.btn_play).isEnabled());
        assertEquals("00:00", text(R.id.recoder_timer));
        // Only the shape is checked, with any number of hour digits, since the test does not fix
        // the remaining value.
        assertTrue(text(R.id.recoder_remain).matches("Remaining: \\d+:\\d\\d:\\d\\d"));
        assertEquals(View.GONE, activity.findViewById(R.id.btn_pause_record).getVisibility());
    }

    @Test
    public void giftOpensTheStoreAtOnceWithoutAnAd()
    {
        // The store intent is already the next started activity right after the click, so nothing
        // waits for an ad to close first; the market scheme shows that the app-store path was
        // taken.
        activity.findViewById(R.id.img_bar_xface).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market", store.getData().getScheme());
    }

    /** Records for about a second from the record button and stops; returns the file. */
    private File record() throws Exception
    {
        activity.findViewById(R.id.btn_record).performClick();
        // A real sleep rather than looper time, so that about a second is captured; the playback
        // test relies on this when it expects an end time of 00:01.
        Thread.sleep(1000);
        activity.findViewById(R.id.btn_record).performClick();
        // Lets the stop's posted work finish before the file path is read from RecorderService.
        Host.idle();
        File file = new File(RecorderService.getFilePath());
        Host.registerMedia(file.getParentFile());
        return file;
    }

    /** Presses a dialog button; the dialog hands the click on through the main looper. */
    private static void press(AlertDialog dialog, int button)
    {
        dialog.getButton(button).performClick();
        Host.idle();
    }

    private AlertDialog confirm(int id)
    {
        activity.findViewById(id).performClick();
        // Returns the newest alert dialog, taken to be the one this click opened.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void playsTheRecordingUntilItEnds() throws Exception
    {
        File file = record();
        // The stop leaves the file-name dialog open (the rename test types into it), so it is
        // closed before playback.
        ShadowDialog.getLatestDialog().dismiss();
        activity.findViewById(R.id.btn_play).performClick();
        Host.idle();
        SeekBar seekBar = activity.findViewById(R.id.progressBar_recorder_player);
        assertEquals(View.VISIBLE, seekBar.getVisibility());
        // The bar's maximum is the duration in milliseconds, matching what Host.durationMs
        // computes from the same file.
        assertEquals(Host.durationMs(file), seekBar.getMax());
        assertEquals("00:01", text(R.id.tv_recorder_end_time_play));
        assertFalse(activity.findViewById(R.id.btn_record).isEnabled());

        // Advances the looper clock past the duration plus a 100 ms margin, so the completion
        // callback fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(seekBar.getMax() + 100));
        assertFalse(activity.playbackActive);
        assertEquals(View.GONE, seekBar.getVisibility());
        assertTrue(activity.findViewById(R.id.btn_record).isEnabled());
        assertTrue(activity.findViewById(R.id.btn_play).isEnabled());
        // The position updates end with the playback.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void renameRefusesEmptyAndExistingNames() throws Exception
    {
        File file = record();
        File taken = new File(file.getParent(), "taken.mp3");
        assertTrue(taken.createNewFile());
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.edt_file_name);

        // An empty name is refused without a message, and the dialog stays open.
        name.setText("");
        dialog.findViewById(R.id.btn_ok).performClick();
        assertTrue(dialog.isShowing());
        // "taken" gets the .mp3 extension and collides with the file made above, so a warning
        // alert appears and the recording keeps its name.
        name.setText("taken");
        dialog.findViewById(R.id.btn_ok).performClick();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.title_warning_file_exist),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(file.exists());

        // A free name renames the file with .mp3 appended; the service's current path and the
        // status line both follow the new path.
        name.setText("memo");
        dialog.findViewById(R.id.btn_ok).performClick();
        File renamed = new File(file.getParent(), "memo.mp3");
        assertFalse(dialog.isShowing());
        assertTrue(renamed.exists() && !file.exists());
        assertEquals(renamed.getPath(), RecorderService.getFilePath());
        assertEquals(renamed.getPath(), text(R.id.recoder_status));
    }

    @Test
    public void deleteAsksThenRemovesTheFile() throws Exception
    {
        File file = record();
        ShadowDialog.getLatestDialog().dismiss();
        // Cancel leaves the file in place. The second confirmation deletes it, then disables play
        // and resets the timer.
        press(confirm(R.id.img_bar_del), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(file.exists());

        press(confirm(R.id.img_bar_del), DialogInterface.BUTTON_POSITIVE);
        assertFalse(file.exists());
        assertFalse(activity.findViewById(R.id.btn_play).isEnabled());
        assertEquals("00:00", text(R.id.recoder_timer));
    }

    @Test
    public void shareSendsTheFile() throws Exception
    {
        File file = record();
        activity.findViewById(R.id.img_bar_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/mpeg", send.getType());
        assertEquals(Uri.parse("file://" + file.getPath()), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** The pro prompt of the launch whose count is stored, or null. */
    private AlertDialog launchAt(int count)
    {
        Context context = RuntimeEnvironment.getApplication();
        // Seeds the stored launch count before a fresh activity is built; the prompt for that
        // count appears during its setup.
        context.getSharedPreferences("PREF_PRO_VERSION", Context.MODE_PRIVATE).edit()
                .putInt("PREF_PRO_COUNT_VALUE", count).commit();
        // Built and destroyed at once; ShadowAlertDialog still remembers the dialog that setup
        // showed.
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String title = String.valueOf(shadowOf(dialog).getTitle());
        // Another alert dialog can be the latest, so the title decides whether this is the pro
        // prompt.
        return title.equals(context.getString(R.string.pro_dialog_title)) ? dialog : null;
    }

    @Test
    public void proPromptOnFourthLaunchAndEveryFifthUntilNever()
    {
        // Counts 3 and 14 give no prompt, while 4 and 9 do. The prompt repeats every fifth launch
        // from the fourth, and the negative answer at 9 stops it, so 14 stays silent.
        assertNull(launchAt(3));
        press(launchAt(4), DialogInterface.BUTTON_NEUTRAL);
        AlertDialog ninth = launchAt(9);
        press(ninth, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(ninth.isShowing());
        assertNull(launchAt(14));
    }
}

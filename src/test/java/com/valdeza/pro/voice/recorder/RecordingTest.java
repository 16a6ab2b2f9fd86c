/*
 * Drives MainActivity under Robolectric and checks recording end to end through RecorderService's
 * static state (isRecording, state, getFilePath, elapsedSeconds). Each test starts from the screen
 * setUp built, then presses buttons or changes shadowed system state such as the call state,
 * storage or the audio source. It then advances with run or Host.idle so posted work reaches the
 * screen before asserting. Saved files are looked for in the directory
 * SoundRecorderPreferenceActivity.getSavePath reports. tearDown stops any recording still running
 * before destroying the screen, because the service's state is static and would otherwise carry
 * into the next test.
 */
package com.valdeza.pro.voice.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioRecord;
import android.net.Uri;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.android.misoundrecorder.RecorderService;
import com.android.misoundrecorder.SoundRecorderPreferenceActivity;
import com.google.speech.levelmeter.BarLevelDrawable;

import de.sciss.jump3r.lowlevel.LameDecoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/** Recording from the main screen (formats, pause, calls, storage, background), as the app joins it. */
@RunWith(RobolectricTestRunner.class)
public class RecordingTest
{
    /**
     * Kept so tearDown can destroy the screen; activity is the instance it built.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private Context context;

    @Before
    public void setUp()
    {
        Host.install();
        context = RuntimeEnvironment.getApplication();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Lets work posted while the screen was created run before a test touches it.
        Host.idle();
    }

    /** The broadcast manager outlives a test: the screen is destroyed so its receivers go. */
    @After
    public void tearDown()
    {
        // Only stopped when still running, since several tests end after their own stop.
        if (RecorderService.isRecording())
        {
            activity.stopRecording();
        }
        controller.destroy();
    }

    /** Lets the recorder run for ms of real time, with the screen handling what it is sent. */
    private void run(long ms) throws Exception
    {
        // Wall-clock time, because recording happens in real time; run(1000) gives about 20 slices
        // of 50 ms, each followed by idle so screen updates keep pace.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end)
        {
            Thread.sleep(50);
            Host.idle();
        }
    }

    /**
     * The same button starts and stops. The click queues the service start, runStartedServices
     * runs it, and the second idle delivers what the service posts back to the screen.
     */
    private void clickRecord() throws Exception
    {
        activity.findViewById(R.id.btn_record).performClick();
        Host.idle();
        Host.runStartedServices();
        Host.idle();
    }

    private File[] saved()
    {
        // listFiles gives null when the directory does not exist, so that case becomes an empty
        // array and length checks still work.
        File[] files = new File(SoundRecorderPreferenceActivity.getSavePath(context)).listFiles();
        return files == null ? new File[0] : files;
    }

    private String text(int id)
    {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void recordsMp3WithTimerMeterAndRenameOffer() throws Exception
    {
        clickRecord();
        assertTrue(RecorderService.isRecording());
        File file = new File(RecorderService.getFilePath());
        // Four digits, then five two-digit groups joined by underscores; .mp3 because no OGG
        // option was set.
        assertTrue(file.getName().matches("\\d{4}_\\d\\d_\\d\\d_\\d\\d_\\d\\d_\\d\\d\\.mp3"));
        assertEquals(file.getAbsolutePath(), text(R.id.recoder_status));
        BarLevelDrawable meter = activity.findViewById(R.id.bar_level_drawable_view);
        run(1000);
        double firstLevel = meter.getLevel();
        run(1500);
        // The meter keeps moving: the filtered level still rises towards the tone's.
        assertTrue(firstLevel > 0 && meter.getLevel() > firstLevel);
        // About 2.5 s have passed, and the timer shows whole seconds only, so it reads 00:02.
        assertEquals("00:02", text(R.id.recoder_timer));

        clickRecord();
        assertFalse(RecorderService.isRecording());
        assertTrue(Host.durationMs(file) >= 2000);
        LameDecoder decoder = new LameDecoder(file.getAbsolutePath());
        // Room for one frame of 1152 samples at 4 bytes each.
        ByteBuffer pcm = ByteBuffer.allocate(1152 * 4);
        int loud = 0;
        for (int frame = 0; frame < 20; frame++)
        {
            decoder.decode(pcm, true);
            // Steps two bytes at a time, little-endian: the low byte is masked to 0..255 and the
            // high byte keeps its sign when shifted. For example, 0x40 then 0x1F gives 0x1F40 =
            // 8000, which is not counted, because a sample must exceed 8000.
            for (int i = 0; i + 1 < pcm.capacity(); i += 2)
            {
                loud += Math.abs((short) ((pcm.get(i) & 0xff) | (pcm.get(i + 1) << 8))) > 8000 ? 1 : 0;
            }
        }
        decoder.close();
        // More than 1000 loud samples in 20 frames shows that sound, not silence, reached the
        // file.
        assertTrue(loud > 1000);
        // Stopping offers a rename dialog prefilled with the file name without its extension.
        Dialog rename = ShadowDialog.getLatestDialog();
        assertTrue(rename.isShowing());
        assertEquals(file.getName().replace(".mp3", ""),
                ((TextView) rename.findViewById(R.id.edt_file_name)).getText().toString());
    }

    /** Each full minute the timer takes the file's own duration, through a player it releases. */
    @Test
    public void timerResyncsWithTheFileEachMinute() throws Exception
    {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects the shadow of every MediaPlayer created, so the test can count them and check
        // that they were released.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        clickRecord();
        String path = RecorderService.getFilePath();
        // Any player opened on the recording's path reports a 75 000 ms duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(path)), new ShadowMediaPlayer.MediaInfo(75_000, 0));
        // Starting at 58 puts the minute boundary inside the 3 s run.
        RecorderService.elapsedSeconds = 58;
        run(3000);
        // The count passed 60 and took the file's 75 s.
        assertTrue(RecorderService.elapsedSeconds >= 75);
        assertEquals(1, players.size());
        // END is the state a released player reaches.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    @Test
    public void recordsOggWhenChosen() throws Exception
    {
        // true selects OGG, matching isOggFormat in SettingsTest.
        SoundRecorderPreferenceActivity.setRecordingOption(context, true);
        clickRecord();
        run(1000);
        clickRecord();
        File[] files = saved();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".ogg"));
        assertTrue(files[0].length() > 0);
    }

    @Test
    public void pauseWritesNothingUntilResumed() throws Exception
    {
        clickRecord();
        run(600);
        // The pause button toggles; the recording still counts as running while paused.
        activity.findViewById(R.id.btn_pause_record).performClick();
        assertTrue(RecorderService.isRecording());
        run(300);
        File file = new File(RecorderService.getFilePath());
        // The size is taken after a 300 ms wait and compared after 1200 ms more, so any growth
        // during the pause would show.
        long paused = file.length();
        String timer = text(R.id.recoder_timer);
        run(1200);
        assertEquals(paused, file.length());
        assertEquals(timer, text(R.id.recoder_timer));

        activity.findViewById(R.id.btn_pause_record).performClick();
        run(1200);
        assertTrue(file.length() > paused);
        // A paused recording is still stopped by the record button.
        activity.findViewById(R.id.btn_pause_record).performClick();
        clickRecord();
        assertFalse(RecorderService.isRecording());
    }

    @Test
    public void callPausesAndItsEndResumes() throws Exception
    {
        clickRecord();
        run(300);
        TelephonyManager phone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // RINGING is expected to pause the service and IDLE to resume it.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        Host.idle();
        assertEquals(RecorderService.STATE_PAUSED, RecorderService.state);
        run(300);
        File file = new File(RecorderService.getFilePath());
        long paused = file.length();
        run(1000);
        assertEquals(paused, file.length());

        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        Host.idle();
        assertEquals(RecorderService.STATE_RECORDING, RecorderService.state);
        run(1200);
        assertTrue(file.length() > paused);
    }

    @Test
    public void userPauseStaysThroughACall() throws Exception
    {
        clickRecord();
        activity.findViewById(R.id.btn_pause_record).performClick();
        TelephonyManager phone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        Host.idle();
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        Host.idle();
        // A pause the user made is not undone when the call ends; only the button resumes it.
        assertEquals(RecorderService.STATE_PAUSED, RecorderService.state);

        activity.findViewById(R.id.btn_pause_record).performClick();
        assertEquals(RecorderService.STATE_RECORDING, RecorderService.state);
    }

    @Test
    public void fullStorageStopsWithWarning() throws Exception
    {
        // Only 2 of 100 blocks are available. Recording stops by itself within 200 ms, warns
        // storage_is_full, and keeps the one file already begun.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 2, 2);
        clickRecord();
        run(200);
        assertFalse(RecorderService.isRecording());
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.storage_is_full), shadowOf(alert).getMessage().toString());
        assertEquals(1, saved().length);
    }

    @Test
    public void noStorageRecordsNothing() throws Exception
    {
        // With no mounted storage, nothing starts, insert_sd_card is shown, and no file is
        // created.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        clickRecord();
        assertFalse(RecorderService.isRecording());
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.insert_sd_card), shadowOf(alert).getMessage().toString());
        assertEquals(0, saved().length);
    }

    @Test
    public void backWhileRecordingGoesHomeAndKeepsRecording() throws Exception
    {
        clickRecord();
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A notification with this id is posted while recording and looked up again after the
        // stop.
        assertNotNull(shadowOf(notifications).getNotification(62343238));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // Back while recording starts the home screen instead of finishing.
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        run(500);
        assertTrue(RecorderService.isRecording());

        clickRecord();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Once stopped, back finishes the screen and the notification is gone.
        assertNull(shadowOf(notifications).getNotification(62343238));
    }

    @Test
    public void microphoneFailureEndsTheRecordingOnScreen() throws Exception
    {
        clickRecord();
        run(300);
        // From now on every read fails, as when the microphone goes away.
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource()
        {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking)
            {
                // Every read now returns ERROR_DEAD_OBJECT.
                return AudioRecord.ERROR_DEAD_OBJECT;
            }
        });
        run(1000);
        assertFalse(RecorderService.isRecording());
        // The screen returns to the recorder title with play enabled, and the audio written before
        // the failure stays in the file.
        assertEquals(activity.getString(R.string.recorder_tab), text(R.id.tv_player_title));
        assertTrue(activity.findViewById(R.id.btn_play).isEnabled());
        assertTrue(new File(RecorderService.getFilePath()).length() > 0);
    }
}

/*
 * Drives the recorder's one screen, tying user taps, a background recording service and the views
 * together. A record tap runs prepareRecording, which checks storage, names the file and calls
 * startRecording to start the AudioRecorder before telling RecorderService. applyUiState then
 * shows or hides the controls for each state code. A static Timer ticks once a second while
 * recording, a Handler posts playback progress once a second while playing, and three local
 * broadcast receivers pass service events back in. RecorderService's static state, path and
 * elapsed-seconds fields are shared with the service, so they must stay in step with the calls
 * made here. A launch counter in shared preferences decides when the upgrade prompt appears.
 */
package com.valdeza.pro.voice.recorder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.misoundrecorder.AudioRecorder;
import com.android.misoundrecorder.RecorderService;
import com.android.misoundrecorder.SoundRecorderPreferenceActivity;
import com.android.misoundrecorder.StorageCalculator;
import com.banana.lib.AppSelfLib;
import com.banana.lib.CoreService;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.helps.helps;
import com.google.speech.levelmeter.BarLevelDrawable;
import com.google.speech.levelmeter.AudioSampleListener;
import com.valdeza.pro.voice.recorder.util.RecorderConstants;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

/**
 * Main recording screen: starts and stops recording, plays back the current file and shows
 * remaining storage time. Implementing AudioSampleListener supplies onSamples(short[]), which turns
 * each audio buffer into a level-meter value.
 */
public class MainActivity extends Activity implements AudioSampleListener
{
    String storageDir = "";
    /**
     * Static, so it outlives this activity instance; startTimer cancels any earlier Timer before
     * making a new one, so only one tick schedule runs at a time.
     */
    static Timer timer = null;
    private ImageButton recordButton;
    AudioRecorder recorder;
    private StorageCalculator storageCalculator;
    static boolean recordingStopped;
    private int bitRateSetting;
    static boolean blueTabEnabled = false;
    /**
     * The three ad action codes are the values adAction can hold to record what to do after an ad;
     * adAction starts at adActionNone (0).
     */
    int adActionNone = 0;
    int adActionStore = 1;
    int adActionSettings = 2;
    MediaPlayer mediaPlayer;
    private ImageButton playListButton;
    /**
     * Last playback position in milliseconds, copied from the player on each progress refresh.
     */
    private int playPosition = 0;
    private ImageButton playButton;
    TextView timerLabel;
    private TextView statusLabel, playEndLabel, playStartLabel, recordTabLabel;
    TextView remainLabel;
    private String remainText = "";
    private String remainFormat = "";
    ImageView recordStateIcon;
    private ImageView saveStatusIcon;
    private ImageView renameButton, deleteButton, shareButton, giftButton;
    private ImageButton settingsButton, recordTabButton;
    private LinearLayout statusLayout;
    BarLevelDrawable levelMeter;
    /**
     * Weight kept from the old level on each buffer, so a new buffer adds only 10% of its RMS and
     * the meter moves smoothly.
     */
    private double smoothingFactor = 0.9;
    double levelThreshold = 10;
    private double smoothedLevel;
    /**
     * With this scale, 20·log10(levelScale·s) equals 20·log10(s) + 20·log10(2500) − 90, which
     * shifts the dB value the meter receives.
     */
    private double levelScale = 2500.0 / Math.pow(10.0, 90.0 / 20);
    /**
     * Volatile because onSamples(short[]) sets it on the audio thread and it is read again on the
     * next buffer; while it is set, incoming buffers are dropped.
     */
    volatile boolean levelUpdatePending;
    ImageButton pauseButton;
    String recordingPath;
    /**
     * Holds the delete confirmation dialog built by showFileConfirmDialog, so other code can reach
     * the dialog that is showing.
     */
    AlertDialog currentDialog;
    private String fileBaseName;
    /**
     * All three receivers are registered with LocalBroadcastManager in onCreate and unregistered
     * in onDestroy, so they only hear broadcasts from inside this app.
     */
    private BroadcastReceiver callReceiver = new PhoneStateReceiver(this);
    private BroadcastReceiver recorderReceiver = new RecordingStateReceiver(this);
    private BroadcastReceiver actionReceiver = new FileBroadcastReceiver(this);
    AdView adView;
    InterstitialAd interstitialAd;
    boolean playbackActive = false;
    private Handler handler = new Handler();
    /**
     * Posted through handler by updatePlaybackProgress and removed by stopPlayback; removing it is
     * what ends the once-a-second refresh.
     */
    Runnable progressUpdater = new MainActivityUpdateRunnable(this);
    Context activityContext;
    boolean showAds = true;
    /**
     * Starts at adActionNone.
     */
    int adAction = 0;
    SeekBar playbackSeekBar;
    private static TimerTask timerTask;
    /**
     * Length of the clip being played in milliseconds, set in startPlayback once the player is
     * prepared.
     */
    private int durationMs = 0;
    /**
     * Recording length limit in milliseconds; -1 means no limit, and startRecording only passes it
     * to the storage calculator when it differs from -1.
     */
    private long maxLengthMs = -1;


    /**
     * Returns null and shows nothing when the path or storage folder is null; otherwise builds,
     * shows and stores the dialog in currentDialog, and the Yes button hands filePath to
     * DeleteFileConfirmListener.
     */
    AlertDialog showFileConfirmDialog(String title, String message, String filePath)
    {
        AlertDialog dialog;
        if (filePath != null && storageDir != null)
        {
            // Pattern.quote makes the folder path match literally, so dots or other regex
            // characters in it are not treated as patterns; only the first match is removed,
            // leaving the name with its leading separator.
            String fileName = filePath.replaceFirst(Pattern.quote(storageDir), "");
            currentDialog = new AlertDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message + " " + fileName)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton(getResources().getString(android.R.string.yes), new DeleteFileConfirmListener(this, filePath))
                    .setNegativeButton(getResources().getString(android.R.string.no), new CloseDialogListener(this))
                    .create();
            currentDialog.show();
            dialog = currentDialog;
        }
        else
        {
            dialog = null;
        }
        return dialog;
    }

    /**
     * Shows a one-button warning dialog and returns it so the caller can dismiss it later.
     */
    AlertDialog showAlert(String title, String message)
    {
        AlertDialog alertToast = new AlertDialog.Builder(this)
                .setTitle(title).setMessage(message)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(getString(android.R.string.ok), new DismissDialogListener(this))
                .create();
        alertToast.show();
        return alertToast;
    }

    /**
     * Each state code sets visibility and enabled flags for the controls; codes that match no
     * branch change nothing, and the codes are plain ints compared one by one.
     */
    void applyUiState(int s)
    {
        // Initial state before any recording: play is disabled and all file actions and playback
        // widgets are hidden, leaving only the remaining-time label.
        if (s == RecorderConstants.CODE_RECORD_INIT)
        {
            Log.d("status", "ActCode.CODE_RECORD_INIT");
            playButton.setEnabled(false);
            playButton.setImageResource(R.drawable.play_disabled_icon);
            remainLabel.setVisibility(View.VISIBLE);
            playEndLabel.setVisibility(View.GONE);
            playStartLabel.setVisibility(View.GONE);
            playbackSeekBar.setVisibility(View.GONE);
            renameButton.setEnabled(false);
            renameButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            shareButton.setVisibility(View.GONE);
            pauseButton.setEnabled(false);
            pauseButton.setVisibility(View.GONE);
        }
        else if (s == RecorderConstants.CODE_RECORDING)
        {
            // During recording, play is swapped for the pause button and the record button shows
            // the stop icon so the same button ends the recording.
            titleLabel.setText(getString(R.string.Recording));
            recordButton.setImageResource(R.drawable.player_stop_002);
            playButton.setImageResource(R.drawable.play_disabled_icon);
            playButton.setEnabled(false);
            remainLabel.setVisibility(View.VISIBLE);
            playEndLabel.setVisibility(View.GONE);
            playStartLabel.setVisibility(View.GONE);
            playbackSeekBar.setVisibility(View.GONE);
            renameButton.setEnabled(false);
            renameButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            shareButton.setVisibility(View.GONE);
            statusLabel.setVisibility(View.VISIBLE);
            saveStatusIcon.setVisibility(View.VISIBLE);
            statusLayout.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.GONE);
            pauseButton.setEnabled(true);
            pauseButton.setVisibility(View.VISIBLE);
        }
        else if (s == RecorderConstants.CODE_RECORDING_STOP)
        {
            // After recording, the file actions and play button come back and pause is hidden
            // again.
            titleLabel.setText(getString(R.string.recorder_tab));
            Log.d("status", "ActCode.CODE_RECORDING_STOP");
            recordButton.setImageResource(R.drawable.recordhot_48);
            playButton.setEnabled(true);
            playButton.setImageResource(R.drawable.player_play);
            renameButton.setEnabled(true);
            renameButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.VISIBLE);
            statusLayout.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.VISIBLE);
            pauseButton.setEnabled(false);
            pauseButton.setVisibility(View.GONE);

        }
        else if (s == RecorderConstants.CODE_MEDIA_PLAYING)
        {
            // While playing, recording is disabled so the player and recorder never run together,
            // and the seek bar and time labels appear.
            Log.d("status", "ActCode.CODE_MEDIA_PLAYING");
            playEndLabel.setVisibility(View.VISIBLE);
            playStartLabel.setVisibility(View.VISIBLE);
            playbackSeekBar.setVisibility(View.VISIBLE);
            playButton.setImageResource(R.drawable.player_stop_002);
            recordButton.setEnabled(false);
            recordButton.setImageResource(R.drawable.record_disabled_icon);
            // INVISIBLE keeps the label's layout space while playback controls are shown.
            remainLabel.setVisibility(View.INVISIBLE);
            renameButton.setEnabled(false);
            renameButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            shareButton.setVisibility(View.GONE);
            statusLabel.setVisibility(View.GONE);
            saveStatusIcon.setVisibility(View.GONE);
            statusLayout.setVisibility(View.GONE);
            pauseButton.setEnabled(false);
            pauseButton.setVisibility(View.GONE);
        }
        else if (s == RecorderConstants.CODE_MEDIA_STOPED)
        {
            // Undoes the playing state: record is enabled again, the time labels are cleared and
            // the file actions return.
            Log.d("status", "ActCode.CODE_MEDIA_STOPED");
            playButton.setImageResource(R.drawable.player_play);
            recordButton.setEnabled(true);
            recordButton.setImageResource(R.drawable.recordhot_48);
            recordButton.setVisibility(View.VISIBLE);
            playEndLabel.setVisibility(View.GONE);
            playStartLabel.setVisibility(View.GONE);
            playbackSeekBar.setVisibility(View.GONE);
            remainLabel.setVisibility(View.VISIBLE);
            playStartLabel.setText("");
            playEndLabel.setText("");
            renameButton.setEnabled(true);
            renameButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.VISIBLE);
            statusLabel.setVisibility(View.VISIBLE);
            saveStatusIcon.setVisibility(View.VISIBLE);
            statusLayout.setVisibility(View.VISIBLE);
            pauseButton.setEnabled(false);
            pauseButton.setVisibility(View.GONE);
        }
        else if (s == RecorderConstants.CODE_MENU_DELETE_FILE)
        {
            Log.d("status", "ActCode.CODE_MENU_DELETE_FILE");

            // stopPlayback may apply CODE_MEDIA_STOPED, which shows the file buttons; running it
            // first lets the lines below hide them again, so the delete state wins.
            stopPlayback();

            playButton.setEnabled(false);
            playButton.setImageResource(R.drawable.play_disabled_icon);
            remainLabel.setVisibility(View.VISIBLE);
            timerLabel.setText("00:00");
            statusLabel.setText("");
            playEndLabel.setVisibility(View.GONE);
            playStartLabel.setVisibility(View.GONE);
            playbackSeekBar.setVisibility(View.GONE);
            renameButton.setEnabled(false);
            renameButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            shareButton.setVisibility(View.GONE);
            statusLabel.setVisibility(View.GONE);
            // INVISIBLE keeps the icon's space in the status row.
            saveStatusIcon.setVisibility(View.INVISIBLE);
            pauseButton.setEnabled(false);
            pauseButton.setVisibility(View.GONE);
        }
        else if (s == RecorderConstants.CODE_SHOW_FILE_NAME)
        {
            // Shows the path of the service's current file in the status label.
            String currentFile = RecorderService.getFilePath();
            statusLabel.setText(currentFile);
        }
    }
    TextView titleLabel;

    void pauseRecording()
    {
        titleLabel.setText(getString(R.string.btn_stop));
        // BlinkAnimationRunnable is posted to run on the UI thread through the pause button's
        // queue.
        pauseButton.post(new BlinkAnimationRunnable(this));
        try
        {
            // Cancelling the shared Timer freezes the elapsed time; resumeRecording builds a fresh
            // Timer because a cancelled one cannot be scheduled again.
            timer.cancel();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Stores whether the upgrade prompt may appear again; the count is read and written back
     * unchanged, so only the flag changes and onCreate's launch count keeps going.
     */
    void setShowProDialog(boolean show)
    {
        SharedPreferences sp = getSharedPreferences("PREF_PRO_VERSION", Context.MODE_PRIVATE);
        int count = sp.getInt("PREF_PRO_COUNT_VALUE", 1);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("PREF_PRO_CONTINUE_SHOW_DIALOG", show);
        editor.putInt("PREF_PRO_COUNT_VALUE", count);
        editor.apply();
    }

    /**
     * Opens a rename dialog prefilled with the file's base name; nothing happens if either the
     * path or the storage folder is null, and the real rename is done by RenameFileClickListener.
     */
    void showRenameDialog(final String oldFileWithPath)
    {
        if (oldFileWithPath == null || storageDir == null)
        {
            return;
        }
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_rename_file);
        try
        {
            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8);
            dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        catch (Exception ex)
        {
                ex.printStackTrace();
        }

        // Not cancelable, so the dialog only closes through its OK or Cancel buttons.
        dialog.setCancelable(false);
        TextView okButton = (TextView) dialog.findViewById(R.id.btn_ok);
        TextView cancelButton = (TextView) dialog.findViewById(R.id.btn_cancel);
        String ok = getResources().getString(android.R.string.ok);
        String cancel = getResources().getString(android.R.string.cancel);
        okButton.setText(ok);
        cancelButton.setText(cancel);
        final EditText editText = (EditText) dialog.findViewById(R.id.edt_file_name);

        try
        {
            // Keeps the keyboard from switching to full-screen edit mode and turns off suggestions
            // so the file name is typed exactly.
            int imeOptionsValue = EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_SEARCH;
            editText.setImeOptions(imeOptionsValue);
            int inputTypeValue = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
            editText.setInputType(inputTypeValue);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }


        // The name is split at its first dot, so it must contain one. For storageDir "/rec" and
        // path "/rec/clip.mp3" the name is "/clip.mp3", fileType is ".mp3" and the box shows
        // "clip", skipping the leading separator; "a.b.mp3" would keep ".b.mp3" as the type.
        String oldFileName = oldFileWithPath.replaceFirst(Pattern.quote(storageDir), "");
        String fileType = oldFileName.substring(oldFileName.indexOf("."));
        editText.setText(oldFileName.substring(1, oldFileName.indexOf(".")));

        // Puts the cursor after the last character so typing extends the current name.
        editText.setSelection(editText.getText().length());

        okButton.setOnClickListener(new RenameFileClickListener(this, oldFileName, editText ,dialog, fileType));
        cancelButton.setOnClickListener(new CancelDialogClickListener(this, dialog));
        dialog.show();
    }

    /**
     * Returns true only when the start attempt ran without an exception, even if the recorder
     * itself did not start; it returns false when storage is missing, full or an exception is
     * thrown.
     */
    public boolean prepareRecording()
    {
        boolean attempted = false;
        try
        {
            // Any playing clip is stopped and released first so the player does not hold audio
            // while the recorder starts.
            if (mediaPlayer != null)
            {
                try
                {
                    if (mediaPlayer.isPlaying())
                    {
                        mediaPlayer.stop();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
        catch (Exception e1)
        {
            e1.printStackTrace();
        }
        // The timer starts before the storage checks, so it also runs when an alert stops
        // recording from starting.
        startTimer();

        // "mounted" is the value Environment reports when external storage is readable and
        // writable.
        if (! Environment.getExternalStorageState().equals("mounted"))
        {
            String title = getString(R.string.title_warning);
            String alert = getResources().getString(R.string.insert_sd_card);
            showAlert(title, alert);
        }
        else if (! StorageCalculator.hasFreeSpace())
        {
            String title = getString(R.string.title_warning);
            String alert = getResources().getString(R.string.storage_is_full);
            showAlert(title, alert);
        }
        else
        {

            try
            {
                // Year_month_day_hour_minute_second names sort by time and use only digits and
                // underscores; two starts in the same second would get the same name.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.US);
                fileBaseName = dateFormat.format(new Date());
                File f = new File(storageDir);

                boolean mkdirCheck = false;
                // An existing folder counts as success; otherwise mkdir creates only the last
                // folder in the path, not missing parents.
                if (f.exists())
                    mkdirCheck = true;
                else
                    mkdirCheck = f.mkdir();
                if (! mkdirCheck)
                {
                    String alert = activityContext.getResources().getString(R.string.check_your_ad_card);
                    showAlert(getString(R.string.title_warning), alert);
                }
                // Service start, title, icon, shared state and recordingPath are only updated when
                // the recorder reports a successful start.
                boolean startSuccess = startRecording(fileBaseName);
                if (startSuccess)
                {
                    startRecorderService(RecorderService.ACTION_RECORDING_STARTED);
                    titleLabel.setText(getString(R.string.Recording));
                    mediaPlayer = null;
                    recordButton.setImageResource(com.valdeza.pro.voice.recorder.R.drawable.player_stop_002);
                    // The service's static state is set here so isRecording() sees the new
                    // recording when other code checks it.
                    RecorderService.state = RecorderService.STATE_RECORDING;
                    recordingPath = recorder.getFile().getAbsolutePath();

                }
                // Reached whether or not the start succeeded, as long as nothing threw.
                attempted = true;
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
                String alert = activityContext.getResources().getString(R.string.check_your_ad_card);
                showAlert(getString(R.string.title_warning), alert);
            }
        }
        return attempted;

    }

    /**
     * Ends the position updates; the rest only acts when a player exists, and with no player the
     * UI is not reset to the stopped state.
     */
    final void stopPlayback()
    {
        // Removed before any player check, so a pending progress refresh is cancelled even when no
        // player exists.
        handler.removeCallbacks(progressUpdater);
        try
        {
            if (mediaPlayer != null)
            {
                try
                {
                    if (mediaPlayer.isPlaying())
                    {
                        mediaPlayer.stop();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                playbackActive = false;
                // UI state changes before release, and the field is set to null afterward so later
                // calls see no player.
                applyUiState(RecorderConstants.CODE_MEDIA_STOPED);
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
        catch (Exception e1)
        {
            e1.printStackTrace();
        }
    }

    /**
     * Returns true only when the available space is known and at most zero;
     * StorageCalculator.UNKNOWN is never treated as full. In that case recording stops, the UI
     * moves to the stopped state and a warning is shown unless the activity is finishing.
     */
    final boolean checkStorageFull()
    {
        boolean full = false;
        long remainSize = updateRemainingTime();

        if (remainSize != StorageCalculator.UNKNOWN && remainSize <= 0L)
        {

            try

            {
                // Overwrites the time text updateRemainingTime just wrote, so the label shows zero
                // space.
                remainLabel.setText(remainText + " 0B");
                stopRecording();
                applyUiState(RecorderConstants.CODE_RECORDING_STOP);
                startRecorderService(5);

                // Showing a dialog from an activity that is closing can fail, so the alert is
                // skipped then; the result is true either way.
                if (!isFinishing())
                {
                    showAlert(getResources().getString(R.string.title_warning), getResources().getString(R.string.storage_is_full));
                    return true;
                }
            }
            catch (Resources.NotFoundException e)
            {
                e.printStackTrace();
            }
            full = true;
        }
        return full;
    }

    /**
     * Turns free bytes into recording seconds at the current bit rate, writes them to the
     * remaining label and returns them, or returns UNKNOWN with an "Unknown" label.
     */
    private long updateRemainingTime()
    {
        long time = 0L;
        long remainSize = storageCalculator.getAvailableBytes();
        if (remainSize == StorageCalculator.UNKNOWN)
        {
            remainLabel.setText(remainText + " Unknown");
            time = StorageCalculator.UNKNOWN;
        }
        else
        {
            // Kilobytes per second for the selected bit rate
            int div = 16;
            // Bytes become kilobytes; each divisor below is the bit rate setting divided by 8,
            // which gives kilobytes per second, and any other setting uses 16, the figure for 128.
            remainSize /= 1024L;
            switch (bitRateSetting)
            {
                case 16:
                    div = 2;
                    break;
                case 32:
                    div = 4;
                    break;
                case 64:
                    div = 8;
                    break;
                case 160:
                    div = 20;
                    break;
                default:
                    break;
            }
            // Example: 10,485,760 free bytes is 10,240 KB; at the default divisor 16 that is 640
            // seconds, shown as "10:00", and at 64 (divisor 8) it is 1,280 seconds, shown as
            // "21:20".
            time = (remainSize / div);
            int minuteValue = (int) (time / 60);
            int hourValue = minuteValue / 60;

            // Hours come from the full minute count before this reduction, so 3,700 seconds gives
            // 61 minutes, 1 hour, then 1 minute and 40 seconds.
            if (minuteValue >= 60)
            {
                minuteValue %= 60;
            }
            int secondValue = (int) (time % 60);
            String timeStr = "";
            // With hours the text is h:mm:ss, for example "1:01:40"; below an hour it is mm:ss.
            if (hourValue > 0)
            {
                timeStr = hourValue + ":" + String.format("%02d", minuteValue) + ":" + String.format("%02d", secondValue);
            }
            else
            {
                timeStr = String.format("%02d", minuteValue) + ":" + String.format("%02d", secondValue);
            }
            remainLabel.setText(remainText + " " + timeStr);
        }
        return time;

    }

    /**
     * Replaces any running tick schedule with a new one that runs ElapsedTimerTask at once and
     * then every 1,000 ms; the Timer and task are static, so a second activity instance shares and
     * replaces them.
     */
    final void startTimer()
    {
        if (timer != null)
        {
            timer.cancel();
        }
        timer = null;
        if (timerTask != null)
        {
            timerTask.cancel();
            timerTask = null;
        }
        // A new Timer is needed because cancel() leaves the old one unable to schedule again.
        timer = new Timer();
        timerTask = new ElapsedTimerTask(this);
        timer.scheduleAtFixedRate(timerTask, 0L, 1000L);
    }

    /**
     * Tries the market: URI first; if no app handles it, ActivityNotFoundException falls back to
     * the https store page in a browser.
     */
    void openProVersionPage()
    {
        try
        {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.valdeza.pro.voice.recorderpro")));
        }
        catch (ActivityNotFoundException e)
        {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.valdeza.pro.voice.recorderpro")));
        }
    }

    /**
     * Stops any playback before opening the file list so two players do not play at once.
     */
    void openPlayList()
    {
        stopPlayback();
        startActivity(new Intent(this, PlayerActivity.class));
    }

    /**
     * Sends the service's current file through the system chooser; with no file a warning is
     * shown, and any exception while reading the path shows the send-error alert.
     */
    void shareRecording()
    {
        try
        {
            String filePath = RecorderService.getFilePath();
            if (filePath != null)
            {
                try
                {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
                    // The path is turned into a file: URI for the stream extra.
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + filePath));
                    shareIntent.setType("audio/mpeg");
                    startActivity(Intent.createChooser(shareIntent, "Share file "));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            else
            {
                showAlert(getResources().getString(R.string.title_warning), "No file was selected!");
            }
        }
        catch (Exception e)
        {
            showAlert(getResources().getString(R.string.title_warning),
                    activityContext.getResources().getString(R.string.error_to_send_file));
            e.printStackTrace();
        }
    }

    /**
     * Reads the audio source, channels, bit rate and format from the settings screen's stored
     * values, sets up a new AudioRecorder and the storage calculator, and starts the recording,
     * returning the recorder's result.
     */
    private boolean startRecording(String fileName)
    {
        int audioSource = SoundRecorderPreferenceActivity.getAudioSource(this);
        int audioChannels = SoundRecorderPreferenceActivity.getAudioChannels(this);
        bitRateSetting = SoundRecorderPreferenceActivity.getBitrate(this);
        SoundRecorderPreferenceActivity.getMaxFileSize(this);
        boolean useOggFormat = SoundRecorderPreferenceActivity.isOggFormat(this);
        String extension = useOggFormat ? ".ogg" : ".mp3";
        recorder = new AudioRecorder(this);
        // Resetting before setting the bit rate keeps earlier counts from spilling into the new
        // recording's estimate.
        storageCalculator.reset();
        storageCalculator.setBitRate(bitRateSetting, audioChannels);
        // The ogg flag picks both the extension and the encoder mode, so name and format match.
        boolean recordStarted = recorder.start(fileName, extension, maxLengthMs, audioSource, audioChannels, bitRateSetting, useOggFormat);
        try
        {
            if (recorder.getFile().getAbsolutePath() != null)
            {
                String filePath = recorder.getFile().getAbsolutePath();
                statusLabel.setText(filePath);
                saveStatusIcon.setVisibility(View.VISIBLE);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Only applies a length limit when one is set; -1 skips it.
        if (maxLengthMs != -1) {

            storageCalculator.setMaxLength(recorder.getFile(), maxLengthMs);
        }
        return recordStarted;
    }

    /**
     * Seeks only while the clip is playing; a paused or missing player ignores the request, and an
     * illegal-state error is caught and logged.
     */
    void seekPlayback(int position)
    {
        try
        {
            if (mediaPlayer != null && mediaPlayer.isPlaying())
            {
                mediaPlayer.seekTo(position);
            }
        }
        catch (IllegalStateException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Ends the recording: clears the service's shared state, stops the timer and recorder, checks
     * that the file was saved and then opens the rename dialog for it.
     */
    public final void stopRecording()
    {
        // Shared state is reset before the recorder stops, so any code checking isRecording()
        // already sees idle.
        RecorderService.state = RecorderService.STATE_IDLE;
        RecorderService.paused = false;

        pauseButton.clearAnimation();
        timer.cancel();
        RecorderService.elapsedSeconds = 0;
        try
        {
            if (recorder != null)
            {
                recorder.stop();
            }
            recordButton.setImageResource(com.valdeza.pro.voice.recorder.R.drawable.player_stop_002);

            String currentFile = RecorderService.getFilePath();
            // The path comes from the service; if no file exists there, the timer shows zero and a
            // save-error alert appears.
            File file = new File(currentFile);
            if (!file.exists())
            {
                timerLabel.setText("00:00");
                statusLabel.setText(activityContext.getResources().getString(R.string.error_to_check_sd_card));
                try
                {
                    file.delete();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                String alert = activityContext.getResources().getString(R.string.error_cant_save_file_sd_card);
                showAlert(getResources().getString(R.string.title_warning), alert);
            }

            // The rename dialog opens after the check whether or not the file was found.
            showRenameDialog(file.getAbsolutePath());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Releases any old player, then prepares and starts the service's current file, sets the seek
     * bar range to its length and fills the length label; any failure shows the open-file error.
     */
    public final void startPlayback()
    {
        try
        {
            if (mediaPlayer != null)
            {
                if (mediaPlayer.isPlaying())
                {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        try
        {
            // A new player is created each time because a released player cannot be used again.
            mediaPlayer = new MediaPlayer();
            String filePath = RecorderService.getFilePath();
            playStartLabel.setText("00:00");
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
            // The seek bar range is in milliseconds, matching getCurrentPosition() in
            // updatePlaybackProgress.
            playbackSeekBar.setMax(mediaPlayer.getDuration());
            mediaPlayer.start();
            durationMs = mediaPlayer.getDuration();
            long seconds = durationMs / 1000L;
            // Clips under one second still show "00:01"; for example 500 ms gives 0 seconds, then
            // 1.
            if (seconds == 0L)
            {
                seconds = 1L;
            }
            // Under one hour the format is mm:ss, for example 125000 ms gives "02:05". Clips of an
            // hour or more use the h/m/s resource format.
            String durationText = seconds >= 3600L
                    ? String.format(Locale.US, remainFormat, Long.valueOf(seconds / 3600L), Long.valueOf(seconds / 60L % 60L),
                    Long.valueOf(seconds % 60L))
                    : String.format(Locale.US, "%02d:%02d", Long.valueOf(seconds / 60L % 60L), Long.valueOf(seconds % 60L));
            playEndLabel.setText(durationText);
            try
            {
                // Refreshes the position at once and schedules the next refresh; a failure here
                // does not stop playback.
                updatePlaybackProgress();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
            playbackActive = true;
            // The playing state is only applied after the player has started without error.
            applyUiState(RecorderConstants.CODE_MEDIA_PLAYING);
        }
        catch (Exception e)
        {
            showAlert(getResources().getString(R.string.title_warning),
                    activityContext.getResources().getString(R.string.error_to_open_file));
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the seek bar and position label only while playing, but always posts
     * progressUpdater again after one second, until stopPlayback removes it.
     */
    public final void updatePlaybackProgress()
    {
        try
        {
            if (mediaPlayer != null && mediaPlayer.isPlaying())
            {
                playbackSeekBar.setProgress(mediaPlayer.getCurrentPosition());
                playPosition = mediaPlayer.getCurrentPosition();
                // Whole seconds only, so 61,900 ms shows as "01:01".
                long seconds = playPosition / 1000;
                String positionText = seconds >= 3600L
                        ? String.format(Locale.US, remainFormat, Long.valueOf(seconds / 3600L), Long.valueOf(seconds / 60L % 60L),
                        Long.valueOf(seconds % 60L))
                        : String.format(Locale.US, "%02d:%02d", Long.valueOf(seconds / 60L % 60L), Long.valueOf(seconds % 60L));
                playStartLabel.setText(positionText);
            }
            handler.postDelayed(progressUpdater, 1000L);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Runs for each audio buffer; it computes the buffer's RMS, smooths it, turns it into decibels
     * and posts the value to the meter on the UI thread.
     */
    @Override
    public void onSamples(short[] buffer) {
        if (levelUpdatePending) {
            // We are behind a previous update event, so skip updating the raw
            // data.
            return;
        }

        // Now calculate the RMS amplitude.  We do this by taking the average
        // of the amplitude squared.

        // But first, let's notify the other threads that we are busy!
        levelUpdatePending = true;
        double squareSumFromAudio = 0.0;

        for (int count = 0; count < buffer.length; count++) {
            // Each product is done in int, and the largest, 32768², is 1,073,741,824, which fits,
            // before it is added to the double sum.
            squareSumFromAudio += buffer[count] * buffer[count];
        }

        // For buffer {3, 4} the mean square is 12.5 and the RMS about 3.54. With the old level at
        // 0 and an RMS of 100, the smoothed level becomes 0·0.9 + 100·0.1 = 10.
        double rms = Math.sqrt(squareSumFromAudio / buffer.length);

        // Apply a simple first-order filter on the RMS value
        smoothedLevel = smoothedLevel * smoothingFactor
                + rms * (1.0 - smoothingFactor);

        // convert to dB
        double level = 20 * Math.log10(levelScale * smoothedLevel);

        // Display the results in the UI thread.
        levelMeter.post(new LevelUpdateRunnable(this, level));
    }

    /**
     * Only sends the action to RecorderService while it reports recording; otherwise the action is
     * dropped.
     */
    private void startRecorderService(int actionType)
    {
        if (RecorderService.isRecording())
        {
            Intent recorderIntent = new Intent(this, RecorderService.class);
            recorderIntent.putExtra(RecorderService.ACTION_TYPE, actionType);
            startService(recorderIntent);
        }
    }

    /**
     * The title changes back and startTimer makes a new tick schedule, since pauseRecording
     * cancelled the old one.
     */
    void resumeRecording()
    {
        titleLabel.setText(R.string.notification_recording);
        startTimer();
    }

    @Override
	public void finish()
    {
		super.finish();
	}
	
    /**
     * Stops and releases any player. If nothing is recording, the notification is cleared and the
     * activity closes as normal; while recording, the home screen opens instead so the activity is
     * not finished.
     */
    @Override
	public void onBackPressed()
    {
        try
        {
            if (mediaPlayer != null)
            {
                try {
                    if (mediaPlayer.isPlaying())
                    {
                        mediaPlayer.stop();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
        catch (Exception e1)
        {
            e1.printStackTrace();
        }

        if (! RecorderService.isRecording())
        {
            NotificationManager nManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            nManager.cancel(RecorderService.NOTIFICATION_ID);
            super.onBackPressed();
        }
        else
        {
            // FLAG_ACTIVITY_NEW_TASK lets the home screen open as its own task.
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startMain);
        }


	}
	
    /**
     * Sets up the custom title bar, finds the views, wires listeners and receivers, shows the
     * initial state, restores the recording UI if the service is already recording, loads ads and
     * then may show the upgrade prompt.
     */
    @SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);
        helps.setting(this);
        // The window feature must be requested before setContentView, and setFeatureInt sets the
        // title layout after it.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(com.valdeza.pro.voice.recorder.R.layout.my_main_layout);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, com.valdeza.pro.voice.recorder.R.layout.bar_recorder_activity);
        // Set to true just before the check below, so the record tab always shows its blue icon
        // and label.
        blueTabEnabled = true;
        settingsButton = (ImageButton) findViewById(com.valdeza.pro.voice.recorder.R.id.img_bar_settings);
        renameButton = (ImageView) findViewById(R.id.img_bar_rename);
        deleteButton = (ImageView) findViewById(R.id.img_bar_del);
        shareButton = (ImageView) findViewById(R.id.img_bar_share);
        giftButton = (ImageView) findViewById(R.id.img_bar_xface);
        recordStateIcon = (ImageView) findViewById(R.id.img_record_state);
        statusLayout = (LinearLayout) findViewById(R.id.rl_recoder_status);
        titleLabel = (TextView) findViewById(R.id.tv_player_title);
        pauseButton = (ImageButton) findViewById(R.id.btn_pause_record);
        pauseButton.setOnClickListener(new PauseToggleClickListener(this));

        activityContext = this;
        recordButton = (ImageButton) findViewById(R.id.btn_record);
        playListButton = (ImageButton) findViewById(R.id.btn_play_list);
        playButton = (ImageButton) findViewById(R.id.btn_play);
        timerLabel = (TextView) findViewById(com.valdeza.pro.voice.recorder.R.id.recoder_timer);
        statusLabel = (TextView) findViewById(com.valdeza.pro.voice.recorder.R.id.recoder_status);
        saveStatusIcon = (ImageView) findViewById(R.id.img_save_status);
        remainLabel = (TextView) findViewById(com.valdeza.pro.voice.recorder.R.id.recoder_remain);
        recordTabLabel = (TextView)findViewById(R.id.tv_record_tab);
        recordTabButton = (ImageButton)findViewById(R.id.tab_record);
        levelMeter = (BarLevelDrawable) findViewById(R.id.bar_level_drawable_view);

        if (blueTabEnabled)
        {
            recordTabButton.setImageResource(R.drawable.recorder_blue_48);
            recordTabLabel.setTextColor(Color.BLUE);
        }

        playStartLabel = (TextView)findViewById(R.id.tv_recorder_start_time_play);
        playEndLabel = (TextView)findViewById(R.id.tv_recorder_end_time_play);
        playbackSeekBar = (SeekBar)findViewById(R.id.progressBar_recorder_player);

        // The seek bar's starting value is the music stream volume; startPlayback replaces its
        // range and value when a clip plays.
        AudioManager sysAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        playbackSeekBar.setProgress(sysAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        storageDir = SoundRecorderPreferenceActivity.getSavePath(activityContext);
        remainText = getString(R.string.Recording_remain);
        remainFormat = getString(R.string.timer_format_remain);
        storageCalculator = new StorageCalculator();
        recorder = new AudioRecorder(this);
        giftButton.setOnClickListener(new MainAdClickListener(this));
        settingsButton.setOnClickListener(new MainSettingsClickListener(this));
        recordButton.setOnClickListener(new MainRecordClickListener(this));
        playButton.setOnClickListener(new MainPlayToggleListener(this));
        playListButton.setOnClickListener(new MainPlayListClickListener(this));
        playbackSeekBar.setOnSeekBarChangeListener(new MainSeekBarListener(this));
        renameButton.setOnClickListener(new MainRenameClickListener(this));
        deleteButton.setOnClickListener(new DeleteFileClickListener(this));
        shareButton.setOnClickListener(new MainShareClickListener(this));
        // Registered with LocalBroadcastManager; each registration is matched by an unregister in
        // onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(recorderReceiver, new IntentFilter(RecorderService.BROADCAST_RECORDING));
        LocalBroadcastManager.getInstance(this).registerReceiver(callReceiver, new IntentFilter(RecorderService.BROADCAST_CALL));
        LocalBroadcastManager.getInstance(this).registerReceiver(actionReceiver, new IntentFilter(RecorderConstants.ACTION_RECORDING_CONTROL));
        // Shows remaining time before the first recording; onResume shows it again at the stored
        // bit rate.
        updateRemainingTime();
        applyUiState(RecorderConstants.CODE_RECORD_INIT);

        try
        {
            CoreService.initPackageName(activityContext);
            CoreService.initCallRecorderPackageName(activityContext);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        try
        {
            AppSelfLib.showRateActivityNewStyleHighScore(activityContext, 1, "support@app.example", getString(R.string.app_name));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // If the service is already recording when the screen is recreated, the recording UI, file
        // path and tick schedule are restored.
        if (RecorderService.isRecording())
        {
            recordStateIcon.setImageResource(com.valdeza.pro.voice.recorder.R.drawable.mic_recording);
            applyUiState(RecorderConstants.CODE_RECORDING);

            String filePath = recorder.getFile().getAbsolutePath();
            statusLabel.setText(filePath);
            startTimer();
        }


        try
        {
            // The banner is hidden when loading starts; both ad setups run only when the layout
            // has an adView, and any exception is caught and ignored.
            adView = (AdView)findViewById(R.id.adView);
            if (adView != null)
            {
                adView.setVisibility(View.GONE);

                adView.setAdListener(new MainAdListener(this));
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);

                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(getString(R.string.str_ads_full_settings_voice_recorder));

                interstitialAd.setAdListener(new AdCloseListener(this));

                AdRequest adIRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adIRequest);
            }

        }
        catch (Exception e)
        {

        }


        // The prompt logic only runs for this app's own package name; any other package returns
        // early. The count starts at 1, so the prompt appears on launches 4, 9, 14 and so on.
        try {
            String packageName = getPackageManager().getPackageInfo(getPackageName(), 0).packageName;
            if (!packageName.equals("com.valdeza.pro.voice.recorder"))
                return;

            SharedPreferences sp = getSharedPreferences("PREF_PRO_VERSION", Context.MODE_PRIVATE);
            boolean showProDialog = true;
            try {
                showProDialog = sp.getBoolean("PREF_PRO_CONTINUE_SHOW_DIALOG", true);
            }catch (Exception ex){}

            if (!showProDialog)
                return;
            int count = 1;
            try {
                count = sp.getInt("PREF_PRO_COUNT_VALUE", 1);
            }catch (Exception ex){}
            // Prompt on the 4th launch and on every 5th launch after that
            if (count == 4) {
                showProPrompt();
            } else if (count > 4) {
                if ((count - 4) % 5 == 0)
                    showProPrompt();
            }
            // The count grows on every launch that passes the checks above, whether or not the
            // prompt showed.
            count++;
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("PREF_PRO_COUNT_VALUE", count);
            editor.apply();
        }catch (Exception ex){ ex.printStackTrace(); }

    }

    /**
     * Shows the upgrade prompt with three choices, each handled by its own listener.
     */
    private void showProPrompt() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.pro_dialog_title)
                .setMessage(R.string.pro_dialog_message)
                .setPositiveButton(R.string.pro_dialog_get, new MainDialogConfirmListener(this))
                .setNeutralButton(R.string.pro_dialog_later, new ConfirmDialogListener(this))
                .setNegativeButton(R.string.pro_dialog_never, new CancelDialogListener(this))
                .show();
    }

    /**
     * Frees the ad view, stops playback and removes all three receivers before the activity is
     * destroyed.
     */
    @Override
	public void onDestroy()
    {

        if (adView != null) {
            adView.destroy();
        }
        stopPlayback();
		
		LocalBroadcastManager.getInstance(this).unregisterReceiver(recorderReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(actionReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(callReceiver);

		super.onDestroy();
	}

    /**
     * Pauses the banner ad while the screen is hidden.
     */
    @Override
	public void onPause()
    {
        if (adView != null) {
            adView.pause();
        }
		super.onPause();
		
	}
    /**
     * Resumes the banner ad, reloads the bit rate and either checks for full storage while
     * recording or refreshes the remaining time.
     */
    @Override
	protected void onResume()
    {

        if (adView != null) {
            adView.resume();
        }
        // Read before any estimate so remaining time uses the bit rate from the settings, which
        // may have changed while this screen was hidden.
        bitRateSetting = SoundRecorderPreferenceActivity.getBitrate(this);
		super.onResume();
        if (RecorderService.isRecording())
        {
            checkStorageFull();
            applyUiState(RecorderConstants.CODE_RECORDING);
        }
        else
        {
            updateRemainingTime();
        }

	}

    @Override
    protected void onStop() {
        super.onStop();
    }
}

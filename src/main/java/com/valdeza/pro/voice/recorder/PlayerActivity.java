/*
 * Screen that lists recordings from the configured save folder and lets the user rename, delete or
 * share the selected one. onCreate builds the layout, creates a PlayerAdapter over the folder,
 * wires the button listeners and registers three local broadcast receivers, which onDestroy
 * unregisters. Rename and delete first compare the selected path with RecorderService.getFilePath:
 * a match during recording is refused with a warning, and a match while idle sets fileInUse for
 * the confirm listener. A launch counter in shared preferences triggers a rating prompt once.
 */
package com.valdeza.pro.voice.recorder;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.misoundrecorder.RecorderService;
import com.android.misoundrecorder.SoundRecorderPreferenceActivity;
import com.banana.lib.AppSelfLib;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.valdeza.pro.voice.recorder.util.AdLoader;
import com.valdeza.pro.voice.recorder.util.RecorderConstants;
import com.valdeza.pro.voice.recorder.data.RecordingItem;
import com.valdeza.pro.voice.recorder.player.PlayerAdapter;

import java.io.File;
import java.util.regex.Pattern;

public class PlayerActivity extends Activity {
    /**
     * Set to this activity in onCreate and null before then, so helpers that read it, such as
     * sendPlayerBroadcast, need onCreate to have run.
     */
    Context context;
    /**
     * Built in onCreate over the save folder. Its selected position drives rename and delete, and
     * the size of its recordings list decides whether the action buttons are enabled.
     */
    PlayerAdapter adapter;
    private Activity activity;
    private View fileListView;
    private View buttonsView;
    private LinearLayout mainBody;
    private LinearLayout bottomBody;
    private MyListView fileList;
    private ImageView settingsButton;

    private MediaPlayer player;
    /**
     * Save folder path read in onCreate. Rename and delete strip it from the selected file's path
     * to get the name they display.
     */
    String savePath;
    private LayoutInflater inflater;
    /**
     * Created hidden in onCreate, then paused, resumed and destroyed with the activity whenever it
     * is not null.
     */
    NativeExpressAdView bannerAd;
    /**
     * Created only when AdLoader.prepareNativeAd accepts the banner, so it stays null otherwise.
     */
    InterstitialAd fullScreenAd;
    /**
     * true when the selected file is the recorder's current file while it is
     * not recording
     */
    boolean fileInUse = false;
    ImageButton deleteButton, sendButton, editButton;
    AlertDialog deleteDialog, warningDialog;

    /**
     * PREF_MORE_APP_CLICKED_KEY also names the preferences file opened in onCreate. Of these keys,
     * only PREF_RECORD_COUNT_KEY is read or written in this class.
     */
    public static String PREF_MORE_APP_CLICKED_KEY = "PRE_SHARING_CLICKED_MORE_APP";
    public static String PREF_VOTE_APP_VALUE_KEY = "PRE_SHARING_CLICKED_VOTE_APP_VALUE";
    public static String PREF_RECORD_COUNT_KEY = "PRE_SHARING_COUNT_RECORD";
    public static String PREF_MORE_APP_VALUE_KEY = "PRE_SHARING_CLICKED_MORE_APP_VALUE";
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    /**
     * Launch counter loaded from preferences. Stored values 0 to 3 step up once per onCreate, and
     * 3 is replaced by 6 when the rating prompt is shown.
     */
    private int recordCount = 0;

    /**
     * Displays a simple alert message with an OK button and the specified title
     * and message
     */
    final AlertDialog showMessageDialog(final String title, final String msg) {
        AlertDialog dialog;
        // notify the user
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        // Closing this dialog goes through PlayerDismissListener rather than a plain
        // dismiss.
        builder.setPositiveButton(getString(android.R.string.ok),
                new PlayerDismissListener(this));
        dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /**
     * Sends a local broadcast carrying the given value
     */
    static void sendPlayerBroadcast(PlayerActivity activity, String value) {
        // The broadcast goes through LocalBroadcastManager, so only receivers registered in this
        // process for ACTION_RECORDING_CONTROL get the value under EXTRA_FILE_PATH.
        Intent intent = new Intent(RecorderConstants.ACTION_RECORDING_CONTROL);
        intent.putExtra(RecorderConstants.EXTRA_FILE_PATH, value);
        LocalBroadcastManager.getInstance(activity.context).sendBroadcast(intent);
    }

    /**
     * Shows a warning message with ok button
     */
    final void showWarning(final String msg) {

        // The title and button text are fixed English strings, while the message comes from the
        // caller, often from resources.
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(this);
        builder.setTitle("Warning");
        builder.setMessage(msg);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setPositiveButton("Ok", new CloseRenameDialogListener(this));
        warningDialog = builder.create();
        warningDialog.show();
    }

    /**
     * displays the rename dialog for the selected file
     */
    public final void renameFile() {

        // Reset on every call so that an earlier rename or delete cannot leave the flag set.
        fileInUse = false;
        try {
            String selectedFile;
            String recordingFile;

            // If looking up the selected row throws, the outer catch only prints it and no dialog
            // opens.
            int position = adapter.getSelectedPosition();
            RecordingItem recordingItem = (RecordingItem) adapter
                    .getRecordings().get(position);
            selectedFile = recordingItem.getFile().getPath();
            recordingFile = RecorderService.getFilePath();
            // Paths are compared ignoring case, so the selected file counts as the recorder's file
            // even when the two differ only in letter case.
            if (recordingFile != null && selectedFile != null
                    && recordingFile.equalsIgnoreCase(selectedFile)) {
                // Renaming the file being recorded is refused. When the recorder is idle the
                // rename goes ahead with fileInUse set.
                if (RecorderService.isRecording()) {
                    showWarning(getResources().getString(
                            R.string.rename_warning_recording));
                    return;
                } else {
                    fileInUse = true;
                }
            }
            if (selectedFile == null) {
                showWarning("No file was selected!");
                return;
            }

            // Final copy for the listener, captured now so that later changes to fileInUse do not
            // reach this dialog.
            final boolean inUse = fileInUse;
            final Dialog dialog = new Dialog(this);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                    Color.TRANSPARENT));

            dialog.setContentView(R.layout.dialog_rename_file);

            // Dialog width is 80% of the screen width, truncated to an int; a 1080-pixel-wide
            // screen gives 864.
            final int dialogWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.8);
            try {
                dialog.getWindow().setLayout(dialogWidth,
                        LayoutParams.WRAP_CONTENT);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Not cancelable, so back presses and outside taps leave it open. The OK and Cancel
            // listeners are given the dialog.
            dialog.setCancelable(false);
            TextView tvOk = (TextView) dialog.findViewById(R.id.btn_ok);
            TextView tvCancel = (TextView) dialog.findViewById(R.id.btn_cancel);
            final String strOk = getResources().getString(android.R.string.ok);
            final String strCancel = getResources().getString(
                    android.R.string.cancel);
            tvOk.setText(strOk);
            tvCancel.setText(strCancel);

            final EditText editText = (EditText) dialog
                    .findViewById(R.id.edt_file_name);
            try {
                // The IME options and input type are set in their own try block, so a failure
                // there still lets the dialog open.
                editText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI
                        | EditorInfo.IME_ACTION_SEARCH);
                editText.setInputType(InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // savePath is removed as plain text, not as a pattern. For savePath
            // "/sdcard/rec" and file "/sdcard/rec/a.mp3", originalName is "/a.mp3".
            final String originalName = selectedFile.replaceFirst(Pattern.quote(savePath), "");
            // getting the file type
            final String fileType = originalName.substring(originalName
                    .indexOf("."));
            // Starts at index 1 to drop the leading separator left after savePath is removed, so
            // "/a.mp3" shows "a".
            editText.setText(originalName.substring(1,
                    originalName.indexOf(".")));
            editText.setSelection(editText.getText().length());
            // The OK listener receives the original name, extension and in-use flag captured
            // above, along with the edit box and the dialog.
            tvOk.setOnClickListener(new RenameClickListener(this, originalName,
                    editText, dialog, fileType, inUse));
            tvCancel.setOnClickListener(new CancelRenameClickListener(this, dialog));
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shares the selected file through other similar apps (e.g. Bluetooth)
     */
    public final void shareFile(String selectedFile) {
        try {
            if (selectedFile != null) {
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
                    intent.putExtra(Intent.EXTRA_STREAM,
                            Uri.parse("file://" + selectedFile));
                    // The MIME type is audio/mpeg for every file, whatever its extension.
                    intent.setType("audio/mpeg");
                    // A failure to start the chooser is printed by this inner catch and never
                    // reaches the error dialog below.
                    activity.startActivity(Intent.createChooser(intent,
                            "Share file "));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                showWarning("No file was selected!");
            }

            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            // Errors outside the send attempt, such as from the list refresh, show a localized
            // warning dialog.
            final String MSG_ERR_TO_SEND = context.getResources().getString(
                    R.string.error_to_send_file);
            final String MSG_WARNING = context.getResources().getString(
                    R.string.title_warning);
            showMessageDialog(MSG_WARNING, MSG_ERR_TO_SEND);
            e.printStackTrace();
        }
    }

    /**
     * Asks for confirmation before deleting the selected file
     */
    public final void deleteFile() {
        fileInUse = false;
        try {
            String selectedFile;
            String recordingFile;
            String deleteTitle = getResources().getString(
                    R.string.delete_file_title);
            String deleteMessage = getResources().getString(
                    R.string.delete_file_message);
            int position = adapter.getSelectedPosition();
            final RecordingItem recordingItem = (RecordingItem) adapter
                    .getRecordings().get(position);

            selectedFile = recordingItem.getFile().getPath();
            // As in renameFile, a case-insensitive match with the recorder's file blocks deletion
            // during recording and otherwise sets fileInUse.
            recordingFile = RecorderService.getFilePath();
            if (recordingFile != null && selectedFile != null
                    && recordingFile.equalsIgnoreCase(selectedFile)) {
                if (RecorderService.isRecording()) {
                    showWarning(getResources().getString(
                            R.string.delete_warning_recording));
                    return;
                } else {
                    fileInUse = true;
                }
            }
            if (selectedFile == null) {
                showWarning(getResources()
                        .getString(R.string.delete_file_no_file));
                return;
            }

            final boolean inUse = fileInUse;
            // Only the message shows the path with savePath removed; the confirm listener gets the
            // full selectedFile path.
            String originalName = selectedFile.replaceFirst(Pattern.quote(savePath), "");
            // This method only builds and shows the dialog. Yes passes the full path and the
            // in-use flag to DeleteConfirmListener, and No goes to DismissPlayerDialogListener.
            deleteDialog = new AlertDialog.Builder(this)
                    .setTitle(deleteTitle)
                    .setMessage(deleteMessage + " " + originalName)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton(
                            getResources().getString(android.R.string.yes),
                            new DeleteConfirmListener(this, selectedFile, inUse))
                    .setNegativeButton(
                            getResources().getString(android.R.string.no),
                            new DismissPlayerDialogListener(this)).create();
            deleteDialog.show();

        } catch (Exception e) {
            // Unlike renameFile, any exception while preparing this dialog shows a localized error
            // dialog.
            final String MSG_ERR_TO_DELETE = context.getResources().getString(
                    R.string.error_to_delete_file);
            final String MSG_WARNING = getResources().getString(
                    R.string.title_warning);
            showMessageDialog(MSG_WARNING, MSG_ERR_TO_DELETE);
            e.printStackTrace();
        }
    }

    /**
     * Receivers are created with the activity, so onDestroy can always unregister the same
     * instances that onCreate registered.
     */
    private BroadcastReceiver fileOptionReceiver = new PlayerActionReceiver(this);

    private BroadcastReceiver playlistChangeReceiver = new PlaylistChangeReceiver(this);

    private BroadcastReceiver fileDeletedReceiver = new PlaylistRefreshReceiver(this);

    @Override
    public void onBackPressed() {
        // Playback is stopped before the default back handling. A failure there is printed, so
        // back still closes the screen.
        try {
            adapter.stopIfPlaying();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The custom title feature must be requested before setContentView; the bar layout is
        // installed right after with setFeatureInt.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        try {
            setContentView(R.layout.activity_player);
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                    R.layout.bar_activity);

            context = this;
            activity = this;
            inflater = getLayoutInflater();
            settingsButton = (ImageView) findViewById(R.id.img_bar_settings);
            mainBody = (LinearLayout) findViewById(R.id.rl_main_body);

            fileListView = inflater.inflate(R.layout.child_list_file, null);

            ImageView imageActionBar = (ImageView) findViewById(R.id.img_bar_gift);

            imageActionBar.setOnClickListener(new OpenGooglePlayClickListener(this));

            bottomBody = (LinearLayout) findViewById(R.id.rl_bottom_body);
            buttonsView = inflater.inflate(R.layout.child_buttons_player, null);
            bottomBody.addView(buttonsView);
            savePath = SoundRecorderPreferenceActivity.getSavePath(context);

            // The preference file is named by PREF_MORE_APP_CLICKED_KEY.
            prefs = getApplicationContext().getSharedPreferences(
                    PREF_MORE_APP_CLICKED_KEY, Context.MODE_PRIVATE);
            // Read here and again after ad setup; the counter logic uses the second read.
            recordCount = prefs.getInt(PREF_RECORD_COUNT_KEY, 0);
            // Errors from here through the listener wiring are only printed, so the receivers and
            // ads below are still set up.
            try {
                // The list is looked up inside fileListView, which has not yet been added to
                // mainBody.
                fileList = (MyListView) fileListView.findViewById(R.id.list_file);

                deleteButton = (ImageButton) findViewById(R.id.btn_player_delete);
                editButton = (ImageButton) findViewById(R.id.btn_player_edit);
                sendButton = (ImageButton) findViewById(R.id.btn_player_send);

                // mainBody is emptied first so the file list becomes its only child.
                mainBody.removeAllViews();
                mainBody.addView(fileListView);
                File file = new File(savePath);

                // The adapter is built over the save folder as a File and receives the player
                // field as it stands.
                adapter = new PlayerAdapter(activity, PlayerActivity.this, file,
                        player);
                fileList.setAdapter(adapter);

                // Delete, share and rename are enabled only when the folder yielded at least one
                // recording.
                if (adapter.getRecordings().size() > 0) {
                    deleteButton.setEnabled(true);
                    sendButton.setEnabled(true);
                    editButton.setEnabled(true);

                } else {
                    deleteButton.setEnabled(false);
                    sendButton.setEnabled(false);
                    editButton.setEnabled(false);
                }

                fileList.setSelection(adapter.getSelectedPosition());
                settingsButton.setOnClickListener(new BackClickListener(this));

                deleteButton.setOnClickListener(new PlayerDeleteClickListener(this));

                editButton.setOnClickListener(new PlayerRenameClickListener(this));

                sendButton.setOnClickListener(new ShareClickListener(this));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Each receiver is registered under its own action: the refresh list, file option and
            // file deleted actions. onDestroy unregisters the same three instances.
            LocalBroadcastManager.getInstance(this).registerReceiver(
                    playlistChangeReceiver,
                    new IntentFilter(RecorderConstants.ACTION_REFRESH_LIST));
            LocalBroadcastManager.getInstance(PlayerActivity.this)
                    .registerReceiver(fileOptionReceiver,
                            new IntentFilter(RecorderConstants.ACTION_FILE_OPTION));
            LocalBroadcastManager.getInstance(PlayerActivity.this)
                    .registerReceiver(fileDeletedReceiver,
                            new IntentFilter(RecorderConstants.ACTION_FILE_DELETED));

        } catch (Resources.NotFoundException e) {
            // Only a missing resource is caught here. Other exceptions thrown outside the inner
            // try propagate out of onCreate.
            e.printStackTrace();
        }

        try {
            LinearLayout llAds = (LinearLayout) findViewById(R.id.ll_ads);
            bannerAd = new NativeExpressAdView(context);
            // The banner starts hidden. PlayerAdListener is attached only when
            // AdLoader.prepareNativeAd returns true.
            bannerAd.setVisibility(View.GONE);

            // When prepareNativeAd returns false, neither ad is loaded and fullScreenAd stays
            // null.
            if (AdLoader.prepareNativeAd(PlayerActivity.this,
                    bannerAd)) {
                bannerAd.setAdListener(new PlayerAdListener(this));
                llAds.addView(bannerAd);

                AdRequest adRequest = new AdRequest.Builder().build();
                bannerAd.loadAd(adRequest);

                // full screen ad
                fullScreenAd = new InterstitialAd(PlayerActivity.this);
                fullScreenAd
                        .setAdUnitId(getString(R.string.recorder_full_screen_del_files));

                AdRequest adRequest2 = new AdRequest.Builder().build();
                fullScreenAd.loadAd(adRequest2);
            }

            // Stored values 0, 1 and 2 are raised by one. At 3 the value becomes 6 and the rating
            // screen is shown, after which 6 is above 3 and nothing happens again. The first four
            // creations therefore write 1, 2, 3 and then 6.
            try {
                recordCount = prefs.getInt(PREF_RECORD_COUNT_KEY, 0);
                prefsEditor = prefs.edit();
                if (recordCount <= 3) {
                    if (recordCount == 3) {
                        prefsEditor.putInt(PREF_RECORD_COUNT_KEY, 6);
                        // Committed synchronously before the prompt call, so the 6 is stored even
                        // if that call throws.
                        prefsEditor.commit();
                        AppSelfLib.showRateActivityNewStyleHighScore(
                                context,
                                "feedback@example.com",
                                getString(R.string.app_name));
                    } else {
                        prefsEditor.putInt(PREF_RECORD_COUNT_KEY,
                                recordCount + 1);
                        prefsEditor.commit();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {

        if (bannerAd != null) {
            bannerAd.destroy();
        }

        adapter.stopIfPlaying();

        // Receivers are unregistered whether or not the activity finished, as on a rotation. Any
        // failure is only logged, so super.onDestroy() still runs.
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(
                    playlistChangeReceiver);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(
                    fileOptionReceiver);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(
                    fileDeletedReceiver);

        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The banner pauses and resumes with the activity, ahead of the superclass calls.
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

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}

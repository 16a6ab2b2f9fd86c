/*
 * Builds a save folder of fake recordings and opens the list through the main screen's list
 * button. It then drives the list rows, the long-press menu, inline playback and the file player
 * that the list starts. Each fake file is zero-filled, so its size sets the duration Host reads,
 * and its modified time sets its place in the newest-first order. Robolectric only records started
 * activities, so helpers take each next started intent and build the target themselves. tearDown
 * resets the static recorder state and closes every screen the test opened.
 */
package com.valdeza.pro.voice.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.misoundrecorder.RecorderService;
import com.android.misoundrecorder.SoundRecorderPreferenceActivity;
import com.valdeza.pro.voice.recorder.data.MediaIndexer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The recordings list and the file player, opened as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class PlayerScreenTest
{
    private File dir;
    private ActivityController<MainActivity> mainController;
    private MainActivity main;
    /** The lists opened; LocalBroadcastManager outlives a test, so each is destroyed at the end. */
    private final List<ActivityController<PlayerActivity>> lists = new ArrayList<>();

    @Before
    public void setUp()
    {
        Host.install();
        // The current file path is held statically, so it is cleared to keep one test's file from
        // marking a row in the next.
        RecorderService.setFilePath(null);
        dir = new File(SoundRecorderPreferenceActivity.getSavePath(RuntimeEnvironment.getApplication()));
        // The save folder may not exist yet, and file() writes straight into it.
        dir.mkdirs();
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
        Host.idle();
    }

    @After
    public void tearDown()
    {
        // Reset because recordingInProgressCannotBeRenamedOrDeleted sets the static state to
        // recording.
        RecorderService.state = RecorderService.STATE_IDLE;
        lists.forEach(ActivityController::destroy);
        mainController.destroy();
    }

    /** ms * 96 zero bytes dated minute minutes in: the host reads an .ogg as ms long, an .mp3 (no frames) as 0. */
    private File file(String name, int ms, int minute) throws Exception
    {
        File f = new File(dir, name);
        // At 96 bytes per millisecond, 6000 ms gives 576000 bytes. The list shows this as
        // 576000/1024+1 = 563KB and the file player as 562.5 KB.
        Files.write(f.toPath(), new byte[ms * 96]);
        // Each minute step makes a newer file, so the list's newest-first order follows the minute
        // argument.
        f.setLastModified(1_600_000_000_000L + minute * 60_000L);
        return f;
    }

    private ActivityController<PlayerActivity> listController() throws Exception
    {
        // Registered before the list opens, so the rows' durations are known when it loads.
        Host.registerMedia(dir);
        main.findViewById(R.id.btn_play_list).performClick();
        Host.idle();
        // Robolectric records the started activity without starting it, so its intent is built
        // into a list controller here.
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        // Lets the list's loaders deliver their rows before the caller looks.
        Host.idle();
        lists.add(controller);
        return controller;
    }

    private PlayerActivity openList() throws Exception
    {
        return listController().get();
    }

    private static View row(PlayerActivity list, int i)
    {
        // The child index counts built row views, which matches the list order only while every
        // row fits on screen.
        return ((ListView) list.findViewById(R.id.list_file)).getChildAt(i);
    }

    private static String text(View view, int id)
    {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id)
    {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String names(PlayerActivity list)
    {
        ListView view = (ListView) list.findViewById(R.id.list_file);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < view.getChildCount(); i++)
        {
            names.append(i == 0 ? "" : ",").append(text(view.getChildAt(i), R.id.tv_file_name));
        }
        return names.toString();
    }

    /** One of the bottom buttons (the rows hold buttons with the same ids). */
    private static View bottom(PlayerActivity list, int id)
    {
        return list.findViewById(R.id.rl_bottom_body).findViewById(id);
    }

    private static void click(View view)
    {
        view.performClick();
        Host.idle();
    }

    /** Answers yes to the confirm dialog shown last. */
    private static void confirm()
    {
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /** Long-presses the view and picks a choice of the menu it shows. */
    private static void choose(View view, int choice)
    {
        view.performLongClick();
        Host.idle();
        // The choice is the menu item's index; the tests use 0 to open the file player, 1 to
        // delete and 3 to share.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
        Host.idle();
    }

    private static String warning()
    {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** The file player the list started. */
    private static FilePlayActivity player(PlayerActivity list)
    {
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(FilePlayActivity.class.getName(), intent.getComponent().getClassName());
        // Builds the player from the captured intent, as the system would have started it.
        return Robolectric.buildActivity(FilePlayActivity.class, intent).setup().get();
    }

    /** The file offered by the share chooser the activity started last. */
    private static Uri sent(Activity activity)
    {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the ACTION_SEND intent, whose stream extra is the file.
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void listShowsNewestFirstSelectsAndPlaysInline() throws Exception
    {
        File b = file("b.mp3", 1000, 2);
        // x, in a subfolder, lists before the current file b and counts in its row index.
        File sub = new File(dir, "sub");
        sub.mkdir();
        file("sub/x.mp3", 1000, 3);
        // The folder's date is set after x is written, since writing into it refreshes its time;
        // minute 3 places it between c at minute 4 and b at minute 2.
        sub.setLastModified(1_600_000_000_000L + 3 * 60_000L);
        File c = file("c.ogg", 6000, 4);
        // b becomes the current file, which is why its row, at index 2, starts with its options
        // open.
        RecorderService.setFilePath(b.getPath());
        PlayerActivity list = openList();

        assertEquals("c.ogg,x.mp3,b.mp3", names(list));
        View first = row(list, 0);
        // The 6000 ms that c's bytes give show as 00:06.
        assertEquals("00:06", text(first, R.id.tv_total_time));
        // Sizes round up to whole kilobytes: 576000 / 1024 = 562, plus 1 gives 563KB.
        assertEquals((c.length() / 1024 + 1) + "KB", text(first, R.id.tv_kb));
        // The row date uses java.sql.Date's text, so only the day shows.
        assertEquals(new java.sql.Date(c.lastModified()).toString(), text(first, R.id.tv_time));
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.layout_row_option).getVisibility());
        assertTrue(bottom(list, R.id.btn_player_delete).isEnabled());

        // Selecting a row moves the open options and the orange highlight from b's row to this
        // one.
        click(first);
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.layout_row_option).getVisibility());
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.layout_row_option).getVisibility());
        assertEquals(list.getColor(R.color.dark_orange), ((ColorDrawable) row(list, 0).getBackground()).getColor());

        click(first.findViewById(R.id.btn_listview_play));
        // 2500 ms of looper time into the 6-second file shows as whole seconds, 00:02.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals("00:02", text(first, R.id.tv_player_start_time_play));
        SeekBar bar = first.findViewById(R.id.progressBar_player_player);
        // The inline bar counts milliseconds, so its maximum equals c's 6000 ms.
        assertEquals(6000, bar.getMax());
        bar.setProgress(4000);
        // The stop-tracking callback is called by hand, as the end of a user's drag would call it.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("00:04", text(first, R.id.tv_player_start_time_play));
        // The second tap pauses, so two more seconds pass and the time stays at 00:04.
        click(first.findViewById(R.id.btn_listview_play));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals("00:04", text(first, R.id.tv_player_start_time_play));
        // Closing the list ends its progress updates.
        lists.remove(0).destroy();
        Host.idle();
        // A zero next-task time means nothing remains scheduled on the main looper.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    /** A list destroyed without finishing, as on a rotation, no longer hears the app's broadcasts. */
    @Test
    public void recreatedListLeavesNoReceiverBehind() throws Exception
    {
        File a = file("a.mp3", 1000, 1);
        ActivityController<PlayerActivity> controller = listController();
        PlayerActivity old = controller.get();
        // Destroys and rebuilds the list as a configuration change does, without finishing it.
        controller.recreate();
        Host.idle();

        a.delete();
        // The scan's ACTION_FILE_DELETED broadcast reaches the new list, which reloads with no
        // rows. The old instance keeps its one recording and its enabled delete button, which
        // shows that its receiver is gone.
        new MediaIndexer(main).scan();
        Host.idle();
        assertEquals("", names(controller.get()));
        assertEquals(1, old.adapter.getRecordings().size());
        assertTrue(bottom(old, R.id.btn_player_delete).isEnabled());
    }

    @Test
    public void emptyListDisablesTheButtons() throws Exception
    {
        PlayerActivity list = openList();
        assertEquals("", names(list));
        // With no files, delete, edit and send all start disabled.
        assertFalse(bottom(list, R.id.btn_player_delete).isEnabled());
        assertFalse(bottom(list, R.id.btn_player_edit).isEnabled());
        assertFalse(bottom(list, R.id.btn_player_send).isEnabled());
    }

    @Test
    public void deleteFromTheListRemovesFileAndRowAndTellsTheMainScreen() throws Exception
    {
        file("a.mp3", 1000, 1);
        File b = file("b.mp3", 1000, 2);
        RecorderService.setFilePath(b.getPath());
        PlayerActivity list = openList();

        // The bottom delete acts on b, the current file selected when the list opens. Once
        // confirmed, the main screen is told and its path is cleared.
        click(bottom(list, R.id.btn_player_delete));
        confirm();
        assertFalse(b.exists());
        assertEquals("a.mp3", names(list));
        assertNull(RecorderService.getFilePath());
    }

    @Test
    public void renameRefusesAnExistingNameThenRenamesFileAndRow() throws Exception
    {
        File a = file("a.mp3", 1000, 1);
        File b = file("b.mp3", 1000, 2);
        RecorderService.setFilePath(b.getPath());
        PlayerActivity list = openList();

        click(bottom(list, R.id.btn_player_edit));
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.edt_file_name);
        // The name field is prefilled without the extension.
        assertEquals("b", name.getText().toString());
        // "a" becomes a.mp3, which exists, so a warning appears while both files and the dialog
        // stay.
        name.setText("a");
        click(dialog.findViewById(R.id.btn_ok));
        assertEquals(list.getString(R.string.title_warning_file_exist), warning());
        assertTrue(b.exists() && a.exists() && dialog.isShowing());

        name.setText("memo");
        click(dialog.findViewById(R.id.btn_ok));
        File memo = new File(dir, "memo.mp3");
        assertTrue(memo.exists() && !b.exists());
        // memo.mp3 lists first, where b was, and the main screen's status line shows the new path.
        assertEquals("memo.mp3,a.mp3", names(list));
        assertEquals(memo.getPath(), ((TextView) main.findViewById(R.id.recoder_status)).getText().toString());

        // Sending afterwards offers the renamed file, not b.
        click(bottom(list, R.id.btn_player_send));
        assertEquals(Uri.fromFile(memo), sent(list));
    }

    @Test
    public void recordingInProgressCannotBeRenamedOrDeleted() throws Exception
    {
        File b = file("b.mp3", 1000, 2);
        RecorderService.setFilePath(b.getPath());
        PlayerActivity list = openList();
        // Set after opening, so the check happens at each click, not when the list loads.
        RecorderService.state = RecorderService.STATE_RECORDING;

        click(bottom(list, R.id.btn_player_edit));
        assertEquals(list.getString(R.string.rename_warning_recording), warning());
        click(bottom(list, R.id.btn_player_delete));
        assertEquals(list.getString(R.string.delete_warning_recording), warning());
        assertTrue(b.exists());
    }

    @Test
    public void longPressMenuChoicesReachTheirHandlers() throws Exception
    {
        File a = file("a.mp3", 1000, 1);
        File b = file("b.mp3", 1000, 2);
        PlayerActivity list = openList();

        // Row 1 is a, the older file, and menu item 3 shares it.
        choose(row(list, 1), 3);
        assertEquals(Uri.fromFile(a), sent(list));
        // Long-pressing the my_rl2 view of row 0, which holds b, and picking item 0 opens the file
        // player on b.
        choose(row(list, 0).findViewById(R.id.my_rl2), 0);
        assertEquals("b.mp3", text(player(list), R.id.file_name));

        // Item 1 deletes after a confirmation, leaving only a.
        choose(row(list, 0), 1);
        confirm();
        assertFalse(b.exists());
        assertEquals("a.mp3", names(list));
    }

    @Test
    public void filePlayerPlaysTheChosenFile() throws Exception
    {
        File b = file("b.mp3", 1000, 2);
        File c = file("c.ogg", 6000, 3);
        PlayerActivity list = openList();

        // Row 0 is c, the newest file, so the player opens on the .ogg.
        click(row(list, 0).findViewById(R.id.my_rl2));
        FilePlayActivity player = player(list);
        assertEquals("c.ogg", text(player, R.id.file_name));
        // 576000 bytes / 1024 = 562.5, shown with one decimal and a space, unlike the list's
        // rounded-up 563KB.
        assertEquals("562.5 KB", text(player, R.id.file_size));
        assertEquals(c.getAbsolutePath(), text(player, R.id.file_path));
        // Here the date is java.util.Date's full text, including the time of day.
        assertEquals(new java.util.Date(c.lastModified()).toString(), text(player, R.id.tv_created_time));
        assertEquals("00:06", text(player, R.id.duration));
        // The cut button is hidden for c.ogg and shown after moving to b.mp3 below.
        assertEquals(View.GONE, player.findViewById(R.id.btn_cut).getVisibility());
        // Playback starts as soon as the player opens.
        assertTrue(player.mediaPlayer.isPlaying());

        click(player.findViewById(R.id.btn_play_pause));
        assertFalse(player.mediaPlayer.isPlaying());
        int at = player.mediaPlayer.getCurrentPosition();
        // Forward moves 3000 ms ahead and rewind 3000 ms back, returning to the paused position.
        click(player.findViewById(R.id.btn_forward));
        assertEquals(at + 3000, player.mediaPlayer.getCurrentPosition());
        click(player.findViewById(R.id.btn_rewind));
        assertEquals(at, player.mediaPlayer.getCurrentPosition());
        SeekBar bar = player.findViewById(R.id.seekbar);
        // The player's bar counts seconds, so a user change to 4 seeks to 4000 ms.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 4, true);
        Host.idle();
        assertEquals(4000, player.mediaPlayer.getCurrentPosition());
        click(player.findViewById(R.id.btn_play_pause));
        assertTrue(player.mediaPlayer.isPlaying());

        // Next goes to the older neighbour, from c at index 0 to b at index 1.
        click(player.findViewById(R.id.btn_next));
        assertEquals(View.VISIBLE, player.findViewById(R.id.btn_cut).getVisibility());
        click(player.findViewById(R.id.btn_cut));
        // The cutter receives the file's absolute path in the "pathAudio" extra.
        assertEquals(b.getAbsolutePath(), shadowOf(player).getNextStartedActivity().getStringExtra("pathAudio"));
        click(player.findViewById(R.id.btn_share));
        assertEquals(Uri.fromFile(b), sent(player));
    }

    /** A file the player can't open shows its details and leaves the controls without effect. */
    @Test
    public void filePlayerOpensAnUnreadableFileWithoutPlaying() throws Exception
    {
        File b = file("b.mp3", 1000, 2);
        PlayerActivity list = openList();
        // Registered after the list loads but before the player opens, so only the player's data
        // source fails.
        ShadowMediaPlayer.addException(DataSource.toDataSource(b.getAbsolutePath()), new IOException("unreadable"));
        click(row(list, 0).findViewById(R.id.my_rl2));
        FilePlayActivity player = player(list);

        assertEquals("b.mp3", text(player, R.id.file_name));
        assertNull(player.mediaPlayer);
        // Play and forward have no effect here, and neither creates a media player.
        click(player.findViewById(R.id.btn_play_pause));
        click(player.findViewById(R.id.btn_forward));
        assertNull(player.mediaPlayer);
    }

    @Test
    public void filePlayerNextAndPreviousStopAtTheEnds() throws Exception
    {
        file("a.mp3", 1000, 1);
        file("b.mp3", 1000, 2);
        PlayerActivity list = openList();
        // Starts on a, the oldest file, at row 1, so next is already at the end.
        click(row(list, 1).findViewById(R.id.my_rl2));
        FilePlayActivity player = player(list);

        // At the last file, next only shows a toast and keeps a. Previous goes to b, the newest,
        // where a second previous only shows a toast.
        click(player.findViewById(R.id.btn_next));
        assertEquals(player.getString(R.string.nothing_to_next), ShadowToast.getTextOfLatestToast());
        assertEquals("a.mp3", text(player, R.id.file_name));
        click(player.findViewById(R.id.btn_previous));
        assertEquals("b.mp3", text(player, R.id.file_name));
        click(player.findViewById(R.id.btn_previous));
        assertEquals(player.getString(R.string.nothing_to_previous), ShadowToast.getTextOfLatestToast());
        assertEquals("b.mp3", text(player, R.id.file_name));
    }

    @Test
    public void filePlayerDeleteClosesAndTheListReloadsWithoutIt() throws Exception
    {
        File b = file("b.mp3", 1000, 2);
        PlayerActivity list = openList();
        click(row(list, 0).findViewById(R.id.my_rl2));
        FilePlayActivity player = player(list);

        // Confirming deletes b and rescans, which broadcasts to the list so it reloads empty. With
        // no ad loaded, the player finishes at once.
        click(player.findViewById(R.id.btn_delete));
        confirm();
        assertFalse(b.exists());
        assertTrue(player.isFinishing());
        assertEquals("", names(list));
        assertFalse(bottom(list, R.id.btn_player_delete).isEnabled());
    }

    @Test
    public void rateIsAskedOnTheFourthOpeningOnly() throws Exception
    {
        for (int i = 1; i <= 5; i++)
        {
            // The dialogs shown so far are counted before each opening, so only a dialog added by
            // that opening counts.
            int shown = ShadowDialog.getShownDialogs().size();
            openList();
            // Of the five openings, only the fourth adds a dialog.
            assertEquals(i == 4 ? shown + 1 : shown, ShadowDialog.getShownDialogs().size());
        }
    }
}

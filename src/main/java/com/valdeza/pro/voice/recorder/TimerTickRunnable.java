/*
 * Runs one timer tick on the UI thread: shows the elapsed seconds, advances the counter, resyncs
 * it with the recorded file's length at times, then asks the activity to check storage.
 */
package com.valdeza.pro.voice.recorder;

import android.media.MediaPlayer;
import android.net.Uri;

import com.android.misoundrecorder.RecorderService;
import com.valdeza.pro.voice.recorder.util.AdLoader;

final class TimerTickRunnable implements Runnable {
    final ElapsedTimerTask timerTask;

    TimerTickRunnable(ElapsedTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public final void run() {
        // The label shows the value before the increment, so the first tick displays the starting
        // count.
        this.timerTask.activity.timerLabel.setText(AdLoader.formatTime(RecorderService.elapsedSeconds));
        RecorderService.elapsedSeconds = RecorderService.elapsedSeconds + 1;
        // Every minute, resync the counter with the actual duration of the recorded file
        if (RecorderService.elapsedSeconds % 60 == 0) {
            try {
                MediaPlayer player = MediaPlayer.create(this.timerTask.activity.activityContext, Uri.parse(this.timerTask.activity.recordingPath));
                // Duration is in milliseconds, so 61500 becomes 61; if create returns null, the
                // exception is printed and the count is kept.
                RecorderService.elapsedSeconds = player.getDuration() / 1000;
                player.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        this.timerTask.activity.checkStorageFull();
    }
}

package com.valdeza.pro.voice.recorder.player;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;

import com.valdeza.pro.voice.recorder.data.RecordingItem;

import java.util.List;
import java.util.Locale;

/**
 * The Class DurationLoadTask extends AsyncTask and sets the duration of
 * every item in the listview
 */
final class DurationLoadTask extends AsyncTask {
    final PlayerAdapter adapter;
    List recordings;

    public DurationLoadTask(PlayerAdapter playeradapter, List recordingItems) {
        adapter = playeradapter;
        recordings = recordingItems;
    }

    /**
     * Compute durations.
     * 
     * @return the string
     */
    private String computeDurations() {
        // One retriever is reused for every file. A failure on any file, such as a missing
        // duration value, ends the loop, and later items keep their previous duration.
        MediaMetadataRetriever mdr = new MediaMetadataRetriever();
        try {

            for (int i = 0; i < recordings.size(); i++) {

                mdr.setDataSource(adapter.context, Uri
                        .fromFile(((RecordingItem) recordings.get(i)).getFile()));

                String time = mdr
                        .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

                // The duration metadata is in ms. For example, 3725000 becomes 3725 s, shown as
                // "01:02:05"; 125000 shows "02:05". Only values from 3600 s get an hours field.
                long seconds = Long.parseLong(time) / 1000L;

                String duration;

                if (seconds >= 3600) {

                    duration = String.format(Locale.US,
                            "%02d:%02d:%02d",
                            seconds / 3600, seconds / 60 % 60, seconds % 60);

                } else {

                    duration = String.format(Locale.US,
                            "%02d:%02d", seconds / 60 % 60,
                            seconds % 60);
                }

                ((RecordingItem) recordings.get(i))
                        .setDuration(duration);
            }

            return "";

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Released whether or not every file was read.
            try {
                mdr.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return "";
    }

    /**
     * Runs on a background thread and writes the durations into the same RecordingItem objects the
     * adapter displays.
     */
    @Override
    protected final Object doInBackground(Object[] arg0) {
        return computeDurations();
    }

    /* (non-Javadoc)
     * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
     */
    @Override
    protected final void onPostExecute(Object arg0) {
        try {

            // Runs on the UI thread after all durations are set, so the rows redraw with them.
            adapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

package com.valdeza.pro.voice.recorder.player;

import android.os.AsyncTask;

import java.io.File;

/**
 * The Class FileLoadTask extends AsyncTask and is used to load all the audio
 * file present in the player activity
 */
final class FileLoadTask extends AsyncTask {
    final PlayerAdapter adapter;
    File directory;
    

    public FileLoadTask(PlayerAdapter playeradapter, File currentdir) {
        adapter = playeradapter;
        directory = currentdir;
       
    }

    /**
     * Load files.
     * 
     * @return the string
     */
    private String loadFiles() {

        try {
            // The list is replaced whole off the UI thread; rows show it once onPostExecute
            // notifies.
            adapter.positionFound = false;
            adapter.fileCount = 0;
            adapter.recordings = adapter.loadRecordings(directory);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    @Override
    protected final Object doInBackground(Object[] arg0) {
        return loadFiles();
    }

    /* (non-Javadoc)
     * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
     */
    @Override
    protected final void onPostExecute(Object arg0) {
        try {


            adapter.sendRefreshBroadcast();

            adapter.notifyDataSetChanged();

            // Durations are filled in a second task, so the list appears before the slower
            // metadata reads finish.
            DurationLoadTask op = new DurationLoadTask(adapter, adapter.recordings);
            op.execute();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

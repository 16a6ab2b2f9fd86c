/*
 * Shares the recording selected in the player activity's adapter by passing its file path to
 * shareFile; an empty list or a bad selection throws, and the exception is only printed.
 */
package com.valdeza.pro.voice.recorder;

import android.view.View;

import com.valdeza.pro.voice.recorder.data.RecordingItem;

final class ShareClickListener implements View.OnClickListener {
    final PlayerActivity activity;

    ShareClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        try {
            int position = this.activity.adapter.getSelectedPosition();
            String path = ((RecordingItem)this.activity.adapter.getRecordings().get(position)).getFile().getPath();
            this.activity.shareFile(path);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

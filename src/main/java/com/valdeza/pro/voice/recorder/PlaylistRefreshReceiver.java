/*
 * On any broadcast, tells the player activity's adapter to start loading its recordings again; the
 * intent and its extras are not read.
 */
package com.valdeza.pro.voice.recorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PlaylistRefreshReceiver extends BroadcastReceiver {
    final PlayerActivity activity;

    PlaylistRefreshReceiver(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final synchronized void onReceive(Context context, Intent intent) {
        this.activity.adapter.startLoading();
    }
}

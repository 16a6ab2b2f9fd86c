package com.valdeza.pro.voice.recorder.player;

/**
 * The Class ProgressTicker implements Runnable is used to update progressbar
 * Progress and the elapsed time At regular intervals
 */
final class ProgressTicker implements Runnable {
    final PlayerAdapter adapter;

    ProgressTicker(PlayerAdapter playeradapter) {
        adapter = playeradapter;
    }

    /**
     * Each run calls updateProgress, which posts this runnable again one second later.
     */
    @Override
    public final void run() {
        adapter.updateProgress();
    }
}

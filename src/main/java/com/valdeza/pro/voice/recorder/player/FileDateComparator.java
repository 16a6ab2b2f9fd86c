package com.valdeza.pro.voice.recorder.player;

import java.io.File;
import java.util.Comparator;

/**
 * The Class FileDateComparator implements Comparator and sorts files by their
 * last modified time (>= Build.VERSION_CODES.KITKAT)
 */
final class FileDateComparator implements Comparator {
    final PlayerAdapter adapter;

    FileDateComparator(PlayerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final int compare(Object object1, Object object2) {
        File f1 = (File) object1;
        File f2 = (File) object2;
        // Ascending by last-modified time; equal times compare as 0.
        return Long.compare(f1.lastModified(), f2.lastModified());
    }
}

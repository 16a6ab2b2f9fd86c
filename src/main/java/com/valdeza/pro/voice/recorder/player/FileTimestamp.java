package com.valdeza.pro.voice.recorder.player;

import java.io.File;

/**
 * The Class FileTimestamp and implements the Comparable is used to sort the
 * Array based on its last modified time for (<Build.VERSION_CODES.KITKAT)
 */
final class FileTimestamp implements Comparable {
    final PlayerAdapter adapter;
    public long modifiedTime;
    public File file;

    public FileTimestamp(PlayerAdapter playeradapter, File f) {
        adapter = playeradapter;
        file = f;
        modifiedTime = f.lastModified();
    }

    @Override
    public final int compareTo(Object another) {
        // Returns 1, 0 or -1 for a later, equal or earlier modified time, so a sort orders oldest
        // first.
        return Long.compare(modifiedTime, ((FileTimestamp) another).modifiedTime);
    }

}

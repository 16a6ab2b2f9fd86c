/*
 * Holds a mutable pair of a file and its preformatted duration text. Being Serializable lets it
 * sit in a PlaybackRequest list, and the file player casts its list entries back to this type.
 */
package com.valdeza.pro.voice.recorder.data;

import java.io.File;
import java.io.Serializable;

/** One recording in the list: its file and its duration text. */
public class RecordingItem implements Serializable
{
    private File file;
    private String duration;

    public RecordingItem(File file, String duration)
    {
        this.file = file;
        this.duration = duration;
    }

    public File getFile()
    {
        return file;
    }

    public void setFile(File file)
    {
        this.file = file;
    }

    public String getDuration()
    {
        return duration;
    }

    public void setDuration(String duration)
    {
        this.duration = duration;
    }
}

package com.valdeza.pro.voice.recorder.data;

import java.io.Serializable;
import java.util.List;

/** What the file player is opened with: the list's recordings and the one to play. */
public class PlaybackRequest implements Serializable
{
    private final List items;
    private final int position;

    public PlaybackRequest(List items, int position)
    {
        this.items = items;
        this.position = position;
    }

    public List getItems()
    {
        return items;
    }

    public int getPosition()
    {
        return position;
    }
}

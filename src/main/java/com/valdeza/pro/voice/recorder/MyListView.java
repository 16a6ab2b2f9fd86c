/*
 * A plain ListView subclass that adds no behaviour; only the two-argument constructor, the one
 * layout inflation uses, exists.
 */
package com.valdeza.pro.voice.recorder;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** The recordings list of child_list_file. */
public class MyListView extends ListView
{
    public MyListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}

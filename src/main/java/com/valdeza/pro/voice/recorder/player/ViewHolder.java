/*
 * Holds the views of one player row. PlayerAdapter.getView fills it once when the row is inflated
 * and reads it back from the row's tag when the view is reused. PlayToggleListener copies its
 * progressBar, elapsedTimeView and playButton onto the adapter.
 */
package com.valdeza.pro.voice.recorder.player;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Holds the views of one row of the player listview.
 */
final class ViewHolder {
    public RelativeLayout rowLayout;
    public TextView fileNameView;
    public TextView dateView;
    public TextView durationView;
    public TextView sizeView;
    public ImageButton playButton;
    public SeekBar progressBar;
    public TextView elapsedTimeView;
    public ImageButton deleteButton;
    public ImageButton editButton;
    public ImageButton sendButton;
    public LinearLayout optionLayout;
    public RelativeLayout openLayout;

}

/*
 * Handles a plain click on a list row by making it the selected row. The orange highlight moves
 * from the static PlayerAdapter.selectedRow, and from the first row when another row is picked, to
 * this row, and adapter.selectedPosition is updated. It then sends the refresh-list broadcast and
 * redraws, so getView shows the option panel only under this row.
 */
package com.valdeza.pro.voice.recorder.player;

import android.view.View;
import android.widget.RelativeLayout;

import com.valdeza.pro.voice.recorder.R;

/**
 * The Class SelectRowClickListener implements OnClickListener and handles
 * clicks on the selected item in the listview and send the broadcast to change
 * the background color
 */
final class SelectRowClickListener implements View.OnClickListener {
    final PlayerAdapter adapter;
    private final RelativeLayout rowLayout;
    private final int position;

    SelectRowClickListener(PlayerAdapter playeradapter,
                           RelativeLayout relativelayout, int pos) {
        adapter = playeradapter;
        rowLayout = relativelayout;
        position = pos;
    }

    @Override
    public final void onClick(View view) {
        if (PlayerAdapter.selectedRow != null) {
            PlayerAdapter.selectedRow.setBackgroundResource(R.color.transfer);
        }

        rowLayout.setBackgroundResource(R.color.dark_orange);

        PlayerAdapter.selectedRow = rowLayout;

        // This is also the position that ActionChoiceListener later acts on from the long-press
        // dialog.
        adapter.selectedPosition = position;

        if (adapter.selectedPosition != 0) {
            if (PlayerAdapter.firstRow != null) {
                PlayerAdapter.firstRow.setBackgroundResource(R.color.transfer);
            }
        }

        adapter.sendRefreshBroadcast();
        adapter.notifyDataSetChanged();
    }
}

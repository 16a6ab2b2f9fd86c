/*
 * Handles a long press on a player list row by marking that row as the selected one and opening a
 * dialog of four file actions. It clears the orange highlight from the static
 * PlayerAdapter.selectedRow, paints this row, stores it there and sets adapter.selectedPosition.
 * The dialog's clicks go to ActionChoiceListener, which finds its target through
 * adapter.getSelectedPosition(), so the position must be stored before the dialog is shown.
 */
package com.valdeza.pro.voice.recorder.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;

import com.valdeza.pro.voice.recorder.R;

/**
 * The Class ItemLongClickListener implements OnLongClickListener and is used to
 * show the custom dialog when long pressed on the listview card
 */
final class ItemLongClickListener implements View.OnLongClickListener {
    final PlayerAdapter adapter;
    private final RelativeLayout rowLayout;
    private final int position;

    ItemLongClickListener(PlayerAdapter playeradapter,
                          RelativeLayout relativelayout, int pos) {
        adapter = playeradapter;
        rowLayout = relativelayout;
        position = pos;
    }

    @Override
    public final boolean onLongClick(View view) {
        if (PlayerAdapter.selectedRow != null) {
            PlayerAdapter.selectedRow.setBackgroundResource(R.color.transfer);
        }

        rowLayout.setBackgroundResource(R.color.dark_orange);

        PlayerAdapter.selectedRow = rowLayout;

        adapter.selectedPosition = position;

        // getView highlights the row at selectedPosition, which starts at 0, so the first row can
        // still be orange when another row is picked and is cleared here.
        if (adapter.selectedPosition != 0) {
            if (PlayerAdapter.firstRow != null) {
                PlayerAdapter.firstRow.setBackgroundResource(R.color.transfer);
            }
        }

        // The dialog is built only while the activity is not finishing. The cast needs
        // adapter.context to be an Activity.
        if (!((Activity) adapter.context).isFinishing()) {

            // The order must match ActionChoiceListener, which takes index 0 as play, 1 as delete,
            // 2 as rename and 3 as send.
            String menuOptions[] = new String[]{

                    adapter.context.getString(R.string.btn_play),
                    adapter.context.getString(R.string.btn_delete),
                    adapter.context.getString(R.string.rename_file_title),
                    adapter.context.getString(R.string.btn_send)
            };

            // One icon for each entry above, in the same order.
            Integer[] menuOptionsIconSmall = new Integer[]{
                    R.drawable.player_play,
                    R.drawable.delete_icon_white_48,
                    R.drawable.new_48_white,
                    R.drawable.sharethis_48_white
            };

            ActionMenuAdapter menuAdapter = new ActionMenuAdapter(
                    adapter.context, menuOptions, menuOptionsIconSmall);

            AlertDialog.Builder builder;
            //Pop Up Dialog Box
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                builder = new AlertDialog.Builder(
                        adapter.context, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                builder = new AlertDialog.Builder(
                        adapter.context, AlertDialog.THEME_HOLO_DARK);
            } else {
                builder = new AlertDialog.Builder(adapter.context);
            }

            // The listener is given only the adapter, not this row's position; it reads the
            // position that was stored above.
            builder.setTitle(
                    adapter.context.getResources().getString(
                            R.string.menu_choose_action_title)).setAdapter(
                    menuAdapter, new ActionChoiceListener(adapter))
                    .show();

            // Redraws the list so getView shows the option panel on the newly selected row and
            // hides it on the others.
            adapter.notifyDataSetChanged();
        }

        // Returns false, so the long press is reported as not consumed.
        return false;
    }
}

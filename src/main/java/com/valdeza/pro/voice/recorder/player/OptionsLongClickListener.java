/*
 * Handles a long press on a row's open area, the part that shows the extra options. It works like
 * the long press on the whole row. The row is highlighted in orange and the previous one in
 * PlayerAdapter.selectedRow is reset to transparent. The row becomes the new selectedRow and its
 * index is stored as adapter.selectedPosition. A dark-themed dialog of play, delete, rename and
 * send then opens, and its clicks go to ActionChoiceListener.
 */
package com.valdeza.pro.voice.recorder.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;

import com.valdeza.pro.voice.recorder.R;

/**
 * The Class OptionsLongClickListener implements OnLongClickListener and is used
 * to show the custom dialog when long pressed on the more option cards
 */
final class OptionsLongClickListener implements View.OnLongClickListener {
    final PlayerAdapter adapter;
    private final RelativeLayout rowLayout;
    private final int position;

    OptionsLongClickListener(PlayerAdapter playeradapter,
                             RelativeLayout relativelayout, int pos) {
        adapter = playeradapter;
        rowLayout = relativelayout;
        position = pos;
    }

    @Override
    public final boolean onLongClick(View view) {
        // selectedRow is static, so it can hold a row from any PlayerAdapter instance. Only that
        // one row is un-highlighted.
        if (PlayerAdapter.selectedRow != null) {
            PlayerAdapter.selectedRow.setBackgroundResource(R.color.transfer);
        }

        rowLayout.setBackgroundResource(R.color.dark_orange);

        PlayerAdapter.selectedRow = rowLayout;

        // ActionChoiceListener reads this value back when an action is chosen, so it has to be set
        // before the dialog opens.
        adapter.selectedPosition = position;

        // Selecting a row other than position 0 also clears the first row, which getView
        // highlights while selectedPosition is 0.
        if (adapter.selectedPosition != 0) {
            if (PlayerAdapter.firstRow != null) {
                PlayerAdapter.firstRow.setBackgroundResource(R.color.transfer);
            }
        }

        // No dialog is built once the activity is finishing. adapter.context must be an Activity
        // for this cast.
        if (!((Activity) adapter.context).isFinishing()) {

            // The index of each entry is the choice number that ActionChoiceListener acts on, so
            // the order can't change on its own.
            String menuOptions[] = new String[]{
                    adapter.context.getString(R.string.btn_play),
                    adapter.context.getString(R.string.btn_delete),
                    adapter.context.getString(R.string.rename_file_title),
                    adapter.context.getString(R.string.btn_send)
            };

            // Icons are matched to menuOptions by index.
            Integer[] menuOptionsIconSmall = new Integer[]{
                    R.drawable.player_play,
                    R.drawable.delete_icon_white_48,
                    R.drawable.new_48_white,
                    R.drawable.sharethis_48_white
            };

            ActionMenuAdapter menuAdapter = new ActionMenuAdapter(adapter.context,
                    menuOptions, menuOptionsIconSmall);

            AlertDialog.Builder builder;

            // The dark device theme from ICE_CREAM_SANDWICH, the dark Holo theme before it. The plain
            // builder is used only below HONEYCOMB, where the themed constructor does not exist.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                builder = new AlertDialog.Builder(
                        adapter.context, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                builder = new AlertDialog.Builder(
                        adapter.context, AlertDialog.THEME_HOLO_DARK);
            } else {
                builder = new AlertDialog.Builder(adapter.context);
            }

            builder.setTitle(
                    adapter.context.getResources().getString(
                            R.string.menu_choose_action_title)).setAdapter(
                    menuAdapter, new ActionChoiceListener(adapter))
                    .show();

            // Redraws so that only the selected row keeps its option panel visible.
            adapter.notifyDataSetChanged();
        }

        // Returns false, so the long press is not consumed.
        return false;
    }
}

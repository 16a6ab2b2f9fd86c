/*
 * Lists the recordings under one directory, newest first, as rows that can play a file inline or
 * open a dialog of actions. The constructor starts FileLoadTask. That task fills recordings
 * through loadRecordings off the UI thread, then redraws and starts DurationLoadTask. The row
 * listeners built in getView share state through this adapter: the MediaPlayer, the views of the
 * playing row and selectedPosition, plus the static isPlaying, firstRow and selectedRow. Playback
 * progress is polled by updateProgress, which keeps reposting progressTicker on the handler until
 * stopIfPlaying removes it.
 */
package com.valdeza.pro.voice.recorder.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.misoundrecorder.RecorderService;
import com.valdeza.pro.voice.recorder.R;
import com.valdeza.pro.voice.recorder.util.RecorderConstants;
import com.valdeza.pro.voice.recorder.data.RecordingItem;

import java.io.File;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class PlayerAdapter extends ArrayAdapter {

	/**
	 * Used for inflating nothing but for intents, broadcasts and metadata reads. The long-press
	 * listeners cast it to Activity.
	 */
	Context context;
	private Activity activity;
	/**
	 * Null whenever nothing is playing. PlayToggleListener, CompletionListener and stopPlayback
	 * all replace it or set it to null.
	 */
	MediaPlayer mediaPlayer;
	/**
	 * These three refer to the views of the row that last started playback, set by
	 * PlayToggleListener.
	 */
	ImageButton playButton;

	SeekBar progressBar;
	/**
	 * An index into recordings. getView highlights this row and shows its option panel.
	 */
	int selectedPosition = 0;

	/**
	 * Replaced as a whole by FileLoadTask, so callers must read it again after a reload rather
	 * than keep a reference.
	 */
	List recordings = new ArrayList();

	/**
	 * Path of the file to preselect. loadRecordings compares it with each file's path, ignoring
	 * case.
	 */
	private String selectedPath = RecorderService.getFilePath();
	private String durationFormat = "%02d:%02d:%02d";
	private int currentPosition = 0;
	private Handler handler = new Handler();
	
	TextView elapsedTimeView;

	/**
	 * Reset by FileLoadTask before each load. Counting carries across the recursive calls, so
	 * fileCount always equals the index the next item will get in the final list.
	 */
	boolean positionFound = false;
	
	int fileCount = 0;

	/**
	 * Static, so it is shared by every adapter instance and every row.
	 */
	static boolean isPlaying = false;

	static RelativeLayout firstRow;
	static RelativeLayout selectedRow;
	private File directory;

	/**
	 * The list is empty until the background load finishes and the data-changed notice redraws it.
	 */
	public PlayerAdapter(Activity activity, Context context, File root,MediaPlayer mediaPlayer) {
		super(activity, R.layout.row_player_layout);
		this.context = context;
		this.activity = activity;
		this.mediaPlayer = mediaPlayer;
		this.directory=root;
		startLoading();

	}

	/**
	 * Sorts the entries oldest first and then walks them backwards, which gives newest first. A
	 * subdirectory's files are inserted in its place, each level sorted the same way. For example,
	 * a.3gp at t=100, folder x at t=200 holding c.mp3, and b.3gp at t=300 give b, c, a. Any file
	 * whose name contains a dot is listed.
	 */
	List loadRecordings(File root) {
		List<RecordingItem> recordings = new ArrayList<RecordingItem>();
		File[] allFiles = root.listFiles();
		
		// With no entries the sort is skipped and the loop below adds nothing.
		if (allFiles.length > 0) {
			if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
				FileTimestamp[] array = new FileTimestamp[allFiles.length];

				for (int i = 0; i < allFiles.length; i++)
					array[i] = new FileTimestamp(this, allFiles[i]);

				Arrays.sort(array);
				for (int i = 0; i < allFiles.length; i++)
					allFiles[i] = array[i].file;

			} else {
				Arrays.sort(allFiles, new FileDateComparator(this));
			}

		}

		for (int i = allFiles.length - 1; i >= 0; i--) {
			File file = allFiles[i];

			if (file.isDirectory()) {
				recordings.addAll(loadRecordings(file));
			} else {
				boolean containsAudioFileExtension = file.getName()
						.contains(".");

				if (containsAudioFileExtension) {
					RecordingItem item = new RecordingItem(file, "");
					
					recordings.add(item);

					// Only the first file whose path matches selects a position. fileCount is then
					// the index that item has in the returned list.
					if (!positionFound) {
						if (selectedPath != null) {
							if (selectedPath.equalsIgnoreCase(item.getFile()
									.getPath())) {
								setSelectedPosition(fileCount);
								positionFound = true;
							}
						}

					}
					fileCount++;
				}
			}
		}

		return recordings;
	}

	/**
	 * Stop the current playing file
	 */
	final void stopPlayback() {
		try {
			playButton.setBackgroundResource(R.drawable.player_play_state);
			
			if (mediaPlayer != null) {
				mediaPlayer.stop();
				mediaPlayer.release();
				
                mediaPlayer = null;
                isPlaying = false;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private static String loadLock="lockLoadData";

	/**
	 * Only creates and queues the task. The actual loading runs later on the AsyncTask thread.
	 */
	public final void startLoading() {
		try {
			
				synchronized(loadLock){
			FileLoadTask loader = new FileLoadTask(this , this.directory);
			loader.execute();
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void setSelectedPosition(int pos) {
		selectedPosition = pos;
	}

	public final int getSelectedPosition() {
		return selectedPosition;
	}

	/**
	 * Broadcasts the chosen action (delete, rename or send) with LocalBroadcastManager, so only
	 * receivers in this app process for ACTION_FILE_OPTION get it, reading the value from
	 * EXTRA_FILE_OPTION.
	 */
	public final void sendFileOptionBroadcast(int option) {
		Intent intent = new Intent(RecorderConstants.ACTION_FILE_OPTION);
		intent.putExtra(RecorderConstants.EXTRA_FILE_OPTION, option);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	public final List getRecordings() {
		return recordings;
	}

	public final void sendRefreshBroadcast() {

		Intent intent = new Intent(RecorderConstants.ACTION_REFRESH_LIST);

		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	/**
	 * Updates the progressbar progress and the elapsed time at regular
	 * intervals
	 */
	public final void updateProgress() {

		try {
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					progressBar.setProgress(mediaPlayer.getCurrentPosition());
					this.currentPosition = mediaPlayer.getCurrentPosition();
					String time;
					// Change the time format to show proper elapsed time for
					// files more than 1 hour
					long seconds = this.currentPosition / 1000;

					if (seconds >= 3600) {
						time = String.format(Locale.US, durationFormat
								, seconds / 3600, seconds / 60 % 60, seconds % 60);
					} else {
						time = String.format(Locale.US,"%02d:%02d", seconds / 60 % 60, seconds % 60);
					}

					elapsedTimeView.setText(time);
				}
			}

			// Reposts itself every 1000 ms even when nothing is playing, so the tick keeps running
			// once started, until stopIfPlaying ends it. A pending tick is dropped first, so a new
			// playback starts no second tick.
			handler.removeCallbacks(progressTicker);
			handler.postDelayed(progressTicker, 1000);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final Runnable progressTicker = new ProgressTicker(this);

	/**
	 * The tick is removed before stopping, which ends the self-reposting loop in updateProgress.
	 */
	public final void stopIfPlaying() {
		handler.removeCallbacks(progressTicker);
		if (mediaPlayer != null) {

			stopPlayback();
		}
	}

	@Override
	public final int getCount() {
		return recordings.size();

	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		final ViewHolder viewhorlder;
		final RecordingItem item = (RecordingItem) getRecordings().get(position);

		String dateToDisplay;
		if (convertView == null) {
			final LayoutInflater inflater = activity.getLayoutInflater();
			//inflates layout of cards
			convertView = inflater.inflate(R.layout.row_player_layout, null);

			viewhorlder = new ViewHolder();

			viewhorlder.playButton = (ImageButton) convertView
					.findViewById(R.id.btn_listview_play);

			viewhorlder.rowLayout = (RelativeLayout) convertView
					.findViewById(R.id.row_of_list_file);
			
			
			
			viewhorlder.fileNameView = (TextView) convertView
					.findViewById(R.id.tv_file_name);
			viewhorlder.dateView = (TextView) convertView.findViewById(R.id.tv_time);
			viewhorlder.durationView = (TextView) convertView
					.findViewById(R.id.tv_total_time);
			viewhorlder.sizeView = (TextView) convertView.findViewById(R.id.tv_kb);
			viewhorlder.progressBar = (SeekBar) convertView
					.findViewById(R.id.progressBar_player_player);
			viewhorlder.elapsedTimeView = (TextView) convertView
					.findViewById(R.id.tv_player_start_time_play);
			viewhorlder.deleteButton = (ImageButton) convertView
					.findViewById(R.id.btn_player_delete);

			viewhorlder.sendButton = (ImageButton) convertView
					.findViewById(R.id.btn_player_send);

			viewhorlder.editButton = (ImageButton) convertView
					.findViewById(R.id.btn_player_edit);
		
			viewhorlder.optionLayout = (LinearLayout) convertView
					.findViewById(R.id.layout_row_option);

			viewhorlder.openLayout = (RelativeLayout) convertView
					.findViewById(R.id.my_rl2);

			convertView.setTag(viewhorlder);
			try{
			// Along with the holder, the play button and row layout are also stored under their
			// own id keys.
			convertView.setTag(R.id.btn_listview_play, viewhorlder.playButton);
			
			convertView.setTag(R.id.row_of_list_file, viewhorlder.rowLayout);

			
			}catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			viewhorlder = (ViewHolder) convertView.getTag();
		}

		final RelativeLayout item_row = viewhorlder.rowLayout;
	
		final LinearLayout option_layout = viewhorlder.optionLayout;
		
		viewhorlder.openLayout.setOnClickListener(new OpenRowClickListener(this,
				position));

		convertView.setOnClickListener(new SelectRowClickListener(this, item_row,
				position));

		viewhorlder.playButton.setOnClickListener(new PlayToggleListener(this,
				item_row, position, viewhorlder));

		viewhorlder.openLayout.setOnLongClickListener(new OptionsLongClickListener(this,
				item_row, position));

		convertView.setOnLongClickListener(new ItemLongClickListener(this,
				item_row, position));


		viewhorlder.deleteButton.setOnClickListener(new DeleteClickListener(this));

		viewhorlder.editButton.setOnClickListener(new EditClickListener(this));

		viewhorlder.sendButton.setOnClickListener(new SendClickListener(this));

		// Remembers the current view of row 0, so the listeners can clear its highlight when
		// another row is selected.
		if (position == 0) {
			firstRow = item_row;
		}
		if (item_row != null) {
			// Both branches set the background and option panel, because a recycled view may still
			// carry the other state.
			if (selectedPosition == position) {
				if (firstRow != null) {
					firstRow.setBackgroundResource(R.color.transfer);
				}

				item_row.setBackgroundResource(R.color.dark_orange);
				
				option_layout.setVisibility(View.VISIBLE);
				
				selectedRow = item_row;
			} else {
				item_row.setBackgroundResource(R.color.transfer);
				
				option_layout.setVisibility(View.GONE);
			}
		}

		String name = item.getFile().getName();
		try {
			String duration = ((RecordingItem) getRecordings().get(position))
					.getDuration();
			viewhorlder.durationView.setText(duration);
		} catch (Exception e) {
			e.printStackTrace();
		}
		long lastModifiedAt = item.getFile().lastModified();
		// java.sql.Date.toString() formats only the day as yyyy-mm-dd, in the default time zone.
		Date date = new Date(lastModifiedAt);
		dateToDisplay = date.toString();

		viewhorlder.dateView.setText(dateToDisplay);

		long sizeInBytes = item.getFile().length();

		// Sizes round up to whole KB with a minimum of 1. For example, 0 bytes shows 1KB, 1000
		// shows 1KB and 2048 shows 2KB.
		if (sizeInBytes > 0) {
			sizeInBytes = (item.getFile().length() + 1023) / 1024;
		} else {
			sizeInBytes = 1;
		}
		String fileSize = sizeInBytes + "KB";

		viewhorlder.sizeView.setText(fileSize);
		viewhorlder.fileNameView.setText(name);
		// The row index is stored on the play button as its tag.
		viewhorlder.playButton.setTag(position);

		return convertView;
	}

	@Override
	public final void notifyDataSetChanged() {
		// Exceptions thrown while redrawing are printed and not passed on to the background tasks
		// and listeners that call this.
		try {
			synchronized(notifyLock) {
				super.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private static String notifyLock="lock";
}

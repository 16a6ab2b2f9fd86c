/*
 * Plays recordings from a list passed in the launching intent and shows the current file's name,
 * size, path, date and duration. `onCreate` unpacks a `PlaybackRequest`, binds the views, attaches
 * listener objects built with this activity, then starts playback at the request's position.
 * `startPlayback` and `stopPlayback` create and release the single `MediaPlayer`. `currentIndex`
 * and `files` are the shared state that the static share, cut and delete helpers read to find the
 * current file. Ads are added only when `AdLoader.prepareNativeAd` returns true.
 */
package com.valdeza.pro.voice.recorder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.valdeza.pro.voice.recorder.util.AdLoader;
import com.valdeza.pro.voice.recorder.data.PlaybackRequest;
import com.valdeza.pro.voice.recorder.data.RecordingItem;
import com.recorder.ringdroid.RingdroidEditActivity;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FilePlayActivity extends Activity {

	static int SEEK_STEP = 3000;

	NativeExpressAdView nativeAdView;
	
	Context context;
	MediaPlayer mediaPlayer;
	/**
	 * Index into `files` of the file on screen. It is taken from the request's position in
	 * `onCreate` and read by `shareFile`, `openCutter` and `confirmDelete`.
	 */
	int currentIndex = 0;
	/**
	 * Built while the activity is constructed, so it belongs to that thread's looper.
	 * `stopPlayback` clears all of its pending callbacks and messages.
	 */
	Handler handler = new Handler();

	/**
	 * Each listener is built at field initialization and keeps a reference to this activity.
	 */
	private View.OnClickListener playPauseListener = new PlayPauseClickListener(this);
	private View.OnClickListener nextListener = new NextTrackClickListener(this);
	private View.OnClickListener previousListener = new PreviousTrackClickListener(this);
	private View.OnClickListener rewindListener = new RewindClickListener(this);
	private View.OnClickListener forwardListener = new ForwardClickListener(this);
	private View.OnClickListener marketListener = new PlayNoOpClickListener (this);
	private View.OnClickListener shareListener = new PlayShareClickListener (this);
	private View.OnClickListener cutListener = new PlayCutClickListener (this);
	private View.OnClickListener deleteListener = new PlayDeleteClickListener (this);

	boolean finishAfterAd = false;

	private TextView fileNameView;
	private TextView fileSizeView;
	private TextView filePathView;
	TextView currentTimeView;
	private TextView durationView;
	private TextView createdTimeView;
	private TextView durationTextView;

	ImageView playPauseButton;
	private ImageView forwardButton;
	private ImageView rewindButton;
	private ImageView nextButton;
	private ImageView previousButton;
	private ImageView marketButton;
	private LinearLayout cutButton;
	private LinearLayout shareButton;
	private LinearLayout deleteButton;

	SeekBar seekBar;
	private static String TIME_FORMAT = "%02d:%02d:%02d";

	/**
	 * Rounds down to whole seconds and shows anything under one second as 00:01. Hours appear only
	 * from 3600 seconds, and minutes are always taken mod 60. 125000 ms gives "02:05" and 3661000
	 * ms gives "01:01:01".
	 */
	public static String formatDuration(long millis) {
		long seconds = millis / 1000;
		if (seconds == 0)
			seconds = 1;

		return seconds >= 3600 ? String.format(Locale.US, TIME_FORMAT,
				seconds / 3600, (seconds / 60) % 60, seconds % 60)
				: String.format(Locale.US, "%02d:%02d", (seconds / 60) % 60,
						seconds % 60);
	}

	private PlaybackRequest recordingList;
	/**
	 * Holds the same list as `recordingList.getItems()`, assigned in `onCreate`.
	 */
	List files; 

	/**
	 * Reads the item at `position` from the request's list; a position outside the list throws. It
	 * also resets the shown elapsed time to 00:00.
	 */
	final void showFileInfo(int position) {
		
		File manualFile = ((RecordingItem) this.recordingList.getItems()
				.get(position)).getFile();
		
		this.fileNameView.setText(manualFile.getName());
		
		long fileSize = manualFile.length();

		if (fileSize < 1024L) {
			this.fileSizeView.setText(fileSize + " B");
		} else {
			// `unit` is floor(log2(size))/10, and is at least 1 here, so it indexes K through E.
			// For example, 1536 bytes has 53 leading zeros, so (63-53)/10 = 1, and it prints "1.5
			// KB".
			int unit = (63 - Long.numberOfLeadingZeros(fileSize)) / 10;
			this.fileSizeView.setText(String.format(Locale.US, "%.1f %sB",
					(double) fileSize / (1L << unit * 10),
					" KMGTPE".charAt(unit)));
		}
		
		this.filePathView.setText(manualFile.getAbsolutePath());
		this.currentTimeView.setText("00:00");
		try {
			long lastModified = manualFile.lastModified();

			Date createdTime = new Date(lastModified);
			// `Date.toString` prints the last-modified time in the device's default time zone.
			this.createdTimeView.setText(createdTime.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// `.ogg` files hide the cut control and all other files show it. `startPlayback` may then
		// hide it again for large files.
		if (manualFile.getName().endsWith(".ogg")) {
			this.cutButton.setVisibility(View.GONE);
		} else {
			this.cutButton.setVisibility(View.VISIBLE);
		}
		
	}
	
	final void startPlayback(String filePath) {
		// Reuses the existing player if there is one; otherwise creates a new one.
		if (this.mediaPlayer == null)
			this.mediaPlayer = new MediaPlayer();

		File file = new File(filePath);
		long maxCutBytes = 5048576;
		// Files larger than 5048576 bytes lose the cut control. Only `showFileInfo` makes it
		// visible again.
		if (file.length() > maxCutBytes)
			this.cutButton.setVisibility(View.GONE);
		// Set only after `prepare` returns, so any of the caught exceptions leaves it false.
		boolean prepared = false;
		try {
			this.mediaPlayer.setDataSource(filePath);
			this.mediaPlayer.prepare();
			prepared = true;
		} catch (IllegalArgumentException e) {
			Log.e("IllegalArgumentException", "IllegalArgumentException");
			e.printStackTrace();
		} catch (SecurityException e) {
			Log.e("SecurityException", "SecurityException");
			e.printStackTrace();
		} catch (IllegalStateException e) {
			Log.e("IllegalStateException", "IllegalStateException");
			e.printStackTrace();
		} catch (IOException e) {
			Log.e("IOException", e.toString());
			e.printStackTrace();
		}
		// A file that can't be opened leaves no player, so the controls do nothing with it.
		if (!prepared) {
			this.mediaPlayer.release();
			this.mediaPlayer = null;
			return;
		}

		this.playPauseButton.setImageResource(R.drawable.btn_pause);
		this.mediaPlayer.setLooping(false);
		this.mediaPlayer.start();
		String strDuration = formatDuration(this.mediaPlayer.getDuration());
		this.durationView.setText(strDuration);
		this.durationTextView.setText(strDuration);
		// The seek bar counts whole seconds. A 125400 ms duration gives a maximum of 125.
		this.seekBar.setMax(this.mediaPlayer.getDuration() / 1000);
		// Called from `onCreate` on the UI thread, `runOnUiThread` runs the progress runnable at
		// once.
		runOnUiThread(new PlayProgressRunnable(this));
		this.mediaPlayer.setOnCompletionListener(new PlayCompletionListener(this));
	}

	final void stopPlayback() {
		// Ends the position updates that startPlayback began.
		this.handler.removeCallbacksAndMessages(null);

		try {
			this.playPauseButton.setImageResource(R.drawable.btn_play);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// The player field is cleared only after both `stop` and `release` return. A null
			// player is skipped.
			if (this.mediaPlayer != null) {
				this.mediaPlayer.stop();
				this.mediaPlayer.release();
				this.mediaPlayer = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static void shareFile(FilePlayActivity activity) {
		try {
			String absolutePath = ((RecordingItem) activity.files.get(activity.currentIndex)).getFile()
					.getAbsolutePath();
			try {
				if (absolutePath != null) {
					try {
						Intent intent = new Intent(Intent.ACTION_SEND);
						intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "" });
						intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + absolutePath));
						intent.setType("audio/mpeg");
						activity.startActivity(Intent.createChooser(intent, "Share file "));
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// The warning dialog is stored in the activity's `dialog` field before it is
					// shown.
					activity.dialog = new AlertDialog.Builder(activity).setTitle("Warning")
							.setMessage("No file was selected!").setIcon(android.R.drawable.ic_dialog_alert)
							.setPositiveButton("Ok", new PlayDialogDismissListener(activity)).create();
					activity.dialog.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Pauses playback first, if it is running, and resets the button icon. It then opens the
	 * editor activity with the current file's absolute path under `"pathAudio"`.
	 */
	static void openCutter(FilePlayActivity activity) {
		try {
			if (activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) {
				activity.playPauseButton.setImageResource(R.drawable.btn_play);
				activity.mediaPlayer.pause();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		Intent intent = new Intent(activity, RingdroidEditActivity.class);
		intent.putExtra("pathAudio",
				((RecordingItem) activity.files.get(activity.currentIndex)).getFile().getAbsolutePath());
		activity.startActivity(intent);
	}

	/**
	 * Only asks for confirmation, with the file name as the title. The yes and no actions are
	 * handled by the two listener objects.
	 */
	static void confirmDelete(FilePlayActivity activity) {
		new AlertDialog.Builder(activity)
				.setTitle(((RecordingItem) activity.files.get(activity.currentIndex)).getFile().getName())
				.setMessage(activity.getString(R.string.delete_file_message))
				.setPositiveButton(android.R.string.yes, new PlayDeleteConfirmListener(activity))
				.setNegativeButton(android.R.string.no, new DeleteDialogCancelListener(activity)).show();
	}

	@Override
	public boolean deleteFile(String path) {
		  return new File(path).delete();
	}

	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.activity_file_play);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.bar_play_file_activity);
		this.context = this;
		// Expects a bundle under `"bundle_object"` that holds the serialized request under
		// `"bundle_data"`.
		this.recordingList = (PlaybackRequest) this
				.getIntent().getBundleExtra("bundle_object").getSerializable("bundle_data");

		
		// When the request is null, no view is bound, no listener is attached and nothing plays.
		if (this.recordingList != null) {

			this.files = recordingList.getItems();
			this.currentIndex = this.recordingList.getPosition();

			this.fileNameView = ((TextView) this
					.findViewById(R.id.file_name));
			this.fileSizeView = ((TextView) this
					.findViewById(R.id.file_size));
			this.filePathView = ((TextView) this
					.findViewById(R.id.file_path));
			this.currentTimeView = ((TextView) this
					.findViewById(R.id.current_time));
			this.durationView = ((TextView) this
					.findViewById(R.id.duration));
			this.createdTimeView = ((TextView) this
					.findViewById(R.id.tv_created_time));
			this.durationTextView = ((TextView) this
					.findViewById(R.id.tv_duration));

			this.seekBar = ((SeekBar) findViewById(R.id.seekbar));
			this.playPauseButton = ((ImageView) findViewById(R.id.btn_play_pause));
			this.forwardButton = ((ImageView) findViewById(R.id.btn_forward));
			this.rewindButton = ((ImageView) findViewById(R.id.btn_rewind));
			this.nextButton = ((ImageView) findViewById(R.id.btn_next));
			this.previousButton = ((ImageView) findViewById(R.id.btn_previous));
			this.marketButton = ((ImageView) findViewById(R.id.btn_goto_market));
			this.cutButton = ((LinearLayout) findViewById(R.id.btn_cut));
			this.shareButton = ((LinearLayout) findViewById(R.id.btn_share));
			this.deleteButton = ((LinearLayout) findViewById(R.id.btn_delete));
			
			
			// Hidden, but it still gets a click listener below.
			this.marketButton.setVisibility(View.INVISIBLE);
	        
			// Runs before `startPlayback` so that the size check there can hide the cut control
			// after the `.ogg` check here has shown it.
			this.showFileInfo(this.currentIndex);
			this.seekBar.setOnSeekBarChangeListener(new PlaybackSeekListener(this));
			
			this.playPauseButton.setOnClickListener(this.playPauseListener);
			this.nextButton.setOnClickListener(this.nextListener);
			this.previousButton.setOnClickListener(this.previousListener);
			this.rewindButton.setOnClickListener(this.rewindListener);
			this.forwardButton.setOnClickListener(this.forwardListener);
			
			this.marketButton.setOnClickListener(this.marketListener);
			this.shareButton.setOnClickListener(this.shareListener);
			this.deleteButton.setOnClickListener(this.deleteListener);
			this.cutButton.setOnClickListener(this.cutListener);

			startPlayback(((RecordingItem) this.recordingList.getItems()
					.get(this.currentIndex)).getFile().getAbsolutePath());

			try {
				LinearLayout adsLayout  = (LinearLayout)findViewById(R.id.ll_ads);
				// Built in code and added to the ads layout only when `prepareNativeAd` allows it.
				nativeAdView = new NativeExpressAdView(context); 
				nativeAdView.setVisibility(View.GONE);
				
				// The native banner and the interstitial are both set up only when prepareNativeAd
				// allows it. Any ad failure is printed, and playback is unaffected.
				if (AdLoader.prepareNativeAd(this, nativeAdView))
				{
					nativeAdView.setAdListener(new PlayAdBannerListener(this));
					adsLayout.addView(nativeAdView);
					AdRequest adRequest = new AdRequest.Builder().build();
					
					 nativeAdView.loadAd(adRequest);
					 interstitialAd = new InterstitialAd(this);
				     // The interstitial's ad unit id comes from a string resource.
				     interstitialAd.setAdUnitId(getString(R.string.recorder_full_screen_del_files));

				     interstitialAd.setAdListener(new PlayAdCloseListener(this));
				      

				     // Create ad request.
				     AdRequest adRequest2 = new AdRequest.Builder().build();

				     // Begin loading the interstitial.
				     interstitialAd.loadAd(adRequest2);

				
				}
				} catch (Exception e) {
				e.printStackTrace();
				}
		
		}
	
	}

	@Override
	protected void onDestroy() {
		
		// Releases the player and pending handler callbacks before the ad view is destroyed.
		// `nativeAdView` stays null when the request was null, because it is created only inside
		// that branch.
		stopPlayback();
		if (nativeAdView != null) { 
			nativeAdView.destroy();
			}
		
		super.onDestroy();
	}
	InterstitialAd interstitialAd;

	AlertDialog dialog ;
	
	
	@Override
	public void onPause() {
		// Only the ad view is paused. The media player keeps playing while the activity is paused.
		if (nativeAdView != null) { 
			nativeAdView.pause();
			}
		super.onPause();
		
	}
	
	
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Resumes the ad view after the framework's `onResume`, mirroring `onPause`.
		if (nativeAdView != null) { 
			nativeAdView.resume();
			}
		
	}
	
}

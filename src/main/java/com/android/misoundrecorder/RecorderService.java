package com.android.misoundrecorder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.valdeza.pro.voice.recorder.MainActivity;
import com.valdeza.pro.voice.recorder.R;

import java.io.File;

/**
 * Keeps the recording state shared by the screens, shows the recording notification and, while
 * recording, relays the phone's call state so that a call pauses the recording.
 */
public class RecorderService extends Service
{
    public static final int STATE_IDLE = 0;
    public static final int STATE_RECORDING = 1;
    public static final int STATE_PAUSED = 2;

    public static final int NOTIFICATION_ID = 62343238;
    /** Intent extra: what the service is asked to do. */
    public static final String ACTION_TYPE = "action_type";
    /** Action: a recording started; show the notification and listen to calls. */
    public static final int ACTION_RECORDING_STARTED = 3;
    /** Broadcast with boolean extra "is_recording". */
    public static final String BROADCAST_RECORDING = "com.android.misoundrecorder.broadcast";
    /** Broadcast with int extra "call_state": 0 idle, otherwise ringing or off hook. */
    public static final String BROADCAST_CALL = "com.android.misoundrecorder.broadcast.call.listener";
    private static final String CHANNEL_ID = "recording";

    public static volatile int state = STATE_IDLE;
    public static volatile boolean paused;
    /** Set when a call paused the recording, so only that pause is undone when the call ends. */
    public static volatile boolean pausedByCall;
    public static volatile int elapsedSeconds;
    private static volatile String filePath;

    private TelephonyManager telephonyManager;
    @SuppressWarnings("deprecation")
    private PhoneStateListener callListener;

    public static boolean isRecording()
    {
        return state == STATE_RECORDING || state == STATE_PAUSED;
    }

    public static String getFilePath()
    {
        return filePath;
    }

    public static void setFilePath(String path)
    {
        filePath = path;
    }

    /** Forgets the current file, and removes the notification that names it. */
    public static void clearFilePath(Context context)
    {
        filePath = null;
        ((NotificationManager) context.getSystemService(NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
    }

    /** Tells the screen that the recording ended without being asked to (mic failure, limit). */
    public static void notifyRecordingEnded(Context context)
    {
        Intent intent = new Intent(BROADCAST_RECORDING);
        intent.putExtra("is_recording", false);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        int action = intent == null ? 0 : intent.getIntExtra(ACTION_TYPE, 0);
        if (action == ACTION_RECORDING_STARTED)
        {
            showNotification();
            if (isRecording())
            {
                listenToCalls();
            }
        }
        else
        {
            // Any other action (5: storage full) ends the service.
            finishService();
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy()
    {
        stopListening();
        super.onDestroy();
    }

    @SuppressWarnings("deprecation")
    private void showNotification()
    {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.notification_recording), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        }
        else
        {
            builder = new Notification.Builder(this);
        }
        // Brings back the running screen instead of stacking a new one.
        Intent open = new Intent(this, MainActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent content = PendingIntent.getActivity(this, 0, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        String path = filePath;
        builder.setSmallIcon(R.drawable.mic_recording)
                .setContentTitle(getString(R.string.notification_recording))
                .setContentText(path == null ? "" : new File(path).getName())
                .setContentIntent(content)
                .setOngoing(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    @SuppressWarnings("deprecation")
    private void listenToCalls()
    {
        if (callListener != null)
        {
            return;
        }
        try
        {
            telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            callListener = new CallListener();
            telephonyManager.listen(callListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
        catch (Exception e)
        {
            // No telephony or no permission: recording simply goes on through calls.
            callListener = null;
            e.printStackTrace();
        }
    }

    @SuppressWarnings("deprecation")
    private void stopListening()
    {
        if (callListener != null && telephonyManager != null)
        {
            telephonyManager.listen(callListener, PhoneStateListener.LISTEN_NONE);
        }
        callListener = null;
    }

    private void finishService()
    {
        stopListening();
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
        stopSelf();
    }

    @SuppressWarnings("deprecation")
    private final class CallListener extends PhoneStateListener
    {
        @Override
        public void onCallStateChanged(int callState, String phoneNumber)
        {
            // A recording stopped without telling the service: nothing left to pause.
            if (!isRecording())
            {
                finishService();
                return;
            }
            Intent intent = new Intent(BROADCAST_CALL);
            intent.putExtra("call_state", callState);
            LocalBroadcastManager.getInstance(RecorderService.this).sendBroadcast(intent);
        }
    }
}

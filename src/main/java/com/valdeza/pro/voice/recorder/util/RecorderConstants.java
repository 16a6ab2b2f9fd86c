package com.valdeza.pro.voice.recorder.util;

/**
 * Screen codes for MainActivity.applyUiState and the local broadcasts between the screens. Each
 * event passed to applyUiState equals the code of the state it leads to; each broadcast is sent
 * and received under one name.
 */
public final class RecorderConstants
{
    public static final int CODE_RECORD_INIT = 0;
    public static final int CODE_RECORDING = 1;
    public static final int CODE_RECORDING_STOP = 2;
    public static final int CODE_MEDIA_PLAYING = 3;
    public static final int CODE_MEDIA_STOPED = 4;
    public static final int CODE_MENU_DELETE_FILE = 5;
    public static final int CODE_SHOW_FILE_NAME = 6;

    public static final int RECORD_STATE_RECORDING = CODE_RECORDING;
    public static final int RECORD_STATE_STOPPED = CODE_RECORDING_STOP;
    public static final int ACTION_RECORDING_STOPPED = CODE_RECORDING_STOP;
    public static final int ACTION_PLAYBACK_COMPLETED = CODE_MEDIA_STOPED;
    public static final int ACTION_DELETE = CODE_MENU_DELETE_FILE;
    public static final int ACTION_RENAME = CODE_SHOW_FILE_NAME;

    /** The list's file options, sent by PlayerAdapter and read by PlayerActionReceiver. */
    public static final String ACTION_FILE_OPTION = "com.valdeza.pro.voice.recorder.FILE_OPTION";
    public static final String EXTRA_FILE_OPTION = "file_option";
    public static final int OPTION_DELETE = ACTION_DELETE;
    public static final int OPTION_RENAME = ACTION_RENAME;
    public static final int OPTION_SEND = 7;

    /** The list changed: PlaylistChangeReceiver updates the buttons. */
    public static final String ACTION_REFRESH_LIST = "com.valdeza.pro.voice.recorder.REFRESH_LIST";
    /** A file was deleted in the file player: PlaylistRefreshReceiver reloads the list. */
    public static final String ACTION_FILE_DELETED = "com.valdeza.pro.voice.recorder.FILE_DELETED";

    /** The list renamed or deleted the main screen's file: FileBroadcastReceiver follows. */
    public static final String ACTION_RECORDING_CONTROL = "com.valdeza.pro.voice.recorder.RECORDING_CONTROL";
    public static final String EXTRA_FILE_PATH = "file_path";
}

package com.android.misoundrecorder;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Log;

import com.google.speech.levelmeter.AudioSampleListener;
import com.google.speech.levelmeter.MicrophoneInput;
import com.valdeza.pro.voice.recorder.util.AdLoader;

import de.sciss.jump3r.lowlevel.LameEncoder;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Records the microphone into an MP3 file (LAME, constant bit rate) or an OGG file (Opus, by the
 * platform's encoder) on its own thread. Buffers read while paused, by the button or a call, are
 * dropped. Each buffer is also published in AdLoader.audioBuffer for the level meter.
 */
public class AudioRecorder
{
    private static final String TAG = "AudioRecorder";
    /** Suits both LAME and Opus, which only takes 8, 12, 16, 24 or 48 kHz. */
    private static final int SAMPLE_RATE = 48000;
    private static final long CODEC_TIMEOUT_US = 10000;
    /** The recording in progress, so a recorder made by a recreated screen can still stop it. */
    private static volatile AudioRecorder active;

    private final Context context;
    private File file;
    private AudioRecord audioRecord;
    private MicrophoneInput microphoneInput;
    private Thread thread;
    private volatile boolean running;
    private int frameBytes;
    private long maxFrames;
    private long framesRecorded;

    // MP3
    private LameEncoder lame;
    private OutputStream mp3Out;
    // OGG
    private MediaCodec codec;
    private MediaMuxer muxer;
    private int track = -1;
    private long framesQueued;

    public AudioRecorder(Context context)
    {
        this.context = context;
    }

    /**
     * Starts recording into getSavePath/name+ext. bitRate is in kbps; maxMs of -1 means no
     * limit. Returns false, with the state left idle, when the microphone or encoder can't start.
     */
    public boolean start(String name, String ext, long maxMs, int source, int channels, int bitRate, boolean ogg)
    {
        file = new File(SoundRecorderPreferenceActivity.getSavePath(context), name + ext);
        int channelConfig = channels == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
        channels = channels == 2 ? 2 : 1;
        frameBytes = 2 * channels;
        maxFrames = maxMs > 0 ? maxMs * SAMPLE_RATE / 1000 : -1;
        // Reads of 50 ms, in an AudioRecord buffer that holds several of them.
        int readBytes = SAMPLE_RATE / 20 * frameBytes;
        try
        {
            int minBytes = AudioRecord.getMinBufferSize(SAMPLE_RATE, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
            audioRecord = new AudioRecord(source, SAMPLE_RATE, channelConfig, AudioFormat.ENCODING_PCM_16BIT,
                    Math.max(minBytes, readBytes * 4));
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED)
            {
                throw new IllegalStateException("microphone not available");
            }
            file.getParentFile().mkdirs();
            if (ogg)
            {
                openOpus(channels, bitRate);
            }
            else
            {
                lame = new LameEncoder(new javax.sound.sampled.AudioFormat(SAMPLE_RATE, 16, channels, true, false),
                        bitRate, channels == 2 ? LameEncoder.CHANNEL_MODE_JOINT_STEREO : LameEncoder.CHANNEL_MODE_MONO,
                        LameEncoder.QUALITY_MIDDLE, false);
                mp3Out = new BufferedOutputStream(new FileOutputStream(file));
            }
            audioRecord.startRecording();
            if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING)
            {
                throw new IllegalStateException("microphone did not start");
            }
        }
        catch (Exception | LinkageError e)
        {
            // LinkageError: the MP3 encoder needs javax.sound.sampled, which not every runtime has.
            Log.e(TAG, "cannot start recording", e);
            closeEncoder();
            if (audioRecord != null)
            {
                audioRecord.release();
                audioRecord = null;
            }
            file.delete();
            return false;
        }

        RecorderService.paused = false;
        RecorderService.pausedByCall = false;
        RecorderService.setFilePath(file.getAbsolutePath());
        RecorderService.state = RecorderService.STATE_RECORDING;
        active = this;
        running = true;
        // The meter reads this buffer from its first loop, so it must never be empty.
        AdLoader.audioBuffer = new byte[readBytes];
        thread = new Thread(() -> record(readBytes), TAG);
        thread.start();
        if (context instanceof AudioSampleListener)
        {
            microphoneInput = new MicrophoneInput((AudioSampleListener) context, audioRecord);
            microphoneInput.start();
        }
        return true;
    }

    /** Ends the recording: the encoder is finished and the file closed. Safe to call twice. */
    public void stop()
    {
        if (thread == null && active != null && active != this)
        {
            active.stop();
            return;
        }
        running = false;
        if (audioRecord != null)
        {
            try
            {
                // Also wakes a read that is waiting for data.
                audioRecord.stop();
            }
            catch (IllegalStateException e)
            {
                Log.w(TAG, "stop", e);
            }
        }
        if (thread != null && thread != Thread.currentThread())
        {
            try
            {
                thread.join();
            }
            catch (InterruptedException e)
            {
                Thread.currentThread().interrupt();
            }
        }
        thread = null;
        // Last, because the meter releases the AudioRecord it was given.
        if (microphoneInput != null)
        {
            microphoneInput.stop();
            microphoneInput = null;
        }
        else if (audioRecord != null)
        {
            audioRecord.release();
        }
        audioRecord = null;
        if (active == this)
        {
            active = null;
        }
    }

    /** The file being (or last) recorded; falls back to the path the service knows. */
    public File getFile()
    {
        if (file == null && active != null && active != this)
        {
            return active.getFile();
        }
        if (file == null && RecorderService.getFilePath() != null)
        {
            return new File(RecorderService.getFilePath());
        }
        return file;
    }

    /** 1: recording, anything else: idle. */
    public void setState(int state)
    {
        RecorderService.state = state == 1 ? RecorderService.STATE_RECORDING : RecorderService.STATE_IDLE;
    }

    /** The recording thread: reads, publishes and encodes until stopped or the mic fails. */
    private void record(int readBytes)
    {
        byte[] buffer = new byte[readBytes];
        boolean ended = false;
        try
        {
            while (running)
            {
                int count = audioRecord.read(buffer, 0, buffer.length);
                if (count < 0)
                {
                    Log.e(TAG, "microphone read failed: " + count);
                    ended = running;
                    break;
                }
                count -= count % frameBytes;
                if (count == 0)
                {
                    continue;
                }
                AdLoader.audioBuffer = Arrays.copyOf(buffer, count);
                if (RecorderService.state != RecorderService.STATE_PAUSED)
                {
                    encode(buffer, count);
                    framesRecorded += count / frameBytes;
                    if (maxFrames > 0 && framesRecorded >= maxFrames)
                    {
                        ended = true;
                        break;
                    }
                }
            }
        }
        catch (Exception e)
        {
            Log.e(TAG, "recording failed", e);
            ended = running;
        }
        closeEncoder();
        if (ended)
        {
            running = false;
            RecorderService.state = RecorderService.STATE_IDLE;
            RecorderService.notifyRecordingEnded(context);
        }
    }

    private void encode(byte[] pcm, int count) throws Exception
    {
        if (lame != null)
        {
            // LAME's worst case: 1.25 × samples + 7200 bytes.
            byte[] mp3 = new byte[count / 2 * 5 / 4 + 7200];
            int written = lame.encodeBuffer(pcm, 0, count, mp3);
            mp3Out.write(mp3, 0, written);
        }
        else
        {
            queueOpus(pcm, count, false);
        }
    }

    private void openOpus(int channels, int bitRate) throws Exception
    {
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_OPUS, SAMPLE_RATE, channels);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate * 1000);
        codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_OPUS);
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        muxer = new MediaMuxer(file.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_OGG);
        codec.start();
        track = -1;
        framesQueued = 0;
    }

    /** Feeds PCM to the Opus encoder, in as many input buffers as it takes; end adds EOS. */
    private void queueOpus(byte[] pcm, int count, boolean end)
    {
        int offset = 0;
        int waits = 0;
        while (offset < count || end)
        {
            int index = codec.dequeueInputBuffer(CODEC_TIMEOUT_US);
            if (index < 0 && ++waits > 100)
            {
                throw new IllegalStateException("encoder takes no input");
            }
            if (index >= 0)
            {
                ByteBuffer input = codec.getInputBuffer(index);
                input.clear();
                int size = Math.min(input.remaining() - input.remaining() % frameBytes, count - offset);
                input.put(pcm, offset, size);
                offset += size;
                long timeUs = framesQueued * 1000000L / SAMPLE_RATE;
                framesQueued += size / frameBytes;
                boolean last = end && offset >= count;
                codec.queueInputBuffer(index, 0, size, timeUs, last ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
                if (last)
                {
                    end = false;
                }
            }
            drainOpus(false);
        }
    }

    /** Moves encoded packets into the muxer; with toEnd, waits (a while) for end of stream. */
    private void drainOpus(boolean toEnd)
    {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int waits = 0;
        while (true)
        {
            int index = codec.dequeueOutputBuffer(info, toEnd ? CODEC_TIMEOUT_US : 0);
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED)
            {
                track = muxer.addTrack(codec.getOutputFormat());
                muxer.start();
            }
            else if (index >= 0)
            {
                ByteBuffer output = codec.getOutputBuffer(index);
                // Codec config is already in the track format.
                if (track >= 0 && info.size > 0 && (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0)
                {
                    muxer.writeSampleData(track, output, info);
                }
                codec.releaseOutputBuffer(index, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0)
                {
                    return;
                }
            }
            else if (!toEnd || index == MediaCodec.INFO_TRY_AGAIN_LATER && ++waits > 100)
            {
                return;
            }
        }
    }

    /** Flushes and closes whichever encoder is open, and with it the file. */
    private synchronized void closeEncoder()
    {
        if (lame != null)
        {
            try
            {
                byte[] mp3 = new byte[7200];
                int written = lame.encodeFinish(mp3);
                if (mp3Out != null)
                {
                    mp3Out.write(mp3, 0, written);
                }
            }
            catch (Exception e)
            {
                Log.e(TAG, "mp3 flush failed", e);
            }
            lame.close();
            lame = null;
        }
        if (mp3Out != null)
        {
            try
            {
                mp3Out.close();
            }
            catch (Exception e)
            {
                Log.e(TAG, "close failed", e);
            }
            mp3Out = null;
        }
        if (codec != null)
        {
            try
            {
                queueOpus(new byte[0], 0, true);
                drainOpus(true);
                codec.stop();
            }
            catch (Exception e)
            {
                Log.e(TAG, "opus flush failed", e);
            }
            codec.release();
            codec = null;
        }
        if (muxer != null)
        {
            try
            {
                if (track >= 0)
                {
                    muxer.stop();
                }
            }
            catch (Exception e)
            {
                Log.e(TAG, "muxer stop failed", e);
            }
            muxer.release();
            muxer = null;
        }
    }
}

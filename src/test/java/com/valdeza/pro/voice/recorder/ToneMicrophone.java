package com.valdeza.pro.voice.recorder;

import android.media.AudioRecord;
import android.os.Environment;

import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Test helper: makes the host look like a phone with a microphone and free storage. Every
 * AudioRecord hears a 440 Hz sine at half of full scale, delivered at the pace of a real
 * microphone (N frames are ready N / sampleRate seconds after the first read). Call install()
 * in each test (Robolectric resets these shadows between tests).
 */
public final class ToneMicrophone
{
    public static final double FREQUENCY_HZ = 440.0;
    public static final double AMPLITUDE = 0.5;

    /** The shadow asks for a source on every read, so each AudioRecord keeps its own tone. */
    private static final Map<AudioRecord, Tone> TONES = Collections.synchronizedMap(new WeakHashMap<>());

    private ToneMicrophone()
    {
    }

    public static void install()
    {
        ShadowAudioRecord.setSourceProvider(record -> TONES.computeIfAbsent(record, Tone::new));
        // Robolectric reports external storage as removed and StatFs as 0 bytes until told.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = Environment.getExternalStorageDirectory();
        long blocks = Math.min(Integer.MAX_VALUE, dir.getUsableSpace() / ShadowStatFs.BLOCK_SIZE);
        ShadowStatFs.registerStats(dir, (int) blocks, (int) blocks, (int) blocks);
    }

    private static final class Tone implements ShadowAudioRecord.AudioRecordSource
    {
        private final int sampleRate;
        private final int channels;
        private long frames;
        private long startNanos = -1;

        Tone(AudioRecord record)
        {
            sampleRate = record.getSampleRate();
            channels = Math.max(1, record.getChannelCount());
        }

        @Override
        public int readInByteArray(byte[] data, int offset, int size, boolean blocking)
        {
            ByteBuffer buffer = ByteBuffer.wrap(data, offset, size).order(ByteOrder.LITTLE_ENDIAN);
            return fill(buffer, size / 2 / channels) * 2 * channels;
        }

        @Override
        public int readInShortArray(short[] data, int offset, int size, boolean blocking)
        {
            int count = size / channels;
            short[] samples = next(count);
            System.arraycopy(samples, 0, data, offset, samples.length);
            return samples.length;
        }

        @Override
        public int readInDirectBuffer(ByteBuffer buffer, int size, boolean blocking)
        {
            ByteBuffer target = buffer.duplicate().order(ByteOrder.LITTLE_ENDIAN);
            int count = Math.min(size, target.remaining()) / 2 / channels;
            return fill(target, count) * 2 * channels;
        }

        private int fill(ByteBuffer buffer, int count)
        {
            for (short sample : next(count))
            {
                buffer.putShort(sample);
            }
            return count;
        }

        /** The next count frames (all channels alike), once they would have been recorded. */
        private synchronized short[] next(int count)
        {
            if (startNanos < 0)
            {
                startNanos = System.nanoTime();
            }
            long due = startNanos + (frames + count) * 1_000_000_000L / sampleRate;
            long wait = due - System.nanoTime();
            if (wait > 0)
            {
                try
                {
                    Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L));
                }
                catch (InterruptedException e)
                {
                    Thread.currentThread().interrupt();
                }
            }
            short[] samples = new short[count * channels];
            for (int i = 0; i < count; i++)
            {
                double t = (double) (frames + i) / sampleRate;
                short value = (short) Math.round(AMPLITUDE * Short.MAX_VALUE * Math.sin(2 * Math.PI * FREQUENCY_HZ * t));
                for (int c = 0; c < channels; c++)
                {
                    samples[i * channels + c] = value;
                }
            }
            frames += count;
            return samples;
        }
    }
}

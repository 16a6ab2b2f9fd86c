/*
 * Runs a background thread that repeatedly turns the shared byte buffer `AdLoader.audioBuffer`
 * into 16-bit samples and passes each batch to the listener. `start` launches the thread, and
 * `stop` ends the loop, waits for the thread, then releases the recorder given to the constructor.
 */
package com.google.speech.levelmeter;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.util.Log;

import com.valdeza.pro.voice.recorder.util.AdLoader;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class MicrophoneInput implements Runnable {

	int sampleRate = 8000;
    int bufferFactor = 6;

    final int channelConfig = AudioFormat.CHANNEL_IN_MONO;
    final int audioFormat = AudioFormat.ENCODING_PCM_16BIT;

    private final AudioSampleListener listener;
    /**
     * Written by `start` and `stop` on the caller's thread and read by the worker loop. Being
     * volatile, the cleared flag is seen by the loop, so `join` in `stop` can return.
     */
    private volatile boolean recording;
    private Thread thread;
    int readOffset = 0;

    public MicrophoneInput(AudioSampleListener listener, AudioRecord recorder) {
        this.listener = listener;
        this.audioRecord=recorder;
    }
    
    AudioRecord audioRecord;
    public final void start() {
        // A second `start` while running does not spawn another thread.
        if (!recording) {
            recording = true;
            thread = new Thread(this);
            thread.start();
        }
    }

    public final void stop() {
        try {
        	 if (recording) {
                recording = false;
                thread.join();
        		 audioRecord.release();
        		 // A later `start` runs a thread that finds the recorder null, logs, and exits.
        		 audioRecord = null;
        	 }
        } catch (InterruptedException e) {
            Log.v("MicrophoneInput", "InterruptedException.", e);
        } 
    }
    
    
    @Override
    public final void run() {
    	AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        try {
      	  if (audioRecord != null) {
              // Hands the shared recording buffer to the listener as 16-bit samples
              while (recording) {
                  byte[] data = AdLoader.audioBuffer;
                  // Little-endian pairs become samples: bytes {0x10,0x00,0xFF,0xFF} give {16,-1}.
                  // With an odd length the last byte is dropped, because the length is halved with
                  // rounding down.
                  short[] shorts = new short[data.length/2];
                  ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(shorts);
                  listener.onSamples(shorts);
              }
      	  }
      	  else {
      		Log.d("MicInput recorder == null", "Ok");
      	  }
        } catch (Throwable x) {
      	  Log.v("MicrophoneInput", "Error reading audio", x);
        }
      }
}

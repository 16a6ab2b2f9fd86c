package com.google.speech.levelmeter;

/**
 * Receives each buffer of 16-bit microphone samples read for the level meter.
 */
public interface AudioSampleListener
{
    void onSamples(short[] samples);
}

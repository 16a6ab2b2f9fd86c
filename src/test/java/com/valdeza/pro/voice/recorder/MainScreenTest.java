package com.valdeza.pro.voice.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest
{
    private MainActivity activity;

    @Before
    public void setUp()
    {
        Host.install();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.idle();
    }

    private String text(int id)
    {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void opensIdle()
    {
        assertFalse(activity.findViewById(R.id.btn_play).isEnabled());
        assertEquals("00:00", text(R.id.recoder_timer));
        assertTrue(text(R.id.recoder_remain).matches("Remaining: \\d+:\\d\\d:\\d\\d"));
        assertEquals(View.GONE, activity.findViewById(R.id.btn_pause_record).getVisibility());
    }
}

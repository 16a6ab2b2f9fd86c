package com.google.speech.levelmeter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Level meter drawn as a row of bars: the share of lit bars follows the level (0..1), green at
 * first, then yellow, red near the top; unlit bars are grey.
 */
public class BarLevelDrawable extends View
{
    private static final int BAR_COUNT = 20;
    private final Paint paint = new Paint();
    private double level;

    public BarLevelDrawable(Context context)
    {
        super(context);
    }

    public BarLevelDrawable(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setLevel(double level)
    {
        this.level = level;
        invalidate();
    }

    public double getLevel()
    {
        return level;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        float barWidth = getWidth() / (float) BAR_COUNT;
        float gap = barWidth / 8;
        // Out-of-range values (and NaN from a silent buffer) light no bar or all of them.
        double clamped = Math.max(0.0, Math.min(1.0, level));
        long lit = Math.round(clamped * BAR_COUNT);
        for (int i = 0; i < BAR_COUNT; i++)
        {
            int color;
            if (i >= lit)
            {
                color = Color.GRAY;
            }
            else if (i < BAR_COUNT * 0.6)
            {
                color = Color.GREEN;
            }
            else if (i < BAR_COUNT * 0.85)
            {
                color = Color.YELLOW;
            }
            else
            {
                color = Color.RED;
            }
            paint.setColor(color);
            canvas.drawRect(i * barWidth + gap, 0, (i + 1) * barWidth - gap, getHeight(), paint);
        }
    }
}

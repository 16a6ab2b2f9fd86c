// Stand-in for com.recorder.ringdroid.RingdroidEditActivity, an audio editor no package serves.
// It only shows which file it was asked to edit (intent extra "pathAudio").
package com.recorder.ringdroid;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the path from the "pathAudio" extra in a TextView built in code.
 */
public class RingdroidEditActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra("pathAudio");
        TextView textView = new TextView(this);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        if (path != null) {
            textView.setText("Editing: " + path);
        } else {
            textView.setText("No audio file was given to edit.");
        }
        setContentView(textView);
    }
}

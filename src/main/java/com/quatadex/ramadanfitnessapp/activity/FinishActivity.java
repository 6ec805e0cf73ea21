/*
 * Builds its whole screen in code, a single centered TextView with the workout-finished text,
 * without a layout file.
 */
package com.quatadex.ramadanfitnessapp.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.TextView;

import com.quatadex.ramadanfitnessapp.R;

/**
 * Shown when a workout is done.
 */
public class FinishActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setText(R.string.workout_finished);
        // The TextView is the entire content view, so it fills the screen and its gravity centers
        // the text in it.
        setContentView(textView);
    }
}

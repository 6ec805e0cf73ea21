/*
 * Puts PushActivityFragment into the content view on a fresh start only, since after a recreation
 * the fragment manager restores the fragment and a second add would stack a copy over it.
 */
package com.quatadex.ramadanfitnessapp.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.quatadex.ramadanfitnessapp.fragment.PushActivityFragment;

/**
 * Hosts PushActivityFragment, which shows the opened push of the "pushText" extra.
 */
public class PushActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new PushActivityFragment())
                    .commit();
        }
    }
}

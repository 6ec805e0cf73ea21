/*
 * Shows the settings fragment and performs the Facebook linking that the fragment asks for through
 * its listener interface. When the linking ends, with or without an error, the fragment is told to
 * redraw its Facebook view so that it shows the account's current link state.
 */
package com.quatadex.ramadanfitnessapp.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.quatadex.ramadanfitnessapp.fragment.SettingsActivityFragment;
import com.parse.ParseException;
import com.parse.ParseFacebookUtils;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.util.Arrays;

/**
 * Hosts SettingsActivityFragment; the screen that opens it for a result logs out on result 1001.
 */
public class SettingsActivity extends AppCompatActivity implements SettingsActivityFragment.SettingsActivityFragmentListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity gets its fragment back from the fragment manager, so it is added
        // only on a first start.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new SettingsActivityFragment())
                    .commit();
        }
    }

    @Override
    public void linkWithFacebook() {
        // Links the current user's account to Facebook with the same read permissions that the
        // login screen asks for.
        ParseFacebookUtils.linkWithReadPermissionsInBackground(ParseUser.getCurrentUser(), this,
                Arrays.asList("public_profile", "email"), new SaveCallback() {
                    @Override
                    public void done(ParseException e) {
                        if (e != null) {
                            Toast.makeText(SettingsActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        ((SettingsActivityFragment) getSupportFragmentManager()
                                .findFragmentById(android.R.id.content)).setupFacebookView();
                    }
                });
    }
}

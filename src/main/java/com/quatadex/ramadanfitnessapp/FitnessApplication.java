package com.quatadex.ramadanfitnessapp;

import android.app.Application;

import com.parse.Parse;
import com.parse.ParseConfig;

/**
 * Starts Parse once for the whole app, with the local datastore that the exercise and workout pins
 * use, against the server that the settings (string resources) name.
 */
public class FitnessApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId(getString(R.string.parse_application_id))
                .server(getString(R.string.parse_server_url))
                .enableLocalDataStore()
                .build());
        // SettingsActivityFragment reads the server's config (feedbackEmail) as last fetched.
        ParseConfig.getInBackground();
    }
}

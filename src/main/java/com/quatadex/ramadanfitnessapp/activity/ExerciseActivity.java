package com.quatadex.ramadanfitnessapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.quatadex.ramadanfitnessapp.fragment.ExerciseActivityFragment;
import com.parse.ParseUser;

/**
 * The launcher: the exercise list for a logged-in user, the login screen for anyone else. The
 * list's header opens the workout and the settings.
 */
public class ExerciseActivity extends AppCompatActivity {

    private static final int SETTINGS_REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ParseUser.getCurrentUser() == null) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new ExerciseActivityFragment())
                    .commit();
        }
    }

    /** The list header's "Start workout" button. */
    public void startWorkout(View view) {
        startActivity(new Intent(this, WorkoutActivity.class));
    }

    /** The list header's "Settings" button. */
    public void openSettings(View view) {
        startActivityForResult(new Intent(this, SettingsActivity.class), SETTINGS_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Settings returns 1001 when the user chose to log out.
        if (requestCode == SETTINGS_REQUEST && resultCode == 1001) {
            ParseUser.logOut();
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }
}

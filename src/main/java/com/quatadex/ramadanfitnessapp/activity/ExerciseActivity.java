package com.quatadex.ramadanfitnessapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.quatadex.ramadanfitnessapp.fragment.ExerciseActivityFragment;
import com.parse.ParseUser;

/**
 * The launcher: the exercise list for a logged-in user, the login screen for anyone else. The
 * list's header opens the workout.
 */
public class ExerciseActivity extends AppCompatActivity {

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
}

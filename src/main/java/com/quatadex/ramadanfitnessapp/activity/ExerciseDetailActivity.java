/*
 * Looks up one Exercise in the local datastore by the intent's objectId. Only when that lookup
 * calls back does it set the exercise's name as the title and put an ExerciseFragment into the
 * content view. A failed lookup shows the error and closes the screen.
 */
package com.quatadex.ramadanfitnessapp.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.quatadex.ramadanfitnessapp.fragment.ExerciseFragment;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

/**
 * Shows the pinned exercise whose objectId the intent's "objectId" extra holds.
 */
public class ExerciseDetailActivity extends AppCompatActivity implements ExerciseFragment.OnFragmentInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ParseQuery<ParseObject> query = ParseQuery.getQuery("Exercise");
        // Only objects pinned under "exercisePin" are searched, so an exercise that is not pinned
        // there fails the lookup.
        query.fromPin("exercisePin");
        query.getInBackground(getIntent().getStringExtra("objectId"), new GetCallback<ParseObject>() {
            @Override
            public void done(ParseObject exercise, ParseException e) {
                if (e == null) {
                    setTitle(exercise.getString("name"));
                    // The callback can arrive after the activity has saved its state, when a plain
                    // commit would throw; this commit accepts that the transaction may be lost
                    // instead.
                    getSupportFragmentManager().beginTransaction()
                            .replace(android.R.id.content, ExerciseFragment.newInstance(exercise))
                            .commitAllowingStateLoss();
                } else {
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    finish();
                }
            }
        });
    }
}

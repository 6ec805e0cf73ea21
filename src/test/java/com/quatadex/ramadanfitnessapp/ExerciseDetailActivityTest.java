/*
 * Pins an exercise with a chosen objectId straight into the local datastore, without the server,
 * and starts the detail screen with that id.
 */
package com.quatadex.ramadanfitnessapp;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.parse.ParseObject;
import com.quatadex.ramadanfitnessapp.activity.ExerciseDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ExerciseDetailActivityTest extends AppTest {

    @Test
    public void showsThePinnedExerciseOfTheObjectId() throws Exception {
        ParseObject exercise = ParseObject.create("Exercise");
        // A fixed objectId lets the intent name the object without saving it first.
        exercise.setObjectId("squats1");
        exercise.put("name", "Squats");
        exercise.put("androidImageName", "play_button");
        // The same pin name that the activity queries, so the lookup finds the object locally.
        exercise.pin("exercisePin");

        final ExerciseDetailActivity activity = Robolectric.buildActivity(ExerciseDetailActivity.class,
                new Intent(app, ExerciseDetailActivity.class).putExtra("objectId", "squats1")).setup().get();

        // The exercise view exists only once the background lookup has added the fragment.
        await(() -> activity.findViewById(R.id.exerciseNameTextView) != null);
        assertEquals("Squats", ((TextView) activity.findViewById(R.id.exerciseNameTextView)).getText().toString());
    }
}

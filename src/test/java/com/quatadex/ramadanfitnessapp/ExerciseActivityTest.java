/*
 * Saves three exercises to the server, two English and one French, and signs up a user so that
 * ExerciseActivity shows its list. The test then checks that only the English exercises are
 * listed, in their "order" field, behind the header. It also checks that all three were pinned
 * locally, that a tap opens the detail screen with the right objectId, and that the header button
 * starts the workout.
 */
package com.quatadex.ramadanfitnessapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.quatadex.ramadanfitnessapp.activity.ExerciseActivity;
import com.quatadex.ramadanfitnessapp.activity.ExerciseDetailActivity;
import com.quatadex.ramadanfitnessapp.activity.WorkoutActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

/** The exercise list against the local Parse Server, with exercises that the test saves there. */
public class ExerciseActivityTest extends AppTest {

    /**
     * Builds an unsaved Exercise with every field the app reads. The image and sound names are the
     * same for every exercise the helper builds.
     */
    static ParseObject exercise(String name, String locale, int order) {
        ParseObject exercise = ParseObject.create("Exercise");
        exercise.put("name", name);
        exercise.put("locale", locale);
        exercise.put("order", order);
        exercise.put("androidImageName", "play_button");
        exercise.put("androidSoundName", "whistle");
        return exercise;
    }

    @Test
    public void listsTheRefreshedExercisesOfTheDeviceLanguageInOrderAndOpensThem() throws Exception {
        // Deletes every Exercise on the server (up to 1000), so the counts below see only this
        // test's three.
        ParseObject.deleteAll(ParseQuery.getQuery("Exercise").setLimit(1000).find());
        List<ParseObject> saved = Arrays.asList(exercise("Push-ups", "en", 2), exercise("Pompes", "fr", 1), exercise("Squats", "en", 1));
        ParseObject.saveAll(saved);
        // The new user becomes the current user, so ExerciseActivity shows the list instead of
        // going to the login screen.
        signUp("list" + System.nanoTime());

        ExerciseActivity activity = Robolectric.buildActivity(ExerciseActivity.class).setup().get();
        final ListView list = activity.findViewById(R.id.exerciseListView);
        // The list loads in the background. A count of 3 is the header plus the two English
        // exercises, because the French one is left out.
        await(() -> list.getAdapter().getCount() == 3);
        ListAdapter adapter = list.getAdapter();
        // Position 0 is the header, and "Squats" (order 1) comes before "Push-ups" (order 2) even
        // though it was saved after it.
        assertEquals("Squats", ((ParseObject) adapter.getItem(1)).getString("name"));
        assertEquals("Push-ups", ((ParseObject) adapter.getItem(2)).getString("name"));
        // All three are pinned, the French one too, although only two are listed.
        assertEquals(3, ParseQuery.getQuery("Exercise").fromPin("exercisePin").count());

        list.performItemClick(null, 2, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExerciseDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Position 2 is "Push-ups", the first object in the saved list.
        assertEquals(saved.get(0).getObjectId(), detail.getStringExtra("objectId"));

        activity.findViewById(R.id.startWorkoutButton).performClick();
        assertEquals(WorkoutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

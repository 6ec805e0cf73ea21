/*
 * Tests WorkoutActivity against Robolectric's main-looper clock, with a fresh user at level 1 and
 * defaultOrder true. start saves and pins three exercises (or none), builds the activity and
 * records each later page selection. idle then moves the clock so the tests can check when pages
 * change. Traced by the first test, a run is a 15 s lead-in followed by 20 s exercises, with the
 * page turning as each exercise ends.
 */
package com.quatadex.ramadanfitnessapp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.quatadex.ramadanfitnessapp.activity.FinishActivity;
import com.quatadex.ramadanfitnessapp.activity.WorkoutActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Workouts of three exercises (20 s each at level 1, 10 s rests) on Robolectric's clock, by a
 * user of the local Parse Server.
 */
public class WorkoutActivityTest extends AppTest {

    private ParseUser user;
    private WorkoutActivity activity;
    private ViewPager pager;
    /**
     * Filled only by the listener added after setup, so any selection made during setup is not
     * recorded.
     */
    private final List<Integer> pagesSelected = new ArrayList<>();
    /** The sound name of the first and the last exercise in order; the middle one's is "whistle". */
    private String outerSound = "whistle";

    @Before
    public void logIn() throws Exception {
        // Gives every sound a 100 ms duration and no preparation delay; one test replaces this to
        // make a single data source unplayable.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
        user = signUp("workout" + System.nanoTime());
        user.put("level", 1);
        user.put("defaultOrder", true);
        // Level and order must be on the server before start builds the activity.
        user.save();
    }

    private void start(boolean withExercises) throws Exception {
        if (withExercises) {
            // The third arguments are 3, 1, 2; the test expects pages ordered Squats, Push-ups,
            // Lunges, following those numbers.
            List<ParseObject> exercises = Arrays.asList(ExerciseActivityTest.exercise("Lunges", "en", 3),
                    ExerciseActivityTest.exercise("Squats", "en", 1), ExerciseActivityTest.exercise("Push-ups", "en", 2));
            // Index 0 is Lunges, last in order, and index 1 is Squats, first; Push-ups keeps the
            // sound the helper gave it.
            exercises.get(0).put("androidSoundName", outerSound);
            exercises.get(1).put("androidSoundName", outerSound);
            ParseObject.saveAll(exercises);
            ParseObject.pinAll("exercisePin", exercises);
        }
        activity = Robolectric.buildActivity(WorkoutActivity.class).setup().get();
        pager = activity.findViewById(R.id.pager);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pagesSelected.add(position);
            }
        });
        // Returns once the activity is closing, as with no exercises, or the pager holds all three
        // pages.
        await(() -> activity.isFinishing() || pager.getAdapter().getCount() == 3);
    }

    private void idle(int seconds) {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private String pageName(int position) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getArguments().getString("name");
    }

    @Test
    public void wholeWorkoutWithPauseTimesEachExerciseInOrderAndSavesIt() throws Exception {
        start(true);
        // Confirms the order from the numbers 1, 2, 3 before any timing is checked.
        assertEquals(Arrays.asList("Squats", "Push-ups", "Lunges"), Arrays.asList(pageName(0), pageName(1), pageName(2)));
        // Trace: pausing at 16 s freezes the workout, so the 60 s wait moves nothing. After
        // resuming, 16 + 20 = 36 s passes the first exercise's end at 35 s, giving page 1. Then 10
        // s of rest and 20 s of exercise end at 65 s, within 66 s, giving page 2.
        idle(16);
        activity.findViewById(R.id.playImageButton).performClick();
        idle(60);
        assertTrue(pagesSelected.isEmpty());
        activity.findViewById(R.id.playImageButton).performClick();
        idle(20);
        assertEquals(Arrays.asList(1), pagesSelected);
        idle(30);
        assertEquals(Arrays.asList(1, 2), pagesSelected);
        idle(10);
        // At 76 s the last exercise (75–95 s) is still running, so the workout is not counted yet.
        assertFalse(ParseUser.getCurrentUser().has("numberOfWorkout"));
        idle(20);
        await(() -> activity.isFinishing());
        assertEquals(FinishActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        await(() -> ParseQuery.getQuery("Workout").whereEqualTo("user", user).count() == 1
                && ParseUser.getQuery().whereEqualTo("objectId", user.getObjectId())
                .whereEqualTo("numberOfWorkout", 1).whereEqualTo("addedTime", 500).count() == 1);
    }

    @Test
    public void nextDuringARestStartsTheExerciseThatThePageShows() throws Exception {
        start(true);
        // 36 s ends the first exercise at 35 s, leaving the pager on page 1 inside its 10 s rest.
        idle(15 + 21);
        assertEquals(1, pager.getCurrentItem());
        activity.findViewById(R.id.nextButton).performClick();
        // Only 21 s pass, less than rest plus exercise (30 s), so page 2 proves that next skipped
        // the rest.
        idle(21);
        assertEquals(2, pager.getCurrentItem());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void soundNamesWithNoSoundLeaveTheWorkoutRunningToItsEnd() throws Exception {
        // The provider returns null for this resource URI, ending in 0, which a sound name without
        // a matching resource is expected to resolve to.
        DataSource noSound = DataSource.toDataSource("android.resource://" + app.getPackageName() + "/0");
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> dataSource.equals(noSound) ? null : new ShadowMediaPlayer.MediaInfo(100, 0));
        outerSound = "no_such_sound";
        start(true);
        // 96 s covers the lead-in, both exercise-plus-rest spans and the last exercise, with 1 s
        // to spare.
        idle(15 + 30 + 30 + 21);
        await(() -> activity.isFinishing());
        assertEquals(FinishActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noExercisesClosesWithTheMessage() throws Exception {
        // Nothing is pinned, so the activity finds no exercises and closes during setup with the
        // message.
        start(false);
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.unable_start_workout), ShadowToast.getTextOfLatestToast());
    }
}

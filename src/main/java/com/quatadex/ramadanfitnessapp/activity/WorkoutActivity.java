/*
 * Runs a timed workout screen. Exercises for the device language are read from the local
 * "exercisePin" pin, kept in order or shuffled, and shown in a pager the user cannot swipe. After
 * spoken welcome sounds and a 15-second get-ready countdown, startTimer runs one countdown per
 * exercise whose last part is the rest before the next one, and timerFinished chains these
 * countdowns. The buttons, the timer callbacks and the sound listeners all share exercisePosition,
 * isRest, isPause and countDownTimer. After the last exercise the user's totals are updated, the
 * workout is saved and pinned, and FinishActivity opens with an ad.
 */
package com.quatadex.ramadanfitnessapp.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.quatadex.ramadanfitnessapp.R;
import com.quatadex.ramadanfitnessapp.adapter.ExercisePagerAdapter;
import com.quatadex.ramadanfitnessapp.fragment.ExerciseFragment;
import com.quatadex.ramadanfitnessapp.library.CountDownTimer;
import com.quatadex.ramadanfitnessapp.library.CustomViewPager;
import com.quatadex.ramadanfitnessapp.library.ProgressWheel;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class WorkoutActivity extends AppCompatActivity implements ExerciseFragment.OnFragmentInteractionListener {

    /**
     * The exercises in workout order. The same list is handed to the pager adapter, filled in
     * place by loadData, and stored on the workout at the end.
     */
    private List<ParseObject> exercises;
    private ExercisePagerAdapter mExercisePagerAdapter;
    private CustomViewPager mViewPager;
    /**
     * Index of the exercise being shown. It moves one step ahead as soon as a rest begins, so
     * during a rest it already names the coming exercise.
     */
    private int exercisePosition = 0;
    /**
     * allTimerView and timerView show the exercise part, and allRestTimerView and restTimerView
     * show the rest part. The code shows one pair and hides the other.
     */
    private ProgressWheel timerView, restTimerView, allTimerView, allRestTimerView;
    /**
     * One Workout record per screen. The user is set in onCreate, and the exercise list and finish
     * time are added only when the last exercise ends.
     */
    private ParseObject workout = ParseObject.create("Workout");
    private CountDownTimer countDownTimer;
    private TextView nextTextView, restTextView;
    private InterstitialAd mInterstitialAd;
    private ImageButton nextButton, previousButton;
    /**
     * Milliseconds left on the current exercise timer, updated on every tick.
     */
    private long countDownTime = 0;
    private MediaPlayer startWorkoutMediaPlayer;
    private MediaPlayer startMediaPlayer;
    private MediaPlayer nextMediaPlayer;
    private MediaPlayer bellMediaPlayer;
    private MediaPlayer countdownMediaPlayer;
    private MediaPlayer halfMediaPlayer;
    private MediaPlayer exerciseMediaPlayer;
    /**
     * Plays the name of the current exercise. It is released and recreated for each announcement,
     * and it is null while none could be made.
     */
    private MediaPlayer titleMediaPlayer;
    /**
     * True from the moment a countdown reaches its rest part until the next startTimer call resets
     * it.
     */
    private boolean isRest = false;
    /**
     * Toggled by the play button, and true while countDownTimer is paused.
     */
    private boolean isPause = false;
    AppLovinIncentivizedInterstitial incentivizedInterstitial;

    /**
     * Builds the toolbar, ads, sounds, wheels, pager and buttons. The workout itself starts later,
     * from loadData's callback, so no countdown exists until the exercises arrive.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workout);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The up arrow enabled here closes the screen through onOptionsItemSelected.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        AdView mAdView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mAdView.loadAd(adRequest);

        incentivizedInterstitial = AppLovinIncentivizedInterstitial.create(this);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        // The interstitial is requested now so that it may be loaded by the time the workout ends.
        loadInterstitial();

        nextTextView = findViewById(R.id.nextTextView);
        restTextView = findViewById(R.id.restTextView);




        final ImageButton playImageButton = findViewById(R.id.playImageButton);

        if(exercises==null){
            exercises = new ArrayList<>();
            loadData();
        }

        playImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A tap does nothing before the first countdown exists. Otherwise it pauses or
                // resumes the running timer and swaps the icon: a play icon while paused, no icon
                // while running.
                if(countDownTimer!=null) {
                    if (isPause) {
                        countDownTimer.resume();
                        playImageButton.setImageResource(android.R.color.transparent);
                    } else {
                        countDownTimer.pause();
                        playImageButton.setImageResource(R.drawable.play_button);
                    }
                    isPause = !isPause;
                }
            }
        });

        // Links the workout record to the signed-in user.
        workout.put("user", ParseUser.getCurrentUser());

        // Each cue sound is created once here, reused for every exercise, and released in
        // onDestroy.
        exerciseMediaPlayer = MediaPlayer.create(this, R.raw.whistle);
        bellMediaPlayer = MediaPlayer.create(this, R.raw.bell);
        nextMediaPlayer = MediaPlayer.create(this, R.raw.next);
        halfMediaPlayer = MediaPlayer.create(this, R.raw.half);
        countdownMediaPlayer = MediaPlayer.create(this, R.raw.countdown);
        startMediaPlayer = MediaPlayer.create(this, R.raw.welcome);
        startWorkoutMediaPlayer = MediaPlayer.create(this, R.raw.start_workout);



        // After the start whistle of an exercise, the name of the exercise at exercisePosition is
        // announced.
        exerciseMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if(titleMediaPlayer!=null){
                    titleMediaPlayer.release();
                    titleMediaPlayer = null;
                }

                try {
                    int soundId = getResources().getIdentifier(exercises.get(exercisePosition).getString("androidSoundName"), "raw", getPackageName());


                    titleMediaPlayer = MediaPlayer.create(WorkoutActivity.this, soundId);
                    titleMediaPlayer.start();
                }catch (Exception ignored){

                }
            }
        });

        // The "next" sound plays when a rest begins, after exercisePosition has moved on, so this
        // listener announces the coming exercise.
        nextMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if(titleMediaPlayer!=null){
                    titleMediaPlayer.release();
                    titleMediaPlayer = null;
                }
                // As in the whistle listener, a missing sound name just gives silence.
                try {
                    int soundId = getResources().getIdentifier(exercises.get(exercisePosition).getString("androidSoundName"), "raw", getPackageName());


                    titleMediaPlayer = MediaPlayer.create(WorkoutActivity.this, soundId);
                    titleMediaPlayer.start();
                }catch (Exception ignored){

                }
            }
        });

        allTimerView = findViewById(R.id.allTimerView);
        timerView = findViewById(R.id.timerView);
        allRestTimerView = findViewById(R.id.allRestTimerView);
        restTimerView = findViewById(R.id.restTimerView);

        // 360 is a full wheel, so the whole-workout wheel starts empty and the exercise wheel
        // full.
        allTimerView.setProgress(0);
        timerView.setProgress(360);

        allTimerView.spin();
        timerView.spin();

        allRestTimerView.spin();
        restTimerView.spin();

        // Instantiate a ViewPager and a PagerAdapter.
        mExercisePagerAdapter = new ExercisePagerAdapter(getSupportFragmentManager(), exercises);

        mViewPager = findViewById(R.id.pager);
        mViewPager.setAdapter(mExercisePagerAdapter);
        // With swiping off, the page changes only when the buttons or the timer set it from
        // exercisePosition.
        mViewPager.setPagingEnabled(false);

        nextButton = findViewById(R.id.nextButton);
        nextButton.setVisibility(View.GONE);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A skip during rest starts the exercise that the page shows: the position and page
                // were already advanced when the rest began.
                if (!isRest) {
                    exercisePosition++;
                }
                // The button hides itself on reaching the last exercise, because there is nothing
                // left to skip to. startTimer applies the same rule again.
                if (exercisePosition == exercises.size() - 1) {
                    v.setVisibility(View.GONE);
                }
                // After any skip forward there is a previous exercise to go back to.
                previousButton.setVisibility(View.VISIBLE);
                if(isRest){
                    startTimer();
                }
                else {
                    mViewPager.setCurrentItem(exercisePosition, true);
                    startTimer();
                }
            }
        });

        previousButton = findViewById(R.id.previousButton);
        previousButton.setVisibility(View.GONE);
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // During a rest the position already points at the coming exercise, so one step
                // back restarts the exercise just done.
                exercisePosition--;
                if (exercisePosition == 0) {
                    v.setVisibility(View.GONE);
                }

                // A paused timer is resumed and the flag cleared, so the play icon and isPause
                // agree with the fresh timer that startTimer creates.
                if(isPause){
                    countDownTimer.resume();
                    playImageButton.setImageResource(android.R.color.transparent);
                }
                isPause = false;

                mViewPager.setCurrentItem(exercisePosition,true);
                startTimer();
            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        int id = item.getItemId();

        //Handle the back button
        if (id == android.R.id.home) {
            finish();

            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }


        return result;
    }

    /**
     * Called when an exercise countdown runs out. It either starts the next exercise or ends the
     * workout.
     */
    private void timerFinished(){


        // A following exercise exists when this timer held a rest: the rest began by moving the
        // position on to it. The last exercise has no rest, so the workout ends after its timer.
        if(isRest){
            startTimer();
        }
        else {


            // The final order of the exercises, shuffled or not, is stored on the workout.
            workout.put("exercises", exercises);
            // Each finished workout adds 500 ms per level to addedTime, and startTimer adds that
            // to every later exercise. At level 2, for example, each exercise grows by 1000 ms.
            // The first workout stores the value because there is nothing to increment yet.
            if(ParseUser.getCurrentUser().get("addedTime") != null)
                ParseUser.getCurrentUser().increment("addedTime", 500 * ParseUser.getCurrentUser().getLong("level"));
            else
                ParseUser.getCurrentUser().put("addedTime", 500 * ParseUser.getCurrentUser().getLong("level"));

            // numberOfWorkout also lengthens later rests, by 1000/3 ms per workout in startTimer.
            if(ParseUser.getCurrentUser().get("numberOfWorkout") != null)
                ParseUser.getCurrentUser().increment("numberOfWorkout");
            else
                ParseUser.getCurrentUser().put("numberOfWorkout", 1);

            // saveEventually keeps the change and sends it later if the device is offline.
            ParseUser.getCurrentUser().saveEventually();
            // While the record is saved, both exercise wheels are shown spinning with no text.
            allTimerView.setVisibility(View.VISIBLE);
            timerView.setVisibility(View.VISIBLE);
            allRestTimerView.setVisibility(View.GONE);
            restTimerView.setVisibility(View.GONE);
            mViewPager.setEnabled(false);
            allTimerView.spin();
            allTimerView.setText("");
            timerView.spin();
            timerView.setText("");
            workout.put("localDate",Calendar.getInstance().getTime());

            workout.saveEventually();
            // The finish screen opens only after the pin call completes, whatever error it
            // reports. The AppLovin ad is shown when ready, and the AdMob interstitial otherwise.
            workout.pinInBackground("workoutPin", new SaveCallback() {
                @Override
                public void done(ParseException e) {
                    Intent intent = new Intent(WorkoutActivity.this, FinishActivity.class);
                    startActivity(intent);


                    if(incentivizedInterstitial.isAdReadyToDisplay()){
                        incentivizedInterstitial.show(WorkoutActivity.this);
                    }else {

                        showInterstitial();
                    }

                    finish();
                }
            });

        }
    }

    /**
     * Plays the welcome sound, then the start sound, then the first exercise's name, while a
     * 15-second get-ready countdown runs. The countdown updates both pairs of wheels, though only
     * the exercise pair is shown.
     */
    private void startWorkout(){
        startMediaPlayer.start();
        startMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                startWorkoutMediaPlayer.start();
                startWorkoutMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if(titleMediaPlayer!=null){
                            titleMediaPlayer.release();
                            titleMediaPlayer = null;
                        }
                        // The raw resource is found by the name stored on the exercise. An unknown
                        // name gives id 0, and its error is ignored as in the whistle listener.
                        try {
                            int soundId = getResources().getIdentifier(exercises.get(exercisePosition).getString("androidSoundName"), "raw", getPackageName());


                            titleMediaPlayer = MediaPlayer.create(WorkoutActivity.this, soundId);
                            titleMediaPlayer.start();
                        }catch (Exception ignored){

                        }

                    }
                });

            }
        });

        isRest = false;
        nextTextView.setVisibility(View.VISIBLE);
        restTextView.setVisibility(View.VISIBLE);
        nextTextView.setText(getString(R.string.first_exercise));
        restTextView.setText(getString(R.string.prepare));
        allTimerView.incrementProgress();
        timerView.incrementProgress();
        allRestTimerView.incrementProgress();
        restTimerView.incrementProgress();
        allTimerView.setProgress(360);
        timerView.setProgress(360);
        allTimerView.setVisibility(View.VISIBLE);
        timerView.setVisibility(View.VISIBLE);
        allRestTimerView.setVisibility(View.GONE);
        restTimerView.setVisibility(View.GONE);

        // Counts 15000 ms in 75 ms ticks, and the wheels fall from 360 to 0: with 7500 ms left,
        // 360 * 7500 / 15000 = 180.
        countDownTimer = new CountDownTimer(15 * 1000, 75) {

            public void onTick(long millisUntilFinished) {
                // Seconds left, rounded up: 2001 to 3000 ms all give 3, so start is called on each
                // tick of that span.
                int time = (int) Math.ceil(millisUntilFinished / 1000.0);
                if(time ==3){
                    countdownMediaPlayer.start();
                }

                allTimerView.setProgress((int) ((millisUntilFinished * 360L) / (15 * 1000L)));
                timerView.setProgress((int) ((millisUntilFinished * 360L) / (15 * 1000L)));
                allTimerView.setText("" + time);


                allRestTimerView.setProgress((int) ((millisUntilFinished * 360L) / (15 * 1000L)));
                restTimerView.setProgress((int) ((millisUntilFinished * 360L) / (15 * 1000L)));
                allRestTimerView.setText("" + time);

            }

            // When the get-ready time ends, the first exercise timer starts at position 0 and
            // skipping becomes possible.
            public void onFinish() {
                nextButton.setVisibility(View.VISIBLE);
                startTimer();
            }
        };
        countDownTimer.start();
    }

    /**
     * Starts the countdown for the exercise at exercisePosition and cancels any running one. The
     * timer chain and the skip buttons both use it.
     */
    private void startTimer() {

        isRest = false;
        nextTextView.setVisibility(View.GONE);
        restTextView.setVisibility(View.GONE);
        nextTextView.setText(getString(R.string.next_exercise));
        restTextView.setText(getString(R.string.rest));
        // The back and skip buttons show only where a previous or following exercise exists.
        if(exercisePosition==0){
            previousButton.setVisibility(View.GONE);
        }else{
            previousButton.setVisibility(View.VISIBLE);
        }
        if(exercisePosition==exercises.size()-1) {
            nextButton.setVisibility(View.GONE);
        }else{
            nextButton.setVisibility(View.VISIBLE);
        }
        allTimerView.incrementProgress();
        timerView.incrementProgress();
        allRestTimerView.incrementProgress();
        restTimerView.incrementProgress();
        allTimerView.setProgress(360);
        timerView.setProgress(360);
        allTimerView.setVisibility(View.VISIBLE);
        timerView.setVisibility(View.VISIBLE);
        allRestTimerView.setVisibility(View.GONE);
        restTimerView.setVisibility(View.GONE);

        // Cancelling first keeps two countdowns from ticking at once when a button restarts the
        // timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // Any whistle or title sound still playing is stopped so the new whistle can start.
        // titleMediaPlayer is null while no title sound could be created.
        if(exerciseMediaPlayer.isPlaying()){
            exerciseMediaPlayer.stop();
        }else if(titleMediaPlayer != null && titleMediaPlayer.isPlaying()){
            titleMediaPlayer.stop();
        }

        exerciseMediaPlayer.start();


        // Exercise length is (level + 1) * 10 s plus the stored addedTime. Level 1 with 1000 ms
        // added gives 21000 ms.
        final long exerciseTime = (ParseUser.getCurrentUser().getLong("level") + 1)*10000 + ParseUser.getCurrentUser().getLong("addedTime");
        // Rest is 10 s plus a third of a second per finished workout, with integer division. Three
        // workouts give 10000 + 3000/3 = 11000 ms, and one workout gives 10333 ms. The last
        // exercise gets no rest.
        final long restTime = exercisePosition + 1 < exercises.size() ? 10000 + 1000* ParseUser.getCurrentUser().getLong("numberOfWorkout")/3 : 0 ;
        // One timer covers the exercise and the rest that follows it; the rest is the final
        // restTime ms of this countdown.
        countDownTime = exerciseTime + restTime;

        // With exerciseTime 20000 and restTime 11000 the timer runs 31000 ms. The exercise part
        // lasts from 31000 down to 11000 ms left, and the rest part is the final 11000 ms.
        countDownTimer = new CountDownTimer(countDownTime, 75) {

            public void onTick(long millisUntilFinished) {

                countDownTime = millisUntilFinished;

                // Seconds left, rounded up. Each check below compares it with a whole-second mark
                // and stays true for every tick within that second.
                int time = (int) Math.ceil(millisUntilFinished / 1000.0);
                // The rest starts when time reaches restTime / 1000. For 11000 that happens once
                // 11000 ms or less remain. For 10333 the division drops the fraction, so it waits
                // until 10000 ms remain.
                if(time == restTime /1000){
                    // The check holds for a whole second of ticks. This guard makes the bell, the
                    // advance and the page change happen once, while the view changes below repeat
                    // on each tick.
                    if(!isRest) {
                        bellMediaPlayer.start();
                        exercisePosition++;
                        // If the advanced position passes the end of the list, the timer is
                        // cancelled instead of announcing a next exercise.
                        if (exercisePosition < exercises.size()) {
                            nextMediaPlayer.start();
                        } else {
                            countDownTimer.cancel();
                        }
                        mViewPager.setCurrentItem(exercisePosition, true);
                        isRest = true;
                    }
                    nextTextView.setVisibility(View.VISIBLE);
                    restTextView.setVisibility(View.VISIBLE);
                    allRestTimerView.setVisibility(View.VISIBLE);
                    restTimerView.setVisibility(View.VISIBLE);
                    allTimerView.setVisibility(View.GONE);
                    timerView.setVisibility(View.GONE);

                }else if (time == ((exerciseTime/2) + restTime) / 1000 + 2){
                    halfMediaPlayer.start();
                }else if ((int) Math.ceil((millisUntilFinished - restTime) / 1000.0) == 3){
                    countdownMediaPlayer.start();
                }else if(isRest && time == 3){
                    countdownMediaPlayer.start();
                }

                // The outer wheel shows the whole countdown and the inner one only the exercise
                // part: at 21000 ms left, 360 * 10000 / 20000 = 180.
                allTimerView.setProgress((int) (360 * (millisUntilFinished ) / (exerciseTime + restTime)));
                timerView.setProgress((int) (360 * (millisUntilFinished - restTime) / (exerciseTime)));


                // Exercise seconds left: time 25 with restTime 11000 shows 14.
                allTimerView.setText("" + (time - restTime / 1000));
                allRestTimerView.setProgress((int) (360 * (millisUntilFinished) / (exerciseTime + restTime)));
                // The guard avoids dividing by zero for the last exercise. The rest wheel reads
                // 360 with 11000 ms left of an 11000 ms rest.
                if(restTime > 0)
                    restTimerView.setProgress((int) (360 * (millisUntilFinished) / (restTime)));
                allRestTimerView.setText("" + time);
            }

            // Runs once the whole exercise-plus-rest time has elapsed. isRest then decides whether
            // the next exercise starts.
            public void onFinish() {
                timerFinished();
            }
        };
        countDownTimer.start();

    }

    /**
     * Reads the pinned exercises for the device's language in ascending "order", then starts the
     * workout. An error or an empty result closes the screen with a message.
     */
    private void loadData() {

        ParseQuery<ParseObject> query = ParseQuery.getQuery("Exercise");
        query.fromPin("exercisePin");
        query.whereEqualTo("locale", Locale.getDefault().getLanguage());
        query.orderByAscending("order");
        query.findInBackground(new FindCallback<ParseObject>() {
            public void done(List<ParseObject> objects, ParseException e) {
                // Once the screen is destroyed, its players are released and nothing starts.
                if (isDestroyed()) return;
                if (e == null && objects.size() > 0) {

                    // The list is cleared and refilled in place, and the adapter is told of the
                    // change before the workout starts.
                    exercises.clear();

                    exercises.addAll(objects);

                    // Unless "defaultOrder" is true, the exercises are shuffled with a time-based
                    // seed, so each run gets a different order.
                    if(!ParseUser.getCurrentUser().getBoolean("defaultOrder")){
                        long seed = System.nanoTime();
                        Collections.shuffle(exercises, new Random(seed));
                    }
                    mExercisePagerAdapter.notifyDataSetChanged();
                    startWorkout();
                } else {
                    finish();
                    Toast.makeText(getApplicationContext(), R.string.unable_start_workout, Toast.LENGTH_LONG).show();
                }
            }
        });
    }



    @Override
    protected void onDestroy() {
        // The timer is cancelled before the players that its ticks start are released.
        super.onDestroy();
        if (countDownTimer != null){
            countDownTimer.cancel();
        }

        if (exerciseMediaPlayer != null) {
            exerciseMediaPlayer.release();
        }
        if (titleMediaPlayer != null) {
            titleMediaPlayer.release();
        }
        if (startWorkoutMediaPlayer != null) {
            startWorkoutMediaPlayer.release();
        }
        if (countdownMediaPlayer != null) {
            countdownMediaPlayer.release();
        }
        if (halfMediaPlayer != null) {
            halfMediaPlayer.release();
        }
        if (startMediaPlayer != null) {
            startMediaPlayer.release();
        }
        if (nextMediaPlayer != null) {
            nextMediaPlayer.release();
        }
        if (bellMediaPlayer != null) {
            bellMediaPlayer.release();
        }
    }

    /**
     * Looks up a raw resource id by field name through reflection. It logs the failure and returns
     * -1 when no field of that name can be read.
     */
    private int getResId(String drawableName) {

        try {
            Class<R.raw> res = R.raw.class;
            Field field = res.getField(drawableName);

            return field.getInt(null);
        } catch (Exception e) {
            Log.e("COUNTRYPICKER", "Failure to get drawable id.", e);
        }
        return -1;
    }

    private void loadInterstitial(){
        // Requests one AdMob interstitial with a default request.
        AdRequest interstitialRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(interstitialRequest);
    }

    private void showInterstitial(){

        // The interstitial is shown only if it has finished loading; otherwise nothing appears.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }


}

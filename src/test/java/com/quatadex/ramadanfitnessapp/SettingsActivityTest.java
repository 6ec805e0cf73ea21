package com.quatadex.ramadanfitnessapp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import com.parse.ParseAnonymousUtils;
import com.parse.ParseConfig;
import com.parse.ParseUser;
import com.quatadex.ramadanfitnessapp.activity.ExerciseActivity;
import com.quatadex.ramadanfitnessapp.activity.LoginActivity;
import com.quatadex.ramadanfitnessapp.activity.SettingsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Settings, logout and linking, against the local Parse Server. */
public class SettingsActivityTest extends AppTest {

    /**
     * Serves both as the value written to the server config and as the address the chooser test
     * expects, so the two always match.
     */
    private static final String FEEDBACK = "coach@example.com";

    /**
     * Runs once before all tests; the PUT carries the master key because the Parse Server config
     * endpoint accepts writes only with it.
     */
    @BeforeClass
    public static void setFeedbackEmailInServerConfig() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:1337/parse/config").openConnection();
        connection.setRequestMethod("PUT");
        connection.setDoOutput(true);
        connection.setRequestProperty("X-Parse-Application-Id", "workoutapp");
        connection.setRequestProperty("X-Parse-Master-Key", "test-master-key");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.getOutputStream().write(("{\"params\":{\"feedbackEmail\":\"" + FEEDBACK + "\"}}").getBytes(StandardCharsets.UTF_8));
        // getResponseCode sends the request; a non-200 answer fails the class before any test
        // runs.
        assertEquals(200, connection.getResponseCode());
    }

    /**
     * The click may post the dialog's showing to the main looper, so idling first makes
     * getLatestDialog return the dialog this click opened; the cast assumes a support AlertDialog.
     */
    private static AlertDialog click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * index is the zero-based row inside the radio group, which is taken to be the first child of
     * the dialog's custom frame; dismissing lets the next click's dialog become the latest one.
     */
    private static void choose(View view, int index) {
        AlertDialog dialog = click(view);
        ViewGroup radioGroup = (ViewGroup) ((ViewGroup) dialog.findViewById(android.support.v7.appcompat.R.id.custom)).getChildAt(0);
        radioGroup.getChildAt(index).performClick();
        dialog.dismiss();
    }

    @Test
    public void levelOrderAndNotificationsAreSavedOnTheServerWhenTheScreenStops() throws Exception {
        // The nanoTime suffix keeps usernames unique across runs on a server that keeps old users.
        final ParseUser user = signUp("settings" + System.nanoTime());
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity activity = controller.get();
        // Row 2, the third, is expected to store level 3, and row 0 defaultOrder true, as the
        // query below checks.
        choose(activity.findViewById(R.id.changeLevelView), 2);
        choose(activity.findViewById(R.id.changeOrderView), 0);
        activity.findViewById(R.id.notificationCheckBox).performClick();
        // Saving is tied to stop, so the server is queried through await rather than read once.
        controller.pause().stop();
        await(() -> ParseUser.getQuery().whereEqualTo("objectId", user.getObjectId()).whereEqualTo("level", 3)
                .whereEqualTo("defaultOrder", true).whereEqualTo("allowLocalNotifications", true).count() == 1);
    }

    @Test
    public void feedbackOpensAMailChooserToTheServerConfigsAddress() throws Exception {
        signUp("feedback" + System.nanoTime());
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Waits for the fetched config to carry the address, so the click cannot read an older
        // config.
        await(() -> FEEDBACK.equals(ParseConfig.getCurrentConfig().getString("feedbackEmail")));
        activity.findViewById(R.id.feedbackView).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the mail intent in EXTRA_INTENT; the part of its data after the scheme
        // must be exactly the configured address.
        assertEquals(FEEDBACK, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData().getSchemeSpecificPart());
    }

    @Test
    public void logoutOfARegisteredUserEndsOnTheLoginScreen() throws Exception {
        signUp("logout" + System.nanoTime());
        ExerciseActivity home = Robolectric.buildActivity(ExerciseActivity.class).setup().get();
        home.findViewById(R.id.settingsButton).performClick();
        Intent request = shadowOf(home).getNextStartedActivity();
        // Starting settings from the intent that home fired lets its result be routed back to home
        // below.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, request).setup().get();
        click(settings.findViewById(R.id.logoutView)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(settings.isFinishing());
        // Hands the settings result code to home as the answer to that request; home reacts by
        // starting LoginActivity.
        shadowOf(home).receiveResult(request, shadowOf(settings).getResultCode(), null);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertNull(ParseUser.getCurrentUser());
    }

    @Test
    public void anAnonymousUserSeesTheFacebookRowAndTheLinkMessage() throws Exception {
        // Blocking until the anonymous login completes makes the activity see an anonymous user
        // during setup.
        ParseAnonymousUtils.logInInBackground().waitForCompletion();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        View facebookView = settings.findViewById(R.id.facebookView);
        assertEquals(View.VISIBLE, facebookView.getVisibility());
        facebookView.performClick();
        // The ParseFacebookUtils stub calls back at once with this exact message, so the toast is
        // already shown when the click returns.
        assertEquals("Facebook sign-in is not available", ShadowToast.getTextOfLatestToast());
    }
}

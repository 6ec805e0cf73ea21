/*
 * Runs the login screen and the launcher against a local Parse Server. Each test starts a fresh
 * LoginActivity, types into the fragments' fields, and clicks. It then waits for the activity to
 * finish and checks the screen that was started next, or else checks the toast that was shown.
 * Users who must already exist are signed up on the server first and logged out again.
 */
package com.quatadex.ramadanfitnessapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.parse.ParseAnonymousUtils;
import com.parse.ParseUser;
import com.quatadex.ramadanfitnessapp.activity.ExerciseActivity;
import com.quatadex.ramadanfitnessapp.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;

/** The start and the login screen's jobs, against the local Parse Server (server/start.sh). */
public class LoginActivityTest extends AppTest {

    /**
     * nanoTime gives each test a username that is not yet on the server, so runs against the same
     * server do not collide.
     */
    private final String username = "user" + System.nanoTime();
    private LoginActivity activity;

    @Before
    public void openLogin() {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Idling the main looper runs what the click posted, such as fragment transactions and toasts.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private void awaitStarted(Class<? extends Activity> expected) throws Exception {
        // loggedIn calls finish after starting the next activity, so once the activity is
        // finishing that Intent can be read.
        await(() -> activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
    }

    private void signUpOnServer() throws Exception {
        signUp(username);
        // signUp leaves the user logged in, and logging out makes the test log in through the
        // screen itself.
        ParseUser.logOut();
    }

    @Test
    public void startWithNoUserOpensLogin() {
        Activity start = Robolectric.buildActivity(ExerciseActivity.class).setup().get();
        // With no current user, ExerciseActivity finishes at once in onCreate and starts
        // LoginActivity.
        assertTrue(start.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginReachesTheExerciseList() throws Exception {
        signUpOnServer();
        type(R.id.usernameLoginView, username);
        type(R.id.passwordLoginView, "secret");
        click(R.id.loginButtonView);
        awaitStarted(ExerciseActivity.class);
        assertEquals(username, ParseUser.getCurrentUser().getUsername());
    }

    @Test
    public void wrongPasswordStaysAndShowsTheError() throws Exception {
        signUpOnServer();
        type(R.id.usernameLoginView, username);
        type(R.id.passwordLoginView, "wrong");
        click(R.id.loginButtonView);
        // The login request is asynchronous, so the test waits for the toast before reading it.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid username/password.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // A failed login leaves no current user.
        assertNull(ParseUser.getCurrentUser());
    }

    @Test
    public void signUpRefusesDifferingPasswordsAndCreatesTheUserOtherwise() throws Exception {
        click(R.id.goToSignUpView);
        type(R.id.usernameSignupView, username);
        type(R.id.passwordSignupView, "secret");
        type(R.id.retypePasswordView, "other");
        type(R.id.emailSignupView, username + "@example.com");
        click(R.id.signupButtonView);
        // The password check runs before any network call, so the toast is there right after the
        // click without waiting.
        assertEquals(activity.getString(R.string.passwords_differ), ShadowToast.getTextOfLatestToast());
        // The refused sign-up reached no server: no user with this name exists there.
        assertEquals(0, ParseUser.getQuery().whereEqualTo("username", username).count());

        // Only the retype field changes; the other fields keep their text from above.
        type(R.id.retypePasswordView, "secret");
        click(R.id.signupButtonView);
        awaitStarted(ExerciseActivity.class);
        assertEquals(1, ParseUser.getQuery().whereEqualTo("username", username).count());
    }

    @Test
    public void signUpLowerCasesTheCapitalIAlikeInATurkishLocale() throws Exception {
        Locale locale = Locale.getDefault();
        // Under a Turkish default locale, Java's lower-casing turns "I" into a dotless i; the test
        // sets that locale to check that the username and email still come out with a plain "i".
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            click(R.id.goToSignUpView);
            type(R.id.usernameSignupView, "I" + username);
            type(R.id.passwordSignupView, "secret");
            type(R.id.retypePasswordView, "secret");
            type(R.id.emailSignupView, "I" + username + "@example.com");
            click(R.id.signupButtonView);
            awaitStarted(ExerciseActivity.class);
        } finally {
            // The finally block restores the default locale even if sign-up fails, so later tests
            // do not run under Turkish rules.
            Locale.setDefault(locale);
        }
        assertEquals("i" + username, ParseUser.getCurrentUser().getUsername());
        assertEquals("i" + username + "@example.com", ParseUser.getCurrentUser().getEmail());
    }

    @Test
    public void skipLogsInAnAnonymousUser() throws Exception {
        click(R.id.skipButton);
        awaitStarted(ExerciseActivity.class);
        // A user from the "skip" button is linked to anonymous authentication and has no username
        // or password.
        assertTrue(ParseAnonymousUtils.isLinked(ParseUser.getCurrentUser()));
    }

    @Test
    public void forgotPasswordHasTheServerSendTheResetMail() throws Exception {
        String email = username + "@example.com";
        signUpOnServer();
        click(R.id.forgotPasswordView);
        // The dialog from forgotMyPassword; its email field is found by the fixed id
        // android.R.id.edit.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(android.R.id.edit)).setText(email);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.reset_sent), ShadowToast.getTextOfLatestToast());
        // The test server writes the mails it would send to this file, one JSON object per line.
        // The path is relative to the working directory.
        Path mails = Paths.get("server/data/mails.jsonl");
        // The mail may be written after the toast, so the test waits for the file to mention the
        // address.
        await(() -> Files.exists(mails) && new String(Files.readAllBytes(mails), StandardCharsets.UTF_8).contains(email));
    }

    @Test
    public void facebookShowsThatItIsNotAvailable() {
        // The test expects a toast and no change of screen, so the user stays on the login screen.
        click(R.id.login_facebook_button);
        assertEquals("Facebook sign-in is not available", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}

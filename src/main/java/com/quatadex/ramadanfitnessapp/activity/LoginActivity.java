/*
 * Lets a user in four ways: password login, sign-up, Facebook login, or an anonymous login on
 * "skip". The fragments hold the input fields and call back into this activity through their
 * interfaces. Each way in that succeeds goes through loggedIn, which opens the exercise list and
 * finishes this screen. A failure shows the exception's message and leaves the user here. A
 * password reset only shows a toast and never leaves the screen.
 */
package com.quatadex.ramadanfitnessapp.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.widget.EditText;
import android.widget.Toast;

import com.quatadex.ramadanfitnessapp.R;
import com.quatadex.ramadanfitnessapp.fragment.LoginFragment;
import com.quatadex.ramadanfitnessapp.fragment.SignUpFragment;
import com.parse.LogInCallback;
import com.parse.ParseAnonymousUtils;
import com.parse.ParseException;
import com.parse.ParseFacebookUtils;
import com.parse.ParseUser;
import com.parse.RequestPasswordResetCallback;
import com.parse.SignUpCallback;

import java.util.Arrays;

/**
 * Hosts LoginFragment and, on "sign up", SignUpFragment, and does their work with Parse. Every
 * way in ends on the exercise list; an error is shown with its message.
 */
public class LoginActivity extends AppCompatActivity implements LoginFragment.LoginFragmentInterface,
        SignUpFragment.SignUpFragmentInterface {

    /**
     * One callback serves password login, Facebook login and the anonymous login, so all three end
     * in loggedIn the same way.
     */
    private final LogInCallback logInCallback = new LogInCallback() {
        @Override
        public void done(ParseUser user, ParseException e) {
            loggedIn(e);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the fragment manager restores the shown fragment itself, and adding
        // LoginFragment again would put a second fragment over it.
        if (savedInstanceState == null) {
            show(new LoginFragment(), false);
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof LoginFragment) {
            ((LoginFragment) fragment).mCallback = this;
        } else if (fragment instanceof SignUpFragment) {
            ((SignUpFragment) fragment).mCallback = this;
        }
    }

    /**
     * Each fragment replaces the one in the content view. With addToBackStack the Back key undoes
     * the replace, which is how Back returns from sign-up to login.
     */
    private void show(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    private void loggedIn(ParseException e) {
        // Finishing after starting the list keeps the login screen out of the back stack, so Back
        // from the list does not return here.
        if (e == null) {
            startActivity(new Intent(this, ExerciseActivity.class));
            finish();
        } else {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void loginWithParse(String username, String password) {
        ParseUser.logInInBackground(username, password, logInCallback);
    }

    @Override
    public void signUpWithParse() {
        show(new SignUpFragment(), true);
    }

    @Override
    public void signUpOnParse(String username, String password, String retypePassword, String email) {
        // The retyped password is checked on the device before anything is sent: on a mismatch no
        // user is created and the screen stays open.
        if (!password.equals(retypePassword)) {
            Toast.makeText(this, R.string.passwords_differ, Toast.LENGTH_LONG).show();
            return;
        }
        ParseUser user = new ParseUser();
        user.setUsername(username);
        user.setPassword(password);
        user.setEmail(email);
        // On success Parse makes the new user the current user, which is what ExerciseActivity
        // checks on start.
        user.signUpInBackground(new SignUpCallback() {
            @Override
            public void done(ParseException e) {
                loggedIn(e);
            }
        });
    }

    @Override
    public void loginWithFacebook() {
        ParseFacebookUtils.logInWithReadPermissionsInBackground(this, Arrays.asList("public_profile", "email"), logInCallback);
    }

    @Override
    public void forgotMyPassword() {
        final EditText emailView = new EditText(this);
        emailView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        // A fixed id lets code that holds only the dialog find this field, as the tests do with
        // android.R.id.edit.
        emailView.setId(android.R.id.edit);
        emailView.setHint(R.string.email);
        new AlertDialog.Builder(this)
                .setTitle(R.string.forgot_password)
                .setView(emailView)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.send, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ParseUser.requestPasswordResetInBackground(emailView.getText().toString(), new RequestPasswordResetCallback() {
                            @Override
                            public void done(ParseException e) {
                                // A null exception means the server accepted the request, and the
                                // user sees the reset_sent string; otherwise the server's error
                                // message is shown.
                                Toast.makeText(LoginActivity.this, e == null ? getString(R.string.reset_sent) : e.getMessage(),
                                        Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                })
                .show();
    }

    @Override
    public void skipLogin() {
        ParseAnonymousUtils.logIn(logInCallback);
    }
}

/*
 * Shows the login form and forwards every user action to the host through LoginFragmentInterface;
 * it does no authentication itself. Handlers are wired in onActivityCreated, once the view exists.
 * The password field's Go action and the login button both send the raw username and password
 * text, with no trimming or lower-casing. The sign-up link, Facebook button, forgot-password link
 * and skip button each call one matching callback method.
 */
package com.quatadex.ramadanfitnessapp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quatadex.ramadanfitnessapp.R;

public class LoginFragment extends Fragment {

    /**
     * The host must set this before the user can interact, because every handler calls it without
     * a null check. onDetach clears it.
     */
    public LoginFragmentInterface mCallback;

    public LoginFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_login, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Button loginButton = getView().findViewById(R.id.loginButtonView);
        final TextView signUpButton = getView().findViewById(R.id.goToSignUpView);
        final Button facebookButton = getView().findViewById(R.id.login_facebook_button);
        final Button skipButton = getView().findViewById(R.id.skipButton);
        final EditText username = getView().findViewById(R.id.usernameLoginView);
        final EditText password = getView().findViewById(R.id.passwordLoginView);
        // Shows a Go key on the keyboard, which the listener below treats the same as tapping the
        // login button.
        password.setImeOptions(EditorInfo.IME_ACTION_GO);
        password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                if (id == EditorInfo.IME_ACTION_GO) {
                    mCallback.loginWithParse(username.getText().toString(), password.getText().toString());
                    return true;
                }
                // Other actions return false, so the default handling still happens.
                return false;
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.loginWithParse(username.getText().toString(), password.getText().toString());
            }
        });

        signUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.signUpWithParse();
            }
        });

        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallback.loginWithFacebook();
            }
        });

        TextView forgotMyPassword = getView().findViewById(R.id.forgotPasswordView);
        forgotMyPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallback.forgotMyPassword();
            }
        });

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCallback.skipLogin();
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so the fragment keeps no reference to the host after it goes away.
        mCallback = null;
    }

    /**
     * Implemented by the host. Each method matches one control on this form.
     */
    public interface LoginFragmentInterface {
        public void loginWithParse(String username, String password);

        public void signUpWithParse();

        public void loginWithFacebook();

        public void forgotMyPassword();

        public void skipLogin();
    }
}

/*
 * Collects a username, password, retyped password and email, and forwards them to the host through
 * SignUpFragmentInterface, which does the actual sign-up. Submission comes from either the email
 * field's keyboard action or the sign-up button. Both paths pass identical arguments: the username
 * and email lower-cased with Locale.ROOT, and both passwords unchanged. The fragment does no
 * validation of its own.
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

import java.util.Locale;

public class SignUpFragment extends Fragment {

    /**
     * The host must assign this before any submit, because both handlers call it without a null
     * check. onDetach clears it.
     */
    public SignUpFragmentInterface mCallback;

    public SignUpFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_sign_up, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final EditText usernameView = getView().findViewById(R.id.usernameSignupView);
        final EditText passwordView = getView().findViewById(R.id.passwordSignupView);
        final EditText retypePasswordView = getView().findViewById(R.id.retypePasswordView);
        final EditText emailView = getView().findViewById(R.id.emailSignupView);

        // Gives the email field, the last one on the form, a Go key so the form can be sent from
        // the keyboard.
        emailView.setImeOptions(EditorInfo.IME_ACTION_GO);
        emailView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // Submits on hardware Enter as well as the DONE or GO actions, because keyboards
                // report submission differently. Only Enter's key-down submits, not its key-up too.
                if ((keyEvent != null && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) && keyEvent.getAction() == KeyEvent.ACTION_DOWN) ||
                        (id == EditorInfo.IME_ACTION_DONE) || (id == EditorInfo.IME_ACTION_GO)) {
                    // The username and email are lower-cased alike in every locale, while
                    // passwords keep their case. Password matching is left to the callback.
                    mCallback.signUpOnParse(usernameView.getText().toString().toLowerCase(Locale.ROOT), passwordView.getText().toString(), retypePasswordView.getText().toString(), emailView.getText().toString().toLowerCase(Locale.ROOT));
                    return true;
                }
                // Any other action falls through to the default handling.
                return false;
            }
        });
        final Button signUpButton = getView().findViewById(R.id.signupButtonView);
        signUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same call as the keyboard path; keep the two in step if the arguments change.
                mCallback.signUpOnParse(usernameView.getText().toString().toLowerCase(Locale.ROOT), passwordView.getText().toString(), retypePasswordView.getText().toString(), emailView.getText().toString().toLowerCase(Locale.ROOT));
            }

        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallback = null;

    }

    public interface SignUpFragmentInterface {
        /**
         * Receives both password entries so that the implementation can compare them.
         */
        public void signUpOnParse(String username, String password, String retypePassword, String email);
    }
}

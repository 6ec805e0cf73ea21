/*
 * Lets the current Parse user change notification, exercise-order and level preferences, send
 * feedback by email, link an anonymous account with Facebook and log out. Each preference change
 * only puts a value on the cached current user. That user is saved from onStop with
 * saveEventually, so edits reach the server only after the screen stops. The host activity must
 * implement SettingsActivityFragmentListener, checked in onAttach, which handles Facebook linking.
 * A current user must exist whenever this screen is built, because its values are read without a
 * null check.
 */
package com.quatadex.ramadanfitnessapp.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quatadex.ramadanfitnessapp.R;
import com.parse.ParseAnonymousUtils;
import com.parse.ParseConfig;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.List;

public class SettingsActivityFragment extends Fragment {

    public SettingsActivityFragmentListener mCallback;

    /**
     * Filled in each onActivityCreated, so a reused fragment instance appends another three names.
     * The level dialog only ever reads the first three.
     */
    private List<String> levelNames = new ArrayList<String>();
    /**
     * Kept as a field so that setupFacebookView can be called again later to update its
     * visibility.
     */
    private LinearLayout facebookView;

    public SettingsActivityFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        levelNames.add(getString(R.string.beginner));
        levelNames.add(getString(R.string.intermediate));
        levelNames.add(getString(R.string.advanced));
        final TextView changeLevelView = getView().findViewById(R.id.changeLevelView);
        final TextView changeOrderView = getView().findViewById(R.id.changeOrderView);
        final TextView logoutView = getView().findViewById(R.id.logoutView);
        final TextView feedbackView = getView().findViewById(R.id.feedbackView);

        facebookView = getView().findViewById(R.id.facebookView);

        CheckBox notificationCheckBox = getView().findViewById(R.id.notificationCheckBox);
        notificationCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
                // Only puts the flag on the user; it is persisted in onStop.
                ParseUser.getCurrentUser().put("allowLocalNotifications", isChecked);
            }
        });
        // The listener is attached first, so this call fires it only when the stored value is
        // true, which puts true back. An absent flag reads as unchecked and writes nothing.
        notificationCheckBox.setChecked(ParseUser.getCurrentUser().get("allowLocalNotifications") != null && ParseUser.getCurrentUser().getBoolean("allowLocalNotifications"));
        feedbackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", ParseConfig.getCurrentConfig().getString("feedbackEmail", "feedback@mail.example"), null));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
                startActivity(Intent.createChooser(emailIntent, "Send email..."));
            }
        });
        changeOrderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                AlertDialog.Builder build = new AlertDialog.Builder(getActivity());
                build.setTitle(R.string.change_order);
                RadioGroup radio = new RadioGroup(getActivity());
                radio.setOrientation(LinearLayout.VERTICAL);

                RadioButton button = new RadioButton(getActivity());

                radio.addView(button);
                button.setText(getString(R.string.defaultOrder));
                button.setPadding(30, 30, 30, 30);
                // The state is set before the listener is attached, so opening the dialog writes
                // nothing.
                button.setChecked(ParseUser.getCurrentUser().get("defaultOrder") != null && ParseUser.getCurrentUser().getBoolean("defaultOrder"));
                // This is the only listener in this dialog. Picking the random option unchecks
                // this button within the RadioGroup, and this callback then stores false.
                button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
                        ParseUser.getCurrentUser().put("defaultOrder", isChecked);
                    }
                });

                RadioButton buttonTwo = new RadioButton(getActivity());
                radio.addView(buttonTwo);
                buttonTwo.setText(getString(R.string.randomOrder));
                buttonTwo.setPadding(30, 30, 30, 30);
                // Checked when defaultOrder is absent or false, which is the opposite of the first
                // button's state.
                buttonTwo.setChecked(ParseUser.getCurrentUser().get("defaultOrder") == null || !ParseUser.getCurrentUser().getBoolean("defaultOrder"));

                build.setView(radio);
                build.show();
            }
        });

        changeLevelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                AlertDialog.Builder build = new AlertDialog.Builder(getActivity());
                build.setTitle(R.string.change_level);
                RadioGroup radio = new RadioGroup(getActivity());
                radio.setOrientation(LinearLayout.VERTICAL);

                // The loop bound of 3 must match the size of levelNames.
                for (int i = 0; i < 3; i++) {
                    RadioButton button = new RadioButton(getActivity());

                    radio.addView(button);
                    button.setText(levelNames.get(i));
                    button.setPadding(30, 30, 30, 30);
                    // The level is compared by value, whatever Number type it was decoded as. An
                    // absent level reads as 0 and checks no button.
                    button.setChecked(ParseUser.getCurrentUser().getInt("level") == i + 1);
                    // A copy of i that the listener can capture, because the anonymous class needs
                    // an effectively final value.
                    final int finalI = i;
                    button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
                            // Only the newly checked button writes; the button the group unchecks
                            // is ignored. Levels are stored from 1, so picking the second name,
                            // intermediate, puts 2.
                            if (isChecked) {
                                ParseUser.getCurrentUser().put("level", finalI + 1);
                            }
                        }
                    });
                }

                build.setView(radio);
                build.show();
            }
        });
        // Shows the Facebook row only while the current user is linked as anonymous.
        setupFacebookView();
        facebookView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                mCallback.linkWithFacebook();
            }
        });
        logoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                AlertDialog.Builder build = new AlertDialog.Builder(getActivity());

                // Anonymous users are offered Facebook linking alongside logging out.
                if (ParseAnonymousUtils.isLinked(ParseUser.getCurrentUser())) {
                    build.setMessage(R.string.anonymous_logout_message);
                    build.setPositiveButton(R.string.linkWithFacebook, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialogInterface, final int i) {
                            mCallback.linkWithFacebook();
                        }
                    });

                    build.setNegativeButton(R.string.action_logout, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialogInterface, final int i) {
                            // Result code 1001 is set before finish so that the launching activity
                            // receives it.
                            getActivity().setResult(1001);
                            getActivity().finish();
                        }
                    });
                    build.setNeutralButton(R.string.cancel, null);
                } else {
                    build.setMessage(R.string.are_you_sure_logout);
                    build.setNegativeButton(R.string.no, null);
                    build.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialogInterface, final int i) {
                            getActivity().setResult(1001);
                            getActivity().finish();
                        }
                    });
                }
                build.show();
            }

        });

    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        try {
            // Fails immediately, with the activity named in the message, if the host does not
            // implement the listener interface.
            mCallback = (SettingsActivityFragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement SettingsActivityFragmentListener");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // saveEventually queues the save, so the preference edits are kept even if there is no
        // connection at this moment.
        if (ParseUser.getCurrentUser() != null) ParseUser.getCurrentUser().saveEventually();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallback = null;
    }

    /**
     * Needs facebookView, which onActivityCreated finds, and sets its visibility only at the
     * moment it runs.
     */
    public void setupFacebookView() {
        if (ParseAnonymousUtils.isLinked(ParseUser.getCurrentUser())) {
            facebookView.setVisibility(View.VISIBLE);
        } else facebookView.setVisibility(View.GONE);
    }

    public interface SettingsActivityFragmentListener {
        public void linkWithFacebook();
    }
}

/*
 * Shows a single exercise, its name and its picture. newInstance copies the two needed strings out
 * of the ParseObject into the fragment's arguments, so the fragment can be recreated by the system
 * without the object.
 */
package com.quatadex.ramadanfitnessapp.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatadex.ramadanfitnessapp.R;
import com.parse.ParseObject;

/**
 * Shows one exercise: its "name" and the drawable named by its "androidImageName".
 */
public class ExerciseFragment extends Fragment {

    /**
     * Each constant is both the Parse field name and the key of the argument in the bundle.
     */
    private static final String NAME = "name";
    private static final String IMAGE_NAME = "androidImageName";

    /**
     * Only strings go into the bundle, because a ParseObject cannot be put there. A missing field
     * is stored as null.
     */
    public static ExerciseFragment newInstance(final ParseObject exercise) {
        ExerciseFragment fragment = new ExerciseFragment();
        Bundle args = new Bundle();
        args.putString(NAME, exercise.getString(NAME));
        args.putString(IMAGE_NAME, exercise.getString(IMAGE_NAME));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.item_exercises_layout, container, false);
        ((TextView) rootView.findViewById(R.id.exerciseNameTextView)).setText(getArguments().getString(NAME));
        ((ImageView) rootView.findViewById(R.id.exerciseImageView)).setImageURI(Uri.parse(
                "android.resource://" + getContext().getPackageName() + "/drawable/" + getArguments().getString(IMAGE_NAME)));
        return rootView;
    }

    /**
     * Implemented by the activities that host this fragment.
     */
    public interface OnFragmentInteractionListener {
    }
}

/*
 * Serves one ExerciseFragment page for each ParseObject in the given list. The page count and page
 * contents follow that list's size and order.
 */
package com.quatadex.ramadanfitnessapp.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.quatadex.ramadanfitnessapp.fragment.ExerciseFragment;
import com.parse.ParseObject;

import java.util.List;
import java.util.Locale;

public class ExercisePagerAdapter extends FragmentPagerAdapter {

    /**
     * This is the caller's list itself. If it changes size, the pager must be told through
     * notifyDataSetChanged before it pages again.
     */
    private List<ParseObject> exercises;

    public ExercisePagerAdapter(final FragmentManager fragmentManager , final List<ParseObject> exercises) {
        super(fragmentManager);
        this.exercises=exercises;

    }

    @Override
    public ExerciseFragment getItem(final int position) {
        return ExerciseFragment.newInstance(exercises.get(position));
    }

    @Override
    public int getCount() {
        return exercises.size();
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        Locale l = Locale.getDefault();
        // The title is that field upper-cased in the device's default locale, or an empty title
        // when the field is absent.
        return exercises.get(position).get("") != null ? exercises.get(position).getString("").toUpperCase(l) : "";
    }

}

/*
 * Shows the exercises for the device language in a list under a header row, and opens a detail
 * screen for the tapped exercise. It first reads the locally pinned copy so the list can appear
 * without waiting. It then refreshes: it fetches all exercises from the server, replaces the pin
 * and reads the pin again. The exercises list is shared with the adapter, so every load clears and
 * refills it in place before notifying the adapter.
 */
package com.quatadex.ramadanfitnessapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.quatadex.ramadanfitnessapp.R;
import com.quatadex.ramadanfitnessapp.activity.ExerciseDetailActivity;
import com.quatadex.ramadanfitnessapp.adapter.ExercisesAdapter;
import com.parse.DeleteCallback;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.SaveCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ExerciseActivityFragment extends Fragment {

    /**
     * The adapter receives this same instance. Assigning a new list to this field instead of
     * refilling it would leave the adapter showing the old list.
     */
    private List<ParseObject> exercises = new ArrayList<ParseObject>();
    private ExercisesAdapter exercisesAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_all_exercises, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final ListView exerciseListView = getView().findViewById(R.id.exerciseListView);

        final View header = getActivity().getLayoutInflater().inflate(R.layout.header_layout, null);

        exerciseListView.addHeaderView(header);

        exercisesAdapter = new ExercisesAdapter((AppCompatActivity) getActivity(), exercises);
        exerciseListView.setAdapter(exercisesAdapter);

        // Passing true asks for the server refresh after the local read. That refresh ends with
        // loadData(false), so the chain stops after one round.
        loadData(true);

        exerciseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // Position 0 is the header view
                if (position == 0) {
                    return;
                }
                Intent i = new Intent(getActivity(), ExerciseDetailActivity.class);
                // Rows after the header are shifted by one, so tapping position 1 opens
                // exercises.get(0).
                i.putExtra("objectId",exercises.get(position-1).getObjectId());
                startActivity(i);
            }
        });

    }


    private void loadData(final boolean refresh) {
        ParseQuery<ParseObject> query = ParseQuery.getQuery("Exercise");
        query.fromPin("exercisePin");
        // Only pinned objects whose locale field equals the device's language code, such as en,
        // are returned, sorted by their order field.
        query.whereEqualTo("locale", Locale.getDefault().getLanguage());

        query.orderByAscending("order");
        query.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(final List<ParseObject> parseObjects, final ParseException e) {
                if (e == null) {
                    exercises.clear();
                    exercises.addAll(parseObjects);
                    exercisesAdapter.notifyDataSetChanged();
                } else if (getActivity() != null) {
                    // The callback may run after the fragment has detached, when getActivity() is
                    // null and no toast can be shown.
                    Toast.makeText(getActivity(), R.string.unable_load_exercises, Toast.LENGTH_LONG).show();
                }
                // Runs whether or not the local read failed, so an empty or unreadable pin still
                // gets filled from the server.
                if (refresh) {
                    loadDataFromParse();
                }
            }
        });
    }

    /**
     * Fetches every Exercise with no locale filter. It then replaces the pin, unpinning first so
     * stale objects do not linger, and reloads from the pin. loadData(false) stops this from
     * repeating. Server errors are ignored silently.
     */
    private void loadDataFromParse() {
        ParseQuery<ParseObject> query = ParseQuery.getQuery("Exercise");
        query.findInBackground(new FindCallback<ParseObject>() {
            // This parameter shadows the field. The server results are pinned as they are, and the
            // field is refilled only by the later loadData(false).
            public void done(final List<ParseObject> exercises, final ParseException e) {
                if (e == null) {
                    // We found exercise objects!
                    ParseObject.unpinAllInBackground("exercisePin", new DeleteCallback() {
                        public void done(final ParseException e) {
                            ParseObject.pinAllInBackground("exercisePin", exercises, new SaveCallback() {
                                public void done(final ParseException e) {
                                    // Runs whatever the unpin and pin callbacks report, so the
                                    // list is reread from the pin in every case once the server
                                    // fetch succeeded.
                                    loadData(false);
                                }
                            });
                        }
                    });
                }
            }
        });

    }
}

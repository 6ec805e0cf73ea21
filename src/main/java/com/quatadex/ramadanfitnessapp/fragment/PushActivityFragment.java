/*
 * Displays the alert text of a push payload. The hosting activity's intent must carry a pushText
 * extra holding a JSON object, and that object's alert string becomes the text view's content.
 */
package com.quatadex.ramadanfitnessapp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatadex.ramadanfitnessapp.R;

import org.json.JSONException;
import org.json.JSONObject;

public class PushActivityFragment extends Fragment {

    public PushActivityFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_push, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final TextView pushTextView = getView().findViewById(R.id.pushTextView);
        try {
            pushTextView.setText(new JSONObject(getActivity().getIntent().getExtras().getString("pushText")).getString("alert"));
        } catch (final JSONException e) {
            e.printStackTrace();
        }
    }

}

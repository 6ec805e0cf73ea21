package com.quatadex.ramadanfitnessapp;

import android.content.Context;
import android.content.Intent;

import com.quatadex.ramadanfitnessapp.activity.PushActivity;
import com.parse.ParsePushBroadcastReceiver;

/**
 * Opens PushActivity with the JSON of the push that the user opened.
 */
public class PushReceiver extends ParsePushBroadcastReceiver {

    @Override
    protected void onPushOpen(Context context, Intent intent) {
        context.startActivity(new Intent(context, PushActivity.class)
                .putExtra("pushText", intent.getStringExtra(KEY_PUSH_DATA))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}

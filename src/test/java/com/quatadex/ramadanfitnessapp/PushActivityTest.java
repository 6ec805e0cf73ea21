/*
 * Sends the broadcast that an opened push produces, with a JSON alert in its data. It then starts
 * PushActivity from the Intent that this broadcast leads to and checks that the alert's text is
 * shown.
 */
package com.quatadex.ramadanfitnessapp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.quatadex.ramadanfitnessapp.activity.PushActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PushActivityTest extends AppTest {

    @Test
    public void anOpenedPushShowsItsAlert() {
        // This action and extra are what ParsePushBroadcastReceiver reads for an opened push, so
        // PushReceiver.onPushOpen receives the JSON.
        app.sendBroadcast(new Intent("com.parse.push.intent.OPEN").setPackage(app.getPackageName())
                .putExtra("com.parse.Data", "{\"alert\": \"Time to train\"}"));
        // The broadcast is delivered on the main looper, and idling it runs the receiver.
        shadowOf(getMainLooper()).idle();
        Intent open = shadowOf(app).getNextStartedActivity();
        // Robolectric does not launch started activities itself, so the captured Intent is used to
        // build the activity.
        PushActivity activity = Robolectric.buildActivity(PushActivity.class, open).setup().get();
        assertEquals("Time to train", ((TextView) activity.findViewById(R.id.pushTextView)).getText().toString());
    }
}

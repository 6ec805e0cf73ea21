// Stand-in for Parse's Facebook sign-in (a sign-in service, not rebuilt here): it signs nobody in
// and links nobody; each call answers its callback with an error saying that Facebook sign-in is
// not available.
package com.parse;

import android.app.Activity;

import java.util.Collection;

public final class ParseFacebookUtils {

    private static ParseException notAvailable() {
        return new ParseException(ParseException.OTHER_CAUSE, "Facebook sign-in is not available");
    }

    public static void logInWithReadPermissionsInBackground(Activity activity, Collection<String> permissions,
                                                            LogInCallback callback) {
        callback.done(null, notAvailable());
    }

    public static void linkWithReadPermissionsInBackground(ParseUser user, Activity activity,
                                                           Collection<String> permissions, SaveCallback callback) {
        callback.done(notAvailable());
    }
}

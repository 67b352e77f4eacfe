/*
 * Stand-in for the analytics SDK's session calls (com.flurry.android.FlurryAgent): no analytics
 * server is reached here, so a session is only logged.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {
    private static final String TAG = "FlurryAgent";

    private FlurryAgent() {
    }

    public static void onStartSession(Context context, String apiKey) {
        Log.i(TAG, "session started for " + context);
    }

    public static void onEndSession(Context context) {
        Log.i(TAG, "session ended for " + context);
    }
}

// Stand-in for ThinkingData Analytics SDK (cn.thinkingdata.android): ThinkingAnalyticsSDK. Events are kept in memory
// only (nothing is sent).
package cn.thinkingdata.android;

import android.content.Context;
import android.util.Pair;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ThinkingAnalyticsSDK {
    public enum AutoTrackEventType {
        APP_START, APP_END, APP_CLICK, APP_VIEW_SCREEN, APP_CRASH, APP_INSTALL
    }

    private static ThinkingAnalyticsSDK instance;

    private final String appId;
    private final String serverUrl;
    /**
     * Random for each instance and never stored, unlike the real SDK, whose distinct ID is kept
     * across launches.
     */
    private final String distinctId = UUID.randomUUID().toString();
    private final List<AutoTrackEventType> autoTrack = new ArrayList<>();

    /** The events tracked so far, in order: each name with a copy of its properties. */
    public final List<Pair<String, JSONObject>> trackedEvents = new ArrayList<>();

    private ThinkingAnalyticsSDK(String appId, String serverUrl) {
        this.appId = appId;
        this.serverUrl = serverUrl;
    }

    public static synchronized ThinkingAnalyticsSDK sharedInstance(Context context, String appId, String serverUrl) {
        if (instance == null) instance = new ThinkingAnalyticsSDK(appId, serverUrl);
        return instance;
    }

    public String getDistinctId() {
        return distinctId;
    }

    public void track(String eventName, JSONObject properties) {
        synchronized (trackedEvents) {
            try {
                trackedEvents.add(Pair.create(eventName, new JSONObject(properties == null ? "{}" : properties.toString())));
            } catch (org.json.JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }

    public void enableAutoTrack(List<AutoTrackEventType> eventTypes) {
        // Only stores the types; the real SDK then tracks app start, end and the other enabled
        // events automatically, while this one tracks none of them.
        if (eventTypes != null) autoTrack.addAll(eventTypes);
    }
}

// Stand-in for the maker's analytics SDK (AppMetrica), its extension part: only the members the app
// calls. The install and device ids it gives are made here once and kept in the app's preferences.
// The screen-metrics reporter it hands out records each call in memory, in order, so a run or a test
// can read back what the screens reported; nothing leaves the device.
package io.appmetrica.analytics;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public final class AppMetricaYandex {

    private static final List<String> mviEvents = Collections.synchronizedList(new ArrayList<>());

    private static final MviEventsReporter mviEventsReporter = new MviEventsReporter() {
        @Override
        public void onCreate(Object screen, Bundle savedInstanceState, MviTimestamp timestamp,
                             MviMetricsReporter.StartupType startupType) {
            mviEvents.add("create " + startupType);
        }

        @Override
        public void onStart(Object screen, MviTimestamp timestamp) {
            mviEvents.add("start");
        }

        @Override
        public void onFullyDrawn(Object screen, MviTimestamp timestamp) {
            mviEvents.add("drawn");
        }

        @Override
        public void onKeyEvent(Object screen, KeyEvent event) {
            mviEvents.add("key " + event.getKeyCode());
        }

        @Override
        public void onTouchEvent(Context context, Object screen, MotionEvent event) {
            mviEvents.add("touch " + event.getAction());
        }

        @Override
        public void onStop(Object screen) {
            mviEvents.add("stop");
        }

        @Override
        public void onDestroy(Object screen) {
            mviEvents.add("destroy");
        }
    };

    private AppMetricaYandex() {
    }

    public static MviEventsReporter getMviEventsReporter() {
        return mviEventsReporter;
    }

    /** The screen-metrics calls so far, oldest first ("create COLD", "key 4", "drawn", ...). */
    public static List<String> getMviEvents() {
        synchronized (mviEvents) {
            return new ArrayList<>(mviEvents);
        }
    }

    public static void clearMviEvents() {
        mviEvents.clear();
    }

    /** The install's id: made on first use and kept in the app's private preferences. */
    public static String getUuid(Context context) {
        return storedId(context, "uuid");
    }

    /** The device's id, made and kept the same way. */
    public static String getDeviceId(Context context) {
        return storedId(context, "device_id");
    }

    private static synchronized String storedId(Context context, String key) {
        android.content.SharedPreferences prefs =
                context.getSharedPreferences("appmetrica_ids", Context.MODE_PRIVATE);
        String id = prefs.getString(key, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(key, id).apply();
        }
        return id;
    }
}

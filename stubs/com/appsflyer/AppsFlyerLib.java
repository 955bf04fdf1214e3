package com.appsflyer;

import android.content.Context;
import android.util.Log;

import com.appsflyer.attribution.AppsFlyerRequestListener;

import java.util.Map;

/**
 * Stand-in for the AppsFlyer SDK, which no registry here serves; the attribution service is not
 * rebuilt. logEvent sends nothing: it logs the event and reports success to the listener.
 */
public final class AppsFlyerLib {

    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues,
                         AppsFlyerRequestListener listener) {
        Log.i("AppsFlyerLib", "logEvent " + eventName + " " + eventValues);
        // Called at once here, unlike AppsFlyer, which answers after its server request.
        listener.onSuccess();
    }
}

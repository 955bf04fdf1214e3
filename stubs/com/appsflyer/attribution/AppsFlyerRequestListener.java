package com.appsflyer.attribution;

/** Stand-in for the AppsFlyer SDK's request listener, which no registry here serves. */
public interface AppsFlyerRequestListener {

    void onSuccess();

    void onError(int code, String message);
}

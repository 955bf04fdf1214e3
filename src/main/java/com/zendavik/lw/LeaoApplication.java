/*
 * Publishes the running Application through the static instance field, which stays null until
 * onCreate has run.
 */
package com.zendavik.lw;

import android.app.Application;

public class LeaoApplication extends Application {

    public static LeaoApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}

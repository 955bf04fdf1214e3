/*
 * Shared launcher for the activity tests and, run alone with a URL property, a manual entry point
 * that prints what the page loaded. launch must write the URL before the activity is built,
 * because the screen reads it from shared preferences while it starts up.
 */
package com.zendavik.lw;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app under Robolectric, its host here, and prints the URL that the web view loaded:
 * mvn -q test -Dtest=Start -Durl=URL. Its name keeps it out of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /** Stores url where the screen reads it and starts the activity that the manifest marks MAIN/LAUNCHER. */
    static ActivityController<LeaoWebActivity> launch(String url) {
        Application app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, unlike apply, so the value is already stored before the
        // activity below is created.
        app.getSharedPreferences("leao", Context.MODE_PRIVATE).edit().putString("leao_url", url).commit();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails at once if the manifest's launcher entry names any other activity.
        assertEquals(LeaoWebActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs create, start, postCreate, resume and visible, so the returned activity is
        // resumed and its page load has been issued.
        return Robolectric.buildActivity(LeaoWebActivity.class, intent).setup();
    }

    @Test
    public void start() {
        // With no url property the stored URL is the empty string.
        LeaoWebActivity activity = launch(System.getProperty("url", "")).get();
        System.out.println("loaded " + shadowOf(activity.agentWeb.getWebCreator().getWebView()).getLastLoadedUrl());
    }
}

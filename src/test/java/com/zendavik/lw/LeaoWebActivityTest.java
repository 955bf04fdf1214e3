/*
 * Launches LeaoWebActivity through Start.launch, which first stores the URL, and then reaches the
 * WebView that the activity's agentWeb field holds. The tests work only through Robolectric
 * shadows: the last URL loaded, the WebSettings, the WebViewClient and JavaScript interface the
 * activity registered, back history, lifecycle flags, activities started through the shadow
 * application and the captured log. Each test launches its own activity, so a WebView, client or
 * bridge is never shared between tests.
 */
package com.zendavik.lw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LeaoWebActivityTest {

    /**
     * Goes through agentWeb's WebCreator, so it returns the view that AgentWeb.Builder.go created
     * and added to the parent it was given.
     */
    private static WebView webView(LeaoWebActivity activity) {
        return activity.agentWeb.getWebCreator().getWebView();
    }

    /**
     * Takes the oldest started intent off Robolectric's queue, or null if none is left, so a later
     * null means nothing further was started.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void loadsStoredUrlInContainerWithSettingsOfBothBranches() {
        LeaoWebActivity activity = Start.launch("https://example.org/").get();
        WebView webView = webView(activity);
        // The WebView's parent must be the layout's container view, which shows that view was the
        // parent handed to AgentWeb.
        assertSame(activity.findViewById(R.id.container), webView.getParent());
        assertEquals("https://example.org/", shadowOf(webView).getLastLoadedUrl());
        WebSettings settings = webView.getSettings();
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.getDomStorageEnabled());
        // The three launches split the settings: the first URL gets JavaScript, DOM storage and
        // minimum font size 12; the next keeps 12 without DOM storage; the last keeps DOM storage
        // without 12.
        assertEquals(12, settings.getMinimumFontSize());

        // These URLs have no scheme; only the settings they lead to are checked, not what was
        // loaded.
        settings = webView(Start.launch("aaaaa.example").get()).getSettings();
        assertFalse(settings.getDomStorageEnabled());
        assertEquals(12, settings.getMinimumFontSize());

        settings = webView(Start.launch("bbbb.example").get()).getSettings();
        assertTrue(settings.getDomStorageEnabled());
        assertNotEquals(12, settings.getMinimumFontSize());
    }

    @Test
    public void routesOutsideLinksToOtherAppsAndLoadsTheRest() {
        WebView webView = webView(Start.launch("https://example.org/").get());
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Download and apk paths on the page's own host count as outside links too, alongside
        // chat, store, tel and mailto links.
        String[] outside = {"https://example.org/download/x", "https://example.org/a.apk", "https://example.org/my_apk",
                "https://wa.me/1", "whatsapp://send", "https://t.me/x", "https://play.google.com/store",
                "tel:123", "mailto:a@example.org"};
        for (String link : outside) {
            // Passing link as the message names the failing URL when the assertion breaks.
            assertTrue(link, client.shouldOverrideUrlLoading(webView, link));
            Intent intent = nextStarted();
            // Each outside link must start an ACTION_VIEW intent whose data is the link parsed
            // unchanged.
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(Uri.parse(link), intent.getData());
        }
        // Returning false while the URL still shows as last loaded means the client calls loadUrl
        // on the view itself before declining.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://example.org/next"));
        assertEquals("https://example.org/next", shadowOf(webView).getLastLoadedUrl());
        // The same-site page must start no other activity.
        assertNull(nextStarted());
        // A null URL must neither throw nor be claimed by the client.
        assertFalse(client.shouldOverrideUrlLoading(webView, (String) null));
        // With checkActivities(true), starting an intent that no activity resolves throws; the
        // client must still return true for tel: and must not fall back to loading the link in the
        // view.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:123"));
        assertEquals("https://example.org/next", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void failedDownloadOpensItsWholeUrlOutsideAndFailedPageNothing() {
        WebView webView = webView(Start.launch("https://example.org/").get());
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // A failed download must open its full URL, path included, in another app; the error
        // argument is null here, so this handling must not depend on it.
        client.onReceivedError(webView, request("https://example.org/download/app.apk"), null);
        assertEquals(Uri.parse("https://example.org/download/app.apk"), nextStarted().getData());
        client.onReceivedError(webView, request("https://example.org/page"), null);
        // A failed ordinary page starts nothing.
        assertNull(nextStarted());
    }

    /**
     * Minimal request that carries only a URL: every flag is false, the method is GET and the
     * headers are empty.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    @Test
    public void backKeyWalksWebHistoryAndBackPressKeepsScreen() {
        LeaoWebActivity activity = Start.launch("https://example.org/").get();
        WebView webView = webView(activity);
        // WebView.dispatchKeyEvent goes to its engine, so the listener is called as View would call it
        View.OnKeyListener keys = ReflectionHelpers.getField(
                ReflectionHelpers.callInstanceMethod(webView, "getListenerInfo"), "mOnKeyListener");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // With no history the listener returns false, leaving the back key to normal handling.
        assertFalse(keys.onKey(webView, KeyEvent.KEYCODE_BACK, back));
        // Two entries leave one step to go back, so canGoBack turns true.
        shadowOf(webView).pushEntryToHistory("https://example.org/");
        shadowOf(webView).pushEntryToHistory("https://example.org/next");
        assertTrue(keys.onKey(webView, KeyEvent.KEYCODE_BACK, back));
        // The listener must consume the key and call goBack exactly once.
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        // Calling onBackPressed directly must leave the activity running.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void lifecycleReachesWebView() {
        ActivityController<LeaoWebActivity> controller = Start.launch("https://example.org/");
        WebView webView = webView(controller.get());
        ShadowWebView shadow = shadowOf(webView);
        // setup() has resumed the activity, and that resume must reach the WebView, while no pause
        // has happened yet.
        assertTrue(shadow.wasOnResumeCalled());
        assertFalse(shadow.wasOnPauseCalled());
        // Destroying must both destroy the view and detach it from the container.
        controller.pause().stop().destroy();
        assertTrue(shadow.wasOnPauseCalled());
        assertTrue(shadow.wasDestroyCalled());
        assertNull(webView.getParent());
    }

    @Test
    public void jsBridgeLogsAndHandsPostMessageToAppsFlyer() {
        WebView webView = webView(Start.launch("https://example.org/").get());
        // The bridge is registered under the name jsBridge, and the cast shows it is the
        // activity's nested JsBridge class.
        LeaoWebActivity.JsBridge bridge = (LeaoWebActivity.JsBridge) shadowOf(webView).getJavascriptInterface("jsBridge");
        // Clearing the log first makes the indexes below count only this test's bridge calls.
        ShadowLog.clear();
        bridge.fbq("Lead");
        bridge.track("View", "{}");
        bridge.postMessage("purchase", "{\"value\":1}");
        // fbq takes only a name, so its params part is empty, while track logs the JSON text it
        // was given; the number after eventName rises from 1 to 2 across the two calls.
        assertEquals("fbq eventName 1 = Lead  params = ", ShadowLog.getLogsForTag("leao").get(0).msg);
        assertEquals("track eventName 2 = View  params = {}", ShadowLog.getLogsForTag("leao").get(1).msg);
        // postMessage hands AppsFlyer the event name and a map whose one key is that name and
        // whose value is the raw JSON string.
        assertEquals("logEvent purchase {purchase={\"value\":1}}", ShadowLog.getLogsForTag("AppsFlyerLib").get(0).msg);
        // The success callback is the fourth leao line, not the third, so one more leao line is
        // logged before AppsFlyer answers.
        assertEquals("af logEvent onSuccess", ShadowLog.getLogsForTag("leao").get(3).msg);
    }
}

/*
 * Shows a full-screen web page in an AgentWeb view, at an address saved earlier in the private
 * "leao" preferences. onCreate reads the address, builds the view and starts the load. It then
 * tunes WebSettings and installs a JavaScript bridge named jsBridge, a WebViewClient that hands
 * chosen links to other apps, and a back-key listener that walks the page history. Pause, resume
 * and destroy are forwarded to AgentWeb's life-cycle. Page script calls JsBridge, whose
 * two-argument postMessage sends events to AppsFlyer; its other methods only log.
 */
package com.zendavik.lw;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;

import java.util.HashMap;

public class LeaoWebActivity extends AppCompatActivity {

    /**
     * Set in onCreate and used by every later life-cycle callback, so those callbacks rely on
     * onCreate having finished.
     */
    public AgentWeb agentWeb;
    /**
     * Read by the prefix checks in onCreate; the client callbacks below declare their own url,
     * which hides this field.
     */
    public String url;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leao1_web);
        // Needs LeaoApplication.instance to be set before this activity starts.
        SharedPreferences sp = LeaoApplication.instance.getSharedPreferences("leao", MODE_PRIVATE);
         // The non-null default keeps the startsWith checks below from throwing when no address is
         // stored.
         url = sp.getString("leao_url", "");
        // Places the web view in the container so it fills it both ways, with AgentWeb's default
        // progress indicator, strict security checks, no opening of other pages in outside apps
        // and interception of unknown URLs, then starts loading url.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(findViewById(R.id.container),
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(-1, 1)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(url);


        // Turns off the over-scroll effect at the page edges.
        agentWeb.getWebCreator().getWebView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Script must be on for the page to reach jsBridge at all.
        agentWeb.getAgentWebSettings().getWebSettings().setJavaScriptEnabled(true);
        agentWeb.getAgentWebSettings().getWebSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        agentWeb.getAgentWebSettings().getWebSettings().setSupportZoom(false);
        // Runs for every address that does not start with this prefix: file access, DOM storage,
        // databases, autoplay without a tap and a fixed 100 percent text zoom.
        if (!url.startsWith("aaaaa")) {
            agentWeb.getAgentWebSettings().getWebSettings().setAllowFileAccess(true);
            agentWeb.getAgentWebSettings().getWebSettings().setDomStorageEnabled(true);
            agentWeb.getAgentWebSettings().getWebSettings().setDatabaseEnabled(true);
            agentWeb.getAgentWebSettings().getWebSettings().setMediaPlaybackRequiresUserGesture(false);
            agentWeb.getAgentWebSettings().getWebSettings().setTextZoom(100);
        }

        // A second prefix check with its own settings: a 12 point font floor, a 16 point default,
        // no cross-origin access from file URLs, and a single-column layout that fits wide pages
        // to the screen.
        if (!url.startsWith("bbbb")) {
            agentWeb.getAgentWebSettings().getWebSettings().setMinimumFontSize(12);
            agentWeb.getAgentWebSettings().getWebSettings().setDefaultFontSize(16);
            agentWeb.getAgentWebSettings().getWebSettings().setAllowUniversalAccessFromFileURLs(false);
            agentWeb.getAgentWebSettings().getWebSettings().setAllowFileAccessFromFileURLs(false);
            agentWeb.getAgentWebSettings().getWebSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            agentWeb.getAgentWebSettings().getWebSettings().setLoadWithOverviewMode(true);
            agentWeb.getAgentWebSettings().getWebSettings().setUseWideViewPort(true);
        }
        // Page script sees this object as window.jsBridge; only its @JavascriptInterface methods
        // can be called.
        agentWeb.getWebCreator().getWebView().addJavascriptInterface(new JsBridge(), "jsBridge");
        // A WebView holds one client, so this replaces any client set during the AgentWeb setup
        // above, along with its URL handling.
        agentWeb.getWebCreator().getWebView().setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                try {
                    String url = request.getUrl().toString();
                    if (url.contains("download") ||
                            url.contains(".apk") ||
                            url.startsWith("https://play.google.com") ||
                            url.contains("_apk") ||
                            url.contains("tel:") ||
                            url.contains("@") ||
                            url.startsWith("https://t.me") ||
                            url.startsWith("whatsapp://") ||
                            url.startsWith("https://wa.me")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

                        // startActivity throws ActivityNotFoundException when no app can open the
                        // address; the catch logs it so an error callback cannot crash the
                        // activity.
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A null address is left to the WebView by returning false.
                if (url == null) return false;
                try {
                    // Downloads, store, messenger, phone and mail links open in an external app
                    if (url.contains("download") ||
                            url.contains(".apk") ||
                            url.contains("_apk") ||
                            url.startsWith("https://wa.me") ||
                            url.startsWith("whatsapp://") ||
                            url.startsWith("https://t.me") ||
                            url.startsWith("https://play.google.com") ||
                            url.contains("tel:") ||
                            url.contains("@")) {
                        // Tests are substring or prefix checks, so "tel:" or "@" anywhere in an
                        // address is enough: a page URL with "@" in its query also leaves the
                        // WebView.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed hand-off still reports the link as handled, so the WebView does not
                    // try to load it.
                    return true;
                }
                // Every address that does not match is loaded explicitly before the superclass
                // result is returned.
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }

        });
        // Handles only key-down of Back, and only while the page has history. Otherwise it returns
        // false and the event goes on to onBackPressed, which ignores it, so the screen stays
        // open.
        agentWeb.getWebCreator().getWebView().setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_BACK && agentWeb.getWebCreator().getWebView().canGoBack()) {
                    agentWeb.getWebCreator().getWebView().goBack();
                    return true;
                }
            }
            return false;
        });
    }

    // Back press never closes this screen; web history is handled by the key listener
    @Override
    public final void onBackPressed() {
    }

    @Override
    public final void onDestroy() {
        // AgentWeb is torn down before the superclass callback runs.
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }




    @Override
    public final void onPause() {
        // The pause goes to the page through AgentWeb before the activity itself pauses.
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();

    }

    @Override
    public final void onResume() {
        // AgentWeb resumes the page before the superclass resume, mirroring the order in onPause.
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();

    }

    /**
     * The WebView calls these methods on a background thread, not the UI thread. The overloads let
     * a page call fbq, track and postMessage with one or two arguments.
     */
    public static final class JsBridge {
        @JavascriptInterface
        public void fbq(Object eventName) {
            // fbq and track only log at error level under the tag "leao"; nothing is sent
            // anywhere.
            Log.e("leao", "fbq eventName 1 = " + eventName + "  params = ");

        }

        @JavascriptInterface
        public void fbq(Object eventName, Object params) {
            Log.e("leao", "fbq eventName 2 = " + eventName + "  params = " + params);
        }

        @JavascriptInterface
        public void track(Object eventName) {
            Log.e("leao", "track eventName 1 = " + eventName + "  params = ");

        }

        @JavascriptInterface
        public void track(Object eventName, Object params) {
            Log.e("leao", "track eventName 2 = " + eventName + "  params = " + params);
        }

        @JavascriptInterface
        public void postMessage(String eventName) {
            // The one-argument postMessage only logs; only the two-argument form reaches
            // AppsFlyer.
            Log.e("leao", "eventName 1 = " + eventName);
        }

        @JavascriptInterface
        public void postMessage(String eventName, Object params) {
            Log.e("leao", "eventName = " + eventName + "   params = " + params);

            HashMap<String, Object> map = new HashMap<>();
            // The event name is both the AppsFlyer event name and the single map key. For example
            // postMessage("purchase", p) logs event "purchase" with the map {purchase: p}.
            map.put(eventName, params);
            // Uses the application instance as the context and a new listener for each call.
            AppsFlyerLib.getInstance().logEvent(LeaoApplication.instance, eventName, map, new AfLogListener());
        }

        /**
         * Gets the AppsFlyer result after the call returns; both outcomes are only logged, and a
         * failed event is not retried.
         */
        public static final class AfLogListener implements AppsFlyerRequestListener {
            @Override
            public void onSuccess() {
                Log.e("leao", "af logEvent onSuccess");

            }

            @Override
            public void onError(int code, String message) {
                Log.e("leao", "af logEvent onError i = " + code + "  s = " + message);
            }
        }
    }



}

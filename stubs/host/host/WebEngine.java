// Stand-in for the web engine behind android.webkit.WebView, for the start command (host.Start):
// Robolectric's WebView loads nothing and runs no script. Here a page load ends at once (the
// engine's page started, then page finished, posted to the main thread as the engine does), and
// each script that the app sends a page (loadUrl("javascript:…"), evaluateJavascript) is printed.
package host;

import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

@Implements(WebView.class)
public class WebEngine extends ShadowWebView {
    @RealObject
    private WebView web;
    private String page;

    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        super.loadUrl(url, additionalHttpHeaders);
        if (url.startsWith("javascript:")) {
            System.out.println("to the page: " + url);
        } else {
            load(url);
        }
    }

    @Implementation
    @Override
    protected void reload() {
        super.reload();
        if (page != null) {
            load(page);
        }
    }

    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        super.evaluateJavascript(script, callback);
        System.out.println("to the page: " + script);
    }

    /** The URL of the page last loaded, or null. */
    public String page() {
        return page;
    }

    /** The page's URL, as the engine answers it: a script sent to the page leaves it as it is. */
    @Implementation
    @Override
    protected String getUrl() {
        return page;
    }

    private void load(String url) {
        page = url;
        new Handler(Looper.getMainLooper()).post(() -> {
            WebViewClient client = getWebViewClient();
            if (client != null) {
                client.onPageStarted(web, url, null);
                client.onPageFinished(web, url);
            }
        });
    }
}

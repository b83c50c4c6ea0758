package cc.cybevel.lib.base;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Base for WebView screens: the subclass finds its WebView into webView, then initWebView applies
 * the settings the pages need (JavaScript and DOM storage on).
 */
public class LibBaseWebActivity extends LibBaseActivity {

	protected WebView webView;

	protected void initWebView() {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
	}
}

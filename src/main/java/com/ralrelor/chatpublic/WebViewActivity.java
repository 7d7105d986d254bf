/*
 * Shows one page in the layout's WebView, loading the address passed in the "url" intent extra,
 * with JavaScript enabled and page navigation handled by a WebViewLinkClient bound to this
 * activity.
 */
package com.ralrelor.chatpublic;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import app.chat.WebViewLinkClient;

// WebViewActivity extends Activity and is used to open webview url
public class WebViewActivity extends Activity {

	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.webview);
		webView = findViewById(R.id.my_webView);
		final String url = getIntent().getExtras().getString("url");
		webView.setWebViewClient(new WebViewLinkClient(this));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(url);
	}
}

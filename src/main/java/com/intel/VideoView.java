/*
 * Shows a web page in a full-screen WebView with JavaScript turned on, taking its address from the
 * launching Intent's "url" extra.
 */
package com.intel;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class VideoView extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// the youku embed player page given as "url"
		WebView web = new WebView(this);
		web.getSettings().setJavaScriptEnabled(true);
		setContentView(web);
		// getStringExtra returns null when the launcher sets no "url" extra.
		web.loadUrl(getIntent().getStringExtra("url"));
	}
}

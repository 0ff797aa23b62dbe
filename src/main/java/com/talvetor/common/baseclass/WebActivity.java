/*
 * Builds its intent with createIntent. onCreate reads the url and title extras back, sets the
 * action-bar title and loads the page into the layout's WebView.
 */
package com.talvetor.common.baseclass;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talvetor.common.util.ActionBarHelper;
import com.talvetor.palm.huarunwugang.R;

/** Shows a web page under a title, with a back button in the action bar. */
public class WebActivity extends BaseActivity implements View.OnClickListener {

	public static Intent createIntent(Context context, String url, String title) {
		Intent intent = new Intent(context, WebActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		ActionBarHelper.setupTitle(this, getActionBar(), getIntent().getStringExtra("title"));
		WebView webView = (WebView) findViewById(R.id.webView);
		// Pages that need scripts can run them. The plain WebViewClient keeps followed links
		// inside this view instead of handing them to a browser.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public void onClick(View v) {
		// Only the action-bar home button is handled; other clicks do nothing.
		if (v.getId() == R.id.actionbar_home_btn) {
			finish();
		}
	}
}

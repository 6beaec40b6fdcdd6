/*
 * Shows the page named by the strLink extra, with the title extra in the header. The header button
 * and the hardware back key both go through goBack, so the WebView's own history is stepped back
 * before the screen closes.
 */
package com.DrariZo.HealthCloud;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * 网页浏览：显示 strLink 指向的页面，标题取 title
 */
public class ActivityWebBrowser extends FatherActivity {

	private WebView mWebView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webbrowser);

		((TextView) findViewById(R.id.top_title)).setText(getIntent().getStringExtra("title"));

		mWebView = (WebView) findViewById(R.id.browser_webview);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// 链接在本界面内打开
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.loadUrl(getIntent().getStringExtra("strLink"));

		ImageButton imageButton_menu = (ImageButton) findViewById(R.id.btn_menu);
		imageButton_menu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				goBack();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			// Returning true consumes the key, so the default back handling cannot finish the
			// screen while web history remains.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 先在网页内后退，没有上一页时关闭界面
	 */
	private void goBack() {
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			// Reached only when the WebView has no earlier page. Closing uses the same return
			// animation as the settings screen.
			finish();
			overridePendingTransition(R.anim.push_return_in, R.anim.push_return_out);
		}
	}
}

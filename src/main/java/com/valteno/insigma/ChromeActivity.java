/*
 * Shows the server's web page in a WebView and lets that page open native screens through a
 * JavaScript object named "android". openKeyWord starts keyword search, and its result is sent
 * back into the page as a JavaScript call. openVideo opens video platform login. The page address
 * comes from shared preferences and falls back to a default constant.
 */
package com.valteno.insigma;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.demo.sdk6x.login.LoginActivity;

import org.json.JSONObject;

/**
 * 主界面：用WebView显示服务端的页面，页面通过JS接口打开关键字搜索和视频平台
 */
public class ChromeActivity extends Activity {
	protected static final int REQUEST_KEYWORD = 1;//关键字搜索的请求码
	private WebView webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chrome);

		webview = (WebView) findViewById(R.id.webview);
		webview.getSettings().setJavaScriptEnabled(true);
		// 链接在本WebView中打开
		webview.setWebViewClient(new WebViewClient());
		// The page's script reaches these methods under this name, as in android.openKeyWord().
		webview.addJavascriptInterface(new JsInterface(), "android");

		SharedPreferences sp = getSharedPreferences(Constant.PDACLIENT, MODE_PRIVATE);
		webview.loadUrl(sp.getString(Constant.SERVER_ADDR, Constant.DEFALUTSERVERIP));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 把搜索关键字和查询类型交给页面
		if (requestCode == REQUEST_KEYWORD && resultCode == RESULT_OK) {
			// JSONObject.quote turns each value into a double-quoted, escaped string literal. For
			// example, 麻辣"烫' becomes "麻辣\"烫'", so the keywords cannot break the generated script.
			webview.loadUrl("javascript:onKeyWords(" + JSONObject.quote(data.getStringExtra("keyWords"))
					+ "," + JSONObject.quote(data.getStringExtra("cxflag")) + ")");
		}
	}

	/**
	 * 页面调用的JS接口，页面中名为android
	 */
	public class JsInterface {
		//打开关键字搜索
		@JavascriptInterface
		public void openKeyWord() {
			// The request code ties the search screen's result to onActivityResult.
			startActivityForResult(new Intent(ChromeActivity.this, KeyWordActivity.class), REQUEST_KEYWORD);
		}

		//打开视频平台登录
		@JavascriptInterface
		public void openVideo() {
			startActivity(new Intent(ChromeActivity.this, LoginActivity.class));
		}
	}
}

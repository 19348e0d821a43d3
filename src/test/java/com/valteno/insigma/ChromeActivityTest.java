/*
 * Takes the object the WebView exposes as "android" and calls it as the page's script would.
 * openKeyWord must start the keyword screen. A search there, once its result is handed back, must
 * make ChromeActivity load the matching JavaScript call. openVideo must open video platform login.
 */
package com.valteno.insigma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.demo.sdk6x.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The page's calls through the main screen's JavaScript interface. */
@RunWith(RobolectricTestRunner.class)
public class ChromeActivityTest {
    @Test
    public void pageOpensKeywordSearchAndVideoLogin() {
        ChromeActivity chrome = Robolectric.buildActivity(ChromeActivity.class).setup().get();
        WebView webview = (WebView) chrome.findViewById(R.id.webview);
        assertTrue(webview.getSettings().getJavaScriptEnabled());
        ChromeActivity.JsInterface page = (ChromeActivity.JsInterface) shadowOf(webview).getJavascriptInterface("android");

        page.openKeyWord();
        ShadowActivity.IntentForResult search = shadowOf(chrome).getNextStartedActivityForResult();
        assertEquals(KeyWordActivity.class.getName(), search.intent.getComponent().getClassName());
        KeyWordActivity keyWord = Robolectric.buildActivity(KeyWordActivity.class, search.intent).setup().get();
        ((EditText) keyWord.findViewById(R.id.searchEdit)).setText("麻辣\"烫'");
        keyWord.findViewById(R.id.textSearch).performClick();
        // The keyword screen's result code and intent are delivered to ChromeActivity by hand,
        // which reaches its onActivityResult.
        shadowOf(chrome).receiveResult(search.intent, shadowOf(keyWord).getResultCode(), shadowOf(keyWord).getResultIntent());
        // Only the double quote is escaped, since the literal is double-quoted. With no search
        // type picked, cxflag comes back as "0".
        assertEquals("javascript:onKeyWords(\"麻辣\\\"烫'\",\"0\")", shadowOf(webview).getLastLoadedUrl());

        page.openVideo();
        Intent video = shadowOf(chrome).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), video.getComponent().getClassName());
    }
}

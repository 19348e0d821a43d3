/*
 * Starts the app the way the launcher would, waits past the splash screen and checks that it hands
 * over to ChromeActivity and finishes. ChromeActivity must then load the page address stored in
 * shared preferences.
 */
package com.valteno.insigma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app from its launcher: splash, then the main screen with the configured page. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    @SuppressWarnings("unchecked")
    public void launcherOpensMainScreenAfterSplash() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String page = "http://127.0.0.1:8080/app/";
        // The address is stored before any activity starts, so ChromeActivity's onCreate reads it
        // instead of the default.
        app.getSharedPreferences(Constant.PDACLIENT, Context.MODE_PRIVATE).edit()
                .putString(Constant.SERVER_ADDR, page).commit();

        // The launch intent names the launcher activity declared for the package, so the test
        // follows whichever activity that is.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<Activity> launcher = (Class<Activity>) Class.forName(launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        // The test waits 2.7 s of real time and then runs the main looper, so the splash screen's
        // hand-over must be due within that time.
        Thread.sleep(2700);
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ChromeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // ChromeActivity is built from the intent the splash screen sent, so any extras it carries
        // are used.
        ChromeActivity chrome = Robolectric.buildActivity(ChromeActivity.class, next).setup().get();
        assertEquals(page, shadowOf((WebView) chrome.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}

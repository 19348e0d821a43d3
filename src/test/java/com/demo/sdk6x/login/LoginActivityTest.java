/*
 * Drives the login screen against a PlatformServer that is started before each test and stopped
 * after it. Each case fills the three fields, taps the button and waits for the toast the attempt
 * brings. A good login must store the session, keep the typed server address in Config and open
 * the resource list. Empty fields, a missing MAC address, a wrong password and an unreachable
 * server must each give their own toast and open no screen.
 */
package com.demo.sdk6x.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.widget.EditText;

import com.demo.sdk6x.Await;
import com.demo.sdk6x.data.Config;
import com.demo.sdk6x.data.TempData;
import com.demo.sdk6x.resource.ResourceListActivity;
import com.valteno.insigma.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private PlatformServer server;
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new PlatformServer(0, "stubs/platform.json");
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // fills the form, taps the button and answers the toast it brings
    private String login(String servAddr, String userName, String password) throws Exception {
        // Clearing the toasts lets the wait below end only on this attempt's toast. Otherwise a
        // toast left over from an earlier call would end it at once.
        ShadowToast.reset();
        ((EditText) activity.findViewById(R.id.server_addr_et)).setText(servAddr);
        ((EditText) activity.findViewById(R.id.username)).setText(userName);
        ((EditText) activity.findViewById(R.id.passwd)).setText(password);
        activity.findViewById(R.id.loginbtn).performClick();
        // The toast may come only after work posted to the main looper. Await runs that looper
        // between checks for up to ten seconds.
        Await.until(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void goodLoginKeepsSessionAndOpensResourceList() throws Exception {
        // Clearing the login data first means the assertNotNull below proves that this login
        // stored it.
        TempData.getIns().setLoginData(null);
        assertEquals("登录成功", login(server.address(), "admin", "12345"));
        assertNotNull(TempData.getIns().getLoginData().getSessionID());
        assertEquals(server.address(), Config.getIns().getServerAddr());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResourceListActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void emptyFieldsAndNoMacKeepTheScreen() throws Exception {
        assertEquals("请输入服务器地址", login("", "admin", "12345"));
        assertEquals("请输入用户名", login(server.address(), "", "12345"));
        assertEquals("请输入密码", login(server.address(), "admin", ""));
        // With the three fields filled, the MAC address is the only thing left to fail.
        WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi.getConnectionInfo()).setMacAddress(null);
        assertEquals("获取MAC地址失败", login(server.address(), "admin", "12345"));
        // None of the five attempts above may have opened another screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordAndUnreachableServerFail() throws Exception {
        // The server's error text is followed by the HTTP status code, as the SDK formats a
        // non-200 reply.
        assertEquals("登录失败：wrong user name or password (HTTP 401)", login(server.address(), "admin", "54321"));
        // Port 1 on loopback is expected to refuse the connection. The toast then carries the
        // exception's toString().
        String unreachable = login("http://127.0.0.1:1", "admin", "12345");
        assertTrue(unreachable, unreachable.startsWith("登录失败：java.net.ConnectException"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

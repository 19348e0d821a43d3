/*
 * Tests the resource list screen against a PlatformServer. Login goes straight through the SDK,
 * and its session is put in TempData before the screen is built. The tests tap rows and wait until
 * the rendered row names match an expected list. They cover browsing from the root down to a
 * camera and keeping its details, a root query refused for a missing session, every sub-query
 * failing after the server stops, and how the adapter marks each kind of row.
 */
package com.demo.sdk6x.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.demo.sdk6x.Await;
import com.demo.sdk6x.data.Config;
import com.demo.sdk6x.data.TempData;
import com.hikvision.vmsnetsdk.CameraInfo;
import com.hikvision.vmsnetsdk.ControlUnitInfo;
import com.hikvision.vmsnetsdk.RegionInfo;
import com.hikvision.vmsnetsdk.ServInfo;
import com.hikvision.vmsnetsdk.VMSNetSDK;
import com.valteno.insigma.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class ResourceListActivityTest {
    private PlatformServer server;

    @Before
    public void setUp() throws Exception {
        server = new PlatformServer(0, "stubs/platform.json");
        // The screen reads the server address from Config in onCreate, so it is set here before
        // any activity is built.
        Config.getIns().setServerAddr(server.address());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ListView openLoggedIn() throws Exception {
        ServInfo servInfo = new ServInfo();
        // The MAC address is passed directly here. On success servInfo holds the session id that
        // the screen reads from TempData.
        assertTrue(VMSNetSDK.getInstance().login(server.address(), "admin", "12345", "02:00:00:00:00:00", servInfo));
        TempData.getIns().setLoginData(servInfo);
        ListView list = (ListView) Robolectric.buildActivity(ResourceListActivity.class).setup().get()
                .findViewById(R.id.ctrlunit_list);
        // Position -1 only waits for the root list, without tapping.
        showsAfter(list, -1, "[总中心, 分中心]");
        return list;
    }

    // taps a row (none for -1) and waits for the list to show these names
    private static void showsAfter(final ListView list, int position, final String names) throws Exception {
        if (position >= 0) {
            list.performItemClick(null, position, position);
        }
        // The row texts are compared in List.toString form, for example "[总中心, 分中心]". Await keeps
        // running the main looper until MsgHandler has swapped in the new data.
        Await.until(() -> names.equals(String.valueOf(rowTexts(list.getAdapter(), list))));
    }

    private static List<String> rowTexts(ListAdapter adapter, ListView parent) {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is rendered through the adapter and its item_txt is read, so the check does
            // not depend on which rows the ListView has laid out.
            texts.add(((TextView) adapter.getView(i, null, parent).findViewById(R.id.item_txt)).getText().toString());
        }
        return texts;
    }

    @Test
    public void browsesDownToACameraAndKeepsIt() throws Exception {
        // Clearing it first means the wait below can end only on this test's camera query.
        TempData.getIns().setCameraInfoEx(null);
        ListView list = openLoggedIn();
        // Tapping 总中心 lists its sub unit, region and camera, in that order.
        showsAfter(list, 0, "[东区中心, 一号楼, 大门]");
        // Position 1 is the region 一号楼. Its sub region comes first, then its camera.
        showsAfter(list, 1, "[一层, 后厨]");
        // Position 1 is now the camera 后厨. Its CameraInfo is stored on tap, and its details only
        // after the background query.
        list.performItemClick(null, 1, 1);
        Await.until(() -> TempData.getIns().getCameraInfoEx() != null);
        assertEquals("后厨", TempData.getIns().getCameraInfo().getName());
        assertEquals("dev-2", TempData.getIns().getCameraInfoEx().getDeviceID());
        assertEquals(2, TempData.getIns().getCameraInfoEx().getChannelNo());
    }

    @Test
    public void refusedRootQueryShowsItsError() throws Exception {
        // An empty ServInfo carries no session id, which the server refuses with HTTP 403.
        TempData.getIns().setLoginData(new ServInfo());
        Robolectric.buildActivity(ResourceListActivity.class).setup();
        Await.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("获取资源列表失败：invalid session (HTTP 403)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedSubQueriesEachShowAnErrorAndKeepTheList() throws Exception {
        ListView list = openLoggedIn();
        // With the server stopped, every sub-query of the tapped unit fails on the connection.
        server.stop();
        list.performItemClick(null, 0, 0);
        // Four toasts are expected: one each for units, regions and cameras, then the combined
        // failure. The combined one is last and carries the last connection error.
        Await.until(() -> ShadowToast.shownToastCount() == 4);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("获取资源列表失败：java.net.ConnectException"));
        // No success message arrived, so the root rows must still be shown.
        showsAfter(list, -1, "[总中心, 分中心]");
    }

    @Test
    public void rowsShowTheirKind() {
        ResourceListAdapter adapter = new ResourceListAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(
                new ControlUnitInfo("1", "总中心"), new ControlUnitInfo("100", "分中心"),
                new RegionInfo("200", "一号楼"), new CameraInfo("c1", "大门")));
        View loading = adapter.getView(0, null, null);
        assertEquals("视频列表获取中，请稍后...", ((TextView) loading.findViewById(R.id.item_txt)).getText().toString());
        assertEquals(View.GONE, loading.findViewById(R.id.icon_jk).getVisibility());
        assertEquals(View.GONE, loading.findViewById(R.id.sxt).getVisibility());

        // Passing the loading row back as convertView checks that a reused row gets its icons set
        // again for a control unit.
        View unit = adapter.getView(1, loading, null);
        assertEquals("分中心", ((TextView) unit.findViewById(R.id.item_txt)).getText().toString());
        assertEquals(View.VISIBLE, unit.findViewById(R.id.icon_jk).getVisibility());
        assertEquals(View.GONE, unit.findViewById(R.id.sxt).getVisibility());

        // Region and camera rows are both expected to show both icons.
        for (int i = 2; i < 4; i++) {
            View row = adapter.getView(i, null, null);
            assertEquals(View.VISIBLE, row.findViewById(R.id.sxt).getVisibility());
            assertEquals(View.VISIBLE, row.findViewById(R.id.icon_jk).getVisibility());
        }
        assertEquals("大门", ((TextView) adapter.getView(3, null, null).findViewById(R.id.item_txt)).getText().toString());
    }
}

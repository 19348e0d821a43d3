/*
 * Stand-in for the video platform's client SDK (no registry serves it). Each call goes over HTTP to
 * the server address the user typed and reads the JSON it answers; a failed call returns false and
 * leaves its reason in getLastErrorDesc(). stubs/server holds a stand-in of the platform server.
 */
package com.hikvision.vmsnetsdk;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Scanner;

public class VMSNetSDK {
    private static VMSNetSDK instance = new VMSNetSDK();

    private volatile String lastErrorDesc = "";

    public static VMSNetSDK getInstance() {
        return instance;
    }

    /** Logs in; on success servInfo holds the session id that the other calls take. */
    public boolean login(String servAddr, String userName, String password, String macAddress, ServInfo servInfo) {
        JSONObject reply = request(servAddr, "/login?user=" + encode(userName) + "&password=" + encode(password)
                + "&mac=" + encode(macAddress));
        if (reply == null) {
            return false;
        }
        servInfo.sessionID = reply.optString("sessionId");
        return true;
    }

    /** Control units under a control unit; "0" asks for the root ones. */
    public boolean getControlUnitList(String servAddr, String sessionID, String controlUnitID, List<ControlUnitInfo> list) {
        JSONArray items = list(servAddr, sessionID, "/controlUnits/" + controlUnitID + "/controlUnits");
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            list.add(new ControlUnitInfo(item.optString("id"), item.optString("name")));
        }
        return items != null;
    }

    public boolean getRegionListFromCtrlUnit(String servAddr, String sessionID, String controlUnitID, List<RegionInfo> list) {
        return addRegions(list(servAddr, sessionID, "/controlUnits/" + controlUnitID + "/regions"), list);
    }

    public boolean getCameraListFromCtrlUnit(String servAddr, String sessionID, String controlUnitID, List<CameraInfo> list) {
        return addCameras(list(servAddr, sessionID, "/controlUnits/" + controlUnitID + "/cameras"), list);
    }

    public boolean getRegionListFromRegion(String servAddr, String sessionID, String regionID, List<RegionInfo> list) {
        return addRegions(list(servAddr, sessionID, "/regions/" + regionID + "/regions"), list);
    }

    public boolean getCameraListFromRegion(String servAddr, String sessionID, String regionID, List<CameraInfo> list) {
        return addCameras(list(servAddr, sessionID, "/regions/" + regionID + "/cameras"), list);
    }

    /** Fills cameraInfoEx with the camera's details. */
    public boolean getCameraInfoEx(String servAddr, String sessionID, String cameraID, CameraInfoEx cameraInfoEx) {
        JSONObject reply = request(servAddr, "/cameras/" + cameraID + "?session=" + encode(sessionID));
        if (reply == null) {
            return false;
        }
        cameraInfoEx.deviceID = reply.optString("deviceId");
        cameraInfoEx.channelNo = reply.optInt("channelNo");
        return true;
    }

    /** Why the last failed call failed. */
    public String getLastErrorDesc() {
        return lastErrorDesc;
    }

    private boolean addRegions(JSONArray items, List<RegionInfo> list) {
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            list.add(new RegionInfo(item.optString("id"), item.optString("name")));
        }
        return items != null;
    }

    private boolean addCameras(JSONArray items, List<CameraInfo> list) {
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            list.add(new CameraInfo(item.optString("id"), item.optString("name")));
        }
        return items != null;
    }

    private JSONArray list(String servAddr, String sessionID, String path) {
        JSONObject reply = request(servAddr, path + "?session=" + encode(sessionID));
        return reply == null ? null : reply.optJSONArray("list");
    }

    // GET servAddr + path; the JSON reply, or null with lastErrorDesc set
    private JSONObject request(String servAddr, String path) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(servAddr + path).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            int code = conn.getResponseCode();
            InputStream in = code == HttpURLConnection.HTTP_OK ? conn.getInputStream() : conn.getErrorStream();
            JSONObject reply = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            conn.disconnect();
            if (code != HttpURLConnection.HTTP_OK) {
                lastErrorDesc = reply.optString("error") + " (HTTP " + code + ")";
                return null;
            }
            return reply;
        } catch (Exception e) {
            lastErrorDesc = e.toString();
            return null;
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

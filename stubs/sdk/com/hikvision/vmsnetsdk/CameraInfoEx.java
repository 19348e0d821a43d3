/*
 * Stand-in for the video platform SDK's CameraInfoEx (no registry serves the SDK): a camera's
 * details, filled by VMSNetSDK.getCameraInfoEx.
 */
package com.hikvision.vmsnetsdk;

public class CameraInfoEx {
    String deviceID;
    int channelNo;

    public String getDeviceID() {
        return deviceID;
    }

    public int getChannelNo() {
        return channelNo;
    }
}

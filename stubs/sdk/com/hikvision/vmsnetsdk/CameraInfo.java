/*
 * Stand-in for the video platform SDK's CameraInfo (no registry serves the SDK): one camera as the
 * platform server lists it.
 */
package com.hikvision.vmsnetsdk;

public class CameraInfo {
    private String id;
    private String name;

    public CameraInfo(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

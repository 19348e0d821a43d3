/*
 * Stand-in for the video platform SDK's ControlUnitInfo (no registry serves the SDK): one control unit as the
 * platform server lists it.
 */
package com.hikvision.vmsnetsdk;

public class ControlUnitInfo {
    private String controlUnitID;
    private String name;

    public ControlUnitInfo(String controlUnitID, String name) {
        this.controlUnitID = controlUnitID;
        this.name = name;
    }

    public String getControlUnitID() {
        return controlUnitID;
    }

    public String getName() {
        return name;
    }
}

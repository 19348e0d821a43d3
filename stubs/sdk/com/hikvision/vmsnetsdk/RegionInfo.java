/*
 * Stand-in for the video platform SDK's RegionInfo (no registry serves the SDK): one region as the
 * platform server lists it.
 */
package com.hikvision.vmsnetsdk;

public class RegionInfo {
    private String regionID;
    private String name;

    public RegionInfo(String regionID, String name) {
        this.regionID = regionID;
        this.name = name;
    }

    public String getRegionID() {
        return regionID;
    }

    public String getName() {
        return name;
    }
}

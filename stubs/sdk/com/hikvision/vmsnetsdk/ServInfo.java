/*
 * Stand-in for the video platform SDK's ServInfo (no registry serves the SDK): what a login
 * hands back, the session id that later calls carry.
 */
package com.hikvision.vmsnetsdk;

public class ServInfo {
    String sessionID;

    public String getSessionID() {
        return sessionID;
    }
}

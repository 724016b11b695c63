package com.dianping.nvnetwork;

/**
 * Stand-in for the control point of the shark tunnel engine (the long-connection transport),
 * which is not part of this build: it keeps the switches and the domain it is told, so that
 * they can be read back; there is no mock server here, so mocking stays off and a request is
 * never rewritten.
 */
public final class TunnelController {

    private static volatile TunnelController sInstance;

    /** Whether requests are to be routed to a mock server; off while no mock server exists. */
    public volatile boolean mockEnabled;
    public volatile boolean tunnelEnabled = true;
    public volatile boolean closeConnections;
    public volatile String domain;

    public static TunnelController getInstance() {
        if (sInstance == null) {
            synchronized (TunnelController.class) {
                if (sInstance == null) {
                    sInstance = new TunnelController();
                }
            }
        }
        return sInstance;
    }

    public void switchTunnelFlags(boolean tunnelEnabled, boolean closeConnections) {
        this.tunnelEnabled = tunnelEnabled;
        this.closeConnections = closeConnections;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    /** The request as the mock server would take it; with no mock server, the request itself. */
    public Request mockRequest(Request request) {
        return request;
    }
}

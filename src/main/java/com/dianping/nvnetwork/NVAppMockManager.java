package com.dianping.nvnetwork;

/**
 * The network mock switch as the debug screens call it: turns routing to the mock server on or off
 * through the mock switch {@link c}, and keeps the mock server's url there.
 */
public final class NVAppMockManager {

    private static final NVAppMockManager INSTANCE = new NVAppMockManager();

    private NVAppMockManager() {
    }

    public static NVAppMockManager instance() {
        return INSTANCE;
    }

    /** Turns mocking on or off; the mock url stays. */
    public void mock(boolean enable) {
        mock(enable, true);
    }

    /** Turns mocking on or off; without keepMockUrl the mock url is forgotten. */
    public void mock(boolean enable, boolean keepMockUrl) {
        c.a().a(enable);
        if (!keepMockUrl) {
            c.a().a(null, null);
        }
    }

    /** Told how registering this device with the mock server ended. */
    public interface RegisterCallback extends c.a {
    }

    /** Registers this device with the mock server at url; callback hears how it ended. */
    public void registerMock(String url, RegisterCallback callback) {
        c.a().a(url, callback);
    }

    /** Points the mock at the server at url. */
    public void setMockUrl(String url) {
        c.a().a(url, null);
    }
}

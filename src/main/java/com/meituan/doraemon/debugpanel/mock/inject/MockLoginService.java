/*
 * Mocks login in two steps: it stores the login entry of the given JSON as mock data in the shared
 * MockEnvironmentProxy, then asks the proxy to mock the account provider. restore removes the data
 * and restores the account provider; save keeps nothing.
 */
package com.meituan.doraemon.debugpanel.mock.inject;

import com.meituan.android.paladin.b;

import org.json.JSONObject;

public class MockLoginService implements IMockInjectService<JSONObject> {
    static {
        b.a(6323044545597229131L);
    }

    public static final String TAG = "login";

    @Override
    public boolean save() {
        return true;
    }

    /**
     * 写入login的mock数据并替换账号provider
     *
     * @param data
     * @param modifyLaunchInfo
     */
    @Override
    public boolean modify(JSONObject data, boolean modifyLaunchInfo) {
        // opt keeps the raw value, so a nested JSON object is stored as it is; null data or a
        // missing key stores null.
        MockEnvironmentProxy.get().putMockData(TAG, data == null ? null : data.opt(TAG));
        boolean result = MockEnvironmentProxy.get().mockAccountProvider(modifyLaunchInfo);
        try {
            // Blocks the calling thread for 200 ms after the provider swap before returning. An
            // interrupt only prints its stack trace and does not change the result.
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public boolean restore() {
        MockEnvironmentProxy.get().removeMockData(TAG);
        MockEnvironmentProxy.get().restoreAccountProvider();
        return true;
    }
}

/*
 * Mock injection for the fingerprint value. modify stores the fingerprint string from the given
 * JSON in the shared MockEnvironmentProxy mock data, and restore removes it; save has nothing to
 * keep.
 */
package com.meituan.doraemon.debugpanel.mock.inject;

import com.meituan.android.paladin.b;

import org.json.JSONObject;

public class MockFingerprint implements IMockInjectService<JSONObject> {
    static {
        b.a(7517055750261562479L);
    }

    public static final String TAG = "fingerprint";

    /**
     * 将getFingerprint接口的返回数据覆盖到mockData中
     *
     * @param data
     */
    @Override
    public boolean modify(JSONObject data, boolean modifyLaunchInfo) {
        // For data {"fingerprint":"abc"} the stored value is "abc". A missing key or null data
        // stores null under the same tag instead of removing it.
        MockEnvironmentProxy.get().putMockData(TAG, data != null ? data.optString(TAG, null) : null);
        return true;
    }

    /**
     * 将getFingerprint接口的返回数据清除，恢复到真实数据
     *
     */
    @Override
    public boolean restore() {
        MockEnvironmentProxy.get().removeMockData(TAG);
        return true;
    }

    @Override
    public boolean save() {
        return true;
    }
}

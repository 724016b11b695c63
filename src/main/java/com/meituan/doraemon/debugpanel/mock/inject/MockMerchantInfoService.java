/*
 * Mock injection for the "merchantInfo" key, with the same flow as the other inject services.
 * modify stores that key's value from the incoming JSON in MockEnvironmentProxy, then switches the
 * account provider to a mock matching the login flag. restore drops the entry and reinstates the
 * real account provider.
 */
package com.meituan.doraemon.debugpanel.mock.inject;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class MockMerchantInfoService implements IMockInjectService<JSONObject> {
    public static final String TAG = "merchantInfo";
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a(-8408066667681037726L);
    }

    @Override
    public boolean modify(JSONObject jsonObject, boolean userLogined) {
        if (PatchProxy.isSupport(new Object[]{jsonObject, Byte.valueOf(userLogined ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 5645400)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{jsonObject, Byte.valueOf(userLogined ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 5645400);
        }
        // A null argument or a missing "merchantInfo" key both store null here rather than
        // failing.
        MockEnvironmentProxy.get().putMockData(TAG, jsonObject == null ? null : jsonObject.opt(TAG));
        // The boolean from mockAccountProvider is passed straight back as this call's result.
        return MockEnvironmentProxy.get().mockAccountProvider(userLogined);
    }

    @Override
    public boolean restore() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3422054)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3422054);
        }
        MockEnvironmentProxy.get().removeMockData(TAG);
        MockEnvironmentProxy.get().restoreAccountProvider();
        return true;
    }

    @Override
    public boolean save() {
        return true;
    }
}

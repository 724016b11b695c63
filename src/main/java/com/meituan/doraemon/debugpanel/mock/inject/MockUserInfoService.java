/*
 * Mock injection for the "getUserInfo" key. modify saves that key's value as mock data, switches
 * to a mock account provider for the login flag, then pauses before returning that provider's
 * result. restore removes the mock data and restores the real provider; save always succeeds
 * without doing anything.
 */
package com.meituan.doraemon.debugpanel.mock.inject;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class MockUserInfoService implements IMockInjectService<JSONObject> {
    public static final String TAG = "getUserInfo";
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a(1290245136785591567L);
    }

    @Override
    public boolean modify(JSONObject jsonObject, boolean userLogined) {
        if (PatchProxy.isSupport(new Object[]{jsonObject, Byte.valueOf(userLogined ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 3087185)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{jsonObject, Byte.valueOf(userLogined ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 3087185);
        }
        // Null JSON or an absent key stores null for this tag.
        MockEnvironmentProxy.get().putMockData(TAG, jsonObject == null ? null : jsonObject.opt(TAG));
        boolean needRefresh = MockEnvironmentProxy.get().mockAccountProvider(userLogined);
        try {
            // Blocks the calling thread for 200 ms after the provider switch and before returning.
            // An interrupt ends the wait early and is only printed, and needRefresh is still
            // returned.
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return needRefresh;
    }

    @Override
    public boolean restore() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15441888)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15441888);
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

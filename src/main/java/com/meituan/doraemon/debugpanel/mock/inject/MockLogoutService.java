/*
 * Mock injection for the "logout" key. modify copies that key's value from the given JSON into the
 * shared MockEnvironmentProxy as mock data, then swaps in a mock account provider for the given
 * login flag. restore removes the entry and puts back the account provider; save has nothing to
 * persist and reports success.
 */
package com.meituan.doraemon.debugpanel.mock.inject;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class MockLogoutService implements IMockInjectService<JSONObject> {
    public static final String TAG = "logout";
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a(-4971566735130319271L);
    }

    @Override
    public boolean modify(JSONObject jsonObject, boolean userLogined) {
        // When a Robust patch is installed for this method, the arguments (the flag boxed as byte
        // 1 or 0) go to the patch and its result is returned instead.
        if (PatchProxy.isSupport(new Object[]{jsonObject, Byte.valueOf(userLogined ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 12106732)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{jsonObject, Byte.valueOf(userLogined ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 12106732);
        }
        // A null JSON object stores null under the key; opt also yields null when the key is
        // absent.
        MockEnvironmentProxy.get().putMockData(TAG, jsonObject == null ? null : jsonObject.opt(TAG));
        return MockEnvironmentProxy.get().mockAccountProvider(userLogined);
    }

    @Override
    public boolean restore() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15368975)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15368975);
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

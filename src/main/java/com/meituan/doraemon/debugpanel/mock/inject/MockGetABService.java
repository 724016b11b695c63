/*
 * Swaps the custom AB provider in MCEnviroment. save keeps the current provider, modify installs a
 * fake or null, and restore puts the kept provider back, so save must run before modify for
 * restore to undo it.
 */
package com.meituan.doraemon.debugpanel.mock.inject;

import com.meituan.android.paladin.b;
import com.meituan.doraemon.api.ab.IMCCustomAB;
import com.meituan.doraemon.sdk.MCEnviroment;

import org.json.JSONObject;

public class MockGetABService implements IMockInjectService<JSONObject> {
    static {
        b.a(-748680089057839379L);
    }

    public static final String TAG = "getAB";

    public IMCCustomAB provider;

    @Override
    public boolean save() {
        provider = MCEnviroment.getCustomABProvider();
        return true;
    }

    /**
     * 用返回data中getAB值的provider替换当前AB provider；不修改或data为空时置为null
     *
     * @param data
     * @param modifyLaunchInfo
     */
    @Override
    public boolean modify(final JSONObject data, boolean modifyLaunchInfo) {
        // When modifyLaunchInfo is false or data is null, the provider is set to null instead of a
        // fake. With {"getAB":"B"}, every getAB call returns "B" whatever key it receives, and a
        // missing key gives an empty string.
        MCEnviroment.setCustomABProvider(modifyLaunchInfo && data != null ? new IMCCustomAB() {
            @Override
            public String getAB(String s) {
                return data != null ? data.optString(TAG) : null;
            }
        } : null);
        return true;
    }

    @Override
    public boolean restore() {
        // Without an earlier save this sets the provider to null.
        MCEnviroment.setCustomABProvider(provider);
        return true;
    }


}

/*
 * Replaces MCEnviroment's push-token provider with one that answers from a JSON object, and can
 * put the old provider back. save reads the current provider from the field mPushTokenProvider by
 * reflection, modify installs the fake through setPushTokenProvider, and restore reinstates what
 * save read.
 */
package com.meituan.doraemon.debugpanel.mock.inject;

import com.meituan.android.paladin.b;
import com.meituan.doraemon.sdk.MCEnviroment;
import com.meituan.doraemon.sdk.provider.IPushTokenProvider;

import java.lang.reflect.Field;

import org.json.JSONObject;

public class MockGetPushTokenService implements IMockInjectService<JSONObject> {
    static {
        b.a(420580851537336458L);
    }
    public static final String TAG = "getPushToken";

    public IPushTokenProvider provider;

    @Override
    public boolean save() {
        try {
            Field field = MCEnviroment.class.getDeclaredField("mPushTokenProvider");
            field.setAccessible(true);
            // Field.get ignores its object argument for a static field, so passing the class works
            // here. A missing field or denied access makes save return false and leaves provider
            // unchanged.
            provider = (IPushTokenProvider) field.get(MCEnviroment.class);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return false;
        }
        return true;
    }

    /**
     * @param data 提供getPushToken返回值的数据，
     *             使用setPushTokenProvider()方法去更改Provider对象
     * @param modifyLaunchInfo     当前未使用
     * @return true
     */
    @Override
    public boolean modify(final JSONObject data, boolean modifyLaunchInfo) {
        MCEnviroment.setPushTokenProvider(new IPushTokenProvider() {
            @Override
            public String getPushToken() {
                // With {"getPushToken":"t1"} the token is "t1"; a missing key gives an empty
                // string, and null data gives null.
                return data == null ? null : data.optString(TAG);
            }
        });
        return true;
    }

    @Override
    public boolean restore() {
        // If save was never called or failed, provider may be null and is installed as is.
        MCEnviroment.setPushTokenProvider(provider);
        return true;
    }
}

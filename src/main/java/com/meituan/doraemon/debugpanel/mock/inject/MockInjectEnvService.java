/*
 * Routes save, modify and restore requests for injected providers to one handler per key. The
 * constructor registers seven handlers under fixed keys. Each mock method looks up the key and
 * delegates to its handler, or logs and returns false for an unknown key. For handlers that keep
 * state, restore puts back what save captured, so save should come before modify.
 */
package com.meituan.doraemon.debugpanel.mock.inject;

import com.meituan.android.paladin.b;
import com.meituan.doraemon.debugpanel.mock.IMockService;
import com.meituan.doraemon.debugpanel.mock.log.MockLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 模拟用户注入的provider
 */
public class MockInjectEnvService implements IMockService {
    static {
        b.a(1555250301547412801L);
    }

    /**
     * Keys are the strings callers pass, for example "getAB" or "login". This class fills the map
     * once in the constructor and does not change it afterwards.
     */
    public Map<String, IMockInjectService> servicesMap;

    public MockInjectEnvService() {
        servicesMap = new HashMap<>();
        servicesMap.put(MockFingerprint.TAG, new MockFingerprint());
        servicesMap.put("getUserInfo", new MockUserInfoService());
        servicesMap.put(MockGetABService.TAG, new MockGetABService());
        servicesMap.put(MockGetPushTokenService.TAG, new MockGetPushTokenService());
        servicesMap.put("merchantInfo", new MockMerchantInfoService());
        servicesMap.put("logout", new MockLogoutService());
        servicesMap.put(MockLoginService.TAG, new MockLoginService());
    }

    /**
     * 将原provider保存下来
     *
     * @param key
     */
    public boolean mockSaveInjection(String key) {
        IMockInjectService abstractService = servicesMap.get(key);
        if (abstractService != null) {
            return abstractService.save();
        } else {
            MockLog.e("不存在该类型的Inject服务：" + key);
            return false;
        }
    }

    /**
     * 模拟替换其中的provider
     *  @param key
     * @param data
     * @param modifyLaunchInfo
     */
    public boolean mockModifyInjection(String key, JSONObject data, boolean modifyLaunchInfo) {
        IMockInjectService abstractService = servicesMap.get(key);
        if (abstractService != null) {
            // The handler's own result is passed through; the login handler, for example, returns
            // whether the account provider was mocked.
            return abstractService.modify(data, modifyLaunchInfo);
        } else {
            MockLog.e("不存在该类型的Inject服务：" + key);
            return false;
        }
    }

    /**
     * 将保存的provider还原到原provider
     * @param key
     */
    public boolean mockRestoreInjection(String key) {
        IMockInjectService abstractService = servicesMap.get(key);
        if (abstractService != null) {
            return abstractService.restore();
        } else {
            MockLog.e("不存在该类型的Inject服务：" + key);
            return false;
        }
    }

    @Override
    public String getName() {
        return "MockInjectEnvService";
    }

    @Override
    public void destroy() {
        // Only the shared MockEnvironmentProxy is torn down. Providers swapped in by modify are
        // not restored here, and the handlers stay registered.
        MockEnvironmentProxy.get().destroy();
    }
}

/*
 * Holds one shared instance that decides whether the app runs in single-process or multi-process
 * mode. init starts the remote config client, registers the entry gray switch and listens on
 * "doraemon_mulprocess". When a pushed JSON list has an item whose name equals the current app
 * name, the callback writes 2 (multi) or 1 (single) into the default cache under "mulprocess".
 * isMulProcess reads that stored value through getProcessStrategy only once and keeps it in
 * processState. Because of that, a value the callback writes after the first read is not picked up
 * by this instance.
 */
package com.meituan.doraemon.utils;

import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.doraemon.sdk.MCEnviroment;
import com.meituan.doraemon.ab.entry.MiniAppEntryGrayHorn;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.monitor.MCMetricsData;
import com.meituan.doraemon.storage.cache.MCCacheManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class MCHornConfig {
    private static final String MULPROCESS = "mulprocess";

    private static final String TAG = "MCHornConfig";

    /**
     * Used twice in getProcessStrategy: as the default passed to getStorage when nothing is
     * stored, and as the fallback after a failed read.
     */
    private static final int DEFAULT_PROCESS_STATE = 1; //default 1, mulprocess 2

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * volatile so that getInstance's double-checked locking never hands out a reference to an
     * object that is only partly constructed.
     */
    private static volatile MCHornConfig  instance = null;

    /**
     * -1 means "not read yet". getProcessStrategy replaces it on its first call, and the value
     * then stays fixed for this instance.
     */
    private int processState;

    private MCCacheManager cacheManager;

    public MCHornConfig() {
        // When a patch is registered for this method, isSupport returns true and the call goes to
        // accessDispatch instead of the body below. Every method in this file uses the same guard.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1253e7d54f301df232ba4fef018f92fe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1253e7d54f301df232ba4fef018f92fe");
            return;
        }
        processState = -1;
        cacheManager = MCCacheManager.getDefaultInstance();
    }


    public static MCHornConfig getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "35f46cce56423b4236756186c989b811", 4611686018427387904L)) {
            return (MCHornConfig) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "35f46cce56423b4236756186c989b811");
        }

        // The first check skips the lock once the instance exists. The second check, under the
        // class lock, stops two racing threads from each creating an instance.
        if (instance == null) {
            synchronized (MCHornConfig.class) {
                if (instance == null) {
                    instance = new MCHornConfig();
                }
            }
        }
        return instance;
    }

    private int getProcessStrategy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f4b83c4f67722164452a4ede19277803", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f4b83c4f67722164452a4ede19277803");
        }
        // Only the first call touches the cache. Later calls return the value stored here, even if
        // the callback has since changed the cache.
        if (processState == -1) {
            try {
                // If the stored value is not an integer, the cast throws. The catch below reports
                // a metric and falls back to 1.
                processState = (int) cacheManager.getStorage(MULPROCESS, DEFAULT_PROCESS_STATE);
            } catch (Exception e) {
                MCMetricsData.obtain().addValue("MC_PROCESS_HORN_ERROR", 1)
                        .addTag("errorInfo", "mulproccess abtest ClassCastException").send();
                processState = DEFAULT_PROCESS_STATE;
            }
        }
        return processState;
    }

    public boolean isMulProcess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8117cc898e2c305701527259d7568c43", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8117cc898e2c305701527259d7568c43");
        }
        // Example: stored 2 gives true. A stored 1, a missing key or a failed read all give false.
        return getProcessStrategy() == 2;
    }


    /**
     * 初始化horn,注册小程序灰度配置及多进程配置
     */
    public void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "3386113b9bcea4b17f146eb6cb016fce", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "3386113b9bcea4b17f146eb6cb016fce");
            return;
        }
        // The client is initialised before any register call.
        Horn.init(context);
        MiniAppEntryGrayHorn.getInstance().register();

        Horn.register("doraemon_mulprocess", new HornCallback() {
            @Override
            public void onChanged(boolean enable, String s) {
                if (PatchProxy.isSupport(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0), s}, this, changeQuickRedirect, false, "49552d7afbde55cb335d3910aea0e9a9", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0), s}, this, changeQuickRedirect, false, "49552d7afbde55cb335d3910aea0e9a9");
                    return;
                }
                MCLog.i("doraemon horn:enable=" + enable + ";result=" + s);
                // Items are matched by app name, so a push that arrives before the name is set is
                // dropped without reading it.
                if (TextUtils.isEmpty(MCEnviroment.getAppName())) {
                    return;
                }
                // A disabled switch or an empty payload leaves the stored value as it was.
                if (!enable || TextUtils.isEmpty(s)) {
                    return;
                }
                try {
                    // Expected shape, from the fields of ConfigInfo and ConfigItem:
                    // {"datas":[{"name":"...","mulprocess":true}]}.
                    ConfigInfo configInfo = new Gson().fromJson(s, ConfigInfo.class);
                    if (configInfo == null || configInfo.datas == null || configInfo.datas.isEmpty()) {
                        return;
                    }
                    for (ConfigItem item : configInfo.datas) {
                        // Every item with a matching name rewrites the key, so if several match,
                        // the last one in the list decides.
                        if (TextUtils.equals(item.name, MCEnviroment.getAppName())) {
                            cacheManager.removeStorage(MULPROCESS);
                            if (item.mulprocess) {
                                cacheManager.setStorage(MULPROCESS, 2);
                            } else {
                                cacheManager.setStorage(MULPROCESS, 1);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Malformed JSON or any other exception is reported as a metric, and the
                    // stored value stays unchanged.
                    MCMetricsData.obtain().addValue("MC_PROCESS_HORN_ERROR", 1)
                            .addTag("errorInfo", "mulproccess abtest json error").send();
                }
            }
        });


    }

    @Keep
    public class ConfigInfo {
        public List<ConfigItem> datas;
    }

    @Keep
    public class ConfigItem {
        public String name;
        public boolean mulprocess;
    }
}

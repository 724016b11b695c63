/*
 * Decides whether the app runs in single-process (1) or multi-process (2) mode from values kept in
 * the default MCCacheManager. register subscribes to the doraemon_mulprocess Horn config and
 * writes the mode for the current app name under mulprocess. forceProcessMode writes an override
 * under force_mulprocess. getProcessStrategy reads the override first, falls back to mulprocess,
 * and caches the result in processState for the life of the singleton. isMulProcess turns that
 * result into a boolean and answers true in the mini-app process regardless.
 */
package com.meituan.doraemon.sdk.ab;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.paladin.a;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.monitor.MCMetricsData;
import com.meituan.doraemon.api.storage.cache.MCCacheManager;
import com.meituan.doraemon.sdk.MCEnviroment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import unnamed.MCProcessManager;

public class MCProcessHorn {
    public static final String TAG = "MCProcessHorn";
    public static final String MULPROCESS = "mulprocess";
    public static final String FORCE_MULPROCESS = "force_mulprocess";
    /**
     * Single-process mode; it is used when nothing is stored and when reading the stored value
     * throws.
     */
    public static final int DEFAULT_PROCESS_STATE = 1;

    public static volatile MCProcessHorn instance;
    /**
     * -1 means the value has not yet been read from storage; once set it is never reset, so later
     * storage writes are not seen by this instance.
     */
    public int processState;

    public MCCacheManager cacheManager;

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-1689363850030173960L);
    }

    public MCProcessHorn() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MCProcessHorn.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 415137)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 415137);
            return;
        }
        this.processState = -1;
        cacheManager = MCCacheManager.getDefaultInstance();
    }

    public static MCProcessHorn getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MCProcessHorn.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 5950886)) {
            return (MCProcessHorn) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 5950886);
        }
        if (instance == null) {
            synchronized (MCProcessHorn.class) {
                if (instance == null) {
                    instance = new MCProcessHorn();
                }
            }
        }
        return instance;
    }

    /**
     * 多进程策略(mulprocess):
     * 1 单进程模式
     * 2 多进程模式
     */
    private int getProcessStrategy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MCProcessHorn.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15769107)) {
            return (Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15769107);
        }
        // Storage is read only on the first call. For example, force_mulprocess unset (-1) with
        // mulprocess stored as 2 gives 2, while force_mulprocess set to 1 gives 1 whatever
        // mulprocess holds.
        if (processState == -1) {
            try {
                int forcedProcessMode = cacheManager.getStorage(FORCE_MULPROCESS, -1);
                if (forcedProcessMode != -1) {
                    this.processState = forcedProcessMode;
                } else {
                    this.processState = cacheManager.getStorage(MULPROCESS, DEFAULT_PROCESS_STATE);
                }
            } catch (Exception e) {
                MCMetricsData.obtain()
                        .addValue(TAG, 1)
                        .addTag("errorInfo", "mulproccess abtest ClassCastException")
                        .send();
                this.processState = DEFAULT_PROCESS_STATE;
            }
        }
        return this.processState;
    }

    /**
     * @return true:mulprocess false:singleprocess
     */
    public boolean isMulProcess() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MCProcessHorn.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1594870)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1594870);
        }
        // In the mini-app process the answer is true without consulting the stored strategy;
        // elsewhere only strategy 2 means true, so any other stored number, such as 3, counts as
        // single-process.
        if (MCProcessManager.isMiniAppProcess(MCEnviroment.getAppContext())) {
            return true;
        }
        return getProcessStrategy() == 2;
    }

    /**
     * 强制设置多进程状态
     */
    public void forceProcessMode(int mode) {
        Object[] objArr = {Integer.valueOf(mode)};
        ChangeQuickRedirect changeQuickRedirect = MCProcessHorn.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15262273)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15262273);
        } else {
            // The override is only persisted; it is seen only where getProcessStrategy has not yet
            // cached processState, such as in a fresh process.
            cacheManager.setStorage(FORCE_MULPROCESS, mode);
        }
    }

    public void register() {

        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = MCProcessHorn.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12504568)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12504568);
        } else {
            MCHorn.register("doraemon_mulprocess", new HornCallback() {
                @Override
                public void onChanged(boolean enable, String result) {
                    MCLog.i("doraemon_mulprocess horn:enable=" + enable + ";result=" + result);
                    // Without an app name no item can match, so the update is dropped.
                    if (TextUtils.isEmpty(MCEnviroment.getAppName())) {
                        return;
                    }
                    // A disabled config or an empty result leaves the stored mode unchanged rather
                    // than resetting it.
                    if (enable && !TextUtils.isEmpty(result)) {
                        try {
                            ConfigInfo configInfo = new Gson().fromJson(result, ConfigInfo.class);
                            if (null != configInfo && null != configInfo.datas && !configInfo.datas.isEmpty()) {
                                for (ConfigItem item : configInfo.datas) {
                                    // Every item named after this app is applied in list order, so
                                    // among duplicates the last one wins; if no item matches,
                                    // mulprocess keeps its previous value.
                                    if (TextUtils.equals(item.name, MCEnviroment.getAppName())) {
                                        // Maps the JSON boolean to the numeric mode: true stores 2
                                        // and false stores 1.
                                        if (item.mulprocess) {
                                            cacheManager.setStorage(MULPROCESS, 2);
                                        } else {
                                            cacheManager.setStorage(MULPROCESS, DEFAULT_PROCESS_STATE);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            MCMetricsData.obtain()
                                    .addValue(TAG, 1)
                                    .addTag("errorInfo", "mulproccess abtest json error")
                                    .send();
                        }
                    }
                }
            });
        }
    }

    @Keep
    public class ConfigInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public List<ConfigItem> datas;

        public ConfigInfo() {
            Object[] objArr = {MCProcessHorn.this};
            ChangeQuickRedirect changeQuickRedirect = ConfigInfo.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13769654)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13769654);
            }
        }
    }

    @Keep
    public class ConfigItem {
        public static ChangeQuickRedirect changeQuickRedirect;
        public boolean mulprocess;
        public String name;
    }
}

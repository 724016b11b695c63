/*
 * Process-wide singleton that owns the Horn config files and answers config lookups across them.
 * init must run first: it records the app id, starts Horn and calls setEnvironment, which replaces
 * the file map with fresh HornFile objects that have already loaded their saved data. requestFile
 * then registers each file with Horn using app id, environment code and user id. Listeners attach
 * to the files present when they register, so files rebuilt by a later setEnvironment do not carry
 * them.
 */
package com.sankuai.xm.hornconfig;

import android.content.Context;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.paladin.b;
import com.sankuai.xm.base.util.TextUtils;
import com.sankuai.xm.extend.IHornFileListener;
import com.sankuai.xm.extend.IOnlineConfig;
import com.sankuai.xm.network.setting.EnvType;

import java.util.HashMap;
import java.util.Map;

public class HornSDK implements IOnlineConfig {
    static {
        b.a("32c243306547d27a252f00b3fc4e4ef8");
    }

    private volatile boolean mInit;
    private EnvType mEvnType;
    private short mAppId;

    private static volatile HornSDK sInstance;

    public HashMap<String, HornFile> mHornFiles;

    public HornSDK() {
        mInit = false;
        mEvnType = EnvType.ENV_RELEASE;
        mAppId = 0;
        mHornFiles = new HashMap<>();
    }

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to other
     * threads.
     */
    public static HornSDK getInstance() {
        if (sInstance == null) {
            synchronized (HornSDK.class) {
                if (sInstance == null) {
                    sInstance = new HornSDK();
                }
            }
        }
        return sInstance;
    }


    public void init(Context context, EnvType envType, short appId) {
        if (mInit) {
            return;
        }

        mInit = true;
        mAppId = appId;

        Horn.init(context);

        setEnvironment(envType);
    }

    /**
     * Does nothing before init; afterwards each call discards the current files, including their
     * Horn registration state, and reloads local data.
     */
    public void setEnvironment(EnvType envType) {
        if (!mInit) {
            return;
        }

        mEvnType = envType;
        addAllFiles();
    }

    private void addAllFiles() {
        synchronized (this) {
            mHornFiles.clear();

            HornFile hornFile;
            //ios & android
            hornFile = new HornFile("mtdx_sdk_config_ios_android");
            hornFile.loadLocalData();
            mHornFiles.put("mtdx_sdk_config_ios_android", hornFile);
            //android专有
            hornFile = new HornFile("mtdx_sdk_config_android");
            hornFile.loadLocalData();
            mHornFiles.put("mtdx_sdk_config_android", hornFile);
        }
    }

    /**
     * Before init the map is empty and nothing is requested; a file already registered ignores the
     * call.
     */
    public void requestFile(long uid) {
        synchronized (this) {
            for (Map.Entry<String, HornFile> entry : mHornFiles.entrySet()) {
                HornFile file = mHornFiles.get(entry.getKey());
                // A new map per file; mAppId is boxed as a Short.
                HashMap<String, Object> map = new HashMap<>();
                map.put("appid", mAppId);
                map.put("env", getHornEnv());
                map.put("uid", uid);
                file.requestFile(map);
            }
        }
    }

    @Override
    public void registerListener(IHornFileListener listener) {
        synchronized (this) {
            for (Map.Entry<String, HornFile> entry : mHornFiles.entrySet()) {
                HornFile file = mHornFiles.get(entry.getKey());
                file.registerListener(listener);
            }
        }
    }

    @Override
    public void unRegisterListener(IHornFileListener listener) {
        synchronized (this) {
            for (Map.Entry<String, HornFile> entry : mHornFiles.entrySet()) {
                HornFile file = mHornFiles.get(entry.getKey());
                file.unregisterListener(listener);
            }
        }
    }

    /**
     * Returns the first non-empty value, or "" when no file has one; HashMap iteration order is
     * unspecified, so when both files define a key which one wins is not fixed.
     */
    @Override
    public String getConfigStringValue(String key) {
        synchronized (this) {
            for (Map.Entry<String, HornFile> entry : mHornFiles.entrySet()) {
                HornFile file = mHornFiles.get(entry.getKey());
                String value = file.getStringValue(key);
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
            }
        }
        return "";
    }

    /**
     * Maps release to 0, staging to 1 and test to 3; any other type falls back to 0 like release.
     */
    private int getHornEnv() {
        if (mEvnType == EnvType.ENV_RELEASE) {
            return 0;
        } else if (mEvnType == EnvType.ENV_STAGING) {
            return 1;
        } else if (mEvnType == EnvType.ENV_TEST) {
            return 3;
        }
        return 0;
    }
}

/*
 * Holds process-wide state for the file module: one lazily built instance that owns a transfer
 * manager and two server proxies, plus the application context and cache folder set by init.
 * Request identity (app id, version, uid and token) is not stored here but forwarded to
 * RequestHelper's static setters. Call init before reading the context or the cache folder, since
 * both stay null until then.
 */
package com.sankuai.xm.file;

import android.content.Context;

import com.meituan.android.paladin.a;
import com.sankuai.xm.base.util.FileUtils;
import com.sankuai.xm.file.proxy.CommonServerProxy;
import com.sankuai.xm.file.proxy.CoreServerProxy;
import com.sankuai.xm.file.proxy.RequestHelper;
import com.sankuai.xm.file.transfer.CommonTransferManager;

import java.util.concurrent.atomic.AtomicBoolean;

public class FileAgent {
    static {
        a.c(3748983490196753333L);
    }

    public AtomicBoolean mInitialized = new AtomicBoolean(false);

    public CommonTransferManager mCommonTransferManager = new CommonTransferManager();//commontransfer module
    public CommonServerProxy mCommonServerProxy = new CommonServerProxy();
    public CoreServerProxy mCoreServerProxy = new CoreServerProxy();//file server storage API

    public Context           mApplicationContext;
    public String            mCacheFolder = null;

    /**
     * The holder class is loaded only on the first getInstance call, and JVM class initialisation
     * makes that single construction thread-safe.
     */
    private static class Holder {
        public static final FileAgent FILE_AGENT = new FileAgent();

        public Holder() {
        }
    }

    public void init(Context context) {
        // compareAndSet lets only the first call through; later calls, even with a different
        // context, change nothing.
        if (mInitialized.compareAndSet(false, true)) {
            this.mApplicationContext = context.getApplicationContext();

            mCacheFolder = FileUtils.createCacheFile("cache/agent/").getAbsolutePath();
        }
    }

    private FileAgent() {
        mApplicationContext = null;
        mCacheFolder = null;
    }

    public static FileAgent getInstance() {
        return Holder.FILE_AGENT;
    }

    public Context getApplicationContext() {
        return mApplicationContext;
    }

    public String getCacheFolder() {
        return mCacheFolder;
    }

    public CommonServerProxy getCommonServerProxy() {
        return mCommonServerProxy;
    }


    public CoreServerProxy getCoreServerProxy() {
        return mCoreServerProxy;
    }

    public CommonTransferManager getCommonTransferManager() {
        return mCommonTransferManager;
    }


    public void setAppId(int serviceAppId) {
        // The cast keeps only the low 16 bits: 70000 becomes 4464 (70000 - 65536).
        RequestHelper.setAppId((short) serviceAppId);
    }

    public void setAppVersion(String version) {
        RequestHelper.setAppVersion(version);
    }

    public void setUidAndToken(long uid, String encodedToken, String ver, String urlPush) {
        RequestHelper.setUidAndToken(uid, encodedToken, ver, urlPush);
    }

    /**
     * 释放, 关闭资源
     */
    public void unInit() {
        // Only the transfer manager is released; mInitialized stays true, so a later init call
        // does nothing.
        mCommonTransferManager.unInit();
    }

}

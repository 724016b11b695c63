/*
 * Finds and deletes the bytecode cache file for each bundle, looks up each bundle's recorded
 * bytecode status, and reports bytecode download results to the monitoring dashboard. One shared
 * instance is built by createInstance and then fetched with getInstance, so createInstance must
 * run first. Only the QuickJS engine maps to a real directory and file. Other engine types yield
 * null, which existByteCode and removeByteCode treat as no file. Status lookups read two
 * concurrent maps keyed by the bundle's complete name.
 */
package com.meituan.android.mrn.bytecode;

import android.content.Context;
import android.support.annotation.NonNull;

import com.facebook.common.logging.FLog;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.engine.MRNBundleEnvironment;
import com.meituan.android.mrn.engine.MRNInstance;
import com.meituan.android.mrn.monitor.MRNDashboard;
import com.meituan.android.mrn.utils.FileUtil;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 管理 ByteCode 操作
 */
public final class ByteCodeManager {
    static {
        a.c(9032422005376444490L);
    }
    /**
     * When this is set, each method first offers its arguments here. If the redirect supports the
     * call, its result is returned and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The field is volatile so that a thread seeing a non-null value outside the lock also sees a
     * fully constructed instance.
     */
    public static volatile ByteCodeManager sInstance;

    public static final String HERMES_BYTECODE_DIR = "hermes_bytecode";
    public static final String HERMES_BYTECODE_SUFFIX = ".hbc";

    public static final String QUICKJS_BYTECODE_DIR = "quickjs_bytecode";
    public static final String QUICKJS_BYTECODE_SUFFIX = ".qjsbc";

    /**
     * These reason codes are passed to removeByteCode and appear only in its log lines.
     */
    public static final int REASON_UNINSTALL = 3;
    public static final int REASON_BUNDLE_LOAD_FAIL = 4;

    public Context mContext;

    // Bundle 缓存文件状态
    public Map<String, ByteCodeStatus> mHBCFileStatusMap;
    /**
     * Both maps are keyed by MRNBundle complete name. getByteCodeStatus checks this QuickJS map
     * before the Hermes map above, so an entry here wins when a name is in both.
     */
    public Map<String, ByteCodeStatus> mQJSBCFileStatusMap;

    /**
     * Double-checked locking: the outer check skips the lock once the instance is built, and the
     * inner check stops two racing threads from both constructing it. A null context is rejected
     * even when the instance already exists, and the context passed on any later call is ignored.
     */
    public static ByteCodeManager createInstance(Context context) {
        Object[] args = {context};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 13440278)) {
            return (ByteCodeManager) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 13440278);
        }
        if (context == null) {
            throw new IllegalArgumentException("Invalid context argument");
        }

        if (sInstance == null) {
            synchronized (ByteCodeManager.class) {
                if (sInstance == null) {
                    sInstance = new ByteCodeManager(context);
                }
            }
        }

        return sInstance;
    }

    /**
     * static synchronized locks ByteCodeManager.class, the same monitor as the block in
     * createInstance, so this method cannot observe a half-finished creation. It throws rather
     * than creating lazily because it has no context to build with.
     */
    public static synchronized ByteCodeManager getInstance() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 2813475)) {
            return (ByteCodeManager) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 2813475);
        }
        if (sInstance == null) {
            throw new IllegalStateException("createInstance() needs to be called before getInstance()");
        }
        return sInstance;
    }

    public ByteCodeManager(Context context) {
        Object[] args = {context};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2383789)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2383789);
            return;
        }
        // Concurrent maps let status be read from any thread without outside locking.
        mHBCFileStatusMap = new ConcurrentHashMap<>();
        mQJSBCFileStatusMap = new ConcurrentHashMap<>();

        mContext = context;
    }

    /**
     * This is true only for QuickJS when the file is present on disk. Any other engine type gives
     * a null file and so returns false.
     */
    public boolean existByteCode(MRNInstance.EngineType engineType, String bundleFullName) {
        Object[] args = {engineType, bundleFullName};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3836685)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3836685);
        }
        File byteCodeFile = getByteCodeFile(engineType, bundleFullName);
        return byteCodeFile != null && byteCodeFile.exists();
    }

    // 默认 ByteCode 存放在 CIP 私有目录
    public File getByteCodeDirectory(MRNInstance.EngineType engineType) {
        Object[] args = {engineType};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5254671)) {
            return (File) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5254671);
        }
        // The path is resolved through CIP storage under the "mrn_cache" channel, with the bundle
        // environment prefix placed before "quickjs_bytecode". It is recomputed on every call.
        if (engineType == MRNInstance.EngineType.QUICKJS) {
            return CIPStorageCenter.requestFilePath(mContext, "mrn_cache", MRNBundleEnvironment.getBundleEnvPrefixPath(mContext) + QUICKJS_BYTECODE_DIR);
        }
        return null;
    }

    public File getByteCodeFile(MRNInstance.EngineType engineType, String bundleFullName) {
        Object[] args = {engineType, bundleFullName};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 323370)) {
            return (File) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 323370);
        }
        if (engineType == MRNInstance.EngineType.QUICKJS) {
            // A full name X becomes the absolute path of X.qjsbc inside the QuickJS directory.
            return new File(getByteCodeDirectory(engineType), bundleFullName + QUICKJS_BYTECODE_SUFFIX).getAbsoluteFile();
        }
        return null;
    }

    @NonNull
    public ByteCodeStatus getByteCodeStatus(MRNBundle bundle) {
        Object[] args = {bundle};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3906250)) {
            return (ByteCodeStatus) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3906250);
        }
        // A null bundle and a name found in neither map both give ERROR, so the @NonNull contract
        // holds.
        if (bundle == null) {
            return ByteCodeStatus.ERROR;
        }
        ByteCodeStatus byteCodeStatus = ByteCodeStatus.ERROR;
        if (mQJSBCFileStatusMap.containsKey(bundle.getCompleteName())) {
            byteCodeStatus = mQJSBCFileStatusMap.get(bundle.getCompleteName());
        } else if (mHBCFileStatusMap.containsKey(bundle.getCompleteName())) {
            byteCodeStatus = mHBCFileStatusMap.get(bundle.getCompleteName());
        }
        return byteCodeStatus;
    }

    public void removeByteCode(MRNInstance.EngineType engineType, String moduleName, String md5, int reason) {
        Object[] args = {engineType, moduleName, md5, Integer.valueOf(reason)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8358926)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8358926);
            return;
        }
        // This rebuilds the complete name used as the file stem, so moduleName and md5 must match
        // the values used when the file was written.
        String bundleFullName = MRNBundle.getCompleteName(moduleName, md5);
        File byteCodeFile = getByteCodeFile(engineType, bundleFullName);

        // A missing file or a non-QuickJS engine makes this a silent no-op. A failed delete is
        // logged, not thrown, so callers cannot tell whether the removal succeeded.
        if (byteCodeFile != null && byteCodeFile.exists()) {
            FLog.i("MRNLightEngine[ByteCodeManager@removeByteCode]",
                    String.format(Locale.ENGLISH, "name: %s, engineType: %d, reason: %d", bundleFullName, engineType.ordinal(), reason));
            try {
                FileUtil.deleteFile(byteCodeFile);
            } catch (IOException e) {
                FLog.e("MRNLightEngine[ByteCodeManager@removeByteCode]",
                        String.format(Locale.ENGLISH, "name: %s, engineType: %d, reason: %d, deleteFile fail: %s",
                                bundleFullName, engineType.ordinal(), reason, e));
            }
        }
    }

    public void reportByteCodeDownload(boolean isSuccess, Long duration,  String downloadUrl, MRNBundle bundle, String reason) {
        // The boolean is boxed as byte 1 or 0 for the redirect argument array.
        Object[] args = {Byte.valueOf(isSuccess ? (byte) 1 : (byte) 0), duration, downloadUrl, bundle, reason};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15513838)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15513838);
            return;
        }
        // This metric is always sent, with 1.0 on success and 0.0 on failure, so its average gives
        // the success rate.
        MRNDashboard.newInstance()
                .appendBundle(bundle)
                .appendTag("url", downloadUrl)
                .sendKV("MRNByteCodeDownloadSuccess", isSuccess ? 1.0f : 0.0f); // 监控下载成功率

        // Timing is reported only for successful downloads and is tagged with the reason, so
        // failures carry no duration.
        if (isSuccess) {
            MRNDashboard.newInstance()
                    .appendBundle(bundle)
                    .appendTag("url", downloadUrl)
                    .appendTag("reason", reason)
                    .sendKV("MRNByteCodeDownloadTime", duration); // 监控下载耗时
        }
    }
}

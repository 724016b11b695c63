/*
 * Keeps a per-user message version number, held in memory in a LongSparseArray keyed by uid and
 * stored in ElephantSharedPreference under "XM_MESSAGE_VERSION_" plus the uid. getMsgVersion reads
 * the memory copy first and falls back to the stored value, and it never returns a negative
 * number. updateMsgVersion builds on getMsgVersion: only when AccountManager reports a device
 * change does it add one and write the result to both memory and preferences. One shared instance
 * is reached through getIns.
 */
package com.sankuai.xm.im;

import android.content.SharedPreferences;
import android.util.LongSparseArray;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.ElephantSharedPreference;
import com.sankuai.xm.im.utils.IMLog;
import com.sankuai.xm.login.AccountManager;
import com.sankuai.xm.monitor.MonitorSDKUtils;

public class VersionManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    private LongSparseArray<Long> mVersionArray;

    /**
     * The JVM creates the instance when this nested class is first initialised, which happens on
     * the first getIns call and is thread-safe.
     */
    private static class HOLDER {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final VersionManager manager = new VersionManager();

        public HOLDER() {}
    }

    public static VersionManager getIns() {
        return HOLDER.manager;
    }

    private VersionManager() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "9c75d575017eef0f7c1eef6120dee8c6",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "9c75d575017eef0f7c1eef6120dee8c6");
            return;
        }
        mVersionArray = new LongSparseArray<>();
    }

    public long getMsgVersion() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "aad1da48cae908199605772e98c8ef64",
                4611686018427387904L)) {
            return (Long) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                    "aad1da48cae908199605772e98c8ef64");
        }
        long uid = AccountManager.getInstance().getUid();
        Long version = mVersionArray.get(uid);
        // The value read from preferences is not put back into mVersionArray, so every lookup that
        // misses the cache reads preferences again; uid 0 skips preferences entirely.
        if ((version == null || version == -1) && uid != 0) {
            version = ElephantSharedPreference.getInstance().getLong("XM_MESSAGE_VERSION_" + uid, -1L);
        }
        // Missing, -1 or negative values become 0; with uid 42 and a stored 5, the result is 5.
        return version != null && version >= 0 ? version : 0;
    }

    public void updateMsgVersion() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "c1af23ff8ffc7535460779074c48adbd",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "c1af23ff8ffc7535460779074c48adbd");
            return;
        }
        long version = getMsgVersion();
        long uid = AccountManager.getInstance().getUid();

        if (AccountManager.getInstance().isDeviceChange()) {
            version = version < 0 ? 0 : version;
            // A version of 5 becomes 6, and 6 is cached and persisted.
            version++;
            mVersionArray.put(uid, version);
            SharedPreferences.Editor editor = ElephantSharedPreference.getInstance().edit();
            // With no editor, only the in-memory copy changes.
            if (editor != null) {
                ElephantSharedPreference.apply(editor.putLong("XM_MESSAGE_VERSION_" + uid, version));
            }
            MonitorSDKUtils.logEvent("switch_device", "msg",
                    AccountManager.getInstance().getAuthInfo().getLastDeviceId());
            IMLog.i("VersionManager::DeviceChange, updateMsgVersion:" + version);
        }
    }
}

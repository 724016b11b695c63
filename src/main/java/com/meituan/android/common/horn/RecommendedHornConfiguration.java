/*
 * Supplies a HornConfiguration whose service hooks return ready-made defaults: UUID and push
 * services from their managers, and monitor and sync services from singletons. Each override first
 * asks PatchProxy whether a redirect exists for its method key, and if so it returns the
 * dispatched result instead of the default.
 */
package com.meituan.android.common.horn;

import android.support.annotation.Nullable;

import com.meituan.android.common.horn.extra.monitor.IHornMonitorService;
import com.meituan.android.common.horn.extra.sharkpush.ISharkPushService;
import com.meituan.android.common.horn.extra.sharkpush.PikeSyncService;
import com.meituan.android.common.horn.extra.sharkpush.SharkPushServiceMgr;
import com.meituan.android.common.horn.extra.sync.ISyncService;
import com.meituan.android.common.horn.extra.uuid.IUUIDService;
import com.meituan.android.common.horn.extra.uuid.UUIDServiceMgr;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 推荐的HornConfiguration设置
 */
public class RecommendedHornConfiguration extends HornConfiguration {
    /**
     * Shared by all instances and passed into every PatchProxy check below, so one value governs
     * whether any override is redirected.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public IUUIDService uuidService() {
        Object[] args = new Object[0];
        // The empty args array matches the method's lack of parameters; without a redirect the
        // UUID service is taken from the UUIDServiceMgr instance.
        return PatchProxy.isSupport(args, this, changeQuickRedirect, false, "d76bdef11c92d0c504d384bf55ba20e3", 4611686018427387904L) ? (IUUIDService) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "d76bdef11c92d0c504d384bf55ba20e3") : UUIDServiceMgr.get().service();
    }

    @Override
    public ISharkPushService sharkPushService() {
        Object[] args = new Object[0];
        // Without a redirect, the push service comes from the SharkPushServiceMgr instance.
        return PatchProxy.isSupport(args, this, changeQuickRedirect, false, "499efa173254664e3fff129a22a7819e", 4611686018427387904L) ? (ISharkPushService) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "499efa173254664e3fff129a22a7819e") : SharkPushServiceMgr.get().service();
    }

    @Override
    public int getDeviceLevel() {
        Object[] args = new Object[0];
        // The dispatched result is a boxed Integer that is unboxed with intValue; otherwise the
        // level is left to the parent class.
        return PatchProxy.isSupport(args, this, changeQuickRedirect, false, "305f688ca4ee4881a6e0298dae65c2a0", 4611686018427387904L) ? ((Integer) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "305f688ca4ee4881a6e0298dae65c2a0")).intValue() : super.getDeviceLevel();
    }

    @Override
    @Nullable
    public IHornMonitorService monitorService() {
        Object[] args = new Object[0];
        // The default is the HornMonitor singleton, while the annotation still lets callers expect
        // null.
        return PatchProxy.isSupport(args, this, changeQuickRedirect, false, "44f52d260a3b939b1b2ac996b4ae81f2", 4611686018427387904L) ? (IHornMonitorService) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "44f52d260a3b939b1b2ac996b4ae81f2") : com.meituan.android.common.horn.monitor.HornMonitor.getInstance();
    }

    @Override
    @Nullable
    public ISyncService syncService() {
        Object[] args = new Object[0];
        // Sync is served by the PikeSyncService singleton unless a redirect applies.
        return PatchProxy.isSupport(args, this, changeQuickRedirect, false, "6dfe47115ccbf1ecb8726af01ea94b54", 4611686018427387904L) ? (ISyncService) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "6dfe47115ccbf1ecb8726af01ea94b54") : PikeSyncService.getInstance();
    }
}

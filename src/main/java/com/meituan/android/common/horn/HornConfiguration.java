package com.meituan.android.common.horn;

import android.support.annotation.Nullable;

import com.meituan.android.common.horn.extra.monitor.IHornMonitorService;
import com.meituan.android.common.horn.extra.sharkpush.ISharkPushService;
import com.meituan.android.common.horn.extra.sync.ISyncService;
import com.meituan.android.common.horn.extra.uuid.IUUIDService;

/**
 * The services Horn may use, given to Horn.init. Each one left null is not used; the device level
 * is unknown (-1) unless a subclass knows it.
 */
public class HornConfiguration {

    @Nullable
    public IUUIDService uuidService() {
        return null;
    }

    @Nullable
    public ISharkPushService sharkPushService() {
        return null;
    }

    public int getDeviceLevel() {
        return -1;
    }

    @Nullable
    public IHornMonitorService monitorService() {
        return null;
    }

    @Nullable
    public ISyncService syncService() {
        return null;
    }
}

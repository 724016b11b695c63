package com.meituan.android.common.horn.extra.uuid;

import android.content.Context;

import com.meituan.uuid.GetUUID;

/**
 * Holds the UUID service Horn uses; by default it reads the UUID SDK's own cache.
 */
public class UUIDServiceMgr {
    private static final UUIDServiceMgr INSTANCE = new UUIDServiceMgr();

    private volatile IUUIDService service = new IUUIDService() {
        @Override
        public String loadUUIDFromSelfCache(Context context) {
            return GetUUID.getInstance().loadUUIDFromSelfCache(context);
        }
    };

    public static UUIDServiceMgr get() {
        return INSTANCE;
    }

    public IUUIDService service() {
        return service;
    }

    public void setService(IUUIDService service) {
        this.service = service;
    }
}

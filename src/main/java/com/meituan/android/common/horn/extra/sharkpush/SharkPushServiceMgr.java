package com.meituan.android.common.horn.extra.sharkpush;

/**
 * Holds the shark push service Horn uses; SharkPushServiceImpl unless one is set.
 */
public class SharkPushServiceMgr {
    private static final SharkPushServiceMgr INSTANCE = new SharkPushServiceMgr();

    private volatile ISharkPushService service;

    public static SharkPushServiceMgr get() {
        return INSTANCE;
    }

    public ISharkPushService service() {
        if (service == null) {
            synchronized (this) {
                if (service == null) {
                    service = new SharkPushServiceImpl();
                }
            }
        }
        return service;
    }

    public void setService(ISharkPushService service) {
        this.service = service;
    }
}

package com.sankuai.merchant.enviroment.service;

/**
 * 一个随账号/设备提供的值（如设备指纹），登记在 ServiceRegistry 中；
 * ActivityLifecycleDispatcher 在页面 resume/pause 时通知它。
 */
public abstract class AccountInfo2 implements ManagedService {

    /** The current value, or null/empty while it is not known yet. */
    public abstract String getValue();

    public abstract void refresh();

    public abstract void clear();

    /**
     * A page came to the front: the value is refreshed, so it is current while the user works.
     */
    public void onResume() {
        refresh();
    }

    /**
     * A page left the front. The value is kept as it is.
     */
    public void onPause() {
    }
}

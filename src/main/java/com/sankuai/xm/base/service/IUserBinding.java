package com.sankuai.xm.base.service;

/**
 * 多用户体系
 * <p>
 * 在进程内有多个用户共存的场景中，不同的用户可能存在数据隔离的诉求，
 * 因此需要在用户状态变化时额外通知底层用户切换。
 * <p>
 * interface {@link #bindUser(long)}将会在用户登录状态变化后在后台线程回调
 */
public interface IUserBinding {

    /**
     * Called on a background thread after the login state changes. Do not assume the main thread
     * here.
     */
    void bindUser(long uid);

}

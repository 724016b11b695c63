/*
 * Contract for a named service with start and stop; ServiceRegistry can store it as a
 * ManagedService.
 */
package com.sankuai.merchant.enviroment.service;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class BaseService implements ManagedService {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract String getName();

    public abstract void start();

    public abstract void stop();
}

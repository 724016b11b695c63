/*
 * Declares a registration step and a query for whether it is registered.
 */
package com.sankuai.xm.base.service;

import com.sankuai.xm.base.util.keep.KeepClassName;

public interface IServiceRegistry extends KeepClassName {
    void register();

    boolean isRegistered();
}

/*
 * Registers and unregisters listeners that are identified by XPBinderTag objects, one per command
 * protocol.
 */
package com.dianping.xpbinderagent;

public interface XPBinderRegistry {
    /**
     * XPBinder 某个命令协议注册监听
     */
    void addListener(XPBinderTag xpBinderTag);

    /**
     * XPBinder 某个命令协议解注册监听
     */
    void removeListener(XPBinderTag xpBinderTag);
}

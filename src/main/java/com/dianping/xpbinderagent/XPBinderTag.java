package com.dianping.xpbinderagent;

/**
 * 标记接口，可通过 XPBinderRegistry 注册和解注册监听
 */
public interface XPBinderTag {
}

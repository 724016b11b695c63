package com.meituan.android.yoda.interfaces;

import unnamed.EventListener2;

/**
 * Hears each change of a value that a view or page watches (text typed, items checked, a page's
 * status).
 */
public interface StatusWatcher<T> extends EventListener2<T> {
}

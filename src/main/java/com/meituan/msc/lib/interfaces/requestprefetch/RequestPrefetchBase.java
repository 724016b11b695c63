/*
 * Abstract class whose only member is the static ChangeQuickRedirect field.
 */
package com.meituan.msc.lib.interfaces.requestprefetch;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class RequestPrefetchBase {
    public static ChangeQuickRedirect changeQuickRedirect;
}

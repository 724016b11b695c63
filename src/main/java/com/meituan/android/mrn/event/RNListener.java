/*
 * Abstract IListener base that adds only a static ChangeQuickRedirect field.
 */
package com.meituan.android.mrn.event;

import com.meituan.android.mrn.utils.event.IListener;
import com.meituan.robust.ChangeQuickRedirect;

public abstract class RNListener implements IListener {
    public static ChangeQuickRedirect changeQuickRedirect;
}

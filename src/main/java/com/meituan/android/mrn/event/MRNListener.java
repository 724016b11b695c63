/*
 * Abstract base for MRN event subscribers, implementing IListener and adding only a static
 * ChangeQuickRedirect field.
 */
package com.meituan.android.mrn.event;

import com.meituan.android.mrn.utils.event.IListener;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * MRN事件订阅
 */
public abstract class MRNListener implements IListener {
    public static ChangeQuickRedirect changeQuickRedirect;
}

/*
 * Base class for business events; subclasses implement valid(), and @Keep keeps the class through
 * code shrinking.
 */
package com.meituan.android.hades.report;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public abstract class HadesBaseBizEvent {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract boolean valid();
}

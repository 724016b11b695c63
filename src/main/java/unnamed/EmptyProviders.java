/*
 * Offers a getDefault accessor for ResultCallback18 that always returns null, so callers must
 * handle the absent case.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;

public class EmptyProviders {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-3407434174717226097L);
    }

    @Nullable
    public static ResultCallback18 getDefault() {
        return null;
    }
}

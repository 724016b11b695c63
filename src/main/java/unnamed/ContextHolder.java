/*
 * Holds one application Context in a public static field that other code sets and reads; nothing
 * here assigns it.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.RestrictTo;

import com.meituan.robust.ChangeQuickRedirect;

@RestrictTo({RestrictTo.Scope.LIBRARY})
public class ContextHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static Context appContext;

    static {
        com.meituan.android.paladin.a.c(4756173950348290768L);
    }
}

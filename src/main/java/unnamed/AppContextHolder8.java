/*
 * Holds one Android Context in a public static field that any code can read or replace.
 */
package unnamed;

import android.content.Context;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

public class AppContextHolder8 {
    public static Context appContext;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.trace(-3105303070207225737L);
    }
}

/*
 * All three methods are empty stubs: init and report ignore their arguments, and isDebug always
 * returns false, so any report call has no effect.
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;

public class TrackingUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-4301254870944106560L);
    }

    public static void init(Context context){}
    public static void report(String key, float timestamp, long count, String errmsg){}
    public static boolean isDebug(){return false;}
}

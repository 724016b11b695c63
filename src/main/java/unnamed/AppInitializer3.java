/*
 * Holds a static patch-redirect hook and an initialize method that takes a Context and performs no
 * work.
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;

public class AppInitializer3 {

    
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-2840995391096293620L);
    }

    public static void initialize(Context context) {
    }
}

/*
 * Plain holder for one Android Uri in a public mutable field, with no behaviour.
 */
package unnamed;

import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;

public class UriConfig {
    static {
        com.meituan.android.paladin.a.c(3362402081576563150L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public Uri uri;
}

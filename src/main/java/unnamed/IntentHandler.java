/*
 * Base hook whose onIntent ignores the string and the intent; subclasses may override it.
 */
package unnamed;

import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;

public class IntentHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-8720137618258595410L);
    }

    public void onIntent(String str, Intent intent) {
    }
}

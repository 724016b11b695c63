/*
 * Answers whether an intent should be handled; shouldHandleIntent ignores the context, the intent
 * and the knbEnabled flag and always returns false.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

public class IntentHandler2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-3920959498592249791L);
    }
    public static boolean shouldHandleIntent(Context context, Intent intent, boolean knbEnabled) {
        return false;
    }
}

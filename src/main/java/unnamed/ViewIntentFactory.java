/*
 * Builds ACTION_VIEW intents in the DEFAULT category for a Uri and can copy a Bundle of extras
 * into them. The one-argument form calls the two-argument form with a null bundle, so both forms
 * share the same construction.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ViewIntentFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(9127910698221739884L);
    }

    public static Intent createViewIntent(final Uri uri, final Bundle bundle) {
        Object[] objArr = {uri, bundle};
        ChangeQuickRedirect changeQuickRedirect = ViewIntentFactory.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 12553847)) {
            return (Intent) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 12553847);
        }
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        // Activities must declare the DEFAULT category in their intent filters to match an
        // implicit intent like this one.
        intent.addCategory("android.intent.category.DEFAULT");
        // A null bundle just means the intent carries no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    public static Intent createViewIntent(final Uri uri) {
        Object[] objArr = {uri};
        ChangeQuickRedirect changeQuickRedirect = ViewIntentFactory.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 13452634) ? (Intent) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 13452634) : createViewIntent(uri, null);
    }
}

/*
 * Accepts every API name and category, and hands the intent back unchanged, so page launches get
 * no extra intent data from this provider.
 */
package unnamed;

import android.content.Intent;

import com.meituan.msi.bean.ApiException;
import com.meituan.robust.ChangeQuickRedirect;

public class DefaultIntentExtension implements IntentExtensionProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-6137172791636320640L);
    }

    @Override
    public boolean support(String apiName, String category) {
        return true;
    }

    @Override
    public Intent extendIntent(String pageUrl, Intent intent, String category) throws ApiException {
        return intent;
    }
}

/*
 * Opens a fixed download web page through an ACTION_VIEW intent when the key equals, ignoring
 * case, one of the entries in merchantAppKeys and the context is an Activity; otherwise nothing is
 * started.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;
import java.util.List;

public class MerchantAppOpener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static List<String> merchantAppKeys;

    static {
        com.meituan.android.paladin.a.c(8733803247428069379L);
        // Arrays.asList gives a fixed-size list, so the field can be replaced as a whole but
        // entries cannot be added.
        merchantAppKeys = Arrays.asList("bizmeituan", "dpmt");
    }

    public void openMerchantApp(String key, Context context) {
        Object[] args = {key, context};
        // begin robust cloud fix
        boolean isSupported56 = PatchProxy.isSupport(args, this, changeQuickRedirect, 1839091);
        if (isSupported56) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1839091);
            return;
        }
        // end robust cloud fix
        if (key != null) {
            for (String itemKey : merchantAppKeys) {
                if (itemKey.equalsIgnoreCase(key)) {
                    // A non-Activity context, including null, skips the launch, since instanceof
                    // is false for null.
                    if (context instanceof Activity) {
                        Intent intent = new Intent("android.intent.action.VIEW",
                                Uri.parse("http://www.merchant-download.example/mobile/download/merchant/android/app"));
                        context.startActivity(intent);
                    }
                }
            }
        }
    }
}

/*
 * Page callback told when an offline source is ready, with its key, bundle version and source;
 * restricted to the library group.
 */
package unnamed;

import android.support.annotation.RestrictTo;

import com.meituan.android.recce.offline.RecceOfflineManagerDivaRule;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public interface OfflineSourceListener extends PageCallback {
    void onOfflineSourceReady(String offlineKey, String bundleVersion, RecceOfflineManagerDivaRule.RecceOfflineSource recceOfflineSource);
}

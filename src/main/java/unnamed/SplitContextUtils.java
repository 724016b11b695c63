/*
 * Wraps two Android API 26 split-APK calls: creating a Context for a named split and reading the
 * split names from ApplicationInfo.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

@TargetApi(26)
public final class SplitContextUtils {
  public static Context createSplitContext(Context base, String splitName)
      throws PackageManager.NameNotFoundException {
    // The resource from g.a() is closed when the block exits, even if createContextForSplit throws
    // NameNotFoundException.
    try (org.chromium.meituan.base.g event = org.chromium.meituan.base.g.a()) {
      return base.createContextForSplit(splitName);
    }
  }

  public static String[] getSplitNames(ApplicationInfo appInfo) {
    // Returns the field's own array; with no splits it may be null.
    return appInfo.splitNames;
  }
}

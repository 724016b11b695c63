package unnamed;

import android.content.Context;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;

import com.dianping.networklog.Logan;
import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Version and device id helpers used with Logan.
 */
public class AppDeviceInfo {

  /**
   * Cached version name, shared across threads.
   */
  public static volatile String versionName;
  @VisibleForTesting public static volatile boolean fallbackIdUsed;
  @VisibleForTesting public static volatile String cachedDeviceId;
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    com.meituan.android.paladin.a.c(-9158806034510797607L);
  }

  /**
   * Returns the version name of the application.
   *
   * @param context a non-null context.
   * @return the version name, or an empty string if it can't be determined.
   */
  @VisibleForTesting
  public static synchronized String getVersionName(Context context) {
    Object[] args = {context};
    if (PatchProxy.isSupport(args, null, changeQuickRedirect, 11191698)) {
      return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 11191698);
    }
    // An empty cache is looked up again, so a failed lookup is retried on every call.
    if (TextUtils.isEmpty(versionName)) {
      try {
        versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    // Never returns null. A failed lookup leaves an empty string.
    if (versionName == null) {
      versionName = "";
    }
    return versionName;
  }

  /**
   * Returns whether Logan's app id is 10.
   */
  public static boolean isLoganEnabled() {
    Object[] args = new Object[0];
    if (PatchProxy.isSupport(args, null, changeQuickRedirect, 7218657)) {
      return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 7218657);
    }
    return Logan.getAppId() == 10;
  }

  /**
   * Returns the leading digits of the version name with the dots removed, or 0.
   */
  public static int getVersionCode(Context context) {
    Object[] args = {context};
    if (PatchProxy.isSupport(args, null, changeQuickRedirect, 12479692)) {
      return (Integer) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 12479692);
    }
    try {
      String versionName = getVersionName(context);
      // Takes the first run of digits and dots and removes the dots. For example, "10.2.401" gives
      // 102401 and "v1.5-beta" gives 15. A run too long for an int makes parseInt throw, and the
      // result is then 0.
      Matcher matcher = Pattern.compile("(\\d+\\.?)+").matcher(versionName);
      if (matcher.find()) {
        return Integer.parseInt(matcher.group().replace(".", ""));
      } else {
        return 0;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return 0;
  }

  /**
   * Returns whether the Android ID was unavailable, so that the fixed fallback id was used.
   */
  public static boolean isFallbackIdUsed() {
    return fallbackIdUsed;
  }

  /**
   * Returns the device id stored in the Logan directory, creating and storing a new one if
   * none is stored.
   */
  public static synchronized String getDeviceId() {
    Object[] args = new Object[0];
    if (PatchProxy.isSupport(args, null, changeQuickRedirect, 1763260)) {
      return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 1763260);
    }
    // In this class only createUuid fills the cache. An id read from the file is not cached, so
    // the file is read again on each call.
    if (cachedDeviceId != null) {
      return cachedDeviceId;
    }
    String id = FileStore.readText(getLogFile());

    // Missing or empty file content creates a new id, writes it to the file and caches it.
    if (TextUtils.isEmpty(id)) {
      id = createUuid();
    }

    return id;
  }

  public static String getVersionCodeString(Context context) {
    Object[] args = {context};
    if (PatchProxy.isSupport(args, null, changeQuickRedirect, 16302958)) {
      return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 16302958);
    }
    return String.valueOf(getVersionCode(context));
  }

  @VisibleForTesting
  public static File getLogFile() {
    Object[] args = new Object[0];
    if (PatchProxy.isSupport(args, null, changeQuickRedirect, 1996434)) {
      return (File) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 1996434);
    }
    // Returns null while Logan has no path, and callers pass that null on to FileStore.
    if (TextUtils.isEmpty(Logan.getPath())) {
      return null;
    }
    File file = new File(Logan.getPath());
    // The id file sits directly in Logan's directory.
    return new File(file, ".lii");
  }

  /**
   * Returns the Android ID, or a fixed fallback id if the Android ID is unavailable.
   */
  public static String resolveAndroidId(final Context context) {
    Object[] args = {context};
    if (PatchProxy.isSupport(args, null, changeQuickRedirect, 6924946)) {
      return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 6924946);
    }
    // Starts empty, so both an exception and an empty Android ID lead to the fallback.
    String androidId = "";
    try {
      androidId = Privacy.createTelephonyManager(context, "logan").getAndroidId();
    } catch (Exception e) {
      // Will use fallback from here
    }
    if (!TextUtils.isEmpty(androidId)) {
      return androidId;
    }

    // Once set, this flag is never cleared in this class.
    fallbackIdUsed = true;
    return new String(new char[]{'C','G','U','1','E','D','E','1','P','q','R','c','f','f','k','p',});
  }

  /**
   * Generates a random id, stores it in the Logan directory and caches it.
   */
  private static String createUuid() {
    Object[] args = new Object[0];
    if (PatchProxy.isSupport(args, null, changeQuickRedirect, 3577028)) {
      return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 3577028);
    }
    String uuid;

    uuid = UUID.randomUUID().toString();
    FileStore.writeText(getLogFile(), uuid);
    // Caching means later calls in this process skip the file.
    cachedDeviceId = uuid;
    return uuid;
  }
}

/*
 * Rewrites launch intents whose URI path is /mmp into an in-app mmpoffline URI. shouldIntercept
 * decides whether this process may rewrite at all, and it passes hierarchical data URIs to
 * redirectMmpOffline. That method looks up the appId extra in the map from MSCConfig.P(), or in
 * the static offlineAppNames when that map is null or empty, and also checks
 * MSCEnvHelper.isMMPOffline(). On a hit it replaces the intent's data, pins the intent to this
 * package, records a launch metric and returns true. Every other case leaves the intent untouched
 * and returns false.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.msc.common.config.MSCConfig;
import com.meituan.msc.common.process.MSCProcess;
import com.meituan.msc.extern.MSCEnvHelper;
import com.meituan.msc.modules.reporter.MSCReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class MmpOfflineRouteInterceptor extends AbstractIntentHandler {
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    com.meituan.android.paladin.a.c(8835813367980683185L);
  }

  /**
   * Fallback from app id to app name, read only when the configured map is null or empty. Because
   * the field is volatile, a newly assigned map reference is seen by all threads.
   */
  public static volatile Map<String, String> offlineAppNames = new HashMap<>();

  public static boolean redirectMmpOffline(Context context, Uri uri, Intent intent, boolean isAsync) {
    Object[] args = {context, uri, intent, new Byte(isAsync ? (byte) 1 : (byte) 0)};
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (PatchProxy.isSupport(args, null, redirect, 9362931)) {
      return (Boolean) PatchProxy.accessDispatch(args, null, redirect, 9362931);
    }

    // While MSCConfig.O() is true, nothing is rewritten, whatever the path.
    if (MSCConfig.O()) {
      Logger11.warn("MMPOfflineInstrumentation", "need to rollback route backup");
      return false;
    }

    if (TextUtils.equals(uri.getPath(), "/mmp")) {
      String mmpAppId = IntentExtras.getStringExtra(intent, "appId");
      String targetPath;
      boolean hit = false;

      Map<String, String> mmpOfflineConfigMap = MSCConfig.P();

      // A non-MSC app id counts as a hit whenever isMMPOffline() is true, even if no map contains
      // it. mmpAppName is then sent as an empty string.
      if (!MscRoutingUtil.isMscApp(mmpAppId) && MSCEnvHelper.isMMPOffline()) {
        hit = true;
      }

      // 配置的映射非空时优先使用，否则使用本地注册的映射
      if (mmpOfflineConfigMap != null && !mmpOfflineConfigMap.isEmpty()) {
        if (mmpOfflineConfigMap.containsKey(mmpAppId)) {
          hit = true;
          targetPath = mmpOfflineConfigMap.get(mmpAppId);
        } else {
          targetPath = "";
        }
      } else {
        if (!offlineAppNames.isEmpty() && offlineAppNames.containsKey(mmpAppId)) {
          hit = true;
          targetPath = offlineAppNames.get(mmpAppId);
        } else {
          targetPath = "";
        }
      }

      if (!hit) {
        return false;
      }

      // Only the scheme is kept from the original URI; the authority, path and query are all
      // replaced.
      String realScheme = Uri.parse(uri.toString()).getScheme();

      // targetPath is itself a relative URI that is encoded again as one query value. For appId a1
      // mapped to shop, it is /pages/index/index?mmpAppId=a1&mmpAppName=shop before that encoding.
      Uri.Builder newUriBuilder = new Uri.Builder()
              .scheme(realScheme)
              .authority("www.shop.example")
              .path("mmpoffline")
              .appendQueryParameter("appId", mmpAppId)
              .appendQueryParameter("mmpAppName", targetPath)
              .appendQueryParameter("targetPath", new Uri.Builder()
                      .path("/pages/index/index")
                      .appendQueryParameter("mmpAppId", mmpAppId)
                      .appendQueryParameter("mmpAppName", targetPath).toString())
              .appendQueryParameter("routeFromMMP", "true");
      Uri newUri = newUriBuilder.build();

      // Restricting the package keeps the rewritten intent resolving inside this app.
      intent.setPackage(context.getPackageName());
      intent.setData(newUri);
      // setData does not touch extras, so originPath still reports the caller's targetPath extra.
      new MSCReporter()
              .record("msc.offline.mmp.launch.count")
              .p("mmpAppId", mmpAppId)
              .p("mmpUrl", newUri.toString())
              .p("originUrl", uri.toString())
              .p("originPath", IntentExtras.getStringExtra(intent, "targetPath"))
              .m();

      Logger11.info("MMPOfflineInstrumentation", "originUri:", uri.toString(), "newUri:", intent.getData().toString());
      return true;

    }

    return false;
  }

  @Override
  public boolean shouldIntercept(Context context, Intent intent, boolean isAsync) {
    Object[] args = {context, intent, new Byte(isAsync ? (byte) 1 : (byte) 0)};
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 7302348)) {
      return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 7302348);
    }
    // Synchronous checks run only in the main or STANDARD MSC process; asynchronous ones run in
    // any process.
    if (isAsync || MSCProcess.isInMainProcess() || MSCProcess.STANDARD.isCurrentProcess()) {
      Uri data = intent.getData();
      // A null or opaque data URI falls through to false without reaching redirectMmpOffline.
      if (data != null && data.isHierarchical()) {
        boolean redirectHit = redirectMmpOffline(context, data, intent, isAsync);
        if (redirectHit) {
          return true;
        }
      }
    }
    return false;
  }

  public MmpOfflineRouteInterceptor(Context context) {
    super(context);
    Object[] args = {context};
    ChangeQuickRedirect redirect = changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 2756230)) {
      PatchProxy.accessDispatch(args, this, redirect, 2756230);
    }
  }
}

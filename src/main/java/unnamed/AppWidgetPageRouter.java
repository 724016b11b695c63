/*
 * Builds and unpacks nested scheme links that carry widget parameters.
 * getAppWidgetSchemeRouterUrlStr wraps a target in the schemecenter URI under url, and can first
 * pack that target into the foodmain URI together with the module, type and track-module values.
 * On the receiving side, routePageInAppWidgetCenterActivity decodes and opens the url parameter.
 * routePage unpacks appWidgetRedirectUrl from an intent, opens it and posts a click event chosen
 * from the module or type parameters. Encoded values go through URLEncoder and then Uri.Builder,
 * so each reader decodes once more after getQueryParameter.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;

public class AppWidgetPageRouter {
  static {
    com.meituan.android.paladin.a.c(7523588636681487745L);
  }

  /**
   * Each method first asks PatchProxy whether a replacement is registered here for its id; if so,
   * the call is dispatched there and the body below is skipped.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  // Appends the parameter only when the scheme does not already carry it.
  private static String addParamsToScheme(String str, String str2, String str3) {
    Object[] objArr = {str, str2, str3};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 107233)) {
      return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 107233);
    }
    try {
      // If any argument is empty, the scheme comes back unchanged; a parse or build failure is
      // logged and also returns the original string.
      if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2) && !TextUtils.isEmpty(str3)) {
        Uri uri = Uri.parse(str);
        Uri.Builder buildUpon = uri.buildUpon();
        if (TextUtils.isEmpty(uri.getQueryParameter(str2))) {
          buildUpon.appendQueryParameter(str2, str3);
        }
        str = buildUpon.build().toString();
      }
      return str;
    } catch (Throwable th) {
      ReachLogger.instance.error("AppWidgetPageRoute", "addParamsToScheme error:" + th.getMessage());
      return str;
    }
  }

  /**
   * Shorthand with no widget type or track module; both are then left off the inner URI because
   * their emptiness checks skip them.
   */
  public static String getAppWidgetSchemeRouterUrl(String str, int i, String str2, boolean z) {
    Object[] objArr = {str, Integer.valueOf(i), str2, Byte.valueOf(z ? (byte) 1 : 0)};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    return (String) (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12583780) ? PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12583780) : getAppWidgetSchemeRouterUrlStr(str, i, str2, z, null, null));
  }

  /**
   * Returns the schemecenter URI string, or an empty string if encoding or building throws. When z
   * is true, url holds the foodmain URI built from the other arguments. Otherwise str itself is
   * wrapped and i, str2, str3 and str4 are ignored.
   */
  public static String getAppWidgetSchemeRouterUrlStr(String str, int i, String str2, boolean z, String str3, String str4) {
    Object[] objArr = {str, Integer.valueOf(i), str2, Byte.valueOf(z ? (byte) 1 : 0), str3, str4};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16124670)) {
      return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 16124670);
    }
    try {
      Uri.Builder buildUpon = Uri.parse("merchant://app.example/appwidget/schemecenter").buildUpon();
      if (z) {
        // If the inner build fails, getMainPageSchemeUrlStr yields an empty string, so url is set
        // to empty rather than the whole call failing.
        buildUpon.appendQueryParameter("url", URLEncoder.encode(getMainPageSchemeUrlStr(str, i, str2, str3, str4), "UTF-8"));
      } else {
        // A null str makes URLEncoder throw, which lands in the catch and gives an empty result.
        buildUpon.appendQueryParameter("url", URLEncoder.encode(str, "UTF-8"));
      }
      Uri build = buildUpon.build();
      ReachLogger.instance.info("AppWidgetPageRoute", "getAppWidgetSchemeRouterUrlStr resultUri:" + build.toString());
      return build.toString();
    } catch (Throwable th) {
      ReachLogger.instance.error("AppWidgetPageRoute", "getAppWidgetSchemeRouterUrlStr error:" + th.getMessage());
      return "";
    }
  }

  /**
   * Builds the foodmain URI that getRedirectUri later unpacks: the marker appWidgetSchemeFrom=1
   * plus the target and flags. Returns null if anything throws.
   */
  private static Uri getMainPageSchemeWithRedirectUrl(String str, int i, String str2, String str3, String str4) {
    Object[] objArr = {str, Integer.valueOf(i), str2, str3, str4};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5609842)) {
      return (Uri) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5609842);
    }
    try {
      Uri.Builder buildUpon = Uri.parse("merchant://app.example/foodmain").buildUpon();
      buildUpon.appendQueryParameter("appWidgetSchemeFrom", "1");
      // The target gets bizType added first and is then encoded by URLEncoder. Uri.Builder encodes
      // it again, which is why getRedirectUri decodes after getQueryParameter.
      buildUpon.appendQueryParameter("appWidgetRedirectUrl", URLEncoder.encode(addParamsToScheme(str, "bizType", "widget_core_daocan"), "UTF-8"));
      // Stored as the decimal int. getRedirectUri appends poiId only when this reads exactly 1, so
      // 0, 2 or any other value skips it.
      buildUpon.appendQueryParameter("appWidgetIsUrlNeedPoiId", String.valueOf(i));
      if (!TextUtils.isEmpty(str2)) {
        buildUpon.appendQueryParameter("appWidgetModuleName", URLEncoder.encode(str2, "UTF-8"));
      }
      if (!TextUtils.isEmpty(str3)) {
        // The type is not pre-encoded, so postWidgetMc can compare it to medium straight after
        // getQueryParameter.
        buildUpon.appendQueryParameter("appWidgetType", str3);
      }
      if (!TextUtils.isEmpty(str4)) {
        buildUpon.appendQueryParameter("appWidgetTrackModule", URLEncoder.encode(str4, "UTF-8"));
      }
      Uri build = buildUpon.build();
      ReachLogger.instance.info("AppWidgetPageRoute", "getMainPageSchemeWithRedirectUrl redirectUrl:" + build.toString());
      return build;
    } catch (Throwable th) {
      ReachLogger.instance.error("AppWidgetPageRoute", "routePageInWidget error:" + th.getMessage());
      return null;
    }
  }

  private static String getMainPageSchemeUrlStr(String str, int i, String str2, String str3, String str4) {
    Object[] objArr = {str, Integer.valueOf(i), str2, str3, str4};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3325008)) {
      return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3325008);
    }
    Uri mainPageSchemeWithRedirectUrl = getMainPageSchemeWithRedirectUrl(str, i, str2, str3, str4);
    // A failed build comes back as null and is turned into an empty string here.
    return mainPageSchemeWithRedirectUrl == null ? "" : mainPageSchemeWithRedirectUrl.toString();
  }

  /**
   * Returns null when the intent has no data, and an empty string when the parameter is absent or
   * decoding fails; otherwise it returns the decoded name. The caller tests with isEmpty, so null
   * and empty act the same.
   */
  private static String getModuleNameFromIntent(Intent intent) {
    Object[] objArr = {intent};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5960824)) {
      return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5960824);
    }
    try {
      Uri data = intent.getData();
      if (data == null) {
        return null;
      }
      String queryParameter = data.getQueryParameter("appWidgetModuleName");
      return TextUtils.isEmpty(queryParameter) ? "" : URLDecoder.decode(queryParameter, "UTF-8");
    } catch (Throwable th) {
      ReachLogger.instance.error("AppWidgetPageRoute", "getModuleNameFromIntent error:" + th.getMessage());
      return "";
    }
  }

  // Restores the redirect target packed into a widget scheme, adding the poiId when requested.
  private static Uri getRedirectUri(Intent intent) {
    Object[] objArr = {intent};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4702141)) {
      return (Uri) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4702141);
    }
    try {
      Uri data = intent.getData();
      if (data == null) {
        return null;
      }
      String queryParameter = data.getQueryParameter("appWidgetSchemeFrom");
      String queryParameter2 = data.getQueryParameter("appWidgetRedirectUrl");
      String queryParameter3 = data.getQueryParameter("appWidgetIsUrlNeedPoiId");
      // Both the marker value 1 and a non-empty redirect are required; otherwise null is returned
      // and routePage opens nothing.
      if ("1".equals(queryParameter) && !TextUtils.isEmpty(queryParameter2)) {
        Uri uri = Uri.parse(URLDecoder.decode(queryParameter2, "UTF-8"));
        if (uri == null) {
          ReachLogger.instance.error("AppWidgetPageRoute", "handleIntent redirectUrl is null！return");
          return null;
        }
        Uri.Builder buildUpon = uri.buildUpon();
        if ("1".equals(queryParameter3)) {
          // The poiId is read from AppWidgetUtils at routing time, not when the link was built,
          // and is appended after the target's own parameters.
          buildUpon.appendQueryParameter("poiId", AppWidgetUtils.INSTANCE.getPoiId());
        }
        return buildUpon.build();
      }
      ReachLogger.instance.error("AppWidgetPageRoute", "handleIntent is not app widget scheme！return");
      return null;
    } catch (Throwable th) {
      ReachLogger.instance.error("AppWidgetPageRoute", "handleIntent error:" + th.getMessage());
      return null;
    }
  }

  private static void postLoginMc(String str) {
    Object[] objArr = {str};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7857047)) {
      PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7857047);
      return;
    }
    // Only strings that begin with the login scheme prefix post the event; empty input and any
    // other link do nothing.
    if (!TextUtils.isEmpty(str) && str.startsWith("merchant://app.example/login")) {
      ReachLogger.instance.debug("AppWidgetPageRoute", "post login mc!");
      AppWidgetUtils.INSTANCE.postMC("b_merchant_qbkadajt_mc", "c_merchant_1xqmqsw6");
    }
  }

  /**
   * Sends the event for medium-type links. The module name is decoded only for the log line, while
   * the track module is written into the event map.
   */
  private static void postMediumWidgetMc(Uri uri) {
    Object[] objArr = {uri};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5701916)) {
      PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5701916);
      return;
    }
    try {
      String queryParameter = uri.getQueryParameter("appWidgetModuleName");
      if (!TextUtils.isEmpty(queryParameter)) {
        queryParameter = URLDecoder.decode(queryParameter, "UTF-8");
      }
      String queryParameter2 = uri.getQueryParameter("appWidgetTrackModule");
      if (!TextUtils.isEmpty(queryParameter2)) {
        queryParameter2 = URLDecoder.decode(queryParameter2, "UTF-8");
      }
      HashMap<String, Object> widgetBuriedEventMap = AppWidgetUtils.INSTANCE.getWidgetBuriedEventMap();
      // With no map, or no custom entry inside it, no event is sent.
      if (widgetBuriedEventMap == null) {
        return;
      }
      HashMap hashMap = (HashMap) widgetBuriedEventMap.get("custom");
      if (hashMap != null) {
        // Only a missing parameter falls back to the fixed label; a parameter that is present but
        // empty is stored as the empty string.
        if (queryParameter2 == null) {
          queryParameter2 = "其他";
        }
        // This writes into the custom map taken from the event map, so the value travels with
        // widgetBuriedEventMap to the analytics call.
        hashMap.put("module", queryParameter2);
        ReachLogger.instance.info("AppWidgetPageRoute", "postMediumWidgetMC moduleName=" + queryParameter);
        Analytics2.writeClickTagWithParams("b_merchant_p0xex56p_mc", widgetBuriedEventMap, "c_merchant_dq3przrs");
      }
    } catch (Throwable th) {
      ReachLogger.instance.error("AppWidgetPageRoute", "postMediumWidgetMC error:" + th.getMessage());
    }
  }

  private static void postWidgetMc(Intent intent) {
    Object[] objArr = {intent};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5798748)) {
      PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5798748);
      return;
    }
    try {
      Uri data = intent.getData();
      if (data != null) {
        // Medium-type links are handled entirely by postMediumWidgetMc and skip the module-name
        // lookup below.
        if ("medium".equals(data.getQueryParameter("appWidgetType"))) {
          postMediumWidgetMc(data);
          return;
        }
        String moduleNameFromIntent = getModuleNameFromIntent(intent);
        if (!TextUtils.isEmpty(moduleNameFromIntent)) {
          String str = "";
          // Four fixed module names map to event ids. Any other name leaves str empty, so nothing
          // is posted.
          if ("\u626b\u7801\u9a8c\u8bc1".equals(moduleNameFromIntent)) {
            str = "b_merchant_agwp54fp_mc";
          } else if ("\u8f93\u7801\u9a8c\u8bc1".equals(moduleNameFromIntent)) {
            str = "b_merchant_20gf8exi_mc";
          } else if ("\u552e\u5356\u660e\u7ec6".equals(moduleNameFromIntent)) {
            str = "b_merchant_svr3ptx0_mc";
          } else if ("\u8ba2\u5355\u7ba1\u7406".equals(moduleNameFromIntent)) {
            str = "b_merchant_yy66sa3b_mc";
          }
          if (!TextUtils.isEmpty(str)) {
            ReachLogger.instance.info("AppWidgetPageRoute", "post widget mc! appWidgetModuleName = " + moduleNameFromIntent);
            AppWidgetUtils.INSTANCE.postMC(str, "c_merchant_1xqmqsw6");
          }
        }
      }
    } catch (Throwable th) {
      ReachLogger.instance.error("AppWidgetPageRoute", "postWidgetMC error:" + th.getMessage());
    }
  }

  /**
   * Opens the target unpacked by getRedirectUri and only then posts the click event. When the
   * intent is not a widget link, nothing is opened or posted.
   */
  public static void routePage(Intent intent, Context context) {
    Object[] objArr = {intent, context};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9440525)) {
      PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9440525);
      return;
    }
    Uri redirectUri = getRedirectUri(intent);
    if (redirectUri == null) {
      ReachLogger.instance.error("AppWidgetPageRoute", "routePage stop!");
      return;
    }
    UriRouter.openUriDefault(context, redirectUri);
    postWidgetMc(intent);
  }

  /**
   * Opens the url parameter produced by getAppWidgetSchemeRouterUrlStr, after one extra decode to
   * undo its URLEncoder step. It then posts the login event if the opened link is the login page.
   * Missing data or a missing url does nothing, and failures inside the try are only logged.
   */
  public static void routePageInAppWidgetCenterActivity(Intent intent, Context context) {
    Object[] objArr = {intent, context};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12010722)) {
      PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12010722);
      return;
    }
    Uri data = intent.getData();
    if (data != null) {
      String queryParameter = data.getQueryParameter("url");
      if (!TextUtils.isEmpty(queryParameter)) {
        try {
          ReachLogger.instance.error("AppWidgetPageRoute", " routePageInAppWidgetCenterActivity routePage url: " + queryParameter);
          Uri parse = Uri.parse(URLDecoder.decode(queryParameter, "UTF-8"));
          UriRouter.openUriDefault(context, parse);
          postLoginMc(parse.toString());
        } catch (Throwable th) {
          ReachLogger.instance.error("AppWidgetPageRoute", "routePage error:" + th.getMessage());
        }
      }
    }
  }
}

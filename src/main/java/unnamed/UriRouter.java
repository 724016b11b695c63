/*
 * Static helpers that turn a Uri into an ACTION_VIEW intent limited to this app's package and
 * start it, either plainly or for a result. Every Uri-based open funnels into openUri or
 * openUriForResult. These reject null input and any Uri whose text starts with no prefix in
 * UriWhitelist.PREFIXES, build the intent with buildIntent and report the outcome to an optional
 * callback. Http and https links are wrapped into the app's webview route, and two specific paths
 * get FLAG_ACTIVITY_CLEAR_TOP. Named helpers build fixed merchant routes and pass down through the
 * default, bundle and flags overloads, where -1 means no caller flags.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.meituan.merchant.R;

public class UriRouter {
    /**
     * Read by every PatchProxy check in this class; when a check reports a redirect, the
     * dispatched result is returned and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(3717683072206782392L);
    }

    /**
     * buildUri runs before flags and extras are applied because it may set FLAG_ACTIVITY_CLEAR_TOP
     * and may add a "url" entry to a caller's non-null bundle, which is then copied into the
     * extras. The rewritten Uri becomes the intent data.
     */
    public static Intent buildIntent(
            Context context, Uri uri, Bundle bundle, int flags) {
        if (PatchProxy.isSupport(new Object[]{context, uri, bundle, Integer.valueOf(flags)}, null, changeQuickRedirect, 11178309)) {
            return (Intent)PatchProxy.accessDispatch(new Object[]{context, uri, bundle, Integer.valueOf(flags)}, null, changeQuickRedirect, 11178309);
        }

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        Uri newUri = buildUri(intent, uri, bundle);
        intent.setData(newUri);

        // -1 keeps whatever flags buildUri set; any other value, including 0, replaces them
        // through setFlags. For example, flags NEW_TASK on a /poimanage Uri drop CLEAR_TOP.
        if (flags != -1) {
            intent.setFlags(flags);
        }

        if (bundle != null) {
            intent.putExtras(bundle);
        }

        // With a null context no package is set, though openUri and openUriForResult never pass
        // null.
        if (context != null) {
            // 添加显式Intent启动App
            intent.setPackage(context.getPackageName());
        }

        return intent;
    }

    private static void applyPoiFlags(Uri uri, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{uri, intent}, null, changeQuickRedirect, 8670768)) {
            PatchProxy.accessDispatch(new Object[]{uri, intent}, null, changeQuickRedirect, 8670768);
            return;
        }
        if (uri.getPath().endsWith("/poimanage")) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
    }

    /**
     * Used only for http and https links, and needs an exact path match: /deal/app/edit gets
     * CLEAR_TOP, while /deal/app/edit/ with a trailing slash does not.
     */
    private static void applyDealFlags(Uri uri, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{uri, intent}, null, changeQuickRedirect, 13522857)) {
            PatchProxy.accessDispatch(new Object[]{uri, intent}, null, changeQuickRedirect, 13522857);
            return;
        }
        if (uri.getPath().equals("/deal/app/edit")) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
    }

    /**
     * Callers have already checked that the scheme is non-null. The scheme test ignores case, so
     * HTTPS links are treated as web links too.
     */
    private static Uri buildUri(Intent intent, Uri uri, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{intent, uri, bundle}, null, changeQuickRedirect, 1685071)) {
            return (Uri)PatchProxy.accessDispatch(new Object[]{intent, uri, bundle}, null, changeQuickRedirect, 1685071);
        }

        if (uri.getScheme().equalsIgnoreCase("http") ||
                uri.getScheme().equalsIgnoreCase("https")) {
            if (bundle == null) {
                bundle = new Bundle();
            }
            // A "url" value the caller already put in the bundle is kept, not overwritten by the
            // link.
            if (!bundle.containsKey("url")) {
                bundle.putString("url", uri.toString());
            }
            applyDealFlags(uri, intent);
            // The whole original link, query included, is url-encoded into the url parameter of
            // the fixed webview route, so the web page opens inside the app.
            return Uri.parse("merchant://merchant.example/webview?url=" + TextUtils2.urlEncode(uri.toString()));
        } else {
            applyPoiFlags(uri, intent);
            return uri;
        }
    }

    // 是否支持打开该uri
    public static boolean isSupportedUri(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, null, changeQuickRedirect, 12516120)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[]{uri}, null, changeQuickRedirect, 12516120);
        }
        // Plain text prefix test on the full Uri string, scheme included; the first matching
        // prefix returns true, and an empty PREFIXES list rejects every Uri.
        for (String s : UriWhitelist.PREFIXES) {
            if (uri.toString().startsWith(s)) {
                return true;
            }
        }
        return false;
    }

    /** Opens the page of uri, with no extras, flags or callback. */
    public static boolean openUri(Context context, Uri uri) {
        return openUri(context, uri, null, -1, null);
    }

    /** Opens the page of a link given as text; an empty link opens nothing. */
    public static boolean openUrl(Context context, String url) {
        return !TextUtils.isEmpty(url) && openUri(context, Uri.parse(url));
    }

    /**
     * 打开 uri 对应的页面
     */
    public static boolean openUri(Context context, Uri uri, Bundle bundle,
                                  int flags, ResultCallback43 callback) {
        if (PatchProxy.isSupport(new Object[]{context, uri, bundle, Integer.valueOf(flags), callback}, null, changeQuickRedirect, 11762675)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[]{context, uri, bundle, Integer.valueOf(flags), callback}, null, changeQuickRedirect, 11762675);
        }
        // Invalid input returns false without calling the callback, so the callback only hears
        // about attempts that reached startActivity.
        if (context == null || uri == null || uri.getScheme() == null || !isSupportedUri(uri)) {
            return false;
        }
        try {
            Intent intent = buildIntent(context, uri, bundle, flags);
            // onSuccess runs only after startActivity returns; an exception thrown inside
            // onSuccess is caught below too, so onError can follow onSuccess for the same call.
            context.startActivity(intent);
            if (callback != null) {
                callback.onSuccess();
            }
        } catch (Exception e) {
            // Any exception from building or starting the intent, such as no activity matching it,
            // is logged, handed to onError and turned into false.
            LogUtils8.debug(e.getMessage());
            if (callback != null) {
                callback.onError(e);
            }
            return false;
        }
        return true;
    }

    /**
     * Reached only through openUriForResultWithFlags, and applies the same checks and callback
     * rules as openUri.
     */
    private static boolean openUriForResult(
            Activity activity, Uri uri, int code, Bundle bundle,
            int flags, ResultCallback43 callback) {
        if (PatchProxy.isSupport(new Object[]{activity, uri, Integer.valueOf(code), bundle, Integer.valueOf(flags), callback}, null, changeQuickRedirect, 10681359)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[]{activity, uri, Integer.valueOf(code), bundle, Integer.valueOf(flags), callback}, null, changeQuickRedirect, 10681359);
        }
        if (activity == null || uri == null || uri.getScheme() == null || !isSupportedUri(uri)) {
            return false;
        }
        try {
            if (bundle == null) {
                bundle = new Bundle();
            }
            // A null bundle is replaced first so needResult always reaches the extras; a caller's
            // bundle is changed in place.
            bundle.putBoolean("needResult", true);
            Intent intent = buildIntent(activity, uri, bundle, flags);
            // The request code comes back to the calling activity with the result.
            activity.startActivityForResult(intent, code);
            if (callback != null) {
                callback.onSuccess();
            }
        } catch (Exception e) {
            LogUtils8.debug(e.getMessage());
            if (callback != null) {
                callback.onError(e);
            }
            return false;
        }
        return true;
    }

    public static boolean openLoginPage(final Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 15041967)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 15041967);
        }
        Uri uri = new Uri.Builder()
                .scheme("merchant")
                .authority("merchant.example")
                .path("login")
                .build();
        // NEW_TASK together with CLEAR_TASK starts the login page in a fresh task with the
        // existing task cleared.
        return openUriWithFlags(context, uri, null, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    public static boolean openFoodMain(final Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 3288681)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 3288681);
        }
        Uri uri = new Uri.Builder()
                .scheme("merchant")
                .authority("merchant.example")
                .path("foodmain")
                .build();
        // Opens with no extras and no flags.
        return openUriDefault(context, uri);
    }

    public static boolean openQualification(final Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 5271778)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 5271778);
        }
        Uri uri = new Uri.Builder()
                .scheme("merchant")
                .authority("merchant.example")
                .path("/settled/qualification")
                .build();
        // Opens the qualification route with FLAG_ACTIVITY_CLEAR_TASK as its only flag.
        return openUriWithFlags(context, uri, null, Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    /**
     * 绑定手机号
     */
    public static void openBindPhone(Context context){
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 12987270)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 12987270);
            return;
        }
        // Goes through RouteDispatcher rather than openUri, so the whitelist check and callbacks
        // do not apply here.
        RouteDispatcher.RouteBuilder builder = new RouteDispatcher.RouteBuilder();
        builder.setContext(context)
                .setComponent("merchant-user")
                .setAction("action")
                .open("action_bind_phone");
    }

    public static void openAccountPage(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 12332103)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 12332103);
            return;
        }
        // Does nothing when no user service is available.
        UserAccount userService = AppEnvironment2.getUserService();
        if (userService != null) {
            userService.openAccountPage(context, null);
        }
    }

    public static void shareApp(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 4915443)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 4915443);
            return;
        }
        // A null context returns early because the share message is read from its resources.
        if (context == null) {
            return;
        }
        Uri uri = new Uri.Builder()
                .scheme("imeituan")
                .authority("share.example")
                .path("shareActivity")
                .build();
        Bundle bundle = new Bundle();

        bundle.putParcelable("extra_share_data", new ShareBaseBean(
                "商家助手",
                context.getResources().getString(R.string.biz_more_shareapp_msg), "https://short.example/s/app", null));
        // The bundle carries the share data object and the show-channel value as extras.
        bundle.putInt("extra_show_channel", 256);
        // The result is discarded, so a share Uri rejected by the whitelist fails silently.
        openUriWithBundle(context, uri, bundle);
    }

    /**
     * 打开入驻状态页，isAdd 为 true 时使用 FLAG_ACTIVITY_CLEAR_TASK，否则使用传入的 flags
     */
    public static boolean openSettledStatus(final Context context, boolean isAdd, int flags) {
        if (PatchProxy.isSupport(new Object[]{context, Byte.valueOf(isAdd ? (byte) 1 : (byte) 0), Integer.valueOf(flags)}, null, changeQuickRedirect, 3384650)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[]{context, Byte.valueOf(isAdd ? (byte) 1 : (byte) 0), Integer.valueOf(flags)}, null, changeQuickRedirect, 3384650);
        }
        Uri uri = new Uri.Builder()
                .scheme("merchant")
                .authority("merchant.example")
                .path("/settled/status")
                .build();
        // Caller flags are ignored when isAdd is true: isAdd true with flags NEW_TASK still opens
        // with CLEAR_TASK only.
        if (isAdd) {
            return openUriWithFlags(context, uri, null, Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        return openUriWithFlags(context, uri, null, flags);
    }

    public static boolean isInvalidActivity(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, 9661653)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, 9661653);
        }
        // True when the activity is null or isFinishing reports true.
        return activity == null || activity.isFinishing();
    }

    /** Opens the uri with no extras (see {@link #openUriDefault}). */
    public static boolean open(Context context, Uri uri) {
        return openUriDefault(context, uri);
    }

    /** Opens the uri for a result with the given request code (see {@link #openUriForResultDefault}). */
    public static boolean openForResult(Activity activity, Uri uri, int code) {
        return openUriForResultDefault(activity, uri, code);
    }

    /**
     * Chain: openUriWithBundle with a null bundle, then openUriWithFlags with -1, then openUri
     * with no callback.
     */
    public static boolean openUriDefault(Context context, Uri uri) {
        if (PatchProxy.isSupport(new Object[]{context, uri}, null, changeQuickRedirect, 9319115)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[]{context, uri}, null, changeQuickRedirect, 9319115);
        }
        return openUriWithBundle(context, uri, null);
    }

    public static boolean openUriWithBundle(Context context, Uri uri, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{context, uri, bundle}, null, changeQuickRedirect, 812537)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[]{context, uri, bundle}, null, changeQuickRedirect, 812537);
        }
        return openUriWithFlags(context, uri, bundle, -1);
    }

    public static boolean openUriWithFlags(Context context, Uri uri, Bundle bundle, int flags) {
        if (PatchProxy.isSupport(new Object[]{context, uri, bundle, Integer.valueOf(flags)}, null, changeQuickRedirect, 1703777)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[]{context, uri, bundle, Integer.valueOf(flags)}, null, changeQuickRedirect, 1703777);
        }
        return openUri(context, uri, bundle, flags, null);
    }

    /**
     * Chain: openUriForResultWithBundle with a null bundle, then openUriForResultWithFlags with
     * -1, then openUriForResult with no callback.
     */
    public static boolean openUriForResultDefault(Activity activity, Uri uri, int code) {
        if (PatchProxy.isSupport(new Object[]{activity, uri, Integer.valueOf(code)}, null, changeQuickRedirect, 13617884)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[]{activity, uri, Integer.valueOf(code)}, null, changeQuickRedirect, 13617884);
        }
        return openUriForResultWithBundle(activity, uri, code, null);
    }

    public static boolean openUriForResultWithBundle(Activity activity, Uri uri, int code, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{activity, uri, Integer.valueOf(code), bundle}, null, changeQuickRedirect, 11522506)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[]{activity, uri, Integer.valueOf(code), bundle}, null, changeQuickRedirect, 11522506);
        }
        return openUriForResultWithFlags(activity, uri, code, bundle, -1);
    }

    public static boolean openUriForResultWithFlags(Activity activity, Uri uri, int code, Bundle bundle, int flags) {
        if (PatchProxy.isSupport(new Object[]{activity, uri, Integer.valueOf(code), bundle, Integer.valueOf(flags)}, null, changeQuickRedirect, 9278046)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[]{activity, uri, Integer.valueOf(code), bundle, Integer.valueOf(flags)}, null, changeQuickRedirect, 9278046);
        }
        return openUriForResult(activity, uri, code, bundle, flags, null);
    }

    /**
     * 打开入驻状态页，不额外指定 flags
     */
    public static boolean openSettledStatusSimple(final Context context, boolean isAdd) {
        if (PatchProxy.isSupport(new Object[]{context, Byte.valueOf(isAdd ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 13325449)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[]{context, Byte.valueOf(isAdd ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 13325449);
        }

        // With isAdd false, -1 opens the status page with no flags at all.
        return openSettledStatus(context, isAdd, -1);
    }

    public static void openUriString(Context context, String uri) {
        if (PatchProxy.isSupport(new Object[]{context, uri}, null, changeQuickRedirect, 82075)) {
            PatchProxy.accessDispatch(new Object[]{context, uri}, null, changeQuickRedirect, 82075);
        } else {
            // The boolean from openUriDefault is dropped, so callers cannot tell whether a page
            // opened.
            openUriDefault(context, Uri.parse(uri));
        }
    }
}

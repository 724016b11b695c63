/*
 * Opens app pages named by string keys and reads launch parameters with fallbacks.
 * startPageWithMode maps a key through pageRoutes to an intent action, resolves it inside the
 * app's own package and starts the matching activity with the mode under "router_mode". It asks
 * for a result when the request code is non-zero, and startPageForResult calls it with mode 3.
 * startPage skips the table and hands the key to AppConfig6's router via dispatchRoute. The other
 * helpers read a URI query, Bundle or Intent and return the caller's default when nothing usable
 * is found.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PageRouter {
    /**
     * Filled once in the static block; an unknown key makes startPageWithMode do nothing. Values
     * are intent actions, so a target activity is found only through a matching intent filter.
     */
    public static final Map<String, String> pageRoutes;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(3120003118986156584L);
        HashMap hashMap = new HashMap();
        pageRoutes = hashMap;
        hashMap.put("VIDEO_CLIP_PAGE", "com.sankuai.waimai.ugc.creator.VIDEO_CLIP");
        hashMap.put("VIDEO_PREVIEW_PAGE", "com.sankuai.waimai.ugc.creator.VIDEO_PREVIEW");
        hashMap.put("IMAGE_PREVIEW_PAGE", "com.sankuai.waimai.ugc.creator.IMAGE_PREVIEW");
        hashMap.put("MEDIA_PREVIEW_PAGE", "com.sankuai.waimai.ugc.creator.MEDIA_PREVIEW");
        hashMap.put("VIDEO_FILTER_PAGE", "com.sankuai.waimai.ugc.creator.VIDEO_FILTER");
        hashMap.put("MEDIA_SELECT_PAGE", "com.sankuai.waimai.ugc.creator.MEDIA_SELECT");
        hashMap.put("UGC_CAMERA_PAGE", "com.sankuai.waimai.ugc.creator.UGC_CAMERA");
        hashMap.put("UGC_ALBUM_PAGE", "com.sankuai.waimai.ugc.creator.UGC_ALBUM");
        hashMap.put("UGC_IMAGE_PREVIEW_PAGE", "com.sankuai.waimai.ugc.creator.UGC_IMAGE_PREVIEW");
        hashMap.put("UGC_VIDEO_PREVIEW_PAGE", "com.sankuai.waimai.ugc.creator.UGC_VIDEO_PREVIEW");
        hashMap.put("UGC_MEDIA_PREVIEW_PAGE", "com.sankuai.waimai.ugc.creator.UGC_MEDIA_PREVIEW");
        hashMap.put("UGC_IMAGE_EDIT_PAGE", "com.sankuai.waimai.ugc.creator.UGC_IMAGE_EDIT");
        hashMap.put("UGC_VIDEO_EDIT_PAGE", "com.sankuai.waimai.ugc.creator.UGC_VIDEO_EDIT");
    }

    /**
     * Does not consult pageRoutes: the key, the bundle and the fixed value 4125 go to
     * dispatchRoute.
     */
    public static void startPage(Context context, String str, @Nullable Bundle bundle) {
        Object[] objArr = {context, str, bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11508405)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11508405);
        } else {
            dispatchRoute(context, str, bundle, 4125);
        }
    }

    /**
     * A request code of 0 still opens the page, but through startActivity with no result.
     */
    public static void startPageForResult(Context context, String str, @Nullable Bundle bundle, int i) {
        Object[] objArr = {context, str, bundle, Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6070287)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6070287);
        } else {
            startPageWithMode(context, str, bundle, i, 3);
        }
    }

    /**
     * Does nothing unless the key maps to a non-empty action, the context is an Activity and
     * ActivityUtils6 reports it valid; the Activity test is what lets the cast below succeed.
     */
    public static void startPageWithMode(Context context, String str, @Nullable Bundle bundle, int i, int i2) {
        Object[] objArr = {context, str, bundle, Integer.valueOf(i), Integer.valueOf(i2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7027392)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7027392);
            return;
        }
        try {
            String str2 = pageRoutes.get(str);
            if (!TextUtils.isEmpty(str2) && (context instanceof Activity) && ActivityUtils6.isActivityValid(context)) {
                Intent intent = new Intent();
                // Limiting resolution to this package means only the app's own activities can
                // match; with none, resolveActivity returns null and nothing starts.
                intent.setPackage(context.getPackageName());
                intent.setAction(str2);
                ComponentName resolveActivity = intent.resolveActivity(context.getPackageManager());
                if (resolveActivity != null) {
                    // The launched intent names the resolved component explicitly. Bundle extras
                    // are merged after router_mode, so a bundle entry with that key replaces the
                    // mode.
                    Intent intent2 = new Intent();
                    intent2.setAction(str2);
                    intent2.setComponent(resolveActivity);
                    intent2.putExtra("router_mode", i2);
                    if (bundle != null) {
                        intent2.putExtras(bundle);
                    }
                    if (i != 0) {
                        ((Activity) context).startActivityForResult(intent2, i);
                    } else {
                        context.startActivity(intent2);
                    }
                }
            }
        } catch (Exception e) {
            ExceptionLogger.logError(e);
        }
    }

    /**
     * Routes only when AppConfig6 has an instance and the context passes ActivityUtils6's check;
     * otherwise the call is dropped.
     */
    public static void dispatchRoute(Context context, String str, @Nullable Bundle bundle, int i) {
        Object[] objArr = {context, str, bundle, Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7647862)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7647862);
        } else if (AppConfig6.getInstance() != null && ActivityUtils6.isActivityValid(context)) {
            AppConfig6.getInstance().route(context, str, bundle, i);
        }
    }

    /**
     * A parsable query value beats the bundle, and the bundle beats the default. With ?count=5 and
     * a bundle holding 3 the result is 5. ?count=abc fails to parse, so queryInteger yields null
     * and the bundle's 3 is returned.
     */
    public static int getIntParameter(Bundle bundle, Uri uri, String str, int i) {
        Object[] objArr = {bundle, uri, str, Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4935207)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4935207)).intValue();
        }
        Integer queryInteger = queryInteger(uri, str, null);
        if (queryInteger != null) {
            return queryInteger.intValue();
        }
        return bundle != null ? bundle.getInt(str, i) : i;
    }

    /**
     * An empty query value counts as absent; Bundle.getString returns the default when the key is
     * missing or maps to null.
     */
    public static String getStringParameter(Bundle bundle, Uri uri, String str, String str2) {
        Object[] objArr = {bundle, uri, str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4348885)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4348885);
        }
        String queryString = queryString(uri, str, null);
        if (!TextUtils.isEmpty(queryString)) {
            return queryString;
        }
        return bundle != null ? bundle.getString(str, str2) : str2;
    }

    public static boolean getBooleanExtra(Intent intent, String str, boolean z) {
        // The boolean reaches the patch layer as a byte, 1 or 0.
        Object[] objArr = {intent, str, Byte.valueOf(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16383947)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 16383947)).booleanValue();
        } else if (intent != null) {
            return intent.getBooleanExtra(str, z);
        } else {
            return z;
        }
    }

    public static int getIntExtra(Intent intent, String str, int i) {
        Object[] objArr = {intent, str, Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2532031)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2532031)).intValue();
        } else if (intent != null) {
            return intent.getIntExtra(str, i);
        } else {
            return i;
        }
    }

    public static long getLongExtra(Intent intent, String str, long j) {
        Object[] objArr = {intent, str, Long.valueOf(j)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10835678)) {
            return ((Long) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10835678)).longValue();
        } else if (intent != null) {
            return intent.getLongExtra(str, j);
        } else {
            return j;
        }
    }

    /**
     * A null intent or null key gives null instead of reaching the intent.
     */
    @Nullable
    public static <T extends Parcelable> ArrayList<T> getParcelableArrayListExtra(Intent intent, String str) {
        Object[] objArr = {intent, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9057506)) {
            return (ArrayList) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9057506);
        } else if (intent == null || str == null) {
            return null;
        } else {
            return intent.getParcelableArrayListExtra(str);
        }
    }

    @Nullable
    public static <T extends Parcelable> T getParcelableExtra(Intent intent, String str) {
        Object[] objArr = {intent, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2089108)) {
            return (T) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2089108);
        } else if (intent == null || str == null) {
            return null;
        } else {
            return intent.getParcelableExtra(str);
        }
    }

    /**
     * str is reused to hold the extra's value; a null intent or a missing or null extra returns
     * str2.
     */
    public static String getStringExtra(Intent intent, String str, String str2) {
        Object[] objArr = {intent, str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2899131)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2899131);
        } else if (intent == null || (str = intent.getStringExtra(str)) == null) {
            return str2;
        } else {
            return str;
        }
    }

    /**
     * getQueryParameter throws on non-hierarchical URIs such as mailto:, so those are skipped.
     * Empty values and strings Integer.parseInt rejects fall back to num: "12" gives 12, but "1.5"
     * or "99999999999" give num.
     */
    public static Integer queryInteger(Uri uri, String str, Integer num) {
        Object[] objArr = {uri, str, num};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8969018)) {
            return (Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8969018);
        }
        try {
            if (uri != null && uri.isHierarchical()) {
                String queryParameter = uri.getQueryParameter(str);
                if (!TextUtils.isEmpty(queryParameter)) {
                    return Integer.valueOf(Integer.parseInt(queryParameter));
                }
            }
        } catch (Exception e) {
        }
        return num;
    }

    /**
     * Same guards as queryInteger but without parsing; this path has no try, so the hierarchical
     * check is what keeps getQueryParameter from throwing.
     */
    public static String queryString(Uri uri, String str, String str2) {
        Object[] objArr = {uri, str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 940604)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 940604);
        }
        if (uri != null && uri.isHierarchical()) {
            String queryParameter = uri.getQueryParameter(str);
            if (!TextUtils.isEmpty(queryParameter)) {
                return queryParameter;
            }
        }
        return str2;
    }
}

package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Iterator;
import java.util.Map;

/**
 * Builds the chat links that open an MSC mini program page, and opens links inside this app.
 * An MSC link is the app's MSC schema with the mini program in "appId" and its page in
 * "targetPath" (the names ContainerController reads); the page's own parameters travel in the
 * targetPath query, where the page reads them (WMIMApi takes preloadIdentityId from there).
 */
public class UrlRouter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /** The schema that MpRouteInterceptor registers with RouteDispatcher2 for MSC pages. */
    public static final String MSC_SCHEMA = "merchant://app.example/msc";
    public static final String KEY_APP_ID = "appId";
    public static final String KEY_TARGET_PATH = "targetPath";
    /** Page parameter carrying the IM business app id, the "bappId" the chat requests send. */
    public static final String KEY_BIZ_APP_ID = "bappId";
    public static final String KEY_PRELOAD_ID = "preloadIdentityId";

    static {
        com.meituan.android.paladin.a.c(-3305581723513370142L);
    }

    /**
     * Readies the page parameters before a link is built: entries without a key or value are
     * dropped, and so is a preloadIdentityId carried in from an earlier link, so that only the
     * id of a preload started for this link reaches the page. A null map is left alone.
     */
    public static void prepareRouterParams(Map<String, String> params) {
        if (PatchProxy.isSupport(new Object[]{params}, null, changeQuickRedirect, 5617203)) {
            PatchProxy.accessDispatch(new Object[]{params}, null, changeQuickRedirect, 5617203);
            return;
        }
        if (params == null || params.isEmpty()) {
            return;
        }
        params.remove(KEY_PRELOAD_ID);
        for (Iterator<Map.Entry<String, String>> it = params.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, String> entry = it.next();
            if (TextUtils.isEmpty(entry.getKey()) || entry.getValue() == null || entry.getValue().isEmpty()) {
                it.remove();
            }
        }
    }

    /**
     * Returns the MSC link for the page mscTargetPath of the mini program mscAppId, or "" without
     * an app id. The params and the business app id are added to the page's query; a name the
     * path already carries keeps the path's value. For example ("a1", "pages/chat", {sid=5}, "8")
     * gives merchant://app.example/msc?appId=a1&targetPath=pages%2Fchat%3Fsid%3D5%26bappId%3D8.
     */
    public static String buildMscUrl(String mscAppId, String mscTargetPath, Map<String, String> params, String bizAppId) {
        if (PatchProxy.isSupport(new Object[]{mscAppId, mscTargetPath, params, bizAppId}, null, changeQuickRedirect, 11830317)) {
            return (String) PatchProxy.accessDispatch(new Object[]{mscAppId, mscTargetPath, params, bizAppId}, null, changeQuickRedirect, 11830317);
        }
        if (TextUtils.isEmpty(mscAppId)) {
            return "";
        }
        Uri page = Uri.parse(mscTargetPath == null ? "" : mscTargetPath.trim());
        Uri.Builder pageBuilder = page.buildUpon();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                if (TextUtils.isEmpty(key) || entry.getValue() == null || page.getQueryParameter(key) != null) {
                    continue;
                }
                pageBuilder.appendQueryParameter(key, entry.getValue());
            }
        }
        if (!TextUtils.isEmpty(bizAppId) && page.getQueryParameter(KEY_BIZ_APP_ID) == null
                && (params == null || !params.containsKey(KEY_BIZ_APP_ID))) {
            pageBuilder.appendQueryParameter(KEY_BIZ_APP_ID, bizAppId);
        }
        return Uri.parse(MSC_SCHEMA).buildUpon()
                .appendQueryParameter(KEY_APP_ID, mscAppId)
                .appendQueryParameter(KEY_TARGET_PATH, pageBuilder.build().toString())
                .build().toString();
    }

    /**
     * Opens the link in this app's own package. A context that is not an Activity gets a new
     * task. Returns false for an empty link or when no screen of the app takes it.
     */
    public static boolean open(Context context, String url) {
        if (PatchProxy.isSupport(new Object[]{context, url}, null, changeQuickRedirect, 2466915)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{context, url}, null, changeQuickRedirect, 2466915);
        }
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            LoganLogger.log("UrlRouter no page for " + url);
            return false;
        }
    }
}

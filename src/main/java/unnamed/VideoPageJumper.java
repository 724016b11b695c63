/*
 * Opens video-related screens from a given Activity. The target is either the system settings page
 * for this app or an in-app screen reached through a poivideo URI limited to the app's own
 * package. Each method does nothing for a null activity, logs its name, then builds and starts an
 * Intent. Shooting, preview and upload start for a result under separate request codes, while
 * settings and the web page start without one.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

// 短视频页面跳转的类
public class VideoPageJumper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The simple class name, used as the log tag for every jump.
     */
    public static final String TAG;

    static {
        com.meituan.android.paladin.a.c(3221710309941609193L);
        TAG = VideoPageJumper.class.getSimpleName();
    }

    public static void jumpToSettingPage(Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A redirect registered for this id replaces the whole jump, including the null check.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 683830)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 683830);
            return;
        }
        if (activity == null) {
            return;
        }
        VideoLogger.logDebug(TAG, "jumpToSettingPage");
        Intent intent = new Intent();
        // Opens the system details page for this app, identified by a package: URI built from the
        // activity's own package name.
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }

    public static void jumpToShootVideo(Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12454568)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12454568);
            return;
        }
        if (activity == null) {
            return;
        }
        VideoLogger.logDebug(TAG, "jumpToShootVideo");
        Intent intent = new Intent();
        intent.setData(Uri.parse("poivideo://shootvideo"));
        intent.setPackage(activity.getPackageName());
        // The result reaches the activity's onActivityResult with request code 10002. Preview and
        // upload use 10004 and 10001, so the caller can tell the three apart.
        activity.startActivityForResult(intent, 10002);
    }

    public static void jumpToPreview(Activity activity, String previewType, String previewUrl, boolean isFromShot) {
        Object[] objArr = {activity, previewType, previewUrl, new Byte(isFromShot ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1204368)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1204368);
            return;
        }
        if (activity == null) {
            return;
        }
        VideoLogger.logDebug(TAG, "jumpToPreview");
        Intent intent = new Intent();
        intent.setData(Uri.parse("poivideo://preview"));
        intent.setPackage(activity.getPackageName());
        // The target reads these values under these exact keys. previewType and previewUrl are
        // passed through unchecked, so either may be null.
        intent.putExtra("previewType", previewType);
        intent.putExtra("previewUrl", previewUrl);
        intent.putExtra("isFromShot", isFromShot);
        activity.startActivityForResult(intent, 10004);
    }

    public static void jumpToUpload(Activity activity, String fromPage) {
        Object[] objArr = {activity, fromPage};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2419004)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2419004);
            return;
        }
        if (activity == null) {
            return;
        }
        VideoLogger.logDebug(TAG, "jumpToUpload");
        Intent intent = new Intent();
        intent.setData(Uri.parse("poivideo://upload"));
        intent.setPackage(activity.getPackageName());
        // The caller's page identifier is passed to the upload screen under the key from_page.
        intent.putExtra("from_page", fromPage);
        activity.startActivityForResult(intent, 10001);
    }

    public static void jumpToWebPage(Activity activity, String webUrl) {
        Object[] objArr = {activity, webUrl};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11783131)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11783131);
            return;
        }
        if (activity == null) {
            return;
        }
        VideoLogger.logDebug(TAG, "jumpToWebPage");
        Intent intent = new Intent();
        intent.setData(Uri.parse("poivideo://webview"));
        intent.setPackage(activity.getPackageName());
        intent.putExtra("web_url", webUrl);
        // Uses plain startActivity, so no result comes back from the web page, the same as for the
        // settings page.
        activity.startActivity(intent);
    }
}

package unnamed;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.webkit.URLUtil;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.android.merchant.appshell.AppShellGlobal;

/**
 * What the host app does for the web container's bridge: printing, event reports, page lifecycle,
 * login and downloads. The app hands one to KnbEnvironment.init.
 */
public abstract class KnbHostCallback {

    public abstract void handlePrint(BaseJsHandler baseJsHandler);

    public abstract void reportEvent(String event, String module, String message, String extra, long timestamp);

    public abstract void onLifecycleChanged(String lifecycleEvent);

    public abstract void requestLogin();

    /** A page asked for a download: the system download manager fetches it into Downloads. */
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Context context = AppShellGlobal.getContext();
        DownloadManager manager = context == null ? null : (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null || url == null) {
            return;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setMimeType(mimetype);
        request.addRequestHeader("User-Agent", userAgent);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(android.os.Environment.DIRECTORY_DOWNLOADS,
                URLUtil.guessFileName(url, contentDisposition, mimetype));
        manager.enqueue(request);
    }
}

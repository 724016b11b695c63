/*
 * Finds and dispatches a newly taken screenshot on an AsyncTask. The background step asks the
 * content provider for the newest row at the given Uri. It drops that row if it is more than 2
 * date_modified units older than triggerTime or does not look like a screenshot by bucket or file
 * name. onPostExecute then clears the ScreenShotMonitor processing flag and works out the file
 * path. It skips the result when the path equals the one last dispatched by any task, since
 * lastPath is static. Otherwise it notifies the monitor, records statistics and passes a
 * ScreenShotFile to ScreenShotSorter.
 */
package com.meituan.android.screenshot.task;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Keep;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.meituan.android.paladin.a;
import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.android.screenshot.listener.IScreenShotListener;
import com.meituan.android.screenshot.utils.ScreenShotHornUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import unnamed.ContentResolverWrapper;
import unnamed.ScreenShotLogger;
import unnamed.ScreenShotMonitor;
import unnamed.ScreenShotSorter;
import unnamed.ScreenShotStatistics;

public class ScreenShotProcessorTask extends AsyncTask<Void, Void, ScreenShotProcessorTask.ScreenInfo> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-2095549769808727910L);
    }

    public String keyword;
    /**
     * Compared directly against the date_modified column, so it must use that column's unit
     * (seconds in MediaStore).
     */
    public long triggerTime;
    public String albumName;
    public Context context;
    /**
     * Shared by every task instance; it holds the last dispatched path so that repeated results
     * for the same file are dispatched once.
     */
    public static String lastPath;

    public Uri uri;

    public ScreenShotProcessorTask(Context context, Uri uri, long triggerTime) {
        super();
        Object[] args = {context, uri, new Long(triggerTime)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14910608)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14910608);
            return;
        }
        keyword = "screenshot";
        albumName = "Screenshots";
        this.context = context;
        this.uri = uri;
        this.triggerTime = triggerTime;
    }

    @Override
    public ScreenInfo doInBackground(Void... params) {
        Object[] args = {params};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2945553)) {
            return (ScreenInfo) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2945553);
        }
        return queryLatestScreenshot(context, uri);
    }


    @Override
    public void onPostExecute(ScreenInfo screenInfo) {
        Object[] args = {screenInfo};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2454845)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2454845);
            return;
        }
        // Cleared before any early return, so the monitor leaves the processing state even when
        // the result is null or the task was cancelled.
        ScreenShotMonitor.getInstance().setProcessing(false);
        // Listening is checked again because monitoring may have stopped while the background
        // query ran.
        if (screenInfo == null || isCancelled() || !ScreenShotMonitor.getInstance().isListening()) {
            return;
        }
        String realPath;
        // On blocked devices the _data path is used as is; elsewhere the path is rebuilt from its
        // directory plus the display name.
        if (ScreenShotHornUtil.getInstance().isBlockedDevice()) {
            realPath = screenInfo.path;
        } else {
            realPath = buildFullPath(screenInfo);
        }
        // lastPath starts null, so the first result is always dispatched, even an empty path. A
        // second identical path in a row, including a second empty one, returns here.
        if (TextUtils.equals(lastPath, realPath)) {
            return;
        }
        lastPath = realPath;
        ScreenShotLogger.logInfo("name=" + screenInfo.name + ",realPath=" + realPath);
        ScreenShotMonitor.getInstance().onScreenShotFound();
        ScreenShotStatistics.getInstance().record();
        ScreenShotSorter.getInstance(context).dispatch(new IScreenShotListener.ScreenShotFile(screenInfo.name, realPath));
    }

    @Keep
    class ScreenInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String name;
        public String path;
        public String type;
        public long time;
        public String bucket_name;

        public ScreenInfo() {
        }
    }

    /**
     * Replaces the file name part of path with name. For example, path
     * "/sdcard/Pictures/Screenshots/a.jpg" and name "b.png" give
     * "/sdcard/Pictures/Screenshots/b.png". The result is "" when either value is empty or path
     * has no '/'.
     */
    private String buildFullPath(ScreenInfo fileInfo) {
        Object[] args = {fileInfo};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2499585)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2499585);
        }
        if (!TextUtils.isEmpty(fileInfo.path) && !TextUtils.isEmpty(fileInfo.name)) {
            int index = fileInfo.path.lastIndexOf("/");
            // index < length always holds once index > -1, so in effect this only requires a
            // slash.
            if (index > -1 && index < fileInfo.path.length()) {
                return fileInfo.path.substring(0, index + 1) + fileInfo.name;
            }
        }
        return "";
    }


    /**
     * 查询最近的截屏文件
     */
    private ScreenInfo queryLatestScreenshot(Context context, Uri mRealUri) {
        Object[] args = {context, mRealUri};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10393418)) {
            return (ScreenInfo) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10393418);
        }
        Cursor metaCursor = null;
        ScreenInfo fileInfo = null;
        try {
            // Bails out early so no provider query runs for a cancelled task or a stopped monitor.
            if (isCancelled() || !ScreenShotMonitor.getInstance().isListening()) {
                return null;
            }
            // A null resolver ends the query with no result.
            ContentResolverWrapper contentResolver = Privacy.createContentResolver(context.getApplicationContext(), "pt-79f2490e9f1e7840");
            if (contentResolver == null) {
                return null;
            }
            // From API 30 the row limit goes on the Uri as a "limit" query parameter and no sort
            // order is passed. Below 30, the sort order itself asks for the single newest row by
            // date_modified.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Uri uri;
                uri = mRealUri.buildUpon().appendQueryParameter("limit", "").build();
                metaCursor = contentResolver.query(uri, null, null, null, null);
            } else {
                metaCursor = contentResolver.query(mRealUri, null, null, null, "date_modified DESC LIMIT 1");
            }
            // Only the first row is read; an empty or null cursor leaves fileInfo null.
            if (metaCursor != null && metaCursor.moveToFirst()) {
                String realPath = metaCursor.getString(metaCursor.getColumnIndex("_data"));
                String directoryName = metaCursor.getString(metaCursor.getColumnIndex("bucket_display_name"));
                String name = metaCursor.getString(metaCursor.getColumnIndex("_display_name"));
                String type = metaCursor.getString(metaCursor.getColumnIndex("mime_type"));
                long time = metaCursor.getLong(metaCursor.getColumnIndex("date_modified"));
                // Example: triggerTime 1000 and time 997 give 3, which is rejected; 998 gives 2,
                // which is accepted. A time later than triggerTime is always accepted.
                if (triggerTime - time > 2) {
                    //文件修改时间早于触发时间超过2，不视为本次截屏
                    return null;
                }
                //按相册目录名或文件名判断是否为截屏文件
                if (!TextUtils.isEmpty(name)) {
                    // Accepted if the bucket is "Screenshots" or the localized dir name, or if the
                    // lowercased bucket equals "screenshot" (a null bucket becomes ""). Also
                    // accepted if the lowercased name starts with "screenshot", or the name starts
                    // with the localized dir name.
                    if (TextUtils.equals(directoryName, "Screenshots")
                            || TextUtils.equals(directoryName, context.getResources().getString(R.string.screenshot_dir_name))
                            || TextUtils.equals(!TextUtils.isEmpty(directoryName) ? directoryName.toLowerCase() : "", "screenshot")
                            || name.toLowerCase().startsWith("screenshot")
                            || name.startsWith(context.getResources().getString(R.string.screenshot_dir_name))) {
                        fileInfo = new ScreenInfo();
                        fileInfo.name = name;
                        fileInfo.path = realPath;
                        fileInfo.type = type;
                        fileInfo.time = time;
                        fileInfo.bucket_name = directoryName;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while querying or reading columns is logged, and the method then returns
            // whatever fileInfo holds, normally null.
            ScreenShotLogger.logException(e);
        } finally {
            // The finally block runs on the early returns inside try too, so the cursor is closed
            // on every path; a failure to close is only logged.
            try {
                if (metaCursor != null) {
                    metaCursor.close();
                }
            } catch (Exception e) {
                ScreenShotLogger.logError(e.getMessage());
            }
        }
        return fileInfo;
    }
}

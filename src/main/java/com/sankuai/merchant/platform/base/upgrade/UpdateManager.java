/*
 * Runs the in-app upgrade flow: checkVersion2 sends app, channel, API level and optional user id
 * to the update API, stores the returned version info and tells an UpdateCheckListener whether an
 * update exists. startDownload queues the APK at AppUpgradeInfo.appUrl on ApkDownloadManager and
 * relays its events to a DownloadListener2. install then installs through the download id or
 * starts UpdateService, depending on the strategy. The singleton keeps the listener, download id,
 * force flag, failure flag and strategy between these calls. So install depends on a prior
 * startDownload whose download has started.
 */
package com.sankuai.merchant.platform.base.upgrade;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Callback;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.merchant.AppUpgradeInfo;
import com.sankuai.merchant.coremodule.tools.util.UpgradeInfoUtil;
import com.sankuai.merchant.enviroment.EnvironmentHolder;
import com.sankuai.merchant.enviroment.service.EnvironmentInfoService;
import com.sankuai.merchant.platform.base.upgrade.api.UpdateApi;
import com.sankuai.merchant.platform.base.upgrade.download.DownloadCallback;
import com.sankuai.merchant.platform.base.upgrade.download.DownloadRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Every public method and callback first asks PatchProxy whether a Robust patch replaces it; if so
 * it forwards the arguments and returns without running the body below.
 */
public class UpdateManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * volatile is required for the double-checked locking in getInstance, so that another thread
     * never sees a reference to a partly built instance.
     */
    private static volatile UpdateManager instance;
    /**
     * Set in the download's onStart callback; it stays 0 until a download has started, and install
     * passes it to ApkDownloadManager.
     */
    long downloadId;
    /**
     * The download callbacks read this field when each event fires, not a value captured at
     * enqueue time, so setCallback during a download redirects the remaining events.
     */
    DownloadListener2 callback;
    boolean forceUpdate;
    /**
     * Recomputed on each download error: true means the error goes to onFallback, false means it
     * goes to onError.
     */
    boolean downloadFailed;
    /**
     * Null until startDownload runs; install treats null the same as UPDATESERVICE because it only
     * tests for DOWNLOADMANAGER.
     */
    private EUpdadeStrategy strategy;

    public enum EUpdadeStrategy {
        DOWNLOADMANAGER, UPDATESERVICE;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    private UpdateManager() {
    }

    /**
     * onProgress receives int byte counts widened to long, onSuccess receives the downloaded path
     * parsed into a Uri, and for any one download error exactly one of onError or onFallback is
     * called.
     */
    public interface DownloadListener2 {

        public void onStart(long downloadId);

        public void onProgress(long read, long total);

        public void onSuccess(Uri path);

        public void onError(String msg);

        public void onFallback();
    }

    /**
     * The first argument of onUpdateAvailable receives AppUpgradeInfo.versionName, and forceUpdate
     * is true when the stored forceUpdate value is nonzero.
     */
    public interface UpdateCheckListener {
        void onUpdateAvailable(String versionCode, String updateLog, String downloadUrl, boolean forceUpdate);

        void onMessage(String msg);
    }

    public static UpdateManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 2632, new Class[0], UpdateManager.class)) {
            return (UpdateManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 2632, new Class[0], UpdateManager.class);
        }
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both passed the outer check from each creating one.
        if (instance == null) {
            synchronized (UpdateManager.class) {
                if (instance == null) {
                    instance = new UpdateManager();
                }
            }
        }
        return instance;

    }

    public DownloadListener2 getCallback() {
        return callback;
    }

    public void setCallback(DownloadListener2 callback) {
        this.callback = callback;
    }

    public void checkVersion2(final Context context, final UpdateCheckListener listener) {
        if (PatchProxy.isSupport(new Object[]{context, listener}, this, changeQuickRedirect, false, 2633, new Class[]{Context.class, UpdateCheckListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, listener}, this, changeQuickRedirect, false, 2633, new Class[]{Context.class, UpdateCheckListener.class}, Void.TYPE);
            return;
        }
        // These entries form the version-check request sent to UpdateApi.checkVersion.
        Map<String, String> map = new HashMap<>();
        map.put("type", "android");
        map.put("name", "merchant");
        map.put("version", String.valueOf(EnvironmentHolder.versionCode));
        //获取apk渠道号
        String packageName = EnvironmentHolder.channel;
        map.put("channel", packageName);
        int apilevel = Build.VERSION.SDK_INT;
        map.put("apilevel", String.valueOf(apilevel));
        // The userid key is sent only when the environment service exists, returns a user bundle
        // and that bundle has a non-empty id; otherwise it is omitted.
        String userid = "";
        EnvironmentInfoService service = EnvironmentHolder.getEnvironmentInfoService();
        if (service != null) {
            Bundle b = service.getUserInfo();
            if (b != null) {
                userid = b.getString("id", "");
            }
        }
        if (!TextUtils.isEmpty(userid)) {
            map.put("userid", userid);
        }
        // enqueue returns at once, and the listener is called later from the Retrofit callbacks.
        UpdateApi.getInstance().checkVersion(map).enqueue(new Callback<JsonObject>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                if (PatchProxy.isSupport(new Object[]{call, response}, this, changeQuickRedirect, false, 2618, new Class[]{Call.class, Response.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{call, response}, this, changeQuickRedirect, false, 2618, new Class[]{Call.class, Response.class}, Void.TYPE);
                    return;
                }
                // A null body or any missing versioninfo field makes get(...) return null and the
                // getAs call throw; the catch turns that into the same up-to-date message as a
                // real no-update answer.
                try {
                    JsonObject body = response.body();
                    // If the body has no versioninfo key, neither listener method is called at
                    // all.
                    if (body.has("versioninfo")) {
                        JsonObject versionInfo = body.getAsJsonObject("versioninfo");
                        boolean isUpdated = versionInfo.get("isUpdated").getAsBoolean();
                        String changeLog = versionInfo.get("changeLog").getAsString();
                        String versionName = versionInfo.get("versionname").getAsString();
                        String appurl = versionInfo.get("appurl").getAsString();
                        int forceUpdate = versionInfo.get("forceupdate").getAsInt();
                        String md5 = versionInfo.get("md5").getAsString();
                        // The info is saved before isUpdated is checked, so the stored upgrade
                        // info is replaced even when no update is offered. The listener below is
                        // then fed from the static AppUpgradeInfo fields, not from these locals.
                        UpgradeInfoUtil.saveUpgradeInfo(changeLog, versionName, appurl, forceUpdate, md5);
                        if (isUpdated && listener != null) {
                            listener.onUpdateAvailable(AppUpgradeInfo.versionName, AppUpgradeInfo.changeLog, AppUpgradeInfo.appUrl, AppUpgradeInfo.forceUpdate != 0);
                        } else if (listener != null) {
                            // The message says the app is already the latest version and needs no
                            // update; the same text is also used for parse and network failures.
                            listener.onMessage("您当前软件为最新版本，不需要更新");
                        }
                    }
                } catch (Exception ex) {
                    if (listener != null) {
                        listener.onMessage("您当前软件为最新版本，不需要更新");
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                if (PatchProxy.isSupport(new Object[]{call, t}, this, changeQuickRedirect, false, 2619, new Class[]{Call.class, Throwable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{call, t}, this, changeQuickRedirect, false, 2619, new Class[]{Call.class, Throwable.class}, Void.TYPE);
                    return;
                }
                // A network failure produces the same up-to-date message, so the listener cannot
                // tell it apart from a real no-update answer.
                if (listener != null) {
                    listener.onMessage("您当前软件为最新版本，不需要更新");
                }
            }
        });
    }

    public void startDownload(Context context, boolean forceUpdate, DownloadListener2 callback) {
        if (PatchProxy.isSupport(new Object[]{context, new Byte(forceUpdate ? (byte) 1 : (byte) 0), callback}, this, changeQuickRedirect, false, 2634, new Class[]{Context.class, boolean.class, DownloadListener2.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Byte(forceUpdate ? (byte) 1 : (byte) 0), callback}, this, changeQuickRedirect, false, 2634, new Class[]{Context.class, boolean.class, DownloadListener2.class}, Void.TYPE);
            return;
        }
        // callback and forceUpdate are stored before enqueueing because the download callbacks and
        // the service fallback read these fields.
        this.callback = callback;
        this.forceUpdate = forceUpdate;
        enqueueDownload(context);
        // Marks the download-manager path, so a later install uses downloadId instead of starting
        // UpdateService.
        strategy = EUpdadeStrategy.DOWNLOADMANAGER;
    }

    public void install(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 2635, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 2635, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // DOWNLOADMANAGER installs the file of the last started download; otherwise (UPDATESERVICE
        // or no download yet) UpdateService is started without the force flag.
        if (strategy == EUpdadeStrategy.DOWNLOADMANAGER) {
            ApkDownloadManager downloader = ApkDownloadManager.getInstance(context);
            downloader.install(downloadId, true);
        } else {
            UpdateService.start(context);
        }
    }

    /**
     * Builds a request for AppUpgradeInfo.appUrl, which must already be set because Uri.parse
     * throws on null, and hands it to ApkDownloadManager with its options.
     */
    private void enqueueDownload(final Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 2636, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 2636, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        //请求下载apk
        DownloadRequest request = new DownloadRequest(Uri.parse(AppUpgradeInfo.appUrl), new DownloadCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStart(long id) {

                if (PatchProxy.isSupport(new Object[]{new Long(id)}, this, changeQuickRedirect, false, 2612, new Class[]{long.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Long(id)}, this, changeQuickRedirect, false, 2612, new Class[]{long.class}, Void.TYPE);
                    return;
                }
                // Remembering the id lets install find this download's file later.
                downloadId = id;
                if (callback != null) {
                    callback.onStart(id);
                }
            }

            @Override
            public void onProgress(long id, int current, int total) {

                if (PatchProxy.isSupport(new Object[]{new Long(id), new Integer(current), new Integer(total)}, this, changeQuickRedirect, false, 2613, new Class[]{long.class, int.class, int.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Long(id), new Integer(current), new Integer(total)}, this, changeQuickRedirect, false, 2613, new Class[]{long.class, int.class, int.class}, Void.TYPE);
                    return;
                }
                if (callback != null) {
                    callback.onProgress(current, total);
                }
            }

            @Override
            public void onSuccess(long id, String path) {

                if (PatchProxy.isSupport(new Object[]{new Long(id), path}, this, changeQuickRedirect, false, 2614, new Class[]{long.class, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Long(id), path}, this, changeQuickRedirect, false, 2614, new Class[]{long.class, String.class}, Void.TYPE);
                    return;
                }
                if (callback != null) {
                    // The path string becomes a Uri, which a caller can pass on to installPackage.
                    callback.onSuccess(Uri.parse(path));
                }
            }

            @Override
            public void onTimeout(long id) {

                if (PatchProxy.isSupport(new Object[]{new Long(id)}, this, changeQuickRedirect, false, 2615, new Class[]{long.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Long(id)}, this, changeQuickRedirect, false, 2615, new Class[]{long.class}, Void.TYPE);
                    return;
                }
                if (callback != null) {
                    // A timeout is always reported through onError and never triggers onFallback.
                    callback.onError("网络请求超时");
                }
            }

            @Override
            public void onError(long id, int errorCode) {

                if (PatchProxy.isSupport(new Object[]{new Long(id), new Integer(errorCode)}, this, changeQuickRedirect, false, 2616, new Class[]{long.class, int.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Long(id), new Integer(errorCode)}, this, changeQuickRedirect, false, 2616, new Class[]{long.class, int.class}, Void.TYPE);
                    return;
                }
                String error;
                // Reset on each error so the result of an earlier error does not carry over.
                downloadFailed = false;
                // For example, 1002 sets downloadFailed and only onFallback fires, while 1006
                // leaves it false and only onError fires with the storage-space message. Any code
                // not listed, such as 1003, takes the default branch and falls back.
                switch (errorCode) {
                    case 1001:
                        error = "文件错误";
                        break;
                    case 1002:
                        error = "Http响应状态码错误";
                        downloadFailed = true;
                        break;
                    case 1004:
                        error = "网络请求数据错误";
                        downloadFailed = true;
                        break;
                    case 1005:
                        error = "重定向过多";
                        downloadFailed = true;
                        break;
                    case 1006:
                        error = "SD卡空间不足";
                        break;
                    case 1007:
                        error = "SD卡不存在";
                        break;
                    case 1008:
                        error = "网络异常";
                        break;
                    case 1009:
                        error = "下载的文件已经存在";
                        break;
                    default:
                        error = "未知错误";
                        downloadFailed = true;
                        break;
                }
                if (callback != null && !downloadFailed) {
                    callback.onError(error);
                }
                if (downloadFailed && callback != null) {
                    callback.onFallback();
                }
            }

            @Override
            public void onFallbackToService() {

                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2617, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2617, new Class[0], Void.TYPE);
                    return;
                }
                // The download manager itself can ask for this service fallback; strategy is left
                // unchanged here.
                UpdateService.start(context, forceUpdate);
            }
        });
        // 设置与下载有关的一些属性
        request.setShowNotification(true);
        // The download is shown in a notification but kept out of the system Downloads list.
        request.setVisibleInDownloadsUi(false);
        // 30 * 60 * 1000 = 1,800,000 ms, that is 30 minutes.
        request.setTimeout(30 * 60 * 1000);
        ApkDownloadManager manager = ApkDownloadManager.getInstance(context);
        manager.enqueue(request);
    }

    /**
     * Opens AppUpgradeInfo.appUrl in a browser so the user can download by hand; a null context
     * does nothing, and any failure, such as no activity handling the intent, is swallowed.
     */
    public void openBrowser(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 2637, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 2637, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        if (context == null) {
            return;
        }
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.BROWSABLE");
            // NEW_TASK is needed because the context may not be an Activity, and starting an
            // activity from a non-Activity context without it throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(AppUpgradeInfo.appUrl));
            context.startActivity(intent);
        } catch (Exception e) {
        }

    }

    /**
     * Hands the APK to the system installer through ACTION_VIEW with the package-archive MIME
     * type; a null uri or context does nothing.
     */
    public void installPackage(Context context, Uri uri) {
        if (PatchProxy.isSupport(new Object[]{context, uri}, this, changeQuickRedirect, false, 2639, new Class[]{Context.class, Uri.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, uri}, this, changeQuickRedirect, false, 2639, new Class[]{Context.class, Uri.class}, Void.TYPE);
            return;
        }
        if (uri == null || context == null) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "安装失败,请使用浏览器重新下载并安装", Toast.LENGTH_LONG).show();
            openBrowser(context);
        }

    }
}

/*
 * Keeps one shared helper that checks for, downloads and installs app updates, and shows the
 * prompts for them. init stores the application context, restores the last version info saved as
 * JSON in local storage, and then requests fresh info. Each response is saved back to storage and
 * reported to the most recently registered weak listener. checkUpdate goes ahead only when
 * hasNewVersion holds. It then sets up the update manager with a result callback, and that
 * callback's state value picks a dialog, a direct install or download, a toast, or nothing.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.dianping.app.DPApplication;
import com.google.gson.Gson;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.android.uptodate.UpdateManagerV2;
import com.meituan.android.uptodate.model.VersionInfo;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class AppUpdateHelper {

    /**
     * Set only by init, so a second init call does nothing.
     */
    public volatile boolean initialized;
    public UpdateManagerV2 updateManager;
    public Context context;
    public static volatile AppUpdateHelper instance;
    public static final String TAG;
    public VersionInfo versionInfo;
    /**
     * Weak, so a registered caller is not kept alive by this helper. Each fetchVersionInfo call
     * replaces it, so a response to an earlier request notifies the latest listener.
     */
    public WeakReference<UpdateCallback> listener;
    /**
     * The single dialog this helper tracks. showUpdateDialog and dismissDialog replace or clear
     * it.
     */
    public AlertDialog dialog;

    static {
        com.meituan.android.paladin.a.c(4841822427643988664L);
        TAG = AppUpdateHelper.class.getName();
    }

    /**
     * Double-checked locking. Because instance is volatile, a thread that sees it as non-null also
     * sees the constructed object.
     */
    public static AppUpdateHelper getInstance() {
        if (instance == null) {
            synchronized (AppUpdateHelper.class) {
                if (instance == null) {
                    instance = new AppUpdateHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Storage, update-manager and DeviceInfo3 calls all use this.context, so init must run before
     * the other methods. A null context leaves the helper uninitialized.
     */
    public void init(Context context) {
        if (context == null || initialized) {
            return;
        }
        this.context = context.getApplicationContext();
        updateManager = UpdateManagerV2.E(this.context);
        initialized = true;
        // Restoring the cache first lets hasNewVersion answer from the last saved info while the
        // new request is still pending.
        loadCachedVersionInfo();
        fetchVersionInfo(null);
    }

    /**
     * 加载缓存版本信息
     */
    private void loadCachedVersionInfo() {
        // Gson returns null for the empty default, so a first run leaves versionInfo null. Any
        // parse or storage exception is swallowed, so init still goes on to the fetch.
        try {
            Gson gson = new Gson();
            this.versionInfo =
                    gson.fromJson(
                            getStorage().getString("EVA_VERSION_INFO__veF2w", ""),
                            VersionInfo.class);
            if (this.versionInfo != null) {
                updateManager.z(this.versionInfo.currentVersion);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 拉取版本信息，保存到本地缓存后通知回调
     */
    public void fetchVersionInfo(@Nullable UpdateCallback listener) {
        // A null listener is still wrapped. The response handler checks get() before it calls
        // back.
        this.listener = new WeakReference<>(listener);
        String channel = DeviceInfo3.getChannel(context);
        long cityId = -1;
        long sessionId = -1;
        HashMap<String, String> params = new HashMap<>();
        // The extra fields are sent only when the stored context is the application class.
        // Otherwise cityId and sessionId stay -1 and params stays empty.
        if (context instanceof DPApplication) {
            DPApplication dpApplication = (DPApplication) context;
            sessionId = Long.parseLong(AppShellGlobal.s());
            cityId = Long.parseLong(AppShellGlobal.getCityId());
            // locationCityId is added only when both chained getters return non-null.
            if (dpApplication.j() != null
                    && dpApplication.j().a() != null) {
                params.put("locationCityId",
                        String.valueOf(
                                dpApplication
                                        .j()
                                        .a()
                                        .getDpCityId()));
            }
            params.put("shopId", String.valueOf(AppShellGlobal.k()));
            params.put("customerId",
                    String.valueOf(com.dianping.app.b
                            .f()
                            .b()
                            .c()));
            params.put("phoneNum",
                    com.dianping.app.b
                            .f()
                            .b()
                            .j());
        }
        updateManager.J(
                DeviceInfo3.getVersionCode(context),
                channel,
                "dpmerchant_android",
                sessionId,
                cityId,
                false,
                params,
                new VersionInfoCallback() {
                    @Override
                    public void onVersionInfo(VersionInfo versionInfo) {
                        // Saved under the same key that loadCachedVersionInfo reads, so the next
                        // init starts from this response.
                        getStorage().setString("EVA_VERSION_INFO__veF2w", new Gson().toJson(versionInfo));
                        AppUpdateHelper.this.versionInfo = versionInfo;
                        if (AppUpdateHelper.this.listener != null && AppUpdateHelper.this.listener.get() != null) {
                            AppUpdateHelper.this.listener.get().onUpdateChecked();
                        }
                    }
                });
    }

    /**
     * Does nothing unless hasNewVersion is true, which also guarantees getVersionInfo() is
     * non-null on the next line.
     */
    public void checkUpdate(final Context context, final boolean silent) {
        if (!hasNewVersion()) {
            return;
        }
        downloadAndPrompt(context, silent, UpdatePromptPolicy.shouldPrompt(this.context, getVersionInfo().currentVersion));
    }

    public void checkUpdate(Context context) {
        checkUpdate(context, false);
    }

    /**
     * prompt decides whether state 2 shows a dialog first. silent suppresses the toasts, and in
     * state 3 it also suppresses the dialog.
     */
    private void downloadAndPrompt(final Context context, final boolean silent, final boolean prompt) {
        UpdateResultCallback callback =
                new UpdateResultCallback() {

                    @Override
                    public void onProgress(long current, long total) {
                    }

                    @Override
                    public boolean isCancelled() {
                        return false;
                    }

                    @Override
                    public void onResult(int state, VersionInfo versionInfo, Exception e) {
                        switch (state) {
                            case 2:
                                // With prompt, the dialog's confirm button installs. Without it,
                                // installation starts at once.
                                if (prompt) {
                                    // 展示升级提示
                                    showUpdateDialog(context, AppUpdateHelper.this.isForceUpdate(), true);
                                } else {
                                    installUpdate();
                                }
                                break;
                            case 3:
                                // A dialog needs an Activity. Silent calls and non-Activity
                                // contexts download straight away.
                                if (!silent && context instanceof Activity) {
                                    showUpdateDialog(context, AppUpdateHelper.this.isForceUpdate(), false);
                                } else {
                                    downloadUpdate();
                                }
                                break;
                            case 4:
                                if (!silent) {
                                    // The toasts use the application context, so they work even
                                    // when the caller passed a non-Activity context.
                                    Toast.makeText(AppUpdateHelper.this.context, "点小评正帮您火速更新中，请耐心等待", Toast.LENGTH_SHORT).show();
                                }
                                break;
                            case 8:
                            case 9:
                                if (!silent) {
                                    Toast.makeText(AppUpdateHelper.this.context, "下载安装包失败", Toast.LENGTH_SHORT).show();
                                }
                                break;
                            case 10:
                            case 11:
                            case 12:
                                updateManager.T();
                                break;
                            default:
                                break;
                        }
                    }

                };
        // The manager is reconfigured on every call, with the current versionInfo passed last.
        updateManager.S();
        updateManager.T();
        updateManager.R("YOUR_UPDATE_APP_KEY")
                .V(1)
                .N(callback) // 更新回调
                .U(getVersionInfo(), "YOUR_UPDATE_APP_SECRET");
    }

    /**
     * 是否为强制升级
     */
    private boolean isForceUpdate() {
        // Only a forceupdate value of 1 counts. Missing info counts as not forced.
        if (getVersionInfo() != null && getVersionInfo().forceupdate == 1) {
            return true;
        }
        return false;
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the field keeps showUpdateDialog from touching a dialog that is already
            // dismissed.
            dialog = null;
        }
    }

    private CIPStorageCenter getStorage() {
        // Reads the storage for the stored context on each call, so it needs init to have run.
        return CIPStorageCenter.instance(context, "UPDATE_CHANNEL__nXWRcJ", 1);
    }

    public boolean hasNewVersion() {
        if (getVersionInfo() == null) {
            return false;
        }
        // For example, with currentVersion 120 against an installed 110, the result is true only
        // if isUpdated is set. With 110 against 110, the result is false.
        if (getVersionInfo().currentVersion > DeviceInfo3.getVersionCode(context)) {
            if (!getVersionInfo().isUpdated) {
                return false;
            }
            return true;
        }
        return false;
    }

    public VersionInfo getVersionInfo() {
        return versionInfo;
    }

    /**
     * 安装更新
     */
    private void installUpdate() {
        // Any exception from the install call becomes a failure toast instead of propagating.
        try {
            updateManager.K(context);
        } catch (Exception e) {
            Toast.makeText(context, "安装失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 下载安装包
     */
    private void downloadUpdate() {
        updateManager.D(false, DeviceInfo3.getUuid(context), false);
    }

    /**
     * Called after each version-info response has been saved and applied.
     */
    public interface UpdateCallback {
        void onUpdateChecked();
    }

    /**
     * 升级弹窗
     */
    private void showUpdateDialog(Context context, boolean isForceUpdate, boolean install) {
        // If dismissing the old dialog throws, no new dialog is shown.
        if (dialog != null && dialog.isShowing()) {
            // 如果当前弹窗则回收之前弹窗
            try {
                dialog.dismiss();
            } catch (Exception e) {
                return;
            }
        }
        // A finishing Activity gets no dialog. isFinishing is checked again after creation because
        // building the dialog happens in between.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            // A forced update gets a single-button dialog, so the user cannot decline it.
            if (isForceUpdate) {
                dialog = DialogHelper.createOneButtonDialog(context, getChangeLog(), "版本更新", "确定", false, null);
            } else {
                dialog = DialogHelper.createTwoButtonDialog(context, getChangeLog(), "版本更新", "确定", "取消", false, null, null);
            }
            if (dialog != null && !((Activity) context).isFinishing()) {
                // Replaces the helper-created positive button so that confirming either installs
                // or downloads, depending on install.
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (install) {
                            installUpdate();
                        } else {
                            downloadUpdate();
                        }
                    }
                });
                dialog.setOwnerActivity((Activity) context);
                dialog.setCancelable(false); // 不给点空白处取消
                dialog.show();
            }
        }
    }

    private String getChangeLog() {
        // Returns an empty string when no version info is loaded, so the dialog still has a
        // message string.
        if (versionInfo == null) {
            return "";
        }
        return versionInfo.changeLog;
    }
}

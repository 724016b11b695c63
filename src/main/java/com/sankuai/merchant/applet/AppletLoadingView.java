/*
 * Shows a full-screen loading page for an applet and decides how to open it. It then hands a page
 * path or URL to the registered NavigateListener. load() must be called first: it stores the key,
 * the tracking number, the audit task fields and the listener that the later steps read. With a
 * URL, loadApplet either navigates straight to an existing file or downloads the matching
 * sub-package. Without a URL, loadAppletInfo opens a stored copy at once and checks for updates in
 * the background, or downloads and installs the main package first when nothing is stored. Every
 * failure goes through showInstallFailure, which logs an event and shows the message on the page.
 */
package com.sankuai.merchant.applet;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.merchant.applet.api.AppletApi;
import com.sankuai.merchant.applet.model.AppletInfo;
import com.sankuai.merchant.applet.model.AppletUpdateModel;
import com.sankuai.merchant.applet.util.AppletPathUtil;
import com.sankuai.merchant.applet.util.ConfigFileUtil;
import com.sankuai.merchant.applet.util.FileDownloader;
import com.sankuai.merchant.applet.util.log.AppletLogger;
import com.sankuai.merchant.aspectj.ExceptionReporter;
import com.sankuai.merchant.baseui.BaseToolBar;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.common.utils.CollectionUtils2;
import com.sankuai.merchant.coremodule.tools.util.LogUtil;
import com.sankuai.merchant.coremodule.tools.util.PoiUtil;
import com.sankuai.merchant.coremodule.tools.util.ToastUtils2;
import com.sankuai.merchant.enviroment.EnvironmentManager;
import com.sankuai.merchant.platform.base.imageloader.ImageLoader;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 小程序加载页
 */
public class AppletLoadingView extends FrameLayout {
    /**
     * Host activity resolved from the view's context; attachTo, the back button and the load calls
     * all use it.
     */
    public FragmentActivity activity;
    public NavigateListener listener;
    public String appletKey;
    /**
     * Set to the current time by each load() call, so it is always positive afterwards; every
     * event reported during that load carries it as "trackNum".
     */
    public long trackNum;
    /**
     * When non-empty, fetchApplet requests the audit task using taskId and ssoId instead of the
     * normal applet lookup.
     */
    public String taskId;
    public String ssoId;

    public BaseToolBar toolBar;
    public TextView titleView;
    public ImageView avatarView;
    public ImageView loadingView;
    public TextView errorMsgView;

    public AppletLoadingView(@NonNull Context context) {
        this(context, null);
    }

    public AppletLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so initView runs exactly once whichever constructor
     * inflates the view.
     */
    public AppletLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView() {
        // The cast requires the context to resolve to a FragmentActivity; any other activity type
        // fails here with a ClassCastException.
        activity = (FragmentActivity) PoiUtil.getActivity(getContext());

        LayoutInflater.from(getContext()).inflate(R.layout.applet_view_loading, this, true);
        titleView = (TextView) findViewById(R.id.tv_applet_title);
        avatarView = (ImageView) findViewById(R.id.iv_applet_avatar);
        loadingView = (ImageView) findViewById(R.id.iv_applet_loading);
        errorMsgView = (TextView) findViewById(R.id.tv_applet_error_msg);
        toolBar = (BaseToolBar) findViewById(R.id.tb_title);
        toolBar.showNavigationIcon();
        // The toolbar back arrow closes the whole host activity rather than just removing this
        // view.
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }

    /**
     * Adds this view over the activity's content frame at full width and height, so it covers the
     * page until fadeOutAndRemove takes it off.
     */
    private void attachTo(Activity activity) {
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(this, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * A URL that is not an existing file is treated as a sub-package page. The first sub-package
     * whose root occurs anywhere in the URL is downloaded. For example, root "sub" matches
     * ".../sub/index?x=1". If no root matches, or the stored info has no sub-packages, the failure
     * is shown. An existing file is passed to the listener without attaching the view.
     */
    private void loadApplet(FragmentActivity activity, String appletKey, String appletUrl) {
        // 本地文件
        if (!isLocalFile(appletUrl)) {
            attachTo(activity);

            AppletInfo info = AppletManager.getAppletInfo(appletKey);
            if (info != null && !CollectionUtils2.isEmpty(info.getSubPackages())) {
                for (AppletInfo.SubPackagesModel model : info.getSubPackages()) {
                    if (appletUrl.contains(model.getRoot())) {
                        downloadSubPackage(appletKey, model.getRoot(), model.getDownloadUrl(), appletUrl);
                        return;
                    }
                }
                showInstallFailure("无对应子包", false);
            } else {
                showInstallFailure("小程序子包配置信息异常", false);
            }
        } else {
            notifyNavigate(appletKey, appletUrl);
        }
    }

    /**
     * Reports nothing while appletKey is empty, so events raised before load() sets the key are
     * dropped. The stored applet version is always sent, as an empty string when the info or its
     * version is missing.
     */
    private void reportEvent(EventParams params) {
        if (TextUtils.isEmpty(appletKey)) {
            return;
        }
        if (trackNum > 0) {
            params.put("trackNum", trackNum);
        }

        String userId = EnvironmentManager.getAccount().getUserId();
        if (!TextUtils.isEmpty(userId)) {
            params.put("userID", userId);
        }

        AppletInfo info = AppletManager.getAppletInfo(appletKey);
        if (info != null && !TextUtils.isEmpty(info.getVersion())) {
            params.put("applet_version", info.getVersion());
        } else {
            params.put("applet_version", "");
        }

        AppletLogger.getInstance().log(appletKey, params.getParams());
    }

    /**
     * 加载小程序信息
     */
    private void loadAppletInfo(String appletKey) {
        // An empty key cannot be looked up, so the user gets a toast and the page shows the
        // failure.
        if (TextUtils.isEmpty(appletKey)) {
            String msg = "小程序信息出错，请刷新后再试";

            ToastUtils2.show(getContext(), msg);
            showInstallFailure(msg, true);
            return;
        }

        // 判断本地是否有缓存
        if (AppletManager.hasApplet(appletKey)) {
            // For a cached applet, a pending update written earlier by fetchApplet is applied
            // here. This happens only when installApplet returns true.
            if (AppletManager.isCached(appletKey)) {
                reportEvent(new EventParams().put("event", "LoadCache"));
                // 读取更新下发的配置
                if (AppletPathUtil.installApplet(getContext(), appletKey)) {
                    // Same path that fetchApplet writes the update model to, namely the applet
                    // directory followed by ".config".
                    String configPath = AppletPathUtil.getAppletDir(appletKey) + ".config";

                    // 更新配置
                    AppletUpdateModel model = ConfigFileUtil.read(configPath, AppletUpdateModel.class);
                    if (model != null) {
                        this.mergeSubPackages(appletKey, model);
                    }
                    // The file is deleted even when it could not be parsed, so each saved update
                    // is applied at most once.
                    ConfigFileUtil.delete(configPath);
                }
            } else {
                reportEvent(new EventParams().put("event", "LoadLocal"));
            }

            // The stored applet opens before the update check. Any update found by the following
            // fetchApplet call is only written to disk and takes effect on a later load.
            startLoad(appletKey);

            // 更新 info
            AppletInfo info = AppletManager.getAppletInfo(appletKey);
            if (info != null) {
                // isCache true makes fetchApplet download updates in the background instead of
                // installing and starting them now.
                fetchApplet(info.getAppKey(), info.getVersion(), true);
            } else {
                showInstallFailure("小程序信息出错，请稍后再试", true);
            }
        } else {
            // 本地没有任何存储信息，直接取线上的包
            reportEvent(new EventParams().put("event", "BrandNewLoaded"));
            // Nothing is installed, so the version is empty and isCache false makes the fetched
            // packages install and start immediately.
            fetchApplet(appletKey, "", false);
        }
    }

    /**
     * 保存白名单相关信息
     */
    private void applyWhiteList(String appletKey, AppletUpdateModel.WhiteEntity whiteEntity) {
        // Saves only when both the server's whitelist and a stored info exist; otherwise the
        // stored info is left untouched.
        AppletInfo info = AppletManager.getAppletInfo(appletKey);
        if (whiteEntity != null && info != null) {
            info.setWhiteList(whiteEntity);
            AppletManager.saveAppletInfo(info);
        }
    }

    /**
     * 向本地的 appletInfo 合并在线的子包配置信息，保证 downloadUrl 为最新。
     */
    private void mergeSubPackages(String appletKey, AppletUpdateModel model) {
        AppletInfo info = AppletManager.getAppletInfo(appletKey);
        // Main-package entries are skipped. A sub-package gets the entry's URL only when its root
        // equals the entry's packageName and the entry's isKeep is 1. For example, entry
        // {packageName "pkgA", isKeep 1, url U} sets root "pkgA"'s downloadUrl to U. The info is
        // saved whenever the checks at the top pass, even if nothing changed.
        if (CollectionUtils2.isEmpty(model.getPackages()) || info == null) {
            return;
        }

        for (AppletUpdateModel.PackagesEntity packagesEntity : model.getPackages()) {
            if (packagesEntity.getIsMain() == 1) {
                continue;
            }
            if (CollectionUtils2.isEmpty(info.getSubPackages())) {
                break;
            }
            for (AppletInfo.SubPackagesModel subPackagesModel : info.getSubPackages()) {
                if (TextUtils.equals(subPackagesModel.getRoot(), packagesEntity.getPackageName()) && packagesEntity.getIsKeep() == 1) {
                    subPackagesModel.setDownloadUrl(packagesEntity.getUrl());
                }
            }
        }
        AppletManager.saveAppletInfo(info);
    }

    /**
     * The flag here is true only for a first-time load. In that case a successful download is
     * installed, merged, whitelisted and started, and failures are shown. Background updates of a
     * cached applet pass false, so their download only lands on disk and errors stay silent.
     */
    private void downloadPackages(final String appletKey, final AppletUpdateModel model, final boolean isCache) {
        // 线上最新的 info
        if (CollectionUtils2.isEmpty(model.getPackages())) {
            String msg = "系统错误，请重试";

            if (isCache) {
                ToastUtils2.show(getContext(), msg);
                showInstallFailure(msg, true);
            }
            return;
        }

        String downloadUrl = null;
        // 宿主包的 url
        for (AppletUpdateModel.PackagesEntity packageX : model.getPackages()) {
            if (packageX.getIsMain() == 1) {
                downloadUrl = packageX.getUrl();
                break;
            }
        }

        FileDownloader.downloadMainPackage(appletKey, downloadUrl, new FileDownloader.DownloadCallback() {
            @Override
            public void onSuccess(String filePathName) {
                LogUtil.log("更新下载成功");

                // Nothing runs after a background update's download, because the stored copy is
                // already open.
                if (isCache) {
                    if (AppletPathUtil.installApplet(getContext(), appletKey)) {
                        // 更新全局缓存
                        AppletLoadingView.this.mergeSubPackages(appletKey, model);
                        AppletLoadingView.this.applyWhiteList(appletKey, model.getWhiteList());

                        // 载入小程序
                        AppletLoadingView.this.startLoad(appletKey);
                    } else {
                        String error = "小程序安装失败";

                        AppletLoadingView.this.showInstallFailure(error, true);
                    }
                }
            }

            @Override
            public void onFailure() {
                if (isCache) {
                    ToastUtils2.show(getContext(), "下载失败");
                    AppletLoadingView.this.showInstallFailure("小程序下载失败", true);
                }
            }

            @Override
            public void onProgress(double current) {
            }
        });

    }

    /**
     * 载入h5地址
     */
    private void notifyNavigate(String key, String appletUrl) {
        // Without a listener the navigation is silently dropped, so load() stores the listener
        // before any path can reach this call.
        if (listener != null) {
            listener.onNavigate(key, appletUrl);
        }
    }

    /**
     * 下载子包
     *
     * @param appletKey     key
     * @param path          子包path
     * @param downloadUrl   下载url
     * @param appletUrl     带参数的appletUrl
     */
    private void downloadSubPackage(final String appletKey, final String path, final String downloadUrl, final String appletUrl) {
        // After a successful download the sub-package must also install. Only then does the
        // loading page fade out and the listener receive the original URL with its parameters.
        // Install or download failures are reported as sub-package failures and leave the page in
        // place.
        FileDownloader.downloadSubPackage(appletKey, path, downloadUrl, new FileDownloader.DownloadCallback() {
            @Override
            public void onSuccess(String filePathName) {
                LogUtil.log("子包下载成功");

                if (AppletPathUtil.installSubPackage(appletKey, path)) {
                    AppletLoadingView.this.fadeOutAndRemove();
                    AppletLoadingView.this.notifyNavigate(appletKey, appletUrl);
                } else {
                    String error = "小程序跳转失败";

                    ToastUtils2.show(getContext(), error);
                    AppletLoadingView.this.showInstallFailure(error, false);
                }
            }

            @Override
            public void onFailure() {
                String msg = "小程序子包下载失败";

                AppletLoadingView.this.showInstallFailure(msg, false);
            }

            @Override
            public void onProgress(double process) {
            }
        });
    }

    /**
     * fetchApplet
     *
     * @param appletKey key
     * @param version   version
     * @param isCache   是否是缓存加载的小程序
     */
    private void fetchApplet(final String appletKey, final String version, final boolean isCache) {
        // The event carries the version being sent, which is empty for a first-time load.
        reportEvent(new EventParams().put("event", "getMiniProgramBegin").put("version", version));
        double cacheLongitude = EnvironmentManager.getLocation().getLongitude();
        double cacheLatitude = EnvironmentManager.getLocation().getLatitude();
        long userId = -1L;

        // A missing or non-numeric user id leaves userId at -1 and reports the exception instead
        // of aborting the request.
        try {
            userId = Long.parseLong(EnvironmentManager.getAccount().getUserId());
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
        }

        Map<String, Object> params = new HashMap<>();
        Call<ApiResponse<AppletUpdateModel>> call;
        if (TextUtils.isEmpty(taskId)) { // 正常加载
            params.put("miniProgramKey", appletKey);
            params.put("kaidianbaoVersion", EnvironmentManager.appVersion);
            params.put("baseBundleVersion", "0.0.0");
            params.put("miniProgramVersion", version);
            params.put("longitude", cacheLongitude);
            params.put("latitude", cacheLatitude);
            params.put("userId", userId);

            call = AppletApi.getInstance().getApplet(params);
        } else { // 审核任务
            params.put("taskId", taskId);
            params.put("ssoId", ssoId);

            call = AppletApi.getInstance().getAuditTask(params);
        }

        new MerchantRequest<AppletUpdateModel>(getContext())
                .setCall(call)
                .setSuccessCallback(new MerchantRequest.SuccessCallback<AppletUpdateModel>() {
                    @Override
                    public void onSuccess(@NonNull AppletUpdateModel appletUpdateModel) {
                        reportEvent(new EventParams().put("event", "getMiniProgramSuccess"));

                        if (isCache) {
                            AppletLoadingView.this.applyWhiteList(appletKey, appletUpdateModel.getWhiteList());

                            // For a cached load, values 1 and 2 save the model as the pending
                            // config and start a background download. Any other value, 3 included,
                            // changes nothing beyond the whitelist.
                            switch (appletUpdateModel.getNeedUpdate()) {
                                case 2: // 更新宿主包
                                case 1: // 更新子包
                                    // 更新本地缓存文件信息
                                    ConfigFileUtil.write(AppletPathUtil.getAppletDir(appletKey) + ".config", appletUpdateModel);
                                    AppletLoadingView.this.downloadPackages(appletKey, appletUpdateModel, false);
                                    break;
                                default:
                                    break;
                            }
                        } else if (appletUpdateModel.getNeedUpdate() == 3) { // 下线
                            String error = "小程序无法运行，请升级开店宝";

                            AppletLoadingView.this.showInstallFailure(error, true);
                        } else {
                            // 全量更新
                            AppletLoadingView.this.downloadPackages(appletKey, appletUpdateModel, true);
                        }

                    }
                })
                .setCompleteCallback(new MerchantRequest.CompleteCallback() {
                    @Override
                    public void onFailure() {
                        AppletLoadingView.this.reportEvent(new EventParams().put("event", "getMiniProgramFailure"));

                        // A failed check for a cached applet is ignored because that applet is
                        // already running; only a first-time load reports the error to the user.
                        if (!isCache) {
                            // 无缓存时宿主包拉取失败无法继续执行后续操作
                            String msg = "系统错误，请重试";

                            ToastUtils2.show(getContext(), msg);
                            AppletLoadingView.this.showInstallFailure(msg, true);
                        }
                    }
                })
                .execute();
    }

    /**
     * isMain selects the reported event name: "installFailure" for main-package problems and
     * "sub_installFailure" for sub-package ones. The message is also logged and shown in the error
     * text view.
     */
    private void showInstallFailure(String message, boolean isMain) {
        String eventName = isMain ? "installFailure" : "sub_installFailure";

        reportEvent(new EventParams().put("event", eventName).put("errorMessage", message));
        LogUtil.log(message);
        errorMsgView.setText(message);
    }

    private void fadeOutAndRemove() {
        // The animation fades from full opacity to 0.4 over 500 ms, then the view removes itself
        // from its parent. The parent check skips removal when the view was never added or was
        // already taken off.
        AlphaAnimation fadeOutAnimation = new AlphaAnimation(1.0f, 0.4f);

        fadeOutAnimation.setDuration(500);
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (getParent() != null) {
                    ((ViewGroup) getParent()).removeView(AppletLoadingView.this);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(fadeOutAnimation);
    }

    /**
     * The entry page is the root of the first entry in the stored pages list. The path passed on
     * is the applet directory followed by AppletManager's file name for that root. The page is
     * removed and the listener called only when that root is non-empty.
     */
    private void startLoad(String appletKey) {
        LogUtil.log("开始加载小程序");

        String root = "";
        // 取本地的信息
        AppletInfo info = AppletManager.getAppletInfo(appletKey);
        if (info == null) {
            showInstallFailure("小程序配置信息异常", true);
        } else {
            // 获取 loadUrl
            if (!CollectionUtils2.isEmpty(info.getPages())) {
                root = info.getPages().get(0).getRoot();
            }

            if (TextUtils.isEmpty(root)) {
                showInstallFailure("小程序页面读取异常", true);
            } else {
                String path = AppletPathUtil.getAppletDir(appletKey) + AppletManager.getPageFileName(root);

                fadeOutAndRemove();
                reportEvent(new EventParams().put("event", "WeexJsLoaded"));
                notifyNavigate(appletKey, path);
            }
        }
    }

    /**
     * Only a path that exists on the device counts as local, so an http URL always takes the
     * sub-package branch.
     */
    private boolean isLocalFile(String appletPath) {
        return new File(appletPath).exists();
    }

    /**
     * Each call overwrites the stored key, task fields and listener and starts a new tracking
     * number. With a logo, the title sits beside the avatar and the toolbar title is cleared.
     * Without one, the title moves into the toolbar.
     */
    public void load(String appletKey, String appletUrl, String title, String logoUrl, String taskId, String ssoId, NavigateListener listener) {
        this.taskId = taskId;
        this.ssoId = ssoId;

        this.appletKey = appletKey;
        this.trackNum = System.currentTimeMillis();

        // 标题
        if (!TextUtils.isEmpty(logoUrl)) {
            ImageLoader.getInstance().load(logoUrl).into(avatarView);
            avatarView.setVisibility(VISIBLE);
            titleView.setVisibility(VISIBLE);
            toolBar.setTitleText("");
            titleView.setText(title);
        } else { // 无 logo 时显示 title
            avatarView.setVisibility(GONE);
            titleView.setVisibility(GONE);
            toolBar.setTitleText(title);
        }
        // 加载动画
        ((AnimationDrawable) loadingView.getDrawable()).start();

        // Set before either branch runs, because the local-file branch and the cached-applet
        // branch can call the listener synchronously inside this method.
        this.listener = listener;
        // An empty URL means the entry page is opened, so the view is attached here and the applet
        // info decides what loads.
        if (TextUtils.isEmpty(appletUrl)) {
            reportEvent(new EventParams().put("event", "EntrancePageLoaded"));

            attachTo(activity);
            loadAppletInfo(appletKey);
        } else {
            loadApplet(activity, appletKey, appletUrl);
        }
    }

    /**
     * Receives the applet key and either a local page path from startLoad or the caller's URL from
     * loadApplet and downloadSubPackage.
     */
    interface NavigateListener {
        public void onNavigate(String key, String appletUrl);
    }

    /**
     * Collects the fields of one reported event; put returns the same instance so calls can be
     * chained, and reportEvent adds the shared fields before logging the map.
     */
    public static class EventParams {
        public Map<String, Object> params;

        public EventParams() {
            params = new HashMap<>();
        }

        public EventParams put(String key, Object value) {
            params.put(key, value);

            return this;
        }

        public Map<String, Object> getParams() {
            return params;
        }
    }
}

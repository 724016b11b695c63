/*
 * Shows a full-screen loading screen while a mini-program is found, fetched or updated, then
 * passes the path of the JS file to open to a LoadCallback. load() is the entry point: with no
 * jsPath the view covers the activity content and loadByKey either starts the cached install and
 * checks for an update in the background, or fetches and downloads the main package first. With a
 * jsPath it forwards that file directly, or downloads the subpackage whose root the path contains.
 * Network and download callbacks end in startApplet or forwardResult, which fade this view out and
 * remove it. The fields set in load() are shared by all later steps, including logEvent, which
 * tags every report with startTime.
 */
package com.sankuai.merchant.applet.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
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
import com.sankuai.merchant.applet.sdk.R;
import com.sankuai.merchant.applet.sdk.api.AppletApi;
import com.sankuai.merchant.applet.sdk.core.AppletCache;
import com.sankuai.merchant.applet.sdk.core.AppletConfig;
import com.sankuai.merchant.applet.sdk.core.AppletCore;
import com.sankuai.merchant.applet.sdk.model.AppletInfo;
import com.sankuai.merchant.applet.sdk.model.AppletUpdateModel;
import com.sankuai.merchant.applet.sdk.model.LocationModel;
import com.sankuai.merchant.applet.sdk.support.AppletBroadcasts;
import com.sankuai.merchant.applet.sdk.support.ResultCallback;
import com.sankuai.merchant.applet.sdk.util.AppletDownloader;
import com.sankuai.merchant.applet.sdk.util.AppletFileStore;
import com.sankuai.merchant.applet.sdk.util.AppletPathUtil;
import com.sankuai.merchant.applet.sdk.util.CollectionUtils2;
import com.sankuai.merchant.applet.sdk.util.log.AppletLogReporter;
import com.sankuai.merchant.applet.sdk.util.log.AppletLogger;
import com.sankuai.merchant.platform.fast.baseui.BaseToolBar;
import com.sankuai.merchant.platform.fast.media.imageloader.ImageLoader2;
import com.sankuai.merchant.platform.net.listener.CompleteListener;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 小程序启动加载页面
 */
public class AppletLoadingView extends FrameLayout {

    /**
     * Bound once in initViews from the inflated layout; load() decides whether the avatar and
     * title view or the toolbar title show the name.
     */
    public TextView titleView;
    public ImageView avatarView;
    public ImageView loadingView;
    public TextView errorView;

    /**
     * Cast from getContext(), so this view must be built with an Activity context or initViews
     * throws ClassCastException; used to finish, to attach over content and as the broadcast
     * context.
     */
    public Activity activity;
    public BaseToolBar toolBar;

    /**
     * logEvent reports nothing while appKey is empty, which is why load() assigns it before its
     * first event.
     */
    public String appKey;
    /**
     * A non-empty taskId makes fetchApplet request the audit task, sending ssoId with it, instead
     * of the normal version check.
     */
    public String taskId;
    public String ssoId;
    public LoadCallback callback;

    /**
     * Milliseconds taken in load(); logEvent adds it as trackNum only when positive, so all events
     * of one load share the same value.
     */
    public long startTime;

    public AppletLoadingView(@NonNull Context context) {
        this(context, null);
    }

    public AppletLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so initViews runs exactly once per instance.
     */
    public AppletLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Inflating with attachToRoot true makes the layout's children children of this FrameLayout,
     * which the findViewById calls below rely on.
     */
    private void initViews() {
        //所在的activity
        activity = (Activity) getContext();
        //添加view
        LayoutInflater.from(getContext()).inflate(R.layout.applet_view_loading, this, true);
        //view
        titleView = findViewById(R.id.tv_applet_title);
        avatarView = findViewById(R.id.iv_applet_avatar);
        loadingView = findViewById(R.id.iv_applet_loading);
        errorView = findViewById(R.id.tv_applet_error_msg);

        toolBar = findViewById(R.id.tb_title);
        // The back arrow finishes the host activity, abandoning any load still in progress.
        toolBar.showNavigationIcon();
        toolBar.setNavigationOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null) {
                    activity.finish();
                }
            }
        });

    }

    /**
     * Adds this view at MATCH_PARENT on top of android.R.id.content so it hides the activity's own
     * content; only the paths that must wait for cache or network call it.
     */
    private void attachToActivity(Activity activity) {
        FrameLayout rootView = activity.findViewById(android.R.id.content);
        rootView.addView(this, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    }

    //隐藏
    private void fadeOutAndRemove() {
        // Fades from full to 40% opacity over 500 ms; the view never reaches zero alpha because it
        // is removed when the animation ends.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0.4f);
        alphaAnimation.setDuration(500);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removal only happens when a parent exists, so a view without a parent is left as
                // it is.
                if (getParent() != null) {
                    ((ViewGroup) getParent()).removeView(AppletLoadingView.this);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(alphaAnimation);
    }

    //打开微应用
    public void load(String appKey, String jsPath, String name, String avatarUrl, String taskId, String ssoId, LoadCallback callback) {
        // Stored before anything else because logEvent, fetchApplet and the callbacks read these
        // fields later.
        this.taskId = taskId;
        this.ssoId = ssoId;
        this.appKey = appKey;
        startTime = System.currentTimeMillis();

        //显示名称
        if (!TextUtils.isEmpty(avatarUrl)) {
            // With an avatar the name goes into the title view and the toolbar title is cleared;
            // without one the name is shown in the toolbar instead.
            ImageLoader2.getInstance().load(avatarUrl).into(avatarView);
            avatarView.setVisibility(VISIBLE);
            titleView.setVisibility(VISIBLE);
            toolBar.setTitleText("");
            titleView.setText(name);
        } else {
            avatarView.setVisibility(GONE);
            titleView.setVisibility(GONE);
            toolBar.setTitleText(name);
        }
        //开启动画
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingView.getDrawable();
        // The cast assumes the loading image's drawable from the layout is an AnimationDrawable.
        animationDrawable.start();

        this.callback = callback;
        // An empty jsPath means open by key through the cache or server; otherwise openApplet does
        // not attach this view when the file already exists.
        if (TextUtils.isEmpty(jsPath)) {
            logEvent(new EventParams().put("event", "EntrancePageLoaded"));
            attachToActivity(activity);
            loadByKey(appKey);
        } else {
            openApplet(activity, appKey, jsPath);
        }
    }


    /**
     * Installed and downloaded means an earlier background update may have left a .config file; if
     * the files are ready its subpackage URLs and whitelist are applied first. Not installed goes
     * to fetchApplet with needStart false, so the applet opens only after its download.
     */
    private void loadByKey(String appKey) {
        // 没有指定小程序key的，显示错误后结束
        if (TextUtils.isEmpty(appKey)) {
            // needFinish true here only selects the installFailure event name in showError; the
            // message is shown and the activity stays open.
            showError("小程序信息出错，请刷新后再试", true);
            return;
        }
        //本地有缓存，开启小程序
        if (AppletCache.isInstalled(appKey)) {
            if (AppletCache.isDownloaded(appKey)) {
                logEvent(new EventParams().put("event", "LoadCache"));
                //先拿到config里面的更新信息
                if (AppletPathUtil.isAppletReady(getContext(), appKey)) {
                    // The same name fetchApplet writes after a background update; the file is
                    // deleted after reading so its changes are applied once.
                    String fileName = AppletPathUtil.getAppletDir(appKey) + ".config";
                    AppletUpdateModel entity = AppletFileStore.read(fileName, AppletUpdateModel.class);
                    if (entity != null) {
                        updateSubPackageUrls(appKey, entity);
                        updateWhiteList(appKey, entity.getWhiteList());
                    }
                    //删除之前的文件
                    AppletFileStore.delete(fileName);
                }
            } else {
                logEvent(new EventParams().put("event", "LoadLocal"));
            }
            // The cached version starts before the update check, so a newer package fetched below
            // is only used on a later load.
            startApplet(appKey);

            //拿到小程序信息
            AppletInfo model = AppletCache.getAppletInfo(appKey);

            if (model != null) {
                // needStart true marks the applet as already started: the cached version is sent
                // so the server decides needUpdate, and a newer package is downloaded without
                // restarting.
                fetchApplet(model.getAppKey(), model.getVersion(), true);
            } else {
                showError("小程序信息出错，请稍后再试", true);
            }
        } else {
            //本地没有，远程拉取小程序
            logEvent(new EventParams().put("event", "BrandNewLoaded"));
            // An empty version is sent because nothing is installed yet.
            fetchApplet(appKey, "", false);
        }
    }

    //拿到新的小程序包信息，如果有新版本就下载
    private void fetchApplet(final String appKey, final String version, final boolean needStart) {
        // Builds one of two requests, audit task or version check, and handles the result in the
        // listeners below according to needStart.
        logEvent(new EventParams().put("event", "getMiniProgramBegin").put("version", version));

        //后台接口参数
        Map appletArgs = new HashMap();
        //接口
        Call appletCall;
        //如果是审核任务
        if (!TextUtils.isEmpty(taskId)) {
            // The audit request carries taskId, ssoId and the platform id only, with no appKey or
            // version.
            appletArgs.put("taskId", taskId);
            appletArgs.put("ssoId", ssoId);
            appletArgs.put("platformid", AppletConfig.platformId);
            appletCall =  AppletApi.getService().getAuditTask(appletArgs);
        }
        //普通版本更新
        else{
            // The location callback writes into this same object; the map takes its coordinates at
            // the moment of the put calls below.
            LocationModel location = new LocationModel();
            // Stays -1 when the user id does not parse; the try also covers the location request,
            // and any exception from either is ignored, leaving the defaults.
            long userId = -1;
            try {
                userId = Long.parseLong(AppletConfig.getUserId());
                AppletCore.getLocationProvider().requestLocation(getContext(), true, new ResultCallback<LocationModel>() {
                    @Override
                    public void onSuccess(LocationModel model) {
                        location.setLatitude(model.getLatitude());
                        location.setLongitude(model.getLongitude());
                    }

                    @Override
                    public void onFailure(String s) {

                    }
                });
            } catch (Exception e) {}

            appletArgs.put("miniProgramKey", appKey);
            appletArgs.put("kaidianbaoVersion", AppletConfig.appVersion);
            appletArgs.put("appVersion", AppletConfig.appVersion);
            appletArgs.put("baseBundleVersion", "0.0.0");
            appletArgs.put("miniProgramVersion", version);
            appletArgs.put("longitude", location.getLongitude());
            appletArgs.put("latitude", location.getLatitude());
            appletArgs.put("userId", userId);
            appletCall = AppletApi.getService().getApplet(appletArgs);
        }

        // The success listener casts the response to AppletUpdateModel.
        new MerchantRequest<>(getContext())
                .setCall(appletCall)
                .setSuccessListener(new SuccessListener() {
                    @Override
                    public void onSuccess(@NonNull Object o) {
                        handleModel((AppletUpdateModel) o);
                    }

                    public void handleModel(@NonNull AppletUpdateModel model) {
                        logEvent(new EventParams().put("event", "getMiniProgramSuccess"));
                        // Already-started case: the whitelist is applied at once; needUpdate 1 or
                        // 2 saves the model to the .config file and downloads the main package
                        // without starting it, while 0 and any other value do nothing.
                        if (needStart) {
                            updateWhiteList(appKey, model.getWhiteList());
                            int need = model.getNeedUpdate();
                            switch (need) {
                                case 0:
                                    break;
                                case 1:
                                case 2:
                                    //1.保存到本地文件
                                    AppletFileStore.write(AppletPathUtil.getAppletDir(appKey) + ".config", model);
                                    //2.下载主包
                                    downloadPackage(appKey, model, false);
                                    break;
                                default:
                                    break;

                            }
                        } else {
                            // needUpdate 3 means the host app is too old to run the applet; any
                            // other value downloads the main package and then starts it.
                            if (model.getNeedUpdate() == 3) {
                                showError("小程序无法运行，请升级开店宝", true);
                            } else {
                                // 下载完成后再打开小程序
                                downloadPackage(appKey, model, true);
                            }
                        }
                    }


                })
                .setCompleteListener(new CompleteListener() {
                    @Override
                    public void onComplete() {
                        logEvent(new EventParams().put("event", "getMiniProgramFailure"));
                        // For a fresh install the error view is the only thing on screen, so it
                        // gets a retry message; a background check leaves the view untouched.
                        if (!needStart) {
                            errorView.setText("系统错误，请重试");
                        }
                    }
                })
                .start();
    }

    //更新子包地址信息
    private void updateSubPackageUrls(String appKey, AppletUpdateModel loadedModel) {
        // For each non-main package whose name equals a cached subpackage root and whose isKeep is
        // 1, the cached downloadUrl is replaced. For example, package "sub1" with isKeep 1 and url
        // U sets U on the subpackage with root "sub1". An empty cached subpackage list breaks the
        // loop, but the info is still saved.
        AppletInfo model = AppletCache.getAppletInfo(appKey);
        if (loadedModel == null || CollectionUtils2.isEmpty(loadedModel.getPackages()) || model == null) {
            return;
        }
        for (AppletUpdateModel.PackagesEntity packagesEntity : loadedModel.getPackages()) {
            // 跳过主包
            if (packagesEntity.getIsMain() == 1) {
                continue;
            }
            if (CollectionUtils2.isEmpty(model.getSubPackages())) {
                break;
            }
            for (AppletInfo.SubPackagesModel subPackageModel : model.getSubPackages()) {
                if (TextUtils.equals(subPackageModel.getRoot(), packagesEntity.getPackageName())) {
                    // 只更新保留的子包
                    if (packagesEntity.getIsKeep() == 1) {
                        subPackageModel.setDownloadUrl(packagesEntity.getUrl());
                    }
                }
            }
        }

        AppletCache.saveAppletInfo(model);
    }

    //拉最新信息的时候更新白名单
    private void updateWhiteList(String appKey, AppletUpdateModel.WhiteEntity whiteEntity) {
        // The whitelist is replaced only when both the new whitelist and the cached info exist; a
        // null whitelist keeps the old one.
        AppletInfo originModel = AppletCache.getAppletInfo(appKey);
        if (whiteEntity != null && originModel != null) {
            originModel.setWhiteList(whiteEntity);
            AppletCache.saveAppletInfo(originModel);
        }
    }

    //下载主包
    private void downloadPackage(final String appKey, final AppletUpdateModel model, final boolean needStart) {
        // With no packages only the start path reports an error; a background update fails
        // silently.
        if (model == null || CollectionUtils2.isEmpty(model.getPackages())) {
            if (needStart) {
                showError("系统错误，请重试", true);
            }
            return;
        }
        // Takes the URL of the first entry with isMain 1; if none exists, url stays null and is
        // passed to the downloader as is.
        String url = null;
        for (AppletUpdateModel.PackagesEntity packagesEntity : model.getPackages()) {
            if (packagesEntity.getIsMain() == 1) {
                url = packagesEntity.getUrl();
                break;
            }
        }

        AppletDownloader.downloadMainPackage(appKey, url, new AppletDownloader.DownloadCallback() {
            @Override
            public void onFailure() {
                if (needStart) {
                    showError("小程序下载失败", true);
                }
            }

            @Override
            public void onProgress(double percent) {

            }

            @Override
            public void onSuccess(String path) {
                // The update broadcast is sent on every successful download, background updates
                // included.
                AppletLogger.info("更新下载成功");
                //发送更新广播
                sendLoadedBroadcast();

                if (needStart) {
                    // Subpackage URLs and the whitelist from the fresh model are saved to the
                    // cache before startApplet reads it back.
                    if (AppletPathUtil.isAppletReady(getContext(), appKey)) {
                        // 更新子包地址
                        updateSubPackageUrls(appKey, model);
                        // 保存白名单
                        updateWhiteList(appKey, model.getWhiteList());
                        // 打开小程序
                        startApplet(appKey);
                    } else {
                        showError("小程序安装失败", true);
                    }
                }
            }
        });
    }

    /**
     * targetFile is the original jsPath; failures pass needFinish false, so they are logged as
     * sub_installFailure.
     */
    private void downloadSubPackage(final String appKey, final String subPackageName, String url, final String targetFile) {
        AppletDownloader.downloadSubPackage(appKey, subPackageName, url, new AppletDownloader.DownloadCallback() {
            @Override
            public void onFailure() {
                showError("小程序子包下载失败", false);
            }

            @Override
            public void onProgress(double percent) {

            }

            @Override
            public void onSuccess(String path) {
                AppletLogger.info("子包下载成功");
                // The subpackage is checked on disk before the view is removed and the requested
                // path is forwarded.
                if (AppletPathUtil.isSubPackageReady(appKey, subPackageName)) {
                    fadeOutAndRemove();
                    forwardResult(appKey, targetFile);
                } else {
                    showError("小程序跳转失败", false);
                }
            }
        });
    }

    //加载微应用
    private void startApplet(String appKey) {
        AppletLogger.info("开始加载小程序");
        String firstPath = "";
        // Read fresh from the cache so URLs and whitelist saved just before are used.
        AppletInfo newModel = AppletCache.getAppletInfo(appKey);
        if (newModel == null) {
            showError("小程序配置信息异常", true);
            return;
        }
        if (!CollectionUtils2.isEmpty(newModel.getPages())) {
            // The first page's root is taken as the entry page.
            firstPath = newModel.getPages().get(0).getRoot();
        }
        if (TextUtils.isEmpty(firstPath)) {
            showError("小程序页面读取异常", true);
            return;
        }
        // js打开微应用目标文件位置
        String targetFile = AppletPathUtil.getAppletDir(appKey) + AppletCache.getPagePath(firstPath);
        // 一切准备就绪，执行小程序打开
        fadeOutAndRemove();
        logEvent(new EventParams().put("event", "WeexJsLoaded"));
        // The target is the applet directory plus getPagePath(firstPath); the callback runs while
        // the fade-out is still animating.
        forwardResult(appKey, targetFile);
    }

    //根据地址打开微应用
    private void openApplet(Activity activity, String appKey, String jsPath) {
        // An existing file is forwarded without showing this view; otherwise the first subpackage
        // whose root occurs anywhere in jsPath is downloaded, for example root "pkgA" matches
        // ".../pkgA/index.js".
        if (!fileExists(jsPath)) {
            attachToActivity(activity);

            // 本地没有的时候去下载子文件
            AppletInfo newModel = AppletCache.getAppletInfo(appKey);

            if (newModel == null || CollectionUtils2.isEmpty(newModel.getSubPackages())) {
                showError("小程序子包配置信息异常", false);
                return;
            }

            for (AppletInfo.SubPackagesModel subPackageModel : newModel.getSubPackages()) {
                if (jsPath.contains(subPackageModel.getRoot())) {
                    downloadSubPackage(appKey, subPackageModel.getRoot(), subPackageModel.getDownloadUrl(), jsPath);
                    return;
                }
            }
            showError("无对应子包", false);
        } else {
            forwardResult(appKey, jsPath);
        }
    }


    private boolean fileExists(String targetFilePath) {
        File targetFile = new File(targetFilePath);
        // File.exists is also true for a directory at that path.
        return targetFile.exists();
    }

    //将js文件转发出去
    private void forwardResult(String appKey, String jsPath) {
        // With no callback the result is dropped without notice.
        if (callback != null) {
            callback.onResult(appKey, jsPath);
        }
    }

    //显示错误
    private void showError(String errorMsg, boolean needFinish) {
        // Besides the event name, needFinish changes nothing; the message is logged and shown in
        // the error view.
        logEvent(new EventParams().put("event", needFinish ? "installFailure" : "sub_installFailure").put("errorMessage", errorMsg));
        AppletLogger.info(errorMsg);
        //显示错误
        errorView.setText(errorMsg);
    }


    private void logEvent(EventParams params) {
        // Reporting is skipped until load() has set a non-empty appKey.
        if (TextUtils.isEmpty(appKey)) {
            return;
        }
        if (startTime > 0) {
            params.put("trackNum", startTime);
        }
        String userId = AppletConfig.getUserId();
        if (!TextUtils.isEmpty(userId)) {
            params.put("userID", userId);
        }

        // applet_version is always present, as an empty string when there is no cached info or
        // version.
        AppletInfo info = AppletCache.getAppletInfo(appKey);
        if (info != null && !TextUtils.isEmpty(info.getVersion())){
            params.put("applet_version", info.getVersion());
        }else{
            params.put("applet_version", "");
        }
        AppletLogReporter.getInstance().report(appKey, params.getParams());
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers registered in this app get it, with
     * the key under the "appletKey" extra.
     */
    public void sendLoadedBroadcast() {
        Intent intent = new Intent();
        intent.setAction(AppletBroadcasts.ACTION_APPLET_UPDATED);
        intent.putExtra("appletKey", appKey);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }


    /**
     * Chaining builder for report fields; a repeated key overwrites the earlier value, and
     * getParams returns the live map.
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

    /**
     * Receives the applet key and the path of the JS file that should be opened.
     */
    interface LoadCallback {
        void onResult(String appKey, String jsPath);
    }
}

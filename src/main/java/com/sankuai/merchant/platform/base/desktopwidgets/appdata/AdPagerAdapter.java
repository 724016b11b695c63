/*
 * Fetches widget menu data and medium-widget business data from the backend, stores each as Gson
 * JSON in CIP storage, and sends broadcasts that tell DesktopWidgetMedium to refresh. A lazily
 * created singleton owns all of this. Loading its holder class also registers an app lifecycle
 * listener. Going to the background fetches fresh business data and starts a main-thread carousel,
 * and returning to the foreground stops it. Three pieces of state tie the steps together:
 * requestCounter drops stale responses, carouselTask marks whether a carousel is running, and
 * currentIndex is the carousel position. Each carousel tick rereads the item count from the cached
 * business JSON, so the carousel only advances once saveMidPromotionData has stored more than one
 * recommended question.
 */
package com.sankuai.merchant.platform.base.desktopwidgets.appdata;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.merchant.platform.base.desktopwidgets.DesktopWidgetMedium;
import com.sankuai.merchant.platform.base.desktopwidgets.appdata.bean.AppWidgetMidPromotionUIData;
import com.sankuai.merchant.platform.base.desktopwidgets.appdata.bean.AppWidgetUIData;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;

import unnamed.ActivityLifecycleListener3;
import unnamed.AppWidgetBroadcastSender;
import unnamed.AppWidgetUtils;
import unnamed.CollectionUtils4;
import unnamed.DesktopWidgetApi;
import unnamed.DttEnv;
import unnamed.ErrorCallback3;
import unnamed.JsonUtils3;
import unnamed.MerchantLifeCycleObserver;
import unnamed.NetworkGlobals;
import unnamed.ShieldLogger;
import unnamed.SuccessCallback2;
import unnamed.UiUtils2;
import unnamed.ValueUtils;

/**
 * 负责向后台请求推荐问题列表，
 * 并通过定时器驱动轮播（每 5 秒自增 index），
 * 同时通过广播通知 DesktopWidgetMedium 推进滚动动画。
 *
 * <p>
 * 轮播生命周期：
 * app 进入后台时启动轮播，app 回到前台时停止。
 * </p>
 * <p>
 * 网络库未就绪时 {@link #requestDesktopMidWidgetBusinessData} 内部直接跳过。
 * </p>
 */
public class AdPagerAdapter {

    /**
     * Passed to every PatchProxy guard in this class. When a guard reports support, the call is
     * dispatched there and the method body below it is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-2255113120570121280L);
    }

    public Handler mainHandler;
    public Runnable carouselTask;
    public int currentIndex;

    public AdPagerAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8882187)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8882187);
            return;
        }
        // Bound to the main looper, so carousel ticks run on the main thread whichever thread
        // calls startCarousel.
        mainHandler = new Handler(Looper.getMainLooper());
        currentIndex = 0;
        requestCounter = new AtomicInteger(0);
    }

    /**
     * Holder idiom: the JVM loads this class on the first InstanceHolder.get(). It initializes the
     * instance field first and then runs the static block, so the lifecycle listener is registered
     * once, right after the singleton exists.
     */
    private static class InstanceHolder {

        public static ChangeQuickRedirect changeQuickRedirect;

        public static final AdPagerAdapter instance = new AdPagerAdapter();

        static {
            registerLifecycleListener();
        }

        public InstanceHolder() {
        }

        public static AdPagerAdapter get() {
            return instance;
        }
    }

    /**
     * 获取全局单例实例
     */
    public static AdPagerAdapter getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 14010672)) {
            return (AdPagerAdapter) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 14010672);
        }
        // The first call here loads InstanceHolder, which creates the instance and registers the
        // lifecycle listener as a side effect.
        return InstanceHolder.get();
    }

    /**
     * 注册 app 生命周期监听。
     *
     * 进入后台时请求中组件数据并启动轮播，返回前台时停止轮播。
     */
    private static void registerLifecycleListener() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 13376369)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 13376369);
            return;
        }
        // Both callbacks go through InstanceHolder.get(), so they act on the same singleton whose
        // carousel state they start and stop.
        MerchantLifeCycleObserver.registerListener("DesktopWidgetMedium", new ActivityLifecycleListener3() {
            @Override
            public void onAppForeground() {
                ShieldLogger.INSTANCE.logError("DesktopWidgetMedium", "onAppBackToForeground: 用户回到前台，停止轮播");
                // Stopping does nothing when no carousel is running, so repeated foreground events
                // are harmless.
                InstanceHolder.get().stopCarousel();
            }

            @Override
            public void onAppBackground() {
                ShieldLogger.INSTANCE.logError("DesktopWidgetMedium", "onAppBackground: 用户切后台，请求中组件最新数据并启动轮播");
                // If the data request throws, the catch below skips startCarousel as well, and no
                // carousel runs for this background period.
                try {
                    InstanceHolder.get().requestDesktopMidWidgetBusinessData();
                    // The first tick comes one interval later and counts whatever business data is
                    // cached in CIP at that moment.
                    InstanceHolder.get().startCarousel();
                } catch (Exception e) {
                    ShieldLogger.INSTANCE.logWarn("DesktopWidgetMedium", "onAppBackground: 异常: " + e.getMessage());
                }
            }

            // Only delegates to the default behaviour; no widget work is done per activity.
            @Override
            public void onActivityStopped(@NotNull Activity activity) {
                super.onActivityStopped(activity);
            }
        });
    }

    /**
     * 5 × 1000 = 5000 ms. It is used both for the first delay and between later ticks.
     */
    private static final long CAROUSEL_INTERVAL_MS = 5 * 1000L;


    /**
     * 请求版本号：每次请求递增，
     * 成功回调时校验版本号，丢弃过期（旧）请求的结果。
     */
    public AtomicInteger requestCounter;

    /**
     * 调用后台接口请求 AppWidget 的 ui 数据，随后请求中组件业务数据
     */
    public void requestAndUpdateAppWidgetUI() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1750512)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1750512);
            return;
        }

        // All arguments are fixed literals. On success the payload goes to handleAppWidgetUIData,
        // which caches it and broadcasts.
        Call<ApiResponse<AppWidgetUIData>> call = DesktopWidgetApi.getService().getMenu("APP", "andr", "kdb:app_menu_new", "100057546", 1, 1);
        new MerchantRequest<AppWidgetUIData>()
            .setCall(call)
            .setSuccessListener(new SuccessCallback2<AppWidgetUIData>() {
                @Override
                public void onSuccess(AppWidgetUIData appWidgetUIData) {
                    // A null payload is ignored: the cache stays as it was and no event is sent.
                    if (appWidgetUIData != null) {
                        ShieldLogger.INSTANCE.logVerbose("DesktopWidgetMedium",
                                "requestAndUpdateAppWidgetUI success: " + JsonUtils3.toJsonString(appWidgetUIData));
                        handleAppWidgetUIData(appWidgetUIData);
                    }
                }
            })
                .setErrorListener(new ErrorCallback3<ApiResponse.Error>() {
                    @Override
                    public void onFail(@Nullable ApiResponse.Error error) {
                        // Failures are only logged. The previously cached UI JSON is left in place
                        // and no broadcast is sent.
                        if (error != null) {
                            ShieldLogger.INSTANCE.logVerbose("DesktopWidgetMedium", "requestAndUpdateAppWidgetUI fail:" + error.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (throwable != null) {
                            ShieldLogger.INSTANCE.logVerbose("DesktopWidgetMedium", "requestAndUpdateAppWidgetUI error: " + throwable.getMessage());
                        }
                    }
                })
                .execute();

        // 中组件数据请求链路
        requestDesktopMidWidgetBusinessData();
    }

    /**
     * 请求桌面中组件业务数据。
     *
     * 中组件未添加到桌面或网络库未就绪时直接跳过；未选择门店时发送 no_store 事件。
     * 版本号校验：旧请求的成功回调若晚于新请求到达，则丢弃。
     * 失败或返回 null 时发送 refresh_failure 事件。
     */
    public void requestDesktopMidWidgetBusinessData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7223408)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7223408);
            return;
        }

        // 检查中组件是否已添加到桌面
        if (!AppWidgetUtils.INSTANCE.isMediumWidgetAdded(DttEnv.getInstance().getContext())){
            // No request is sent and the counter is not bumped when the medium widget is not on
            // the home screen.
            return;
        }

        // 网络库未就绪（冷启动场景）时跳过
        if (NetworkGlobals.getAppConfig() == null) {
            // Returns before the version increment, so any response still in flight stays current.
            ShieldLogger.INSTANCE.logVerbose("DesktopWidgetMedium",
                    "requestDesktopMidWidgetBusinessData: 网络库未就绪（冷启动场景），跳过，等待 AppNetWorkLoaderLevelInitTask 触发");
            return;
        }

        // Any id of zero or below counts as "no store selected". That case returns before a
        // request is built or the counter is advanced.
        long poiId = ValueUtils.parseLongOrZero(UiUtils2.getPoiId());

        // 未选择门店：发送 no_store 事件，显示默认 UI
        if (poiId <= 0) {
            ShieldLogger.INSTANCE.logVerbose("DesktopWidgetMedium", "requestDesktopMidWidgetBusinessData: 未选择门店，显示默认UI");
            AppWidgetBroadcastSender.sendMediumWidgetRefreshEvent(DttEnv.getInstance().getContext(), "no_store",
                DesktopWidgetMedium.class);
            return;
        }

        // 请求版本号，用于丢弃过期响应
        final int version = requestCounter.incrementAndGet();

        // Only calls that get past the three checks above reach this point and advance the
        // counter. Example: call A takes version 1 and call B takes version 2. If A's response
        // arrives after B started, then 1 != 2 and A is dropped.
        Call<ApiResponse<AppWidgetMidPromotionUIData>> call = DesktopWidgetApi.getService().queryDesktopWidgetData(poiId);
        new MerchantRequest<AppWidgetMidPromotionUIData>()
                .setCall(call)
            .setSuccessListener(new SuccessCallback2<AppWidgetMidPromotionUIData>() {
                // Only the response of the newest request may write the cache or broadcast, so an
                // older store's data cannot overwrite a newer one.
                @Override
                public void onSuccess(AppWidgetMidPromotionUIData data) {
                    // 校验版本号：丢弃被新请求覆盖的过期回调
                    if (version != requestCounter.get()) {
                        // The fail and error callbacks below apply the same check before they
                        // broadcast refresh_failure.
                        ShieldLogger.INSTANCE.logVerbose("DesktopWidgetMedium",
                                "requestDesktopMidWidgetBusinessData: 丢弃过期响应 version=" + version);
                        return;
                    }
                    // A null body from the current request is handled like a network failure, so
                    // the widget gets refresh_failure rather than no event.
                    if (data != null) {
                        ShieldLogger.INSTANCE.logVerbose("DesktopWidgetMedium",
                                "requestDesktopMidWidgetBusinessData success: " + JsonUtils3.toJsonString(data));
                        saveMidPromotionData(data);
                    } else {
                        ShieldLogger.INSTANCE.logVerbose("DesktopWidgetMedium", "requestDesktopMidWidgetBusinessData: response 为 null，视为失败");
                        broadcastRefreshFailure();
                    }
                }
            })
                .setErrorListener(new ErrorCallback3<ApiResponse.Error>() {
                    @Override
                    public void onFail(@Nullable ApiResponse.Error error) {
                        // Logs before checking the version, so stale failures still appear in the
                        // log but do not broadcast.
                        ShieldLogger.INSTANCE.logVerbose("DesktopWidgetMedium",
                                "requestDesktopMidWidgetBusinessData fail:"
                                        + (error != null ? error.getMessage() : "null"));
                        if (version != requestCounter.get()) {
                            return;
                        }
                        broadcastRefreshFailure();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ShieldLogger.INSTANCE.logVerbose("DesktopWidgetMedium",
                                "requestDesktopMidWidgetBusinessData error: "
                                        + (throwable != null ? throwable.getMessage() : "null"));
                        if (version != requestCounter.get()) {
                            return;
                        }
                        broadcastRefreshFailure();
                    }
                })
                .execute();
    }

    /**
     * 处理 AppWidgetUIData 业务逻辑
     */
    private void handleAppWidgetUIData(AppWidgetUIData appWidgetUIData) {
        if (PatchProxy.isSupport(new Object[]{appWidgetUIData}, this, changeQuickRedirect, 10107466)) {
            PatchProxy.accessDispatch(new Object[]{appWidgetUIData}, this, changeQuickRedirect, 10107466);
            return;
        }
        // Each level of the response is null-checked, so a partial payload leaves the cache
        // unchanged instead of throwing.
        if (appWidgetUIData.getData() != null && appWidgetUIData.getData().getMenus() != null
            && appWidgetUIData.getData().getMenus().getItems() != null) {
            List<Object> mComponents = appWidgetUIData.getData().getMenus().getItems();

            // An empty list returns early, so the cached UI JSON is never replaced by an empty
            // array. The cache is written before the broadcast so that receivers reading CIP see
            // the new data.
            if (CollectionUtils4.isEmptyList(mComponents)) {
                return;
            }

            // cip 缓存ui数据
            updateCipUIData(mComponents);

            // 发送广播事件
            AppWidgetBroadcastSender.sendUIDataReceiveEventImplicit(DttEnv.getInstance().getContext(), "platform.appwidget.ui.data.receive.event_receiver_action");
        }
    }

    /**
     * 发送 refresh_failure 广播给 DesktopWidgetMedium。
     * 在中组件数据请求失败、返回 null 或 CIP 写入失败时调用。
     */
    private void broadcastRefreshFailure() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14300086)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14300086);
            return;
        }
        // Shared by the null-body, fail, error and CIP-write-failure paths, so every one of them
        // sends the same event name to the widget.
        AppWidgetBroadcastSender.sendMediumWidgetRefreshEvent(DttEnv.getInstance().getContext(), "refresh_failure", DesktopWidgetMedium.class);
    }

    /**
     * 更新 AppWidget UI 组件的数据到 CIP（序列化存储）
     */
    private void updateCipUIData(List<Object> mComponents) {
        if (PatchProxy.isSupport(new Object[]{mComponents}, this, changeQuickRedirect, 9871358)) {
            PatchProxy.accessDispatch(new Object[]{mComponents}, this, changeQuickRedirect, 9871358);
            return;
        }
        try {
            // Any Throwable from serializing or writing is only logged. Unlike the business-data
            // path, no failure broadcast follows.
            String uiJsonData = new Gson().toJson(mComponents);
            // 缓存到cip中
            CIPStorageCenter.getDefaultStorageCenter(DttEnv.getInstance().getContext()).setString(
                    "kdb_app_widget_ui_data", uiJsonData
            );
            ShieldLogger.INSTANCE.logVerbose("DesktopWidgetMedium", "updateCipUIData success，uiJsonData = " + uiJsonData);
        } catch (Throwable throwable) {
            ShieldLogger.INSTANCE.logWarn("DesktopWidgetMedium", "updateCipUIData error: " + throwable.getMessage());
        }
    }

    /**
     * 统计 CIP 中缓存的中组件数据里推荐问题的数量
     */
    private int getRecommendQuestionsTotalCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 607070)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 607070);
        }
        try {
            // Reads the key written by updateMidCipUIData and parses the whole JSON on every
            // carousel tick.
            String json = CIPStorageCenter.getDefaultStorageCenter(DttEnv.getInstance().getContext())
                        .getString("kdb_app_mid_widget_business_data", "");
            // A missing or empty cache gives 0, which makes the carousel stop on its next tick.
            if (json == null || json.isEmpty()) return 0;
            AppWidgetMidPromotionUIData data = new Gson().fromJson(json, AppWidgetMidPromotionUIData.class);
            // A null object or a null question list also counts as 0, so callers never see a
            // negative count or a null.
            return data != null && data.getRecommendQuestions() != null ? data.getRecommendQuestions().size() : 0;
        } catch (Exception e) {
            ShieldLogger.INSTANCE.logWarn("DesktopWidgetMedium", "getRecommendQuestionsTotalCount error: " + e.getMessage());
            return 0;
        }
    }

    /**
     * 保存桌面中组件业务数据到 CIP 并广播刷新事件给 DesktopWidgetMedium。
     * CIP 写入失败时发 refresh_failure 兜底。
     */
    private void saveMidPromotionData(AppWidgetMidPromotionUIData data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, 8554757)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, 8554757);
            return;
        }
        // The success callback already checks for null. This guard keeps direct callers from
        // sending events for null data.
        if (data == null) return;

        // Stores the currently selected store id in the object before serializing, so the cached
        // JSON records which store it was fetched for.
        data.setCurrentPoiId(UiUtils2.getPoiId());
        // refresh_success is sent only after the write returns true, so the widget never reloads
        // from a cache that failed to update.
        boolean cipOk = updateMidCipUIData(data);

        // CIP 写入失败 → 发 refresh_failure 兜底
        if (!cipOk) {
            ShieldLogger.INSTANCE.logWarn("DesktopWidgetMedium", "saveBusinessDataToCipAndBroadcast: CIP 写入失败，发送 failure 广播");
            broadcastRefreshFailure();
            return;
        }
        ShieldLogger.INSTANCE.logVerbose("DesktopWidgetMedium", "发送广播更新UI（ eventName = refresh_success → 显示正常经营数据）: " + JsonUtils3.toJsonString(data));
        AppWidgetBroadcastSender.sendMediumWidgetRefreshEvent(DttEnv.getInstance().getContext(),
            "refresh_success", DesktopWidgetMedium.class);
    }

    /**
     * 更新桌面中组件数据到 CIP
     * @return true=写入成功；false=写入失败（调用方需发送 failure 广播兜底）
     */
    private boolean updateMidCipUIData(AppWidgetMidPromotionUIData data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, 11063409)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, 11063409);
        }
        try {
            // Any Throwable from Gson or CIP is turned into false, and the caller responds by
            // sending refresh_failure.
            String uiJsonData = new Gson().toJson(data);
            CIPStorageCenter.getDefaultStorageCenter(DttEnv.getInstance().getContext())
                .setString("kdb_app_mid_widget_business_data", uiJsonData);
            ShieldLogger.INSTANCE.logVerbose("DesktopWidgetMedium", "updateMidCipUIData success，uiJsonData = " + uiJsonData);
            return true;
        } catch (Throwable throwable) {
            ShieldLogger.INSTANCE.logWarn("DesktopWidgetMedium", "updateMidCipUIData error: " + throwable.getMessage());
            return false;
        }
    }


    /**
     * 启动轮播：每 {@link #CAROUSEL_INTERVAL_MS} 毫秒 index++，
     * 当 index 超出数据数量时取模归零，并发送广播通知 widget 刷新滚动动画。
     */
    public void startCarousel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7595494)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7595494);
            return;
        }
        // Cancels any pending runnable first, so only this newly created task is posted and two
        // carousels never tick at once.
        stopCarousel();
        currentIndex = 0; // 每次启动轮播，index 重置，轮播从头开始
        ShieldLogger.INSTANCE.logError("DesktopWidgetMedium", "startCarousel: 启动轮播，index 重置为 0");
        carouselTask = new Runnable() {
            @Override
            public void run() {
                // CIP 中缓存的推荐问题数量
                int total = getRecommendQuestionsTotalCount();
                // 数据少于2条时停止轮播
                if (total <= 1) {
                    ShieldLogger.INSTANCE.logVerbose("DesktopWidgetMedium", "startCarousel: 数据不足 2 条（total=" + total + "），停止轮播");
                    // Ends the loop: the task is removed and cleared, and returning without
                    // reposting means nothing else runs until startCarousel is called again.
                    stopCarousel();
                    return;
                }
                // Wraps at the current total. For example, with total 3 the index goes 0→1→2→0. If
                // the cached total drops from 5 to 3 while the index is 4, then (4+1) % 3 = 2.
                currentIndex = (currentIndex + 1) % total;
                ShieldLogger.INSTANCE.logVerbose("DesktopWidgetMedium", "carousel tick: → index " + currentIndex + "（共 " + total + " 条）");
                AppWidgetBroadcastSender.sendMediumWidgetCarouselEvent(DttEnv.getInstance().getContext(), currentIndex, DesktopWidgetMedium.class);
                // Reposts the same runnable. Because of this, removeCallbacks(carouselTask) in
                // stopCarousel can cancel the next pending tick.
                mainHandler.postDelayed(this, CAROUSEL_INTERVAL_MS);
            }
        };
        // Index 0 is never broadcast at start; the first event, sent after one interval, carries
        // index 1.
        mainHandler.postDelayed(carouselTask, CAROUSEL_INTERVAL_MS);
    }

    /**
     * 停止轮播（app 回到前台时调用）
     */
    public void stopCarousel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11077852)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11077852);
            return;
        }
        // The null check makes repeated calls no-ops. Clearing the field afterwards lets
        // startCarousel tell that no carousel is running.
        if (carouselTask != null) {
            mainHandler.removeCallbacks(carouselTask);
            carouselTask = null;
            ShieldLogger.INSTANCE.logError("DesktopWidgetMedium", "stopCarousel: 轮播已停止");
        }
    }


}

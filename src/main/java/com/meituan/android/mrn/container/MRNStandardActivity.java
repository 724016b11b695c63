/*
 * Hosts a React Native page in the standard container Activity. Before the base class is created,
 * it reads the bundle and component names from the launch URI and fetches a per-bundle config
 * provider. After creation it applies gray mode, the status bar style, orientation, background and
 * loading colors. Lifecycle callbacks record timing steps in one speed task, which is reported
 * after each resume, and key events are passed to container lifecycle observers. For transparent
 * pages with touch-through on, touches are also sent to the activity below, and once the root view
 * shows, the React views above a marker view stop catching touches.
 */
package com.meituan.android.mrn.container;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;

import com.facebook.common.logging.FLog;
import com.facebook.react.uimanager.PointerEvents;
import com.facebook.react.uimanager.util.ReactFindViewUtil;
import com.facebook.react.views.view.ReactViewGroup;
import com.meituan.android.mrn.config.IMRNLoadingViewProvider;
import com.meituan.android.mrn.config.IMRNShowRootViewInterceptor;
import com.meituan.android.mrn.config.MRNStrategyManager;
import com.meituan.android.mrn.config.horn.MRNStandardContainerHornConfig;
import com.meituan.android.mrn.config.horn.MRNTransparentContainerHornConfig;
import com.meituan.android.mrn.event.MRNContainerLifeCycleManager;
import com.meituan.android.mrn.event.MRNContainerLifecycle;
import com.meituan.android.mrn.event.MRNContainerLifecycleParams;
import com.meituan.android.mrn.router.MRNActivityLifecycleManager;
import com.meituan.android.mrn.router.MRNURL;
import com.meituan.android.mrn.utils.StatusBarCompat;
import com.meituan.android.mrn.utils.ViewColorUtil;
import com.sankuai.meituan.merchant.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.PageSpeedTask;
import unnamed.ReflectUtils7;

public final class MRNStandardActivity extends MRNBaseActivity {
    public static final String TAG = "MRNStandardActivity";

    public static final String METRICS_PAGE_START_START = "page_start_start";
    public static final String METRICS_PAGE_START_END = "page_start_end";
    public static final String METRICS_PAGE_CREATE_START = "page_create_start";
    public static final String METRICS_PAGE_CREATE_END = "page_create_end";
    public static final String METRICS_PAGE_RESUME_START = "page_resume_start";
    public static final String METRICS_PAGE_RESUME_END = "page_resume_end";
    /**
     * Null means not yet computed; the first touch event fills it in and later touches reuse that
     * value for the rest of this activity's life.
     */
    public Boolean isTouchThrough;
    public String bundleName;
    public String componentName;
    public MRNContainerConfigProvider containerConfigProvider;
    /**
     * Created at field initialization so it already exists when onCreate records its first step.
     */
    public PageSpeedTask speedMeterTask = PageSpeedTask.create(this);
    @Override
    public View createErrorView(Context context) {
        // The app-supplied error view is used only when the Horn switch is on and the strategy
        // manager actually holds one; otherwise the base view is built.
        if (MRNStandardContainerHornConfig.INSTANCE.isEnableAppCustomErrorView() && MRNStrategyManager.sharedInstance().getErrorView() != null) {
            return MRNStrategyManager.sharedInstance().getErrorView();
        }
        return super.createErrorView(context);
    }

    @Override
    public MRNSceneCompatDelegate createReactSceneCompatDelegate() {
        Intent intent = this.getIntent();
        MRNSceneCompatDelegate delegate = new MRNSceneCompatDelegate(this, this, MRNContainerType.CONTAINER_TYPE_STANDARD_ACTIVITY);
        if (intent != null) {
            // With an intent but no extras the URI falls back to an empty string; with no intent
            // at all it is left unset.
            delegate.originalUri = intent.getExtras() != null ? intent.getExtras().getString("originalUri") : "";
        }
        return delegate;
    }

    public void handleInitialConfigs() {
        FLog.i(TAG, "MRNStandardActivity handleInitialConfigs");
        MRNURL mrnurl = mDelegate.getMRNURL();
        try {
            // Integer.MIN_VALUE marks a URL that gave no orientation, so the system default is
            // kept.
            if(MRNStandardContainerHornConfig.INSTANCE.isEnableCustomScreenOrientation() && mrnurl.getOrientationType() != Integer.MIN_VALUE) {
                setRequestedOrientation(mrnurl.getOrientationType());
            }

            // Integer.MAX_VALUE marks a URL that gave no background color.
            if (MRNStandardContainerHornConfig.INSTANCE.enableCustomBgColor() && mrnurl.getBgColor() != Integer.MAX_VALUE) {
                mBodyView.setBackgroundColor(mrnurl.getBgColor());
            }
            if (MRNStandardContainerHornConfig.INSTANCE.enableAdaptLoadingColor()) {
                View progressView = getProgressView();
                if (progressView != null) {
                    // 原生控制的loading_view背景色全部设置透明色
                    progressView.setBackgroundColor(Color.TRANSPARENT);
                }
                // This runs after the body background above is applied, so the pixel check sees
                // the URL's color when one was given.
                if (!ViewColorUtil.isPixelsBelowThreshold(mBodyView, 0.6f, 10)) {
                    (findViewById(R.id.mrn_loading_text)).setBackgroundColor(Color.BLACK);
                }
            }
        } catch (Exception e) {
            // Any failure in these optional styling steps is only logged, so a bad value or a
            // missing view does not abort onCreate.
            FLog.e(TAG, "MRNStandardActivity handleInitialConfigs error:" + e.getMessage());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        speedMeterTask.recordStep(METRICS_PAGE_CREATE_START);
        // Must run before the provider lookup because it sets bundleName; if mrn_biz or mrn_entry
        // is missing, the lookup gets a null name.
        initPageInfo();
        containerConfigProvider = MRNContainerConfigManager.getInstance().getConfigProviderWithCreate(bundleName);
        super.onCreate(savedInstanceState);
        // These follow the super call because they use the delegate and the window, and they read
        // componentName set by initPageInfo.
        setPageGray();
        setStatusBarStyle();

        handleInitialConfigs();
        FLog.i(TAG, "MRNStandardActivity onCreate");
        speedMeterTask.recordStep(METRICS_PAGE_CREATE_END);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Observers are told before the base class handles the key; only the base class decides
        // whether the event is consumed.
        final MRNContainerLifecycleParams params = mDelegate.buildContainerLifecycleParams();
        params.keyCode = keyCode;
        params.keyEvent = event;
        MRNContainerLifeCycleManager.getInstance().notifyObservers(MRNContainerLifecycle.ON_CONTAINER_KEY_DOWN, params);
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        final MRNContainerLifecycleParams params = mDelegate.buildContainerLifecycleParams();
        params.keyCode = keyCode;
        params.keyEvent = event;
        MRNContainerLifeCycleManager.getInstance().notifyObservers(MRNContainerLifecycle.ON_CONTAINER_KEY_UP, params);
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mDelegate.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        speedMeterTask.recordStep(METRICS_PAGE_RESUME_START);
        super.onResume();
        speedMeterTask.recordStep(METRICS_PAGE_RESUME_END);
        Map<String, Object> extraInfo = new HashMap<>();
        extraInfo.put("bundleName", getName());
        // The report is sent on every resume, after both resume steps are recorded, tagged with
        // the bundle name from getName().
        speedMeterTask.report(extraInfo);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mDelegate.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        speedMeterTask.recordStep(METRICS_PAGE_START_START);
        super.onStart();
        mDelegate.onStart();
        speedMeterTask.recordStep(METRICS_PAGE_START_END);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (isTouchThrough == null) {
            // Touch-through needs all of these: a transparent page, the URL flag, and the Horn
            // switch.
            isTouchThrough = mTransparent && getMRNDelegate() != null && getMRNDelegate().getMRNURL() != null
                    && getMRNDelegate().getMRNURL().getMRNTouchThrough() && MRNTransparentContainerHornConfig.INSTANCE.enableTouchThrough();
        }
        if (isTouchThrough) {
            // 透明页面的触摸事件透传给下层页面
            List<WeakReference<Activity>> activityList = MRNActivityLifecycleManager.getInstance().getActivityList();
            // The entry just before the last one is treated as the page underneath; with fewer
            // than two entries nothing is forwarded, and this page still handles the same event
            // through super.
            if (activityList.size() >= 2) {
                WeakReference<Activity> weakPrevActivity = activityList.get(activityList.size() - 2);
                if (weakPrevActivity != null) {
                    Activity prevActivity = weakPrevActivity.get();
                    if (prevActivity != null && !prevActivity.isDestroyed()) {
                        prevActivity.dispatchTouchEvent(motionEvent);
                    }
                }
            }
        }
        return super.onTouchEvent(motionEvent);
    }
    @Override
    public void showRootView() {
        IMRNLoadingViewProvider loadingViewProvider = this.mMRNLoadingViewProvider;
        // A provider that is also an interceptor decides when the root view appears by calling
        // back later; any other provider leads to an immediate show.
        if (loadingViewProvider != null && loadingViewProvider instanceof IMRNShowRootViewInterceptor) {
            ((IMRNShowRootViewInterceptor) loadingViewProvider).delayShowRootView(() -> doShowRootViewDelayed());
        } else {
            doShowRootView();
        }
    }
    private void doShowRootViewDelayed() {
        doShowRootView();
    }
    private void doShowRootView() {
        super.showRootView();
        // Touch-through is applied only after the base class has shown the root view, so the React
        // view tree it searches exists.
        handleTouchThrough();
    }

    private void handleTouchThrough() {
        if (mReactRootView != null  && mTransparent && MRNTransparentContainerHornConfig.INSTANCE.enableTouchThrough()) {
            // Posting moves the marker search into a later main-thread message instead of running
            // it inside showRootView.
            mReactRootView.post(() -> applyTouchThrough());
        }
    }
    private void initPageInfo() {
        if (getIntent() != null && getIntent().getData() != null) {
            Uri uri = getIntent().getData();
            String bizID = uri.getQueryParameter("mrn_biz");
            String entryName = uri.getQueryParameter("mrn_entry");
            if (!TextUtils.isEmpty(bizID) && !TextUtils.isEmpty(entryName)) {
                // For example, mrn_biz=shop and mrn_entry=home give "rn_shop_home".
                bundleName = String.format(Locale.ENGLISH, "%s_%s_%s", "rn", bizID, entryName);
            }
            // This is set even when bundleName could not be built.
            componentName = uri.getQueryParameter("mrn_component");
        }
    }

    private void applyTouchThrough() {
        if(mReactRootView == null) {
            return;
        }
        View touchStartView = ReactFindViewUtil.findView(mReactRootView, "mrn_transparent_touch_through_start");
        if (touchStartView != null && MRNTransparentContainerHornConfig.INSTANCE.enableTouchThrough()) {
            ViewParent parent = touchStartView.getParent();
            if (parent instanceof  View) {
                // The walk starts at the marker's parent, so the marker view itself keeps its
                // pointer events.
                traverseViewGroup((View) parent);
            }
        }
    }
    private void setPageGray() {
        // A gray flag in the URL takes priority; the config provider is asked only when the URL
        // does not request gray.
        if (getMRNDelegate() != null && getMRNDelegate().getMRNURL() != null && getMRNDelegate().getMRNURL().getPageGray()) {
            //do nothing，优先级1：url传参为准
        } else if (containerConfigProvider != null && containerConfigProvider.isPageGray(componentName)) {
            getMRNDelegate().setPageGray(this);
        }
    }

    private void setStatusBarStyle() {
        if (containerConfigProvider != null) {
            MRNContainerConfigProvider.MRNStatusBarConfig statusBarConfig = containerConfigProvider.getStatusBarConfig(componentName);
            if (statusBarConfig != null) {
                // Translucent pages return here before any window flag or color is touched.
                if (isTranslucent()) {
                    //如果页面是透明样式，状态栏不允许改动
                    return;
                }
                if (statusBarConfig.isTranslucent) {
                    // 取消设置透明状态栏,使 ContentView 内容不再覆盖状态栏
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    // 内容延伸到状态栏下方，状态栏使用深色图标
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    // 需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    getWindow().setStatusBarColor(Color.TRANSPARENT);
                } else {
                    if (!TextUtils.isEmpty(statusBarConfig.color)) {
                        int parseColor;
                        boolean colorParsed = true;
                        try {
                            // Color.parseColor throws IllegalArgumentException for strings it
                            // cannot parse; the catch keeps that from failing onCreate and skips
                            // the color change.
                            parseColor=Color.parseColor(statusBarConfig.color);
                        } catch (Throwable e) {
                            parseColor=-1;
                            colorParsed = false;
                            FLog.i(TAG, "setStatusBarStyle trans color error" + e.getMessage());
                        }
                        int alpha = statusBarConfig.alpha;
                        // An alpha outside 0 to 255 leaves the status bar unchanged.
                        if (colorParsed && alpha >= 0 && alpha <= 255) {
                            // Only the red, green and blue channels of the parsed color are kept,
                            // and the alpha comes from the config; e.g. "#FF0000" with alpha 128
                            // gives argb(128, 255, 0, 0).
                            StatusBarCompat.setStatusBarColor(this, Color.argb(alpha, Color.red(parseColor), Color.green(parseColor), Color.blue(parseColor)));
                        }
                    }
                }
            }
        }
    }


    /**
     * Recurses upward through the parents, stopping at the first parent that is not a
     * ReactViewGroup, so every React group from the start up to there ends up BOX_NONE.
     */
    private void traverseViewGroup(View view) {
        if (!(view instanceof ReactViewGroup)) {
            return;
        }
        ReactViewGroup reactViewGroup = (ReactViewGroup) view;
        if (reactViewGroup.getPointerEvents() != PointerEvents.BOX_NONE) {
            // The value is written straight into the field by reflection; a failure is only
            // logged, and the walk still goes on to the parent.
            if (!ReflectUtils7.setFieldValue(reactViewGroup, "mPointerEvents", PointerEvents.BOX_NONE)) {
                FLog.d(TAG, "mPointerEvents设置失败, reactViewGroup=" + reactViewGroup);
            }
        }
        ViewParent parent = reactViewGroup.getParent();
        if (parent instanceof ReactViewGroup) {
            traverseViewGroup((ViewGroup) parent);
        }
    }
}

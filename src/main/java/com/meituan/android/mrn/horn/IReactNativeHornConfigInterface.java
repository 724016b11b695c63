package com.meituan.android.mrn.horn;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.ReactRoot;

/**
 * rn 核心相关的 horn业务下发的相关配置
 */
public interface IReactNativeHornConfigInterface {

    // 主线程优先级设置.
    boolean enableMainThreadSetPriority();

    // 现象：Catalyst has been destroyed
    boolean enableCallbackUIViewOperation();

    // 现象：Catalyst has been destroyed 但是findViewById找到了该View
    boolean disableViewOperationsOnCatalystDestroy();

    //修复ScrollView横向滚动问题
    boolean enableFixScrollViewHorizontalScroll();

    //修复HorizontalScrollView overscroll
    boolean enableFixHorizontalScrollViewOverScroll();

    //修复MRN加载字体
    boolean enableLoadFontFace();

    //异常栈参数检查，上报脱敏问题
    boolean shouldReportLeakInfo();

    //修复遮盖层Dialog导致的ScrollView滑动冲突
    boolean disableFixScrollViewOnModal();

    //判断 ReactRoot 是否可以运行应用
    boolean isReactRootCanRunApplication(ReactRoot reactRoot, ReactContext reactContext, boolean exception);

    //修复ScrollView最大偏移
    boolean enableFixScrollViewMaxOffset();

    //修复OverflowView父容器点击不响应
    boolean enableOverflowViewResponseOnTouch();

    //修复TextView测量问题
    boolean enableFixTextViewMeasure();

    //修复事件分发ANR
    boolean enableFixEventDispatchANR();

    //原生视图构建与销毁日志上报
    boolean enableLogNodeOP();

    //是否使能ReactInstance初始化失败或ReactInstance加载js退出的回调
    boolean enableAddInstanceInitFailListener();

    //fix ReactUncaughtException keyboardDismissMode
    boolean enableFixKeyboardDismissMode();

    //优化 ReactI18nModule#getI18nConfig 耗时
    boolean enableOptGetI18nConfig();

    //移除 RefreshControl 和 ScrollView 中不必要的回调事件
    boolean enableRemoveScrollViewCallbacks();

    //修复 WaitingFragment 添加到 ReactRootView 时崩溃问题
    boolean enableFixReactGroupAddViewCrash();

    //修复 Modal 组件关闭后点击事件穿透问题
    boolean enableStandardCloseForModal();

    //NetworkingModule 同时 addListener 和 removeListeners 出现 ConcurrentModificationException
    boolean enableNetworkingModuleSafeArrayList();

    /**
     * Not documented on the interface. The default delegate returns false, so it stays off unless
     * a registered delegate turns it on.
     */
    boolean enableFullTrack();

    /**
     * Not documented on the interface. The default delegate returns false.
     */
    boolean enableOptNavigationBarHeight();

    /**
     * 当前是否控制某些 Bridge
     */
    boolean isControlEnabled();

    /**
     * 判断当前 bundle 是否在白名单中
     */
    boolean isBundleInWhiteList(String bundleName, ReactApplicationContext reactApplicationContext);

    /**
     * 获取当前 `MRNBundle`
     */
    String getCurrentBundle(ReactApplicationContext reactContext);

    /**
     * 是否启用控制了某些 Bridge
     *
     * @param show   是否显示 alert
     */
    void reportControlledBridges(String alert, ReactApplicationContext reactContext, boolean show, int reason);

    /**
     * 如果当前是 debug 模式，显示提示信息
     * @param msg message
     */
    void showErrorIfDebug(ReactApplicationContext reactApplicationContext, String msg);

    /**
     * [ReactEditText] onTouchEvent 方法错误捕获上报
     */
    boolean isReactEditTextOnTouchTryCatch();

    /**
     * [ReactSwipeRefreshLayout] onDetachedFromWindow 方法错误捕获上报
     */
    boolean isSwipeRefreshOnDetachTryCatch();

    /**
     * 字体注册结果
     *
     * @param success     结果
     * @param fontUri     字体文件 url
     * @param fontFamily  字体家族
     * @param weight      字体粗细
     * @param style       字体风格
     * @param errorMessage 错误信息（注册失败时）
     */
    void reportFontRegister(boolean success, String fontUri, String fontFamily, int weight, int style, String errorMessage);


    /**
     * 重命名新组件
     */
    String newComponentNameRenameFrom(String name1);


    /**
     * 判断 app 是否在后台
     */
    boolean isAppBackground();
}

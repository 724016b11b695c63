/*
 * Tracks whether a React Native page creates only allowed native view types and calls only allowed
 * bridge modules or methods. The constructor calls startMonitor, which registers two listeners
 * with MRNBridgeInvokeMonitor. View creations are routed to onCreateViewResolve and API calls to
 * onApiCallResolve. Each checks the name against a list from MRNStandardReportHornConfig, or
 * against the built-in arrays when that list is null or empty, and clears a flag on the first name
 * that is not allowed. Callers read the flags through the two getters and should call stopMonitor
 * to unregister both listeners.
 */
package com.meituan.android.mrn.container;

import android.text.TextUtils;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.log.BridgeInvokeManager;
import com.meituan.android.mrn.config.horn.MRNStandardReportHornConfig;
import com.meituan.android.mrn.debug.Environments;
import com.meituan.android.mrn.monitor.MRNBridgeInvokeMonitor;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class MRNStandardMonitor {
    /**
     * Static redirect hook read by PatchProxy.isSupport at the start of each method except the two
     * flag getters; when a replacement is dispatched, the method's own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Built-in allow-list of view type names, used only when the configured component list is null
     * or empty; matches are exact and case-sensitive through TextUtils.equals.
     */
    public String[] STANDARD_COMPONENT = new String[]{
            "AndroidHorizontalScrollContentView",
            "AndroidHorizontalScrollView",
            "AndroidProgressBar",
            "AndroidSwipeRefreshLayout",
            "AndroidSwitch",
            "AndroidTextInput",
            "AndroidViewPager",
            "ARTShape",
            "ARTSurfaceView",
            "BeautyBackgroundView",
            "BlurView",
            "BVLinearGradient",
            "GCMRNImageView",
            "GCMRNNativeScrollBarrier",
            "GCMRNNativeTouchBarrier",
            "GCMRNTextView",
            "GCMRNTouchBackground",
            "GestureHandlerRootView",
            "live-player",
            "MRNCardView",
            "MRNContainerModuleItemWrapper",
            "MRNEffectView",
            "MRNListView",
            "MRNListViewCell",
            "MRNListViewFooter",
            "MRNListViewHeader",
            "MRNLottieAnimationView",
            "MRNMapArc",
            "MRNMapCallout",
            "MRNMapCircle",
            "MRNMapMarker",
            "MRNMapMarkerContent",
            "MRNMapPolygon",
            "MRNMapPolylineV2",
            "MRNMediaPlayerView",
            "MRNMediaView",
            "MRNModuleBackgroundViewContainerWrapper",
            "MRNModuleCellsContainerWrapper",
            "MRNModuleDragRefreshViewContainerWrapper",
            "MRNModuleDragRefreshViewItemWrapper",
            "MRNModuleEmptyViewContainerWrapper",
            "MRNModuleExtraViewItemWrapper",
            "MRNModuleFooterCellContainerWrapper",
            "MRNModuleGridCellItemWrapper",
            "MRNModuleGridItemViewItemWrapper",
            "MRNModuleGridSectionItemWrapper",
            "MRNModuleHeaderCellContainerWrapper",
            "MRNModuleHoverCellItemWrapper",
            "MRNModuleHoverViewContainerWrapper",
            "MRNModuleHoverViewItemWrapper",
            "MRNModuleItemWrapper",
            "MRNModuleLoadingFailViewContainerWrapper",
            "MRNModuleLoadingMoreFailViewContainerWrapper",
            "MRNModuleLoadingMoreViewContainerWrapper",
            "MRNModuleLoadingViewContainerWrapper",
            "MRNModuleMaskViewContainerWrapper",
            "MRNModuleModuleContainerWrapper",
            "MRNModuleNormalCellItemWrapper",
            "MRNModulePageBackgroundViewContainerWrapper",
            "MRNModulePopViewContainerWrapper",
            "MRNModulePopViewItemWrapper",
            "MRNModuleReusableViewItemWrapper",
            "MRNModuleReuseViewContainerWrapper",
            "MRNModuleReuseViewsContainerWrapper",
            "MRNModuleScrollCellAttachViewContainerWrapper",
            "MRNModuleScrollCellAttachViewItemWrapper",
            "MRNModuleScrollCellItemWrapper",
            "MRNModuleSectionItemWrapper",
            "MRNModuleSectionsContainerWrapper",
            "MRNModulesVCExtraViewsContainerWrapper",
            "MRNModulesVCItemWrapper",
            "MRNModulesVCPage",
            "MRNModuleTabCellItemWrapper",
            "MRNModuleTabSlideBarContainerWrapper",
            "MRNModuleTabViewItemWrapper",
            "MRNModuleView",
            "MRNModuleViewContainerWrapper",
            "MRNModuleViewItemWrapper",
            "MRNModuleViewsContainerWrapper",
            "MRNModuleWaterfallSectionItemWrapper",
            "MRNMTNativeMapView",
            "MRNMTNativeTextureMapView",
            "MRNProgressBar",
            "MRNScrollTabModuleItemWrapper",
            "MRNShadowView",
            "MRNSkeletonDrawerView",
            "MRNTabModuleItemWrapper",
            "MRNTabModuleTabModulesContainerWrapper",
            "MRNTabModuleTabsModulesContainerWrapper",
            "MRNTabModuleTabViewContainerWrapper",
            "MRNTouchableOpacity",
            "MRNTurboListView",
            "MRNWebView",
            "RCTImageView",
            "RCTModalHostView",
            "RCTPullRefresh",
            "RCTScrollView",
            "RCTSlider",
            "RCTTextInlineImage",
            "RCTView",
            "RCTText",
            "RCTRawText",
            "RCTVirtualText",
            "RNCViewPager",
            "RNCWebView",
            "RNGestureHandlerButton",
            "RNSVGCircle",
            "RNSVGClipPath",
            "RNSVGDefs",
            "RNSVGGroup",
            "RNSVGLine",
            "RNSVGLinearGradient",
            "RNSVGPath",
            "RNSVGRadialGradient",
            "RNSVGRect",
            "RNSVGSvgView",
            "RNSVGTSpan",
            "MRNEffectView",
            "MRNMediaView",
            "RCTTravelSharkPush",
            "RCTTravelPOIMoreMenuView",
            "RCTPriceCalendar"
    };

    /**
     * Built-in allow-list of bridge module names, used only when the configured module list is
     * null or empty; any method of a listed module counts as standard.
     */
    public String[] STANDARD_API_MODULE = new String[]{
            "AccessibilityInfo",
            "AccessibilityManager",
            "ActionSheetManager",
            "AlertManager",
            "AndroidPhysicalScreenSize",
            "AppState",
            "AsyncLocalStorage",
            "bindingx",
            "BlobModule",
            "Clipboard",
            "DialogManagerAndroid",
            "ExceptionsManager",
            "FileReaderModule",
            "ImageEditingManager",
            "ImageLoader",
            "IntentAndroid",
            "KeyboardObserver",
            "LinkingManager",
            "LogBox",
            "LottieAnimationView",
            "ModalManager",
            "MRNNativeToJSConfig",
            "Networking",
            "RedBox",
            "RNCCameraRoll",
            "RNCNetInfo",
            "RNCWebViewManager",
            "RNGestureHandlerModule",
            "SoundManager",
            "StatusBarManager",
            "Toast",
            "Vibration",
            "WebSocketModule",
            "PermissionsAndroid",
            "MRNReportModule",
            "UIManager",
            "MSIModule",
            "Timing",
            "MRNAppEventEmitter",
            "MRNMSIEventEmitter",
            "NativeAnimatedModule",
            "MRNModuleAnchorManager",
            "MRNModuleEventsManager",
            "MRNModuleRefreshManager",
            "MRNModuleRegistKeyboardManager",
            "MRNModulesVCPageManager",
            "MRNModuleWhiteBoardManager",
    };

    /**
     * Kept so stopMonitor can remove the same listener instances that startMonitor registered.
     */
    public BridgeInvokeManager.UIManagerListener uiManagerListener = null;
    public MRNBridgeInvokeMonitor.BridgeApiListener bridgeApiListener = null;

    /**
     * Starts true and is set false by the first call to a module or method that is not allowed;
     * nothing in this class sets it back to true.
     */
    public boolean bBridgeStandard = true;

    /**
     * Starts true and is set false by the first view type that is not allowed; nothing in this
     * class sets it back to true.
     */
    public boolean bComponentStandard = true;

    static {
        b.a(-8666808633933530364L);
    }

    public boolean isComponentStandard(){
        return bComponentStandard;
    }

    public boolean isBridgeStandard(){
        return bBridgeStandard;
    }

    /**
     * Monitoring begins as soon as an instance is built, so every instance stays registered until
     * stopMonitor is called on it.
     */
    public MRNStandardMonitor() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6813187)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6813187);
            return;
        }
        // If startMonitor itself is redirected to a patch, the listener fields may stay null,
        // which stopMonitor allows for.
        startMonitor();
    }

    /**
     * 启动监听
     */
    public void startMonitor(){
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16160157)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16160157);
            return;
        }
        // Only view creation is checked; updates to views that already exist are ignored.
        uiManagerListener = new BridgeInvokeManager.UIManagerListener() {
            @Override
            public void onCreateView(ReactApplicationContext context, String viewType, int tag) {
                onCreateViewResolve(context, viewType, tag);
            }

            @Override
            public void onUpdateView(ReactApplicationContext context, String viewType, int tag) {
                // nothing
            }
        };
        // From here on, each view the bridge creates reaches onCreateViewResolve.
        MRNBridgeInvokeMonitor.addUIManagerListener(uiManagerListener);

        bridgeApiListener = new MRNBridgeInvokeMonitor.BridgeApiListener() {
            @Override
            public void onApiCall(ReactApplicationContext context, String moduleName, String methodName) {
                onApiCallResolve(context, moduleName, methodName);
            }
        };
        // From here on, each bridge API call reaches onApiCallResolve.
        MRNBridgeInvokeMonitor.addBridgeApiListener(bridgeApiListener);
    }

    /**
     *  停止监听
     */
    public void stopMonitor(){
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14914667)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14914667);
            return;
        }
        // Null checks cover the case where startMonitor never assigned the listeners, for example
        // when its body was redirected to a patch.
        if (uiManagerListener != null){
            MRNBridgeInvokeMonitor.removeUIManagerListener(uiManagerListener);
        }

        if (bridgeApiListener != null){
            MRNBridgeInvokeMonitor.removeBridgeApiListener(bridgeApiListener);
        }
    }

    /**
     *  组件响应
     */
    public void onCreateViewResolve(ReactApplicationContext context, String viewType, int tag){
        // The int tag is boxed because the patch dispatcher takes an Object array; tag and context
        // are not used in the check itself.
        Object[] args = {context, viewType, new Integer(tag)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11940391)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11940391);
            return;
        }
        // A single view type that is not allowed marks the whole instance as non-standard for the
        // rest of its life.
        if (!isComponentStandard(viewType)){
            // Console output only in debug builds; release builds just flip the flag.
            if(Environments.getDebug()){
                System.out.println("MRNStandardMonitor is not Standard Component "+viewType);
            }
            bComponentStandard = false;
        }
    }

    /**
     *  API响应
     */
    public void onApiCallResolve(ReactApplicationContext context,String moduleName, String methodName){
        // methodName matters only when the module alone is not allowed, where it forms the
        // "module.method" key.
        Object[] args = {context, moduleName, methodName};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5608353)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5608353);
            return;
        }
        // As with components, one API call that is not allowed makes isBridgeStandard false
        // permanently.
        if (!isApiStandard(moduleName, methodName)){
            if(Environments.getDebug()){
                System.out.println("MRNStandardMonitor is not Standard API "+moduleName +" "+methodName);
            }
            bBridgeStandard = false;
        }
    }

    /**
     * 判断标准的组件
     */
    private boolean isComponentStandard(String componentName){
        Object[] args = {componentName};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14113780)) {
            // The patched result is unboxed from Boolean.
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14113780);
        }
        // A non-empty configured list fully replaces STANDARD_COMPONENT. For example, if the
        // configured list holds only "RCTView", then "RCTText" returns false even though the
        // built-in array lists it.
        List<String> standardComponents = MRNStandardReportHornConfig.INSTANCE.getStandardComponents();
        if (standardComponents != null && standardComponents.size() > 0){
            if (standardComponents.contains(componentName)) {
                return true;
            }
        } else {
            // Fallback path, reached when the configured list is null or empty; a linear scan with
            // exact name equality.
            if (STANDARD_COMPONENT.length > 0) {
                for (String component : STANDARD_COMPONENT) {
                    if (TextUtils.equals(component, componentName)) {
                        return true;
                    }
                }
            }
        }
        // Reached when the name is in neither the chosen list nor the array, including a null
        // componentName with a non-empty configured list.
        return false;
    }

    /**
     * 判断标准的API bridge工具函数
     */
    private boolean isApiStandard(String moduleName, String methodName){
        Object[] args = {moduleName, methodName};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12326050)) {
            // The patched result is unboxed from Boolean.
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12326050);
        }
        // Module-level check first: a non-empty configured list replaces STANDARD_API_MODULE, and
        // a hit means any method on that module is allowed.
        List<String> standardApiModules = MRNStandardReportHornConfig.INSTANCE.getStandardApiModules();
        if (standardApiModules != null && standardApiModules.size() > 0){
            if (standardApiModules.contains(moduleName)) {
                return true;
            }
        } else {
            // Fallback scan of the built-in module names when the configured module list is null
            // or empty.
            if (STANDARD_API_MODULE.length > 0) {
                for (String module : STANDARD_API_MODULE) {
                    if (TextUtils.equals(module, moduleName)) {
                        return true;
                    }
                }
            }
        };

        // A miss at module level falls through here whichever module list was used. For example,
        // module "Foo" with method "bar" becomes the key "Foo.bar", which must appear in the
        // configured API list.
        List<String> standardApiApis = MRNStandardReportHornConfig.INSTANCE.getStandardApiApis();
        // A null moduleName or methodName is formatted as the text "null", so such a call only
        // passes if that literal key is configured.
        String moduleWithApi = String.format("%s.%s", moduleName, methodName);
        if (standardApiApis != null){
            return standardApiApis.contains(moduleWithApi);
        }

        // With no configured API list, a module that failed the module-level check is never
        // allowed.
        return false;
    }

}

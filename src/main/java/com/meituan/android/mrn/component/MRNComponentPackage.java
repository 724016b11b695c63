/*
 * React Native package that gives the bridge this library's native modules and view managers. The
 * bridge calls createNativeModules with the application context, and each module receives that
 * context. The view managers are built without it. Every call constructs fresh module objects, so
 * no module instance is shared between calls.
 */
package com.meituan.android.mrn.component;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.views.textinput.MRNTextInputViewManager;
import com.meituan.android.mrn.component.Touchable.MTouchableOpacityManager;
import com.meituan.android.mrn.component.alert.AlertModule;
import com.meituan.android.mrn.component.blurview.BlurViewManager;
import com.meituan.android.mrn.component.bottomSheet.RCTBottomSheetViewManager;
import com.meituan.android.mrn.component.cardview.MRNCardViewManager;
import com.meituan.android.mrn.component.list.MListViewManager;
import com.meituan.android.mrn.component.list.item.MListExpressionManager;
import com.meituan.android.mrn.component.list.item.MListViewFooterManager;
import com.meituan.android.mrn.component.list.item.MListViewHeaderManager;
import com.meituan.android.mrn.component.list.item.MListViewItemManager;
import com.meituan.android.mrn.component.list.turbo.view.TurboListViewManager;
import com.meituan.android.mrn.component.mrntextview.MRNTextViewManager;
import com.meituan.android.mrn.component.mrntextview.MRNVirtualTextViewManager;
import com.meituan.android.mrn.component.mrnwebview.MRNNewTitansWebViewManager;
import com.meituan.android.mrn.component.mrnwebview.MRNTitansWebViewManager;
import com.meituan.android.mrn.component.mrnwebview.MRNWebViewModule;
import com.meituan.android.mrn.component.pageview.MRNPageViewManager;
import com.meituan.android.mrn.component.pullslidepage.PullSlidePageManager;
import com.meituan.android.mrn.component.realtimeblurview.RealTimeBlurViewManager;
import com.meituan.android.mrn.component.shadowview.MRNShadowViewManager;
import com.meituan.android.mrn.component.skeleton.MrnSkeletonViewManager;
import com.meituan.android.mrn.component.video.MRNVideoPlayerFactory;
import com.meituan.android.paladin.Paladin;
import com.reactnativecommunity.cameraroll.CameraRollModule;

import java.util.Arrays;
import java.util.List;

public class MRNComponentPackage implements ReactPackage {

    static {
        Paladin.record(3639516656264422503L);
    }

    public MRNComponentPackage() {
        super();
    }

    @Override
    public List<NativeModule> createNativeModules(
            ReactApplicationContext reactContext) {
        // Three modules, each constructed with reactContext. Arrays.asList yields a fixed-size
        // list, so callers cannot add or remove entries here. Further modules have to be added to
        // this call or supplied by another package.
        return Arrays.<NativeModule>asList(
                new AlertModule(reactContext),
                new MRNWebViewModule(reactContext),
                new CameraRollModule(reactContext)
        );
    }

    @Override
    public List<ViewManager> createViewManagers(
            ReactApplicationContext reactContext) {
        // Twenty-one view managers. All but the video manager are constructed directly, while the
        // video one comes from MRNVideoPlayerFactory, so its concrete type is decided there rather
        // than here. reactContext is not used in this method. Like the module list, the result is
        // fixed-size.
        return Arrays.<ViewManager>asList(
                new MRNVirtualTextViewManager(),
                new MRNTextViewManager(),
                new BlurViewManager(),
                new RealTimeBlurViewManager(),
                new MRNCardViewManager(),
                new MRNShadowViewManager(),
                new MrnSkeletonViewManager(),
                new TurboListViewManager(),
                new MListViewManager(),
                new MListViewHeaderManager(),
                new MListViewFooterManager(),
                new MListViewItemManager(),
                new MListExpressionManager(),
                new MTouchableOpacityManager(),
                MRNVideoPlayerFactory.createVideoViewManager(),
                new MRNTitansWebViewManager(),
                new MRNNewTitansWebViewManager(),
                new RCTBottomSheetViewManager(),
                new MRNPageViewManager(),
                new MRNTextInputViewManager(),
                new PullSlidePageManager()
        );
    }
}

/*
 * Registers the native MRNPageView with React Native. It creates view instances and tears them
 * down, maps JS props onto view setters, declares the direct events the view may emit, and
 * forwards appear and disappear commands to the shared command helper. Both the integer and the
 * string command overloads are overridden, so a command reaches the view whichever form the bridge
 * uses.
 */
package com.meituan.android.mrn.component.pageview;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Map;

@ReactModule(name = MRNPageViewManager.REACT_CLASS)
public class MRNPageViewManager extends SimpleViewManager<MRNPageView> {

    public static final String REACT_CLASS = "MRNPageView";

    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // Each entry maps a native event name to the JS prop that receives it, so an
        // MRNPageViewEvent only reaches JS if its name appears here.
        MapBuilder.Builder<String, Object> builder = MapBuilder.builder();
        builder.put(
                "onLoadingFail",
                MapBuilder.of("registrationName", "onLoadingFail"));
        builder.put(
                "onLoadingSuccess",
                MapBuilder.of("registrationName", "onLoadingSuccess"));
        builder.put(
                "onChangeHeight",
                MapBuilder.of("registrationName", "onChangeHeight"));
        builder.put(
                "onInterceptInnerContainerCloseEvent",
                MapBuilder.of("registrationName", "onInterceptInnerContainerCloseEvent"));
        return builder.build();
    }

    @NonNull
    @Override
    public MRNPageView createViewInstance(@NonNull ThemedReactContext reactContext) {
        return new MRNPageView(reactContext);
    }

    @Override
    public void onDropViewInstance(@NonNull MRNPageView view) {
        // The base class cleanup runs first, then onDestroy is called on the view so it can clean
        // up after React drops it.
        super.onDropViewInstance(view);
        view.onDestroy();
    }

    @Nullable
    @Override
    public Map<String, Integer> getCommandsMap() {
        return MRNPageViewCommandsHelper.getCommandsMap();
    }

    @Override
    public void receiveCommand(
            @NonNull MRNPageView view,
            int commandId,
            @Nullable ReadableArray args) {
        // The base handling runs first, then the helper; the helper ignores ids it does not know,
        // so an unmatched command has no further effect here.
        super.receiveCommand(view, commandId, args);
        MRNPageViewCommandsHelper.receiveCommand(view, commandId, args);
    }

    @Override
    public void receiveCommand(
            @NonNull MRNPageView view,
            String commandId,
            @Nullable ReadableArray args) {
        super.receiveCommand(view, commandId, args);
        MRNPageViewCommandsHelper.receiveCommand(view, commandId, args);
    }

    /**
     * Each prop setter only delegates to the view; React calls it whenever the matching JS prop
     * changes.
     */
    @ReactProp(name = "pageUrl")
    public void setPageUrl(MRNPageView view, String pageUrl) {
        view.setPageUrl(pageUrl);
    }

    @ReactProp(name = "isForceHeight")
    public void setForceHeight(MRNPageView view, boolean isForceHeight) {
        view.setForceHeight(isForceHeight);
    }

    @ReactProp(name = "isEventBubbling")
    public void setMotionEventBubbling(MRNPageView view, boolean isEventBubbling) {
        view.setMotionEventBubbling(isEventBubbling);
    }

    @ReactProp(name = "interceptInnerContainerCloseEvent")
    public void setInterceptInnerContainerCloseEvent(MRNPageView view, boolean intercept) {
        view.setInterceptInnerContainerCloseEvent(intercept);
    }

    @NonNull
    @Override
    public String getName() {
        // Must match the JS component name; the @ReactModule annotation uses the same REACT_CLASS
        // constant.
        return REACT_CLASS;
    }
}

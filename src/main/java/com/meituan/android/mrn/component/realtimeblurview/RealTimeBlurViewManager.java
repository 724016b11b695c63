/*
 * Exposes RealTimeBlurView to React Native under the name RealTimeBlurView. It creates the views,
 * maps JavaScript props onto the view's setters, and registers each event type's JS name as a
 * direct event. Commands are delegated to RealTimeBlurViewCommandHelper, which supplies the
 * name-to-id map and receives this manager as its BlurViewCommandHandler. The resume and pause
 * methods of that handler forward straight to the view. When a view is dropped, the base class
 * cleanup runs first and then view.destroy().
 */
package com.meituan.android.mrn.component.realtimeblurview;

import android.support.annotation.NonNull;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class RealTimeBlurViewManager extends SimpleViewManager<RealTimeBlurView> implements RealTimeBlurViewCommandHelper.BlurViewCommandHandler<RealTimeBlurView> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-1554731739030800003L);
    }
    public static final String REACT_CLASS = "RealTimeBlurView";
    /**
     * ARGB value with alpha 0xAA, which is 170 of 255 (about 67% opaque), over white.
     */
    public static final int DEFAULT_OVERLAY_COLOR = 0xAAFFFFFF;
    public static final int DEFAULT_RADIUS = 15;
    /**
     * Like DEFAULT_RADIUS, this is the defaultInt the bridge passes to the setter when the prop is
     * absent or reset to null.
     */
    public static final int DEFAULT_SAMPLING = 8;

    @Override
    @Nullable
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = RealTimeBlurViewManager.changeQuickRedirect;
        // Each method here starts with the same check: when PatchProxy supplies a replacement, its
        // result is returned and the body below is skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14046123)) {
            return (Map<String, Object>) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14046123);
        }
        MapBuilder.Builder<String, Map> builder = MapBuilder.builder();
        // For an event type whose JS name is N, this adds N mapped to {registrationName: N}, so
        // the JavaScript prop that handles the event has the same name as the event.
        for (RealTimeBlurViewEventType eventType : RealTimeBlurViewEventType.values()) {
            String jsEventName = eventType.getJSEventName();
            builder.put(jsEventName, MapBuilder.of("registrationName", jsEventName));
        }
        // The builder's value type is the raw Map, so the result is cast to fit the declared
        // Map<String, Object> return type.
        return (Map) builder.build();
    }


    @Override
    public RealTimeBlurView createViewInstance(ThemedReactContext reactContext) {
        Object[] objArr = {reactContext};
        ChangeQuickRedirect changeQuickRedirect = RealTimeBlurViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2716672)) {
            return (RealTimeBlurView) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2716672);
        }
        return new RealTimeBlurView(reactContext);
    }

    /**
     * customType "Color" makes the bridge turn a JavaScript color into an ARGB int before this
     * runs.
     */
    @ReactProp(customType = "Color", defaultInt = DEFAULT_OVERLAY_COLOR, name = "overlayColor")
    public void setColor(RealTimeBlurView view, int color) {
        Object[] objArr = {view, new Integer(color)};
        ChangeQuickRedirect changeQuickRedirect = RealTimeBlurViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 288919)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 288919);
        } else {
            view.setOverlayColor(color);
        }
    }

    @ReactProp(defaultInt = DEFAULT_RADIUS, name = "blurRadius")
    public void setRadius(RealTimeBlurView view, int radius) {
        Object[] objArr = {view, new Integer(radius)};
        ChangeQuickRedirect changeQuickRedirect = RealTimeBlurViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9698844)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9698844);
        } else {
            view.setBlurRadius(radius);
        }
    }

    /**
     * There is no defaultInt, so clearing this prop calls the setter with ReactProp's default of
     * 0.
     */
    @ReactProp(name = "frameTime")
    public void setFrameTime(RealTimeBlurView view, int millis) {
        Object[] objArr = {view, new Integer(millis)};
        ChangeQuickRedirect changeQuickRedirect = RealTimeBlurViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10205853)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10205853);
        } else {
            view.setFrameTime(millis);
        }
    }

    @ReactProp(defaultInt = DEFAULT_SAMPLING, name = "downsampleFactor")
    public void setDownsampleFactor(RealTimeBlurView view, int factor) {
        Object[] objArr = {view, new Integer(factor)};
        ChangeQuickRedirect changeQuickRedirect = RealTimeBlurViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4515644)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4515644);
        } else {
            view.setDownsampleFactor(factor);
        }
    }

    /**
     * -1 is passed through unchanged when the prop is absent or cleared; the view decides what
     * that id means.
     */
    @ReactProp(defaultInt = -1, name = "viewRef")
    public void setViewRef(RealTimeBlurView view, int viewRef) {
        Object[] objArr = {view, new Integer(viewRef)};
        ChangeQuickRedirect changeQuickRedirect = RealTimeBlurViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16424693)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16424693);
        } else {
            view.setBlurredViewId(viewRef);
        }
    }

    /**
     * Comes from BlurViewCommandHandler rather than SimpleViewManager, so the command helper can
     * reach it through the handler passed in receiveCommand.
     */
    @Override
    public void resume(RealTimeBlurView view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = RealTimeBlurViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6590479)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6590479);
        } else {
            view.resume();
        }
    }

    @Override
    public void pause(RealTimeBlurView view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = RealTimeBlurViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10916228)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10916228);
        } else {
            view.pause();
        }
    }


    @Override
    public void onDropViewInstance(@NonNull RealTimeBlurView view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = RealTimeBlurViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12883063)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12883063);
        } else {
            // The base cleanup runs before the view releases its own resources in destroy.
            super.onDropViewInstance(view);
            view.destroy();
        }
    }

    @Override
    public String getName() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = RealTimeBlurViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11122843)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11122843);
        }
        // Must equal the component name that JavaScript requires, otherwise the view is not found.
        return REACT_CLASS;
    }

    @Nullable
    @Override
    public Map<String, Integer> getCommandsMap() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = RealTimeBlurViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7064016)) {
            return (Map<String, Integer>) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7064016);
        }
        // Taken from the helper, so the ids JavaScript sends match those the helper's
        // receiveCommand expects.
        return RealTimeBlurViewCommandHelper.getCommandsMap();
    }

    @Override
    public void receiveCommand(@Nonnull RealTimeBlurView root, int commandId, @Nullable ReadableArray args) {
        Object[] objArr = {root, new Integer(commandId), args};
        ChangeQuickRedirect changeQuickRedirect = RealTimeBlurViewManager.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9801430)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9801430);
        } else {
            // Passing this as the handler lets the helper call back into resume and pause above; a
            // commandId missing from getCommandsMap is handled by the helper.
            RealTimeBlurViewCommandHelper.receiveCommand(this, root, commandId, args);
        }
    }
}

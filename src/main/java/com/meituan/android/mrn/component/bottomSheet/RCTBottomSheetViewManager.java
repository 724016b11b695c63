/*
 * Exposes a native bottom-sheet view to React Native as the JS component "MRNBottomSheetView". The
 * manager creates the view and maps each JS prop onto a view setter, rejecting out-of-range values
 * for a few of them. It hands commands to a helper and turns the view's callbacks into JS events.
 * When a view is registered, addEventEmitters installs a callback that wraps each state change or
 * slide in an event object and queues it on the UI manager's dispatcher, which later calls that
 * event's dispatch to build the payload. Sizes coming from JS are converted from dp to whole
 * pixels before they reach the view, and slide positions are converted back to dp on the way out.
 */
package com.meituan.android.mrn.component.bottomSheet;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.JSApplicationIllegalArgumentException;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.PixelUtil;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.EventDispatcher;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.meituan.android.paladin.Paladin;

import java.util.Map;

@ReactModule(name = RCTBottomSheetViewManager.REACT_CLASS)
public class RCTBottomSheetViewManager extends ViewGroupManager<RCTBottomSheetView> {
    public static final String REACT_CLASS = "MRNBottomSheetView";

    static {
        Paladin.record(-4631335003510781005L);
    }

    @NonNull
    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Nullable
    @Override
    public Map<String, Integer> getCommandsMap() {
        // Command names and their ids come from the same helper that executes them in
        // receiveCommand, so the two stay consistent.
        return RCTBottomSheetViewCommandHelper.getCommandsMap();
    }

    @Override
    public void receiveCommand(@NonNull RCTBottomSheetView root,
                               int commandId,
                               @Nullable ReadableArray args) {
        // React Native may deliver a command by numeric id or by name depending on its version;
        // both overloads route to the same helper.
        RCTBottomSheetViewCommandHelper.receiveCommand(root, commandId, args);
    }

    @Override
    public void receiveCommand(@NonNull RCTBottomSheetView root,
                               String commandId,
                               @Nullable ReadableArray args) {
        RCTBottomSheetViewCommandHelper.receiveCommand(root, commandId, args);
    }

    @NonNull
    @Override
    public RCTBottomSheetView createViewInstance(@NonNull ThemedReactContext reactContext) {
        return new RCTBottomSheetView(reactContext);
    }

    @Override
    public void addEventEmitters(@NonNull final ThemedReactContext reactContext, @NonNull RCTBottomSheetView view) {
        // The dispatcher is looked up once per view and captured by the callback below, so events
        // are queued on it rather than sent to JS immediately.
        final EventDispatcher dispatcher = reactContext.getNativeModule(UIManagerModule.class).getEventDispatcher();
        view.setBottomSheetCallback(new RCTBottomSheetView.BottomSheetCallback() {

            @Override
            public void onStateChanged(@NonNull RCTBottomSheetView bottomSheet, int newState) {
                // getId() is the React tag assigned to this view, which routes the event to the
                // matching JS component instance.
                dispatcher.dispatchEvent(new OnStateChangedEvent(bottomSheet.getId(), newState));
            }

            @Override
            public void onSlide(@NonNull RCTBottomSheetView bottomSheet, int status, int top) {
                // top arrives in pixels and is sent to JS as currentHeight in dp; for example, at
                // density 3 a top of 900 px becomes 300.
                dispatcher.dispatchEvent(new OnSlideEvent(bottomSheet.getId(), status, PixelUtil.toDIPFromPixel(top)));
            }
        });
    }

    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // Registers both events as direct events whose registrationName equals the event name, so
        // JS receives them through the props onStateChanged and onSlide.
        return MapBuilder.<String, Object>builder()
                .put(OnStateChangedEvent.EVENT_NAME, MapBuilder.of("registrationName", OnStateChangedEvent.EVENT_NAME))
                .put(OnSlideEvent.EVENT_NAME, MapBuilder.of("registrationName", OnSlideEvent.EVENT_NAME))
                .build();
    }

    @ReactProp(name = "dragMode")
    public void setDragMode(RCTBottomSheetView bottomSheet, int dragMode) {
        // Only 0 through 3 inclusive are accepted; values such as -1 or 4 throw before the view is
        // touched. When the prop is cleared, React Native passes the int default 0, which passes
        // this check.
        if (dragMode < 0 || dragMode > 3) {
            throw new JSApplicationIllegalArgumentException("Invalid dragMode：" + dragMode);
        }
        bottomSheet.setDragMode(dragMode);
    }

    @ReactProp(defaultFloat = 0.85F, name = "closeHeightRatio")
    public void setCloseHeightRatio(RCTBottomSheetView bottomSheet, float closeHeightRatio) {
        // The range is (0, 1]: 0 is rejected and 1 is accepted. The 0.85 default is what arrives
        // when JS omits or clears the prop.
        if (closeHeightRatio <= 0 || closeHeightRatio > 1) {
            throw new JSApplicationIllegalArgumentException("Invalid closeHeightRatio：" + closeHeightRatio);
        }
        bottomSheet.setCloseHeightRatio(closeHeightRatio);
    }

    /**
     * No range check is done here, and clearing the prop hands the view -1.
     */
    @ReactProp(name = "animationDuration", defaultInt = -1)
    public void setAnimationDuration(RCTBottomSheetView bottomSheet, int duration) {
        bottomSheet.setAnimationDuration(duration);
    }

    @ReactProp(name = "nestedScrollViewFlingEnable")
    public void setNestedFlingScrollViewEnable(RCTBottomSheetView bottomSheet, boolean enable) {
        bottomSheet.setNestedScrollViewFlingEnable(enable);
    }

    @ReactProp(name = "enableStandardClose")
    public void setEnableStandardClose(RCTBottomSheetView bottomSheet, boolean enable) {
        bottomSheet.setEnableStandardClose(enable);
    }

    @ReactProp(name = "nestedWebViewScrollEnable")
    public void setNestedWebViewScrollEnable(RCTBottomSheetView bottomSheet, boolean enable) {
        bottomSheet.setNestedWebViewScrollEnable(enable);
    }

    @ReactProp(name = "maskClosable")
    public void setMaskClosable(RCTBottomSheetView bottomSheet, boolean enable) {
        bottomSheet.setMaskClosable(enable);
    }

    @ReactProp(name = "maskClosableOptEnable")
    public void setMaskCloseOptEnable(RCTBottomSheetView bottomSheet, boolean enable) {
        bottomSheet.setMaskClosableOptEnable(enable);
    }

    @ReactProp(name = "recyclerViewCanScrollOptEnable")
    public void setRecyclerViewCanScrollOptEnable(RCTBottomSheetView bottomSheet, boolean enable) {
        bottomSheet.setRecyclerViewCanScrollOptEnable(enable);
    }

    @ReactProp(name = "customExpandedEnable")
    public void setCustomExpandedEnable(RCTBottomSheetView bottomSheet, boolean enable) {
        bottomSheet.setCustomExpandedEnable(enable);
    }

    @ReactProp(defaultFloat = 0.85F, name = "expandedCloseHeightRatio")
    public void setExpandedCloseHeightRatio(RCTBottomSheetView bottomSheet, float ExpandedCloseHeightRatio) {
        // Uses the same (0, 1] range and the same 0.85 default as closeHeightRatio.
        if (ExpandedCloseHeightRatio <= 0 || ExpandedCloseHeightRatio > 1) {
            throw new JSApplicationIllegalArgumentException("Invalid closeHeightRatio：" + ExpandedCloseHeightRatio);
        }
        bottomSheet.setExpandedCloseHeightRatio(ExpandedCloseHeightRatio);
    }

    @ReactProp(name = "customExpandedHeight")
    public void setCustomExpandedHeight(RCTBottomSheetView bottomSheet, float ExpandedHeight) {
        // Converts dp to pixels and rounds to an int; for example, 33.3 dp at density 3 gives
        // 99.9, which rounds to 100 px. A cleared prop arrives as 0 and becomes 0 px.
        bottomSheet.setCustomExpandedHeight(Math.round(PixelUtil.toPixelFromDIP(ExpandedHeight)));
    }

    @ReactProp(name = "halfExpandedFFPEnable")
    public void setHalfExpandedFFPEnable(RCTBottomSheetView bottomSheet, boolean enable) {
        bottomSheet.setHalfExpandedFFPEnable(enable);
    }

    /**
     * Unlike the other boolean props here, this one defaults to true, so removing it from JS turns
     * the behaviour back on.
     */
    @ReactProp(defaultBoolean = true, name = "dragHalfExpandedToCloseEnable")
    public void setDragHalfExpandedToCloseEnable(RCTBottomSheetView bottomSheet, boolean enable) {
        bottomSheet.setDragHalfExpandedToCloseEnable(enable);
    }

    @ReactProp(name = "minHeightForAutoFit")
    public void setMinHeightForAutoFit(RCTBottomSheetView bottomSheet, float minHeight) {
        // Uses the same dp-to-rounded-pixel conversion as customExpandedHeight.
        bottomSheet.setMinHeightForAutoFit(Math.round(PixelUtil.toPixelFromDIP(minHeight)));
    }

    @ReactProp(name = "halfExpandedHeight")
    public void setHalfExpandedHeight(RCTBottomSheetView bottomSheet, float halfExpandedHeight) {
        // Uses the same dp-to-rounded-pixel conversion; for example, 200 dp at density 2.75
        // becomes 550 px.
        bottomSheet.setHalfExpandedHeight(Math.round(PixelUtil.toPixelFromDIP(halfExpandedHeight)));
    }

    @ReactProp(name = "halfExpandedEnable")
    public void setHalfExpandedEnable(RCTBottomSheetView bottomSheet, boolean enable) {
        bottomSheet.setHalfExpandedEnable(enable);
    }

    @ReactProp(name = "heightAutoFitMode")
    public void setHeightAutoFitMode(RCTBottomSheetView bottomSheet, int heightMode) {
        // The mode is forwarded without a range check, unlike dragMode.
        bottomSheet.setHeightMode(heightMode);
    }

    @ReactProp(name = "dragToHalfExpandedEnable")
    public void setDragToHalfExpandedEnable(RCTBottomSheetView bottomSheet, boolean expandedEnable) {
        bottomSheet.setDragToHalfExpandedEnable(expandedEnable);
    }

    @ReactProp(name = "nestedRecyclerViewFlingEnable")
    public void setNestedRecyclerViewFlingEnable(RCTBottomSheetView bottomSheet, boolean enable) {
        bottomSheet.setNestedRecyclerViewFlingEnable(enable);
    }

    /**
     * Carries the view's new state as the raw int the view reported, with no mapping applied.
     */
    private static class OnStateChangedEvent extends Event<OnStateChangedEvent> {

        public static final String EVENT_NAME = "onStateChanged";

        public int mNewState;

        public OnStateChangedEvent(int viewTag, int newState) {
            super(viewTag);
            mNewState = newState;
        }

        @Override
        public String getEventName() {
            return EVENT_NAME;
        }

        @Override
        public void dispatch(RCTEventEmitter rctEventEmitter) {
            // The payload reaches the JS handler as {newState: n}.
            WritableMap event = Arguments.createMap();
            event.putInt("newState", mNewState);
            rctEventEmitter.receiveEvent(getViewTag(), EVENT_NAME, event);
        }
    }

    /**
     * Carries the view's slide status together with the sheet position, already converted to dp.
     */
    private static class OnSlideEvent extends Event<OnSlideEvent> {

        public static final String EVENT_NAME = "onSlide";

        public int mState;
        public float mCurrentHeight; // 当前高度，单位dp

        public OnSlideEvent(int viewTag, int state, float currentHeight) {
            super(viewTag);
            mState = state;
            mCurrentHeight = currentHeight;
        }

        @Override
        public String getEventName() {
            return EVENT_NAME;
        }

        @Override
        public void dispatch(RCTEventEmitter rctEventEmitter) {
            WritableMap event = Arguments.createMap();
            event.putInt("state", mState);
            // The float is widened to double because WritableMap stores JS numbers as doubles.
            event.putDouble("currentHeight", mCurrentHeight);
            rctEventEmitter.receiveEvent(getViewTag(), EVENT_NAME, event);
        }
    }
}

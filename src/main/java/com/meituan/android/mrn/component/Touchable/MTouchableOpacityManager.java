package com.meituan.android.mrn.component.Touchable;

import android.support.annotation.Nullable;

import com.facebook.react.bridge.Dynamic;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.views.view.ReactViewGroup;
import com.facebook.react.views.view.ReactViewManager;

import java.util.Map;

/**
 * Makes {@link MTouchableOpacity} views for JS; "activeOpacity" sets the pressed opacity and
 * "onPress" is sent directly to the pressed view.
 */
@ReactModule(name = MTouchableOpacityManager.REACT_CLASS)
public class MTouchableOpacityManager extends ReactViewManager {

    public static final String REACT_CLASS = "MRNTouchableOpacity";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Nullable
    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        return MapBuilder.<String, Object>builder()
                .put(MTouchableEvent.EVENT_NAME, MapBuilder.of("registrationName", "onPress"))
                .build();
    }

    @ReactProp(name = "activeOpacity")
    public void setOpacity(MTouchableOpacity view, Dynamic dynamic) {
        if (dynamic.getType() == ReadableType.Number) {
            view.setTouchableOpacity((float) dynamic.asDouble());
        }
    }

    @Override
    public ReactViewGroup createViewInstance(ThemedReactContext reactContext) {
        return new MTouchableOpacity(reactContext);
    }
}

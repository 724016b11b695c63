/*
 * Exposes a native image-editing view to React Native under the name "UGCImageEditor". Each React
 * prop (scene token, rotation and flips, tone values, filter, source image) is unpacked from its
 * JS map and passed to the matching setter on the view. When a view is created, a listener is
 * attached that turns the view's filter-load result into an "onFilterLoading" bubbling event sent
 * through the UI manager's event dispatcher.
 */
package com.meituan.android.dz.ugc.mrn.image;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.EventDispatcher;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import unnamed.ViewEventFactory;

@ReactModule(name = "UGCImageEditor")
public class UGCEditImageViewManager extends SimpleViewManager<UGCEditImageView> {

    static {
        a.c(6912248433521928275L);
    }

    @Override
    @Nullable
    public Map getExportedCustomBubblingEventTypeConstants() {
        // Registers "onFilterLoading" as a bubbling event so JS can receive it as an
        // onFilterLoading prop; the key must match the type string passed to dispatchEvent in
        // addEventEmitters.
        return MapBuilder.builder()
                .put(
                        "onFilterLoading",
                        MapBuilder.of(
                                "phasedRegistrationNames",
                                MapBuilder.of("bubbled", "onFilterLoading")))
                .build();
    }

    @NonNull
    @Override
    public String getName() {
        return "UGCImageEditor";
    }

    @Override
    public void addEventEmitters(@NonNull final ThemedReactContext reactContext, @NonNull final UGCEditImageView view) {
        // The dispatcher is looked up once per view and captured by the listener, so every later
        // filter result for that view reuses it.
        final EventDispatcher eventDispatcher = reactContext.getNativeModule(UIManagerModule.class).getEventDispatcher();
        view.setFilterLoadListener(new UGCEditImageView.FilterLoadListener() {
            @Override
            public void onFilterResult(int result) {
                WritableMap event = Arguments.createMap();
                // 0 means the filter was loaded successfully
                event.putString("type", result == 0 ? "success" : "fail");
                // The event targets the view's React tag; any nonzero result, such as -1 or 3, is
                // sent as "fail".
                dispatchEvent(eventDispatcher, view.getId(), "onFilterLoading", event);
            }
        });
    }

    @NonNull
    @Override
    public UGCEditImageView createViewInstance(@NonNull ThemedReactContext reactContext) {
        // The view is built from the current Activity taken from the themed context at creation
        // time, not from the themed context itself.
        return new UGCEditImageView(reactContext.getCurrentActivity());
    }

    @ReactProp(name = "sceneToken")
    public void setSceneToken(UGCEditImageView view, String sceneToken) {
        view.setSceneToken(sceneToken);
    }

    @ReactProp(name = "rotation")
    public void setRotation(UGCEditImageView imageView, ReadableMap config) {
        // A null map, as sent when JS clears the prop, leaves the current rotation untouched.
        if (config == null) {
            return;
        }
        // All three keys are read without hasKey checks, so JS must send rotation, flip_h and
        // flip_v together.
        imageView.setRotation(config.getInt("rotation"), config.getBoolean("flip_h"), config.getBoolean("flip_v"));
    }

    @ReactProp(name = "tone")
    public void setTone(UGCEditImageView imageView, ReadableMap config) {
        // Missing keys keep these defaults, so a null map gives (0, 1, 1, 0, 0) and {brightness:
        // 0.2} gives (0.2, 1, 1, 0, 0).
        float brightness = 0f, contrast = 1f, saturation = 1f, sharpness = 0f, shadow = 0f;
        if (config != null) {
            if (config.hasKey("brightness")) {
                brightness = (float) config.getDouble("brightness");
            }
            if (config.hasKey("contrast")) {
                contrast = (float) config.getDouble("contrast");
            }
            if (config.hasKey("saturation")) {
                saturation = (float) config.getDouble("saturation");
            }
            if (config.hasKey("sharpness")) {
                sharpness = (float) config.getDouble("sharpness");
            }
            if (config.hasKey("shadow")) {
                shadow = (float) config.getDouble("shadow");
            }
        }
        imageView.setTone(brightness, contrast, saturation, sharpness, shadow);
    }

    @ReactProp(name = "filter")
    public void setFilter(UGCEditImageView imageView, ReadableMap options) {
        // Without a uri the filter is cleared with intensity 0; with a uri, intensity is read
        // unchecked and so must also be present.
        if (options == null || !options.hasKey("uri")) {
            imageView.setFilter(null, 0f);
        } else {
            imageView.setFilter(options.getString("uri"), (float) options.getDouble("intensity"));
        }
    }

    @ReactProp(name = "source")
    public void setSource(UGCEditImageView imageView, ReadableMap source) {
        // A null source clears the path; otherwise only the "uri" entry is used.
        imageView.setPath(source == null ? null : source.getString("uri"));
    }

    public static void dispatchEvent(EventDispatcher eventDispatcher, int viewId, String type,
                                     WritableMap event) {
        // Any exception from building or dispatching the event is printed and swallowed, so it
        // does not propagate into the view's callback.
        try {
            eventDispatcher.dispatchEvent(ViewEventFactory.create(viewId, type, event));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

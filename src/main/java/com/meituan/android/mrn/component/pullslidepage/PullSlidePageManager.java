/*
 * Exposes the container view to React Native under the name MRNTouchInterceptorView. The manager
 * builds each instance, maps the native onTouchEvent event to a bubbling JavaScript handler of the
 * same name, and passes the enableIntercept prop on to the view.
 */
package com.meituan.android.mrn.component.pullslidepage;

import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class PullSlidePageManager extends ViewGroupManager<PullSlidePageContainerView> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(4551103296577812108L);
    }

    @Override
    public String getName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13640406)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13640406);
        }
        // The component name JavaScript uses to render this native view.
        return "MRNTouchInterceptorView";
    }

    @Override
    public PullSlidePageContainerView createViewInstance(ThemedReactContext reactContext) {
        if (PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect, 6193857)) {
            return (PullSlidePageContainerView) PatchProxy.accessDispatch(new Object[]{reactContext}, this, changeQuickRedirect, 6193857);
        }
        // Each instance gets the themed React context, which the view needs for sendTouchEvent to
        // reach JavaScript.
        return new PullSlidePageContainerView(reactContext);
    }

    @Override
    public Map getExportedCustomBubblingEventTypeConstants() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6420122)) {
            return (Map) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6420122);
        }
        // Registers onTouchEvent as a bubbling event whose bubble-phase handler is the
        // onTouchEvent prop, matching the name the view emits.
        return MapBuilder.builder().put(
            "onTouchEvent",
            MapBuilder.of(
                "phasedRegistrationNames",
                MapBuilder.of("bubbled", "onTouchEvent"))).build();
    }

    @ReactProp(name = "enableIntercept")
    public void setEnableIntercept(PullSlidePageContainerView touchInterceptorView, boolean enableIntercept) {
        // The boolean is passed to the patch as a byte, 1 or 0.
        if (PatchProxy.isSupport(new Object[]{touchInterceptorView, (byte) (enableIntercept ? 1 : 0)}, this, changeQuickRedirect, 10960888)) {
            PatchProxy.accessDispatch(new Object[]{touchInterceptorView, (byte) (enableIntercept ? 1 : 0)}, this, changeQuickRedirect, 10960888);
            return;
        }
        // Toggles interception; the change takes effect on the next intercept check, even in the
        // middle of a gesture.
        touchInterceptorView.setEnableInterceptTouchEvent(enableIntercept);
    }

}

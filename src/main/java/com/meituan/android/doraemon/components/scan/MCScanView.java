/*
 * Exposes QRScanView to React Native as the native component "MCScanView". createViewInstance
 * builds each view and registers it with MCEventRouter under a fresh virtual id, so a
 * "action_resume_scan" event can restart that view's preview. addEventEmitters turns the view's
 * scan results and errors into onScanResult and onScanError events, which
 * getExportedCustomDirectEventTypeConstants declares to JS. Each @ReactProp setter forwards its JS
 * prop to the matching view setter.
 */
package com.meituan.android.doraemon.components.scan;

import android.graphics.Color;
import android.text.TextUtils;

import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.meituan.android.paladin.Paladin;
import com.meituan.doraemon.api.router.IMCEventReceiver;
import com.meituan.doraemon.api.router.MCEventRouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;

import org.json.JSONObject;

import unnamed.ScanErrorEvent;
import unnamed.ScanResultEvent;

public class MCScanView extends ViewGroupManager<QRScanView> {

    public static final String KEY_SCAN_VIEW = "MCScanView";
    public static final String KEY_RESUME_SCAN = "action_resume_scan";
    // hot-patch hook; when a patch supports a method, the call is dispatched to it instead
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-2402496894408477041L);
    }

    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9638795)) {
            return (Map<String, Object>) PatchProxy.accessDispatch(args, this, redirect, 9638795);
        }

        Map<String, Object> map = new HashMap<>();
        // Each entry maps a native event name to the JS prop that receives it. Both use the same
        // name, so a component handles results through an onScanResult prop.
        map.put("onScanResult", MapBuilder.of("registrationName", "onScanResult"));
        map.put("onScanError", MapBuilder.of("registrationName", "onScanError"));
        return map;
    }

    @Override
    public void addEventEmitters(@Nonnull final ThemedReactContext context, @Nonnull final QRScanView view) {
        Object[] args = {context, view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6706537)) {
            PatchProxy.accessDispatch(args, this, redirect, 6706537);
            return;
        }

        // The base class emitters are set up first, and the scan listener is then added on top of
        // them.
        super.addEventEmitters(context, view);

        // Every callback fetches UIManagerModule when it fires and tags the event with
        // view.getId(), so JS delivers it to the component instance that produced it.
        view.setOnScanListener(new QRScanView.ScanListener() {
            @Override
            public void onResult(String result) {
                context.getNativeModule(UIManagerModule.class).
                        getEventDispatcher().dispatchEvent(new ScanResultEvent(view.getId(), result));
            }

            @Override
            public void onError(String error) {
                context.getNativeModule(UIManagerModule.class).
                        getEventDispatcher().dispatchEvent(new ScanErrorEvent(view.getId(), error));
            }
        });
    }

    @Nonnull
    @Override
    public QRScanView createViewInstance(@Nonnull ThemedReactContext themedReactContext) {
        Object[] args = {themedReactContext};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1952496)) {
            return (QRScanView) PatchProxy.accessDispatch(args, this, redirect, 1952496);
        }

        QRScanView scanView = new QRScanView(themedReactContext);

        // Each view gets its own virtual id. The subscription and the receiver share that id, so
        // the router can deliver the resume event to this view and not to another scan view.
        String virtualId = MCEventRouter.getInstance().generateVirtualId();

        MCEventRouter.getInstance().subscribe(KEY_RESUME_SCAN, "mc", virtualId);
        // The receiver keeps only a weak reference, so registering it with the router does not
        // keep a dropped view alive.
        MCEventRouter.getInstance().registerReceiver("mc", virtualId, new ResumeScanReceiver(scanView));

        return scanView;
    }

    @Override
    public void onDropViewInstance(@Nonnull QRScanView view) {
        Object[] args = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6089173)) {
            PatchProxy.accessDispatch(args, this, redirect, 6089173);
            return;
        }
        super.onDropViewInstance(view);
    }

    @Nonnull
    @Override
    public String getName() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13772219)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 13772219);
        }
        // JS looks up the native component by this name.
        return KEY_SCAN_VIEW;
    }

    @ReactProp(name = "sceneToken")
    public void setSceneToken(QRScanView view, String sceneToken) {
        Object[] args = {view, sceneToken};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15520530)) {
            PatchProxy.accessDispatch(args, this, redirect, 15520530);
            return;
        }
        view.setSceneToken(sceneToken);
    }

    @ReactProp(name = "themeColor")
    public void setThemeColor(QRScanView view, String color) {
        Object[] args = {view, color};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8616374)) {
            PatchProxy.accessDispatch(args, this, redirect, 8616374);
            return;
        }
        // A null or empty color returns early and leaves the current theme color unchanged.
        if (TextUtils.isEmpty(color)) {
            return;
        }
        // Color.parseColor accepts forms such as "#FF0000" (opaque red) or "#80FF0000". A
        // malformed string throws IllegalArgumentException, which is swallowed, so the view keeps
        // its previous color.
        try {
            view.setThemeColor(Color.parseColor(color));
        } catch (IllegalArgumentException e) {

        }
    }

    @ReactProp(name = "tipsText")
    public void setTipsText(QRScanView view, String text) {
        Object[] args = {view, text};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9944125)) {
            PatchProxy.accessDispatch(args, this, redirect, 9944125);
            return;
        }
        view.setTipsText(text);
    }

    /**
     * Receives router events for one scan view and restarts its camera preview when asked. It does
     * nothing once the view has been garbage-collected.
     */
    private static class ResumeScanReceiver implements IMCEventReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * A null view, or one that has been collected, makes onReceive return without acting.
         */
        public WeakReference<QRScanView> viewRef;

        public ResumeScanReceiver(QRScanView view) {
            Object[] args = {view};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 4750439)) {
                PatchProxy.accessDispatch(args, this, redirect, 4750439);
                return;
            }
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void onReceive(String key, String data) {
            Object[] args = {key, data};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 12460722)) {
                PatchProxy.accessDispatch(args, this, redirect, 12460722);
                return;
            }

            if (null == viewRef) {
                return;
            }

            QRScanView view = viewRef.get();
            if (null == view) {
                return;
            }

            // An empty payload is ignored before any JSON parsing is attempted.
            if (TextUtils.isEmpty(data)) {
                return;
            }

            // Only the resume key acts here; any other key is ignored.
            if (KEY_RESUME_SCAN.equals(key)) {
                try {
                    // The payload must be a JSON object with a numeric "delay". For example,
                    // {"delay":500} calls restartPreviewDelayed(500). Non-JSON text or a missing
                    // "delay" throws, the exception is caught, and the preview is not restarted.
                    JSONObject obj = new JSONObject(data);
                    long delay = obj.getLong("delay");
                    view.restartPreviewDelayed(delay);
                } catch (Exception e) {

                }
            }
        }
    }
}

/*
 * Feeds touch and render timings from an MSC page to the LaggyMonitor singleton. On construction
 * it registers for host lifecycle events. On resume it attaches a dispatch listener that forwards
 * each topTouchEnd timestamp to updateEventTime; on pause it detaches that listener and reports a
 * cost with Long.MAX_VALUE as the event time; on destroy it unregisters itself. The enabled flag
 * gates every handler. Event-cost reports are posted to the UI thread, where the renderer's common
 * tags are read.
 */
package unnamed;

import android.os.SystemClock;

import com.meituan.msc.jse.bridge.LifecycleEventListener;
import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.jse.bridge.UiThreadUtil;
import com.meituan.msc.views.ReactRootView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TouchEventTracker implements LifecycleEventListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-8496399691315366046L);
    }

    /**
     * Weak references do not keep the context or renderer alive, so every use must handle get()
     * returning null.
     */
    public WeakReference<ReactContext> contextRef;
    public EventDispatchListener eventListener;
    public WeakReference<NativeRenderer> rendererRef;
    /**
     * Last touch-end timestamp forwarded to the monitor, used to drop repeats; it starts at 0.
     */
    public long lastEventTime;

    /**
     * In this class only the constructor writes it, setting it true.
     */
    public boolean enabled;

    public TouchEventTracker(ReactContext context, NativeRenderer renderer) {
        if ((PatchProxy.isSupport(new Object[]{context, renderer}, this, changeQuickRedirect, 13169647))) {
            PatchProxy.accessDispatch(new Object[]{context, renderer}, this, changeQuickRedirect, 13169647);
            return;
        }
        // The listener is created here but attached only in onHostResume. It forwards only
        // topTouchEnd events.
        eventListener = new EventDispatchListener() {
            @Override
            public void onEventDispatch(RenderEvent event) {
                if (!enabled) {
                    return;
                }
                if ("topTouchEnd".equals(event.getEventName())) {
                    updateEventTime(event.getTimestampMs());
                }
            }
        };
        enabled = true;
        contextRef = new WeakReference<>(context);
        rendererRef = new WeakReference<>(renderer);
        // The context must be non-null here; a null context throws before this tracker is
        // registered.
        context.addLifecycleEventListener(this);
    }

    public void onNativeEventProcessed(final ReactRootView viewer, JSONObject param) {
        if (PatchProxy.isSupport(new Object[]{viewer, param}, this, changeQuickRedirect, 8098891)) {
            PatchProxy.accessDispatch(new Object[]{viewer, param}, this, changeQuickRedirect, 8098891);
            return;
        }
        if (!enabled) {
            return;
        }
        final NativeRenderer renderer = rendererRef.get();
        if (renderer == null) {
            return;
        }
        // Without eventTime, nothing is reported; only an error line is logged.
        if (!param.has("eventTime")) {
            Logger11.log("[MSCUIManagerModule@onNativeEventProcessed]", "param format error");
            return;
        }
        // The value is read as a string and parsed, so "12345" gives 12345 and a non-numeric value
        // throws NumberFormatException.
        final long eventTime = Long.parseLong(param.optString("eventTime"));
        int viewTag = param.optInt("viewTag");

        new HashMap<>();

        // The end time is taken when the runnable runs, so the reported cost includes time spent
        // waiting in the UI queue. The renderer is captured strongly here, so it stays reachable
        // until then.
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                long mNativeEventCostEnd = SystemClock.uptimeMillis();

                // 将原生eventTime传下去
                Map<String, Object> tags = renderer.renderState.reporter.getCommonTags();

                LaggyMonitor.getInstance().reportEventCost(eventTime,
                        mNativeEventCostEnd, tags);
            }
        });


    }

    /**
     * Same UI-thread report as onNativeEventProcessed, but takes the event time directly instead
     * of parsing it from JSON.
     */
    public void reportTouchTime(final long time) {
        if (PatchProxy.isSupport(new Object[]{time}, this, changeQuickRedirect, 11442892)) {
            PatchProxy.accessDispatch(new Object[]{time}, this, changeQuickRedirect, 11442892);
            return;
        }
        if (!enabled) {
            return;
        }
        final NativeRenderer renderer = rendererRef.get();
        if (renderer == null) {
            return;
        }
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                long mNativeEventCostEnd = SystemClock.uptimeMillis();

                // 将原生eventTime传下去
                final Map<String, Object> tags = renderer.renderState.reporter.getCommonTags();

                LaggyMonitor.getInstance().reportEventCost(time,
                        mNativeEventCostEnd, tags);
            }

        });

    }

    /** Hands the time a render took (ms) to the laggy monitor. */
    public void recordRenderTime(long renderCost) {
        if (!enabled) {
            return;
        }
        LaggyMonitor.getInstance().onNamedValue("msc_render_time", renderCost);
    }

    public void updateEventTime(long uptimeMs) {
        if (PatchProxy.isSupport(new Object[]{uptimeMs}, this, changeQuickRedirect, 1134359)) {
            PatchProxy.accessDispatch(new Object[]{uptimeMs}, this, changeQuickRedirect, 1134359);
            return;
        }
        if (!enabled) {
            return;
        }
        final NativeRenderer renderer = rendererRef.get();
        if (renderer == null) {
            return;
        }
        // Repeated timestamps are dropped, so two topTouchEnd events both stamped 5000 produce one
        // onTouchEnd call.
        if (uptimeMs == lastEventTime) {
            return;
        }
        lastEventTime = uptimeMs;
        // The renderer's type, as a string, is passed to the monitor along with the time.
        LaggyMonitor.getInstance().onTouchEnd(renderer.getType().toString(), uptimeMs);
    }

    @Override
    public void onHostPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1439515)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1439515);
            return;
        }
        if (!enabled) {
            return;
        }
        if (contextRef != null) {
            ReactContext context = contextRef.get();
            if (context != null) {
                // Detaching on pause stops touch-end events from reaching updateEventTime until
                // the next resume attaches the listener again.
                context.getUIManagerModule().getEventDispatcher().removeListener(eventListener);
            }
        }
        // If the renderer has been collected, tags stay null and the report below is still sent.
        Map<String, Object> tags = null;
        NativeRenderer renderer = rendererRef.get();
        if (renderer != null) {
            tags = renderer.renderState.reporter.getCommonTags();
        }
        long now = SystemClock.uptimeMillis();
        // Long.MAX_VALUE is passed in place of a real event time, with the current uptime as the
        // end.
        LaggyMonitor.getInstance().reportEventCost(Long.MAX_VALUE, now, tags);
    }

    @Override
    public void onHostResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12258574)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12258574);
            return;
        }
        if (!enabled) {
            return;
        }
        if (contextRef != null) {
            ReactContext context = contextRef.get();
            if (context != null) {
                // Re-attaches the same listener instance that onHostPause removed.
                context.getUIManagerModule().getEventDispatcher().addListener(eventListener);
            }
        }
    }

    @Override
    public void onHostDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15924804)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15924804);
            return;
        }
        if (!enabled) {
            return;
        }
        if (contextRef != null) {
            ReactContext context = contextRef.get();
            if (context != null) {
                // Only the lifecycle registration is removed here; the dispatch listener is
                // detached in onHostPause.
                context.removeLifecycleEventListener(this);
            }
        }
    }

}

/*
 * Collects analytics events into an EventTracer, and the EventSender is built on that same tracer.
 * A copied list of route events and one shared render-stage holder are kept alongside. add tags
 * each event as "js" and keeps only those enabled for reporting. addAll records the events it is
 * given as they are.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class EventHub {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-37662989137519108L);
    }

    public EventTracer eventBuffer;

    public EventSender eventSender;

    public EventHub() {
        // When a Robust patch is registered for this method id, the patched body runs through
        // accessDispatch and the code below is skipped; every guarded method here follows the same
        // rule.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1292421)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1292421);
            return;
        }
        // The tracer is created first so the sender can be given this same instance, and both then
        // share one buffer.
        eventBuffer = new EventTracer();
        eventSender = new EventSender(eventBuffer);
    }

    public void add(AnalyticsEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, 5945251)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, 5945251);
            return;
        }
        // The category is set before the report check, so even an event that is not recorded
        // leaves here tagged "js".
        event.setCategory("js");

        if (event.isReportEnabled()) {
            eventBuffer.record(event);
        }
    }

    public void addAll(List<AnalyticsEvent> events) {
        if (PatchProxy.isSupport(new Object[]{events}, this, changeQuickRedirect, 7827132)) {
            PatchProxy.accessDispatch(new Object[]{events}, this, changeQuickRedirect, 7827132);
            return;
        }
        // A null list is ignored; unlike add, each event is recorded as given, with no category
        // set and no isReportEnabled check.
        if (events == null) {
            return;
        }

        for (AnalyticsEvent event : events) {
            eventBuffer.record(event);
        }
    }

    public List<AnalyticsEvent> getEvents() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 251768)) {
            return (List<AnalyticsEvent>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 251768);
        }
        return eventBuffer.getEvents();
    }

    public EventSender getSender() {
        return eventSender;
    }


    /**
     * Volatile so a list swapped in by setRoutes is seen by other threads; the stored list is only
     * ever replaced, never changed in place.
     */
    private volatile List<AnalyticsEvent> routes = new java.util.ArrayList<>();
    /**
     * Created once with a null argument; getRenderState returns this same instance to every
     * caller.
     */
    private final RenderState renderState = new RenderState(null);

    /** Takes the route events of the runtime (a copy). */
    public void setRoutes(List<AnalyticsEvent> events) {
        // A null argument becomes an empty list, so getRoutes never returns null.
        routes = events != null ? new java.util.ArrayList<>(events) : new java.util.ArrayList<AnalyticsEvent>();
    }

    public List<AnalyticsEvent> getRoutes() {
        // Returns a fresh copy, so callers can change the result without touching the stored
        // routes.
        return new java.util.ArrayList<>(routes);
    }

    /** The render stages recorded here. */
    public RenderState getRenderState() {
        return renderState;
    }
}

/*
 * Collects analytics trace events into three buffers by source category (Java, JS and C++) and
 * hands them back as one merged list. The begin, end, instant, counter and duration methods each
 * build an AnalyticsEvent with a one-letter phase code and pass it to record, which picks the
 * buffer. getEvents reads the buffers back in a fixed order, and clear empties all three. Every
 * method first asks PatchProxy whether a patch replaces it and, if one does, returns the patched
 * result instead of running its own body.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class EventTracer implements EventRecorder, TraceLogger {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds every event whose category is neither "js" nor "cpp", including events whose category
     * is null.
     */
    public EventBuffer javaEvents;
    public EventBuffer jsEvents;
    /**
     * Declared as the EventRecorder interface but filled with an EventBuffer by the constructor;
     * only record, clear and getEvents are called on it.
     */
    public EventRecorder cppEvents;

    static {
        com.meituan.android.paladin.a.c(773331742510012133L);
    }

    public EventTracer() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a patch is installed for this id, the patch takes over and the three fields below
        // are not assigned here.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 213639)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 213639);
            return;
        }
        this.javaEvents = new EventBuffer();
        this.jsEvents = new EventBuffer();
        this.cppEvents = new EventBuffer();
    }

    // Routes the event to the buffer of its category.
    @Override
    public void record(AnalyticsEvent analyticsEvent) {
        Object[] objArr = {analyticsEvent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2301236)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2301236);
            return;
        }
        String category = analyticsEvent.getCategory();
        // The literal is the receiver of equals, so a null category fails both tests without
        // throwing and goes to javaEvents.
        if (!"js".equals(category)) {
            if ("cpp".equals(category)) {
                this.cppEvents.record(analyticsEvent);
                return;
            } else {
                this.javaEvents.record(analyticsEvent);
                return;
            }
        }
        this.jsEvents.record(analyticsEvent);
    }

    @Override
    public void clear() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6815390)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6815390);
            return;
        }
        this.javaEvents.clear();
        this.jsEvents.clear();
        this.cppEvents.clear();
    }

    @Override
    public AnalyticsEvent counter(String str, long j) {
        Object[] objArr = {str, new Long(j)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16357303)) {
            return (AnalyticsEvent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16357303);
        }
        // Counter samples use phase "i" like instant events but also carry the value j; the event
        // id comes from the event object's own hashCode and is set before recording.
        AnalyticsEvent analyticsEvent = new AnalyticsEvent(str, "i", j);
        analyticsEvent.setEventId(analyticsEvent.hashCode());
        record(analyticsEvent);
        return analyticsEvent;
    }

    @Override
    public AnalyticsEvent duration(String str, long j, long j2) {
        Object[] objArr = {str, new Long(j), new Long(j2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7281420)) {
            return (AnalyticsEvent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7281420);
        }
        // Phase "X": j is the third constructor argument next to the current time in milliseconds,
        // and j2 is set afterwards as the duration.
        AnalyticsEvent analyticsEvent = new AnalyticsEvent(str, "X", j, AnalyticsEvent.currentMillis());
        analyticsEvent.setDuration(j2);
        analyticsEvent.setEventId(analyticsEvent.hashCode());
        record(analyticsEvent);
        return analyticsEvent;
    }

    @Override
    public AnalyticsEvent begin(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3825633)) {
            return (AnalyticsEvent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3825633);
        }
        // Unlike instant, counter and duration, begin and end set no event id before recording.
        AnalyticsEvent analyticsEvent = new AnalyticsEvent(str, "B");
        record(analyticsEvent);
        return analyticsEvent;
    }

    @Override
    public AnalyticsEvent instant(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5628467)) {
            return (AnalyticsEvent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5628467);
        }
        AnalyticsEvent analyticsEvent = new AnalyticsEvent(str, "i");
        analyticsEvent.setEventId(analyticsEvent.hashCode());
        record(analyticsEvent);
        return analyticsEvent;
    }

    @Override
    public AnalyticsEvent end(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7518167)) {
            return (AnalyticsEvent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7518167);
        }
        AnalyticsEvent analyticsEvent = new AnalyticsEvent(str, "E");
        record(analyticsEvent);
        return analyticsEvent;
    }

    @Override
    public List<AnalyticsEvent> getEvents() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5970872)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5970872);
        }
        // Result order is all Java events, then JS, then C++, each group in the order its buffer
        // returns. The list is new on each call, so adding to it does not change the buffers.
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(this.javaEvents.getEvents());
        arrayList.addAll(this.jsEvents.getEvents());
        arrayList.addAll(this.cppEvents.getEvents());
        return arrayList;
    }
}

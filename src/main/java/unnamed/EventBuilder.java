/*
 * Collects an event id, an optional parameter and a delay, then turns them into an AlitaEvent of
 * type loop_timer. Callers get a builder from create or the constructor, set eventParam and
 * delayMillis directly on the public fields, and call buildEvent last. Each buildEvent call
 * returns a new event.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.waimai.alita.core.event.AlitaEvent;

public class EventBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String eventId;
    public String eventParam;
    public long delayMillis;

    public EventBuilder(String str) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Object[] objArr = {str};
        // If a patch takes over the constructor, eventId stays null, so buildEvent leaves the
        // event id unset.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6555606)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6555606);
            return;
        }
        this.eventId = str;
    }

    public AlitaEvent buildEvent() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 15351762)) {
            return (AlitaEvent) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 15351762);
        }
        AlitaEvent event = new AlitaEvent();
        event.setType("loop_timer");
        // Only values that differ from the field defaults are copied: a null id, a null param or a
        // zero delay is skipped, so the event keeps its own value for that setting.
        String id = this.eventId;
        if (id != null) {
            event.setEventId(id);
        }
        String param = this.eventParam;
        if (param != null) {
            event.setEventParam(param);
        }
        long delay = this.delayMillis;
        // Only zero is skipped, so a negative delay is passed on as is.
        if (delay != 0) {
            event.setDelay(delay);
        }
        return event;
    }

    public static EventBuilder create(String str) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{str}, (Object) null, changeQuickRedirect2, 708493)) {
            return (EventBuilder) PatchProxy.accessDispatch(new Object[]{str}, (Object) null, changeQuickRedirect2, 708493);
        }
        return new EventBuilder(str);
    }
}

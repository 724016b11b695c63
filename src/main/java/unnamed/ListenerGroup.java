/*
 * Fans each event out to a list of EventListener5 delegates: dispatchBegin and dispatchEnd forward
 * the same entry to every non-null listener, in the order the listeners were added. The
 * CopyOnWriteArrayList lets addListener run while another thread is dispatching, since each loop
 * walks a snapshot of the list taken when it starts.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ListenerGroup implements EventListener5 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-2853345278683929954L);
    }

    /**
     * Public and created as a CopyOnWriteArrayList; the dispatch methods still tolerate it being
     * null.
     */
    public List<EventListener5> listeners;

    public ListenerGroup() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6000883)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6000883);
        } else {
            this.listeners = new CopyOnWriteArrayList();
        }
    }

    @Override // unnamed.EventListener5
    public void dispatchBegin(BaseLogEntry baseLogEntry) {
        Object[] objArr = {baseLogEntry};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14126778)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14126778);
        } else if (this.listeners != null && baseLogEntry != null) {
            // The loop iterates a snapshot, so a listener added during this dispatch is called
            // only from the next event on.
            for (EventListener5 eventListener5 : this.listeners) {
                if (eventListener5 != null) {
                    eventListener5.dispatchBegin(baseLogEntry);
                }
            }
        }
    }

    @Override // unnamed.EventListener5
    public void dispatchEnd(BaseLogEntry baseLogEntry) {
        Object[] objArr = {baseLogEntry};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2487061)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2487061);
        } else if (this.listeners != null && baseLogEntry != null) {
            for (EventListener5 eventListener5 : this.listeners) {
                if (eventListener5 != null) {
                    eventListener5.dispatchEnd(baseLogEntry);
                }
            }
        }
    }

    public void addListener(EventListener5 eventListener5) {
        Object[] objArr = {eventListener5};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11190837)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11190837);
        } else {
            // No duplicate check: adding the same listener twice makes it receive each event
            // twice, and a null added here is later skipped by the dispatch loops.
            this.listeners.add(eventListener5);
        }
    }
}

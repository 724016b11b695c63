/*
 * Fans an event out to the inherited listener list, forwarding it only to listeners that are
 * themselves EventDispatchers and skipping all others.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class ChainedEventDispatcher extends ListenerGroup implements EventDispatcher{

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(3607430343502507202L);
    }

    public ChainedEventDispatcher() {
        super();
    }

    @Override
    public void dispatch(final BaseLogEntry event) {
        if (PatchProxy.isSupport(new Object[] {event}, this, changeQuickRedirect, 10897)) {
            PatchProxy.accessDispatch(new Object[] {event}, this, changeQuickRedirect, 10897);
            return;
        }

        // The field is read once into a local so the null check and the loop use the same list; a
        // null list or a null event makes dispatch do nothing.
        final List<EventListener5> listeners = this.listeners;
        if (listeners != null && event != null) {
            for (final EventListener5 listener : listeners) {
                if (listener == null || !(listener instanceof EventDispatcher)) {
                    continue;
                }
                ((EventDispatcher) listener).dispatch(event);
            }
        }
    }
}

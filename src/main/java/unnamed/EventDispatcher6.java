/*
 * Process-wide event bus: postEvent copies fields of a VideoSourceInfo into a new EventInfo2 and
 * hands it synchronously to each registered EventListener2 in registration order. The lazily
 * created singleton owns the listener list, and addListener and notifyListeners both synchronize
 * on that instance, so a listener cannot be added while a dispatch loop is iterating. In every
 * method, PatchProxy.accessDispatch replaces the body whenever PatchProxy.isSupport accepts the
 * call.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import unnamed.EventDispatcher6.EventListener2;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class EventDispatcher6 {
    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed dispatcher.
     */
    public static volatile EventDispatcher6 instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Guarded by the instance lock in addListener and notifyListeners; it stays null if the
     * constructor's PatchProxy branch runs instead of the body.
     */
    public List<EventListener2> listeners;

    public static class EventInfo2 {
        public static ChangeQuickRedirect changeQuickRedirect;
        public long costTime;
        public String eventName;
        public boolean isSuccess;
        public String sessionId;
        public long timestamp;
    }

    public interface EventListener2 {
        void onEvent(EventInfo2 eventInfo);
    }

    static {
        com.meituan.android.paladin.a.c(-7419689227194532838L);
    }

    public EventDispatcher6() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14842654)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14842654);
        } else {
            this.listeners = new ArrayList();
        }
    }

    public static EventDispatcher6 getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6963480)) {
            return (EventDispatcher6) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6963480);
        }
        // The unsynchronized test skips locking once the instance exists; the second test inside
        // the lock stops two racing threads from each constructing one.
        if (instance == null) {
            synchronized (EventDispatcher6.class) {
                if (instance == null) {
                    instance = new EventDispatcher6();
                }
            }
        }
        return instance;
    }

    /**
     * Runs each listener's onEvent on the caller's thread while holding the lock, so a slow
     * listener delays other posts and addListener calls, and a listener that throws stops delivery
     * to the rest for that event.
     */
    private synchronized void notifyListeners(EventInfo2 eventInfo2) {
        Object[] objArr = {eventInfo2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3462727)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3462727);
            return;
        }
        // An empty list returns before an iterator is created.
        if (this.listeners.size() == 0) {
            return;
        }
        for (EventListener2 eventListener2 : this.listeners) {
            eventListener2.onEvent(eventInfo2);
        }
    }

    public void postEvent(VideoSourceInfo videoSourceInfo, String eventName, boolean success) {
        Object[] objArr = {videoSourceInfo, eventName, new Byte(success ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4891546)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4891546);
        } else if (videoSourceInfo == null) {
        } else {
            // A null VideoSourceInfo has already been dropped without notifying anyone, so
            // listeners only receive events that have a source.
            EventInfo2 eventInfo2 = new EventInfo2();
            eventInfo2.eventName = eventName;
            eventInfo2.sessionId = videoSourceInfo.sourceId;
            eventInfo2.timestamp = videoSourceInfo.startOffset;
            eventInfo2.isSuccess = success;
            // Fields are copied as they are, with timestamp taken from startOffset and costTime
            // from endOffset; no difference is computed.
            eventInfo2.costTime = videoSourceInfo.endOffset;
            notifyListeners(eventInfo2);
        }
    }

    /**
     * A null listener is ignored; the same listener added twice is stored twice and notified twice
     * per event.
     */
    public synchronized void addListener(EventListener2 eventListener2) {
        Object[] objArr = {eventListener2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7544907)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7544907);
        } else if (eventListener2 == null) {
        } else {
            this.listeners.add(eventListener2);
        }
    }
}

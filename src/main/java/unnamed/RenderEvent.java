package unnamed;

import android.os.SystemClock;

import com.meituan.msc.jse.bridge.MSCWritableMap;
import com.meituan.msc.jse.bridge.WritableMap;
import com.meituan.msc.uimanager.events.RCTEventEmitter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * A base class for Render events.
 */
public abstract class RenderEvent<T extends RenderEvent> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int viewTag;
    public long timestampMs;
    public boolean inUse;
    public int sequenceNumber;
    /**
     * This counter is shared by all subclasses and goes up once per constructed event, so sequence
     * numbers follow creation order.
     */
    public static int nextSequenceNumber;

    /**
     * viewTag, timestampMs and inUse keep their default values until init is called.
     */
    public RenderEvent() {
        Object[] args = new Object[0];
        // begin robust cloud fix
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4948539)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4948539);
            return;
        }
        // end robust cloud fix
        this.sequenceNumber = nextSequenceNumber++;
    }

    public RenderEvent(int viewTag) {
        Object[] args = {new Integer(viewTag)};
        // begin robust cloud fix
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15862460)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15862460);
            return;
        }
        // end robust cloud fix
        this.sequenceNumber = nextSequenceNumber++;
        init(viewTag);
    }

    public void onDispose() {
    }

    /**
     * Binds the event to a view tag, records its timestamp and marks it in use.
     */
    public void init(int viewTag) {
        Object[] args = {new Integer(viewTag)};
        // begin robust cloud fix
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5556341)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5556341);
            return;
        }
        // end robust cloud fix
        this.viewTag = viewTag;
        // uptimeMillis is monotonic and stops during deep sleep, so timestamps order events but
        // are not wall-clock time. Calling init again rebinds the event but keeps its sequence
        // number.
        this.timestampMs = SystemClock.uptimeMillis();
        this.inUse = true;
    }

    /**
     * Marks the event as no longer in use.
     */
    public final void dispose() {
        Object[] args = new Object[0];
        // begin robust cloud fix
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4763962)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4763962);
            return;
        }
        // end robust cloud fix
        this.inUse = false;
        // inUse is cleared before the subclass hook runs, so onDispose already sees the event as
        // released.
        onDispose();
    }

    /**
     * Return true if this event can be coalesced.
     *
     * @return true if this event can be coalesced.
     */
    public boolean canCoalesce() {
        return true;
    }

    /**
     * Given another event of the same class and with the same coalescing key,
     * return the event that should be left on the queue: the newer one.
     *
     * @param otherEvent another event of the same class and coalescing key.
     * @return the event of the two that should remain on the queue
     */
    public T coalesce(T otherEvent) {
        // The later timestamp wins. On a tie, or when the other event is null, this event is kept.
        Object[] args = {otherEvent};
        // begin robust cloud fix
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6707682)) {
            // noinspection unchecked
            return (T) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6707682);
        }
        // end robust cloud fix
        if (otherEvent == null || getTimestampMs() >= otherEvent.getTimestampMs()) {
            // noinspection unchecked
            return (T) this;
        }
        return otherEvent;
    }

    /**
     * Get unique key to identify which category this event belongs to for
     * coalescing purpose.
     */
    public short getCoalescingKey() {
        // Every event of one class shares key 0 unless a subclass overrides this.
        return 0;
    }

    /**
     * Returns the name of this event.
     */
    public abstract String getEventName();

    /**
     * Returns the data of this event; empty by default.
     */
    public WritableMap getEventData() {
        // Each call builds a new empty map, so a caller can fill it without affecting other calls.
        Object[] args = new Object[0];
        // begin robust cloud fix
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11376611)) {
            return (WritableMap) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11376611);
        }
        // end robust cloud fix
        return new MSCWritableMap();
    }

    /**
     * Sends this event through the given {@link RCTEventEmitter}.
     *
     * @param rctEventEmitter event emitter used for dispatching
     */
    public abstract void dispatch(RCTEventEmitter rctEventEmitter);

    public final int getViewTag() {
        return this.viewTag;
    }

    public boolean isInUse() {
        return this.inUse;
    }

    public final long getTimestampMs() {
        return this.timestampMs;
    }

    public int getSequenceNumber() {
        return this.sequenceNumber;
    }
}

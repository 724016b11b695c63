/*
 * Carries one scroll snapshot from a native view to React Native JavaScript as an "onPull" event.
 * Callers get instances from obtain, which reuses an object from the shared POOL when one is
 * available and fills it through setValues. dispatch then serializes the stored pixel values into
 * nested maps, converting positions and sizes to density-independent units. After dispatch, React
 * Native disposes the event and onDispose hands it back to POOL, so instances are recycled and
 * their fields overwritten by the next obtain.
 */
package unnamed;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.PixelUtil;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NavScrollEvent extends Event<NavScrollEvent> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared pool built with the argument 3 in the static block; obtain takes instances from it
     * and onDispose returns them.
     */
    public static final SynchronizedSimplePool<NavScrollEvent> POOL;

    /**
     * Positions and sizes are kept in raw pixels and converted only when the payload is built.
     */
    public int offsetX;
    public int offsetY;
    public int contentWidth;
    public int contentHeight;
    public int layoutWidth;
    public int layoutHeight;
    /**
     * Velocities are widened from float and sent to JavaScript unconverted, unlike the pixel
     * fields.
     */
    public double velocityX;
    public double velocityY;

    static {
        com.meituan.android.paladin.a.c(-9014392634042101634L);
        POOL = new SynchronizedSimplePool<>(3);
    }

    /**
     * Overwrites every field, so a pooled instance carries nothing over from its previous use.
     */
    private void setValues(int viewTag, int offsetX, int offsetY, float velocityX, float velocityY,
                           int contentWidth, int contentHeight, int layoutWidth, int layoutHeight) {
        ChangeQuickRedirect changeQuickRedirect = NavScrollEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{new Integer(viewTag), new Integer(offsetX), new Integer(offsetY), new Float(velocityX), new Float(velocityY), new Integer(contentWidth), new Integer(contentHeight), new Integer(layoutWidth), new Integer(layoutHeight)}, this, changeQuickRedirect, 7570537)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(viewTag), new Integer(offsetX), new Integer(offsetY), new Float(velocityX), new Float(velocityY), new Integer(contentWidth), new Integer(contentHeight), new Integer(layoutWidth), new Integer(layoutHeight)}, this, changeQuickRedirect, 7570537);
            return;
        }
        // super.init sets the target view tag, which getViewTag later returns both for routing and
        // for the "target" entry. React Native's Event also records a new timestamp here.
        super.init(viewTag);
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.velocityX = (double) velocityX;
        this.velocityY = (double) velocityY;
        this.contentWidth = contentWidth;
        this.contentHeight = contentHeight;
        this.layoutWidth = layoutWidth;
        this.layoutHeight = layoutHeight;
    }

    /**
     * scrollX and scrollY feed offsetX and offsetY; viewWidth and viewHeight feed layoutWidth and
     * layoutHeight.
     */
    public static NavScrollEvent obtain(int viewTag, int scrollX, int scrollY, float velocityX, float velocityY, int contentWidth, int contentHeight, int viewWidth, int viewHeight) {
        ChangeQuickRedirect changeQuickRedirect = NavScrollEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{new Integer(viewTag), new Integer(scrollX), new Integer(scrollY), new Float(velocityX), new Float(velocityY), new Integer(contentWidth), new Integer(contentHeight), new Integer(viewWidth), new Integer(viewHeight)}, null, changeQuickRedirect, 1279224)) {
            return (NavScrollEvent) PatchProxy.accessDispatch(new Object[]{new Integer(viewTag), new Integer(scrollX), new Integer(scrollY), new Float(velocityX), new Float(velocityY), new Integer(contentWidth), new Integer(contentHeight), new Integer(viewWidth), new Integer(viewHeight)}, null, changeQuickRedirect, 1279224);
        }
        NavScrollEvent event = POOL.acquire();
        // An empty pool yields null, so a fresh event is allocated. Either way, setValues runs
        // before the event is returned.
        if (event == null) {
            event = new NavScrollEvent();
        }
        event.setValues(viewTag, scrollX, scrollY, velocityX, velocityY, contentWidth, contentHeight, viewWidth, viewHeight);
        return event;
    }

    private WritableMap serializeEventData() {
        ChangeQuickRedirect changeQuickRedirect = NavScrollEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1248423)) {
            return (WritableMap) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1248423);
        }
        // The inset is reported as zero on every side.
        WritableMap contentInset = Arguments.createMap();
        contentInset.putDouble("top", 0.0);
        contentInset.putDouble("bottom", 0.0);
        contentInset.putDouble("left", 0.0);
        contentInset.putDouble("right", 0.0);

        WritableMap contentOffset = Arguments.createMap();
        // toDIPFromPixel divides by screen density: an offsetY of 300 px on a density 3.0 screen
        // is sent as y = 100.0.
        contentOffset.putDouble("x", (double) PixelUtil.toDIPFromPixel((float) this.offsetX));
        contentOffset.putDouble("y", (double) PixelUtil.toDIPFromPixel((float) this.offsetY));

        WritableMap contentSize = Arguments.createMap();
        contentSize.putDouble("width", (double) PixelUtil.toDIPFromPixel((float) this.contentWidth));
        contentSize.putDouble("height", (double) PixelUtil.toDIPFromPixel((float) this.contentHeight));

        WritableMap layoutMeasurement = Arguments.createMap();
        layoutMeasurement.putDouble("width", (double) PixelUtil.toDIPFromPixel((float) this.layoutWidth));
        layoutMeasurement.putDouble("height", (double) PixelUtil.toDIPFromPixel((float) this.layoutHeight));

        WritableMap velocity = Arguments.createMap();
        velocity.putDouble("x", this.velocityX);
        velocity.putDouble("y", this.velocityY);

        // The nested maps are attached under the keys JavaScript reads. target carries the same
        // view tag used for routing, and responderIgnoreScroll is always true.
        WritableMap eventData = Arguments.createMap();
        eventData.putMap("contentInset", contentInset);
        eventData.putMap("contentOffset", contentOffset);
        eventData.putMap("contentSize", contentSize);
        eventData.putMap("layoutMeasurement", layoutMeasurement);
        eventData.putMap("velocity", velocity);
        eventData.putInt("target", getViewTag());
        eventData.putBoolean("responderIgnoreScroll", true);
        return eventData;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        ChangeQuickRedirect changeQuickRedirect = NavScrollEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{rctEventEmitter}, this, changeQuickRedirect, 16150875)) {
            PatchProxy.accessDispatch(new Object[]{rctEventEmitter}, this, changeQuickRedirect, 16150875);
        } else {
            // The payload is built fresh on each dispatch from the current fields, so the fields
            // must not change between obtain and dispatch.
            rctEventEmitter.receiveEvent(getViewTag(), getEventName(), serializeEventData());
        }
    }

    @Override
    public String getEventName() {
        ChangeQuickRedirect changeQuickRedirect = NavScrollEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7223129)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7223129);
        }
        // Fixed name under which the JavaScript side receives this event.
        return "onPull";
    }

    @Override
    public void onDispose() {
        ChangeQuickRedirect changeQuickRedirect = NavScrollEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13892920)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13892920);
            return;
        }
        // Releasing lets a later obtain reuse this instance; anything release throws is caught and
        // dropped, so disposal does not propagate it.
        try {
            POOL.release(this);
        } catch (Throwable e) {
        }
    }
}

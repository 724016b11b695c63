/*
 * Describes the outcome of loading an image for a view, either success (STATE_LOAD) or failure
 * (STATE_ERROR), and delivers it to an RCTEventEmitter. Instances are normally taken through
 * obtain, which reuses a pooled object or constructs a new one and then overwrites every field.
 * dispatch reads the fields back through getEventName, getEventData and the view accessors
 * inherited from WeakViewHolder. getCoalescingKey combines state with the view hash. The payload
 * layout depends on isSource, hasSize and isScaled.
 */
package unnamed;

import android.support.v4.util.Pools;
import android.view.View;

import com.meituan.msc.jse.bridge.Arguments;
import com.meituan.msc.jse.bridge.WritableMap;
import com.meituan.msc.uimanager.events.RCTEventEmitter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import javax.annotation.Nullable;

/**
 * This event is fired when an image is loaded / failed to load.
 */

public class ImageEvent extends WeakViewHolder<ImageEvent> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record(1187435371788442017L);
    }

    /**
     * Holds at most three released events; acquire returns null when it is empty, which obtain
     * handles by constructing a new instance.
     */
    public static final Pools.SynchronizedPool<ImageEvent> POOL = new Pools.SynchronizedPool<ImageEvent>(3);

    /**
     * The only two state values eventName accepts; any other value makes getEventName throw.
     */
    public static final int STATE_ERROR = 1;
    public static final int STATE_LOAD = 2;

    /**
     * width and height are the loaded image size; displayWidth and displayHeight come from the
     * actualWidth and actualHeight arguments.
     */
    public int width;
    public int height;
    public int displayWidth;
    public int displayHeight;
    /**
     * Sent only for non-source load events with hasSize set, and only when greater than zero.
     */
    public long size;
    /**
     * Set only by obtain, never by the constructor, so it stays 0 on an instance built directly.
     */
    public long duration;
    public int state;
    @Nullable
    public String url;
    @Nullable
    public String errorMessage;
    /**
     * isSource selects the source-style payload; hasSize and isScaled shape the non-source payload
     * in getEventData.
     */
    public boolean isSource;
    public boolean hasSize;
    public boolean isScaled;

    @Override
    public String getEventName() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ImageEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14988559)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14988559);
        }
        return eventName(this.state);
    }

    public static String eventName(int state) {
        Object[] args = {Integer.valueOf(state)};
        ChangeQuickRedirect changeQuickRedirect = ImageEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 5783726)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 5783726);
        }
        // Maps STATE_LOAD to "onLoad" and STATE_ERROR to "onError"; any other state, for example
        // 0, throws IllegalStateException.
        switch (state) {
            case STATE_LOAD:
                return "onLoad";
            case STATE_ERROR:
                return "onError";
            default:
                // this shouldn't happen
                throw new IllegalStateException("Invalid image event: " + Integer.toString(state));
        }
    }

    /**
     * Copies every argument into a field except duration; the handle and view go to the
     * WeakViewHolder constructor first.
     */
    public ImageEvent(int imageHandle, int state, @Nullable String url, int width, int height, int actualWidth, int actualHeight, long size, @Nullable String errorMessage, View view, boolean isSource, boolean hasSize, boolean isScaled) {
        super(imageHandle, view);
        Object[] args = {Integer.valueOf(imageHandle), Integer.valueOf(state), url, Integer.valueOf(width), Integer.valueOf(height), Integer.valueOf(actualWidth), Integer.valueOf(actualHeight), Long.valueOf(size), errorMessage, view, Byte.valueOf(isSource ? (byte) 1 : (byte) 0), Byte.valueOf(hasSize ? (byte) 1 : (byte) 0), Byte.valueOf(isScaled ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = ImageEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9541849)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9541849);
            return;
        }
        this.state = state;
        this.url = url;
        this.width = width;
        this.height = height;
        this.displayWidth = actualWidth;
        this.displayHeight = actualHeight;
        this.size = size;
        this.errorMessage = errorMessage;
        this.isSource = isSource;
        this.hasSize = hasSize;
        this.isScaled = isScaled;
    }

    /**
     * Reuses a pooled event when one is available, rebinding it to the new view with setView, and
     * otherwise constructs one. On both paths init(imageHandle) is called and every field,
     * duration included, is then assigned, so a reused event keeps no values from its previous
     * use.
     */
    public static ImageEvent obtain(int imageHandle, int state, @Nullable String url, int width, int height, int actualWidth, int actualHeight, long size, long duration, @Nullable String errorMessage, View view, boolean isSource, boolean hasSize, boolean isScaled) {
        Object[] args = {Integer.valueOf(imageHandle), Integer.valueOf(state), url, Integer.valueOf(width), Integer.valueOf(height), Integer.valueOf(actualWidth), Integer.valueOf(actualHeight), Long.valueOf(size), Long.valueOf(duration), errorMessage, view, Byte.valueOf(isSource ? (byte) 1 : (byte) 0), Byte.valueOf(hasSize ? (byte) 1 : (byte) 0), Byte.valueOf(isScaled ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = ImageEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 5453492)) {
            return (ImageEvent) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 5453492);
        }
        ImageEvent event = POOL.acquire();
        if (event == null) {
            event = new ImageEvent(imageHandle, state, url, width, height, actualWidth, actualHeight, size, errorMessage, view, isSource, hasSize, isScaled);
        } else {
            event.setView(view);
        }
        event.init(imageHandle);
        event.state = state;
        event.url = url;
        event.width = width;
        event.height = height;
        event.displayWidth = actualWidth;
        event.displayHeight = actualHeight;
        event.size = size;
        event.duration = duration;
        event.errorMessage = errorMessage;
        event.isSource = isSource;
        event.hasSize = hasSize;
        event.isScaled = isScaled;

        return event;
    }

    @Override
    public WritableMap getEventData() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ImageEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13685751)) {
            return (WritableMap) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13685751);
        }
        WritableMap eventData = null;

        // Source events get a map when a url is present or the state is load or error; otherwise
        // null is returned.
        if (isSource) {
            if (this.url != null || this.state == STATE_LOAD || this.state == STATE_ERROR) {
                eventData = Arguments.createMap();
                if (this.url != null) {
                    eventData.putString("uri", this.url);
                }
                // On load, the size, duration and url appear both nested under "source" and at the
                // top level; for example width 100 puts 100.0 in both places.
                if (this.state == STATE_LOAD) {
                    WritableMap sourceData = Arguments.createMap();
                    sourceData.putDouble("width", this.width);
                    sourceData.putDouble("height", this.height);
                    sourceData.putDouble("duration", this.duration);
                    if (this.url != null) {
                        sourceData.putString("url", this.url);
                    }
                    eventData.putMap("source", sourceData);
                    eventData.putDouble("width", this.width);
                    eventData.putDouble("height", this.height);
                    eventData.putDouble("duration", this.duration);
                    if (this.url != null) {
                        eventData.putString("url", this.url);
                    }
                } else if (this.state == STATE_ERROR) {
                    // Source errors use the key "error", while non-source errors use "errMsg".
                    eventData.putString("error", this.errorMessage);
                }
            }
        } else {
            if (this.state == STATE_LOAD || this.state == STATE_ERROR) {
                eventData = Arguments.createMap();
                if (this.state == STATE_LOAD) {
                    // With hasSize, width and height go through PixelUtil2.toDp only when
                    // isScaled, while displayWidth and displayHeight always do; a size of 0 omits
                    // the "size" key.
                    if (hasSize) {
                        eventData.putDouble("width", isScaled ? (double) PixelUtil2.toDp(this.width) : this.width);
                        eventData.putDouble("height", isScaled ? (double) PixelUtil2.toDp(this.height) : this.height);
                        eventData.putDouble("displayWidth", PixelUtil2.toDp(this.displayWidth));
                        eventData.putDouble("displayHeight", PixelUtil2.toDp(this.displayHeight));
                        if (size > 0) {
                            eventData.putDouble("size", this.size);
                        }
                    } else {
                        // Without hasSize, only the raw width and height are sent, and the display
                        // sizes are left out.
                        eventData.putDouble("width", this.width);
                        eventData.putDouble("height", this.height);
                    }
                } else if (this.state == STATE_ERROR) {
                    eventData.putString("errMsg", this.errorMessage);
                }
            }
        }

        return eventData;
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        Object[] args = {rctEventEmitter};
        ChangeQuickRedirect changeQuickRedirect = ImageEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15428489)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15428489);
            return;
        }
        // Arguments are evaluated left to right, so getEventName throws for an unknown state
        // before the payload is built.
        rctEventEmitter.receiveEvent(rctEventEmitter.getPageId(), getViewTag(), getEventName(), getEventData(), getView());
    }

    @Override
    public short getCoalescingKey() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ImageEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 691608)) {
            return (Short) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 691608);
        }
        // Sums state and viewHashCode, then keeps the low 16 bits: state 2 with hash 65537 gives
        // 65539, which narrows to 3.
        return (short) (state + viewHashCode());
    }
}

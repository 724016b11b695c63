/*
 * Carries one image-component event from native code to script. obtain fills an instance, reusing
 * one from a shared pool created with 3 when one is free; dispatch then asks getEventName and
 * getEventData for the name and payload and passes them, with the view tag and view, to the
 * emitter. The integer eventType drives everything: typeToEventName maps it to a name,
 * hasTextContent picks which payload fields are sent, and getCoalescingKey mixes it with the view
 * hash. Every method first hands the call to PatchProxy.accessDispatch when PatchProxy.isSupport
 * reports support, returning that result instead of running the body.
 */
package unnamed;

import android.view.View;

import com.meituan.msc.jse.bridge.MSCReadableMap;
import com.meituan.msc.jse.bridge.MSCWritableMap;
import com.meituan.msc.jse.bridge.WritableMap;
import com.meituan.msc.uimanager.events.RCTEventEmitter;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import javax.annotation.Nullable;

import org.json.JSONObject;

public class ImageEvent2 extends WeakViewHolder<ImageEvent2> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared across threads through SynchronizedSimplePool; obtain takes from it and builds a
     * fresh instance only when acquire returns null.
     */
    public static final SynchronizedSimplePool<ImageEvent2> POOL;
    /**
     * Valid values are 1 to 7; any other value makes getEventName, and so dispatch, throw.
     */
    public int eventType;

    /**
     * Sent as the "delta" map only for types 2, 3 and 4.
     */
    public JSONObject delta;

    @Nullable
    public String html;
    public String text;

    static {
        Paladin.register(-5984689593039227947L);
        POOL = new SynchronizedSimplePool<>(3);
    }

    public ImageEvent2(final int viewId, final int type, View view, @Nullable final String html, @Nullable final JSONObject delta, @Nullable final String text) {
        super(viewId, view);
        if (PatchProxy.isSupport(new Object[]{new Integer(viewId), new Integer(type), view, html, delta, text}, this, changeQuickRedirect, 8824829)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(viewId), new Integer(type), view, html, delta, text}, this, changeQuickRedirect, 8824829);
            return;
        }
        this.eventType = type;
        this.delta = delta;
        this.html = html;
        this.text = text;
    }

    public static ImageEvent2 obtain(int viewId, int type, @Nullable String html, @Nullable JSONObject delta, @Nullable String text, View view) {
        ImageEvent2 event;
        if (PatchProxy.isSupport(new Object[]{new Integer(viewId), new Integer(type), html, delta, text, view}, null, changeQuickRedirect, 2072911)) {
            return (ImageEvent2) PatchProxy.accessDispatch(new Object[]{new Integer(viewId), new Integer(type), html, delta, text, view}, null, changeQuickRedirect, 2072911);
        }
        ImageEvent2 event2 = POOL.acquire();
        if (event2 == null) {
            event = new ImageEvent2(viewId, type, view, html, delta, text);
        } else {
            event = event2;
            // A pooled instance still holds its previous fields, so the view is replaced here and
            // every other field is overwritten below.
            event2.setView(view);
        }
        // init runs on both paths, so a recycled event gets the new view id just as a new one
        // does.
        event.init(viewId);
        event.eventType = type;
        event.delta = delta;
        event.html = html;
        event.text = text;
        return event;
    }

    @Override
    public WritableMap getEventData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10337368)) {
            return (WritableMap) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10337368);
        }
        WritableMap eventData = new MSCWritableMap(new JSONObject());
        // Types 1 and 5 match neither branch and send an empty map; for example type 4 sends
        // delta, html and text, while type 6 or 7 sends only errMsg "ok".
        if (hasTextContent(this.eventType)) {
            eventData.putMap("delta", new MSCReadableMap(this.delta));
            eventData.putString("html", this.html);
            eventData.putString("text", this.text);
        } else if (this.eventType == 6 || this.eventType == 7) {
            eventData.putString("errMsg", "ok");
        }
        return eventData;
    }

    public static String typeToEventName(int type) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type)}, null, changeQuickRedirect, 13933987)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(type)}, null, changeQuickRedirect, 13933987);
        }
        switch (type) {
            case 1:
                return "onReady";
            case 2:
                return "onFocus";
            case 3:
                return "onBlur";
            case 4:
                return "onInput";
            case 5:
                return "onStatusChange";
            case 6:
                return "onSuccess";
            case 7:
                return "onFail";
            default:
                // For example type 0 throws with the message "Invalid image event: 0".
                throw new IllegalStateException("Invalid image event: " + Integer.toString(type));
        }
    }

    public static boolean hasTextContent(int type) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type)}, null, changeQuickRedirect, 6903179)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(type)}, null, changeQuickRedirect, 6903179)).booleanValue();
        }
        // Only focus, blur and input carry editor content in the payload.
        return type == 2 || type == 3 || type == 4;
    }

    @Override
    public String getEventName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14277850)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14277850);
        }
        return typeToEventName(this.eventType);
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        if (PatchProxy.isSupport(new Object[]{rctEventEmitter}, this, changeQuickRedirect, 3380245)) {
            PatchProxy.accessDispatch(new Object[]{rctEventEmitter}, this, changeQuickRedirect, 3380245);
        } else {
            // The page id comes from the emitter, not from the event itself.
            rctEventEmitter.receiveEvent(rctEventEmitter.getPageId(), getViewTag(), getEventName(), getEventData(), getView());
        }
    }

    @Override
    public short getCoalescingKey() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14503877)) {
            return ((Short) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14503877)).shortValue();
        }
        // The sum is narrowed to short, keeping only its low 16 bits, so a sum of 65540 yields key
        // 4, the same as a sum of 4; different views and types can therefore share a key.
        return (short) (this.eventType + viewHashCode());
    }
}

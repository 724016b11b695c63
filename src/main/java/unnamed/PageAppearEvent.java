/*
 * A React Native view event named onPageAppear that carries an optional JSON payload to
 * JavaScript. The constructor stores the payload. dispatch converts it to a WritableMap through
 * ConversionUtil and sends it to the emitter under the view tag given at construction.
 */
package unnamed;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.meituan.android.mrn.utils.ConversionUtil;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class PageAppearEvent extends Event<PageAppearEvent> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.c(3415037160494417484L);
    }

    public JSONObject payload;

    public PageAppearEvent(int viewId, JSONObject payload){
        // Java requires the superclass constructor to run first, so this comes before the
        // PatchProxy check; the view id becomes the event's view tag.
        super(viewId);
        Object[] args = {viewId, payload};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16297424)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16297424);
            return;
        }
        this.payload = payload;
    }

    @Override
    public String getEventName() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10663619)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10663619);
        }
        return "onPageAppear";
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        Object[] args = {rctEventEmitter};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9790443)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9790443);
            return;
        }
        WritableMap params = null;
        // A missing payload is sent as a null body without attempting any conversion.
        if(payload == null){
            rctEventEmitter.receiveEvent(getViewTag(), getEventName(), null);
            return;
        }
        try {
            params = ConversionUtil.jsonToReact(payload);
        } catch (Exception e) {
            e.printStackTrace();
        }
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), params);
    }
}

/*
 * Render event announcing a click: dispatch sends the page id, the view tag from RenderEvent, the
 * name topClick and an empty argument map to the emitter. Clicks are never coalesced, so each one
 * is delivered on its own.
 */
package unnamed;

import com.meituan.msc.jse.bridge.Arguments;
import com.meituan.msc.uimanager.events.RCTEventEmitter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TopClickEvent extends RenderEvent<TopClickEvent> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-6687216654611886197L);
    }

    /**
     * The int goes to RenderEvent; the PatchProxy dispatch here runs only after super has already
     * run.
     */
    public TopClickEvent(int i) {
        super(i);
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14311735)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14311735);
        }
    }

    @Override
    public String getEventName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10918327)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10918327);
        }
        return "topClick";
    }

    @Override
    public void dispatch(RCTEventEmitter rCTEventEmitter) {
        Object[] objArr = {rCTEventEmitter};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4234261)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4234261);
        } else {
            rCTEventEmitter.receiveEvent(rCTEventEmitter.getPageId(), getViewTag(), getEventName(), Arguments.createMap());
        }
    }

    @Override
    public boolean canCoalesce() {
        return false;
    }
}

/*
 * Page event that is built exactly like PageAppearEvent, from the same handler id and JSON body,
 * and differs only in reporting the event name onPageDisappear.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class PageDisappearEvent extends PageAppearEvent {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(7625485243215125936L);
    }

    public PageDisappearEvent(int mainHandlerId, JSONObject body) {
        super(mainHandlerId, body);
        // The int is boxed to fit PatchProxy's Object array. The check follows super because Java
        // requires super first.
        Object[] objArr = {new Integer(mainHandlerId), body};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7147660)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7147660);
        }
    }

    @Override
    public String getEventName() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1176326)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1176326);
        }
        return "onPageDisappear";
    }
}

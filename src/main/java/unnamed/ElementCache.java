/*
 * Keeps map elements keyed by string in a ConcurrentHashMap, ignoring null or empty keys in every
 * lookup, insert and removal. Inserts never replace an existing entry. Each method first asks
 * PatchProxy whether a patch is registered for it and, if so, dispatches there and skips its own
 * body.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapsdk.maps.interfaces.IMapElement;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ElementCache {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-8501206908237569650L);
    }

    public Map<String, IMapElement> elements;

    public ElementCache() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ElementCache.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16639604)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16639604);
        } else {
            this.elements = new ConcurrentHashMap();
        }
    }

    public void clear() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ElementCache.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2722275)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2722275);
        } else {
            this.elements.clear();
        }
    }

    public IMapElement getElement(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = ElementCache.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4461735)) {
            return (IMapElement) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4461735);
        }
        // TextUtils.isEmpty is true for null as well as empty strings, so such keys return null
        // without touching the map.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        return this.elements.get(str);
    }

    public void putElement(String str, IMapElement iMapElement) {
        Object[] objArr = {str, iMapElement};
        ChangeQuickRedirect changeQuickRedirect = ElementCache.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7604168)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7604168);
        } else if (!TextUtils.isEmpty(str)) {
            // The lock makes the containsKey check and the put a single step, so two threads
            // adding the same key keep whichever value landed first; a later putElement for an
            // existing key leaves the old element in place.
            synchronized (this) {
                if (!this.elements.containsKey(str)) {
                    this.elements.put(str, iMapElement);
                }
            }
        }
    }

    public void removeElement(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = ElementCache.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 995989)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 995989);
        } else if (!TextUtils.isEmpty(str)) {
            // Not synchronized; ConcurrentHashMap.remove is atomic on its own, and a missing key
            // is simply a no-op.
            this.elements.remove(str);
        }
    }
}

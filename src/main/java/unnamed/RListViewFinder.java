/*
 * Keeps a registry of JSON descriptions of list items, keyed first by page and then by a generated
 * negative id, and later resolves such an id back to the live item View. register parses a
 * description, files it under its pageId and returns the new id. findRListView looks in the
 * current page's map, resolves the list by viewId and asks ItemViewFinder for the item at the
 * stored index and selector. unregister drops a whole page. All three public methods lock the
 * class, so the shared map and counter are only touched under that lock.
 */
package unnamed;

import android.util.Pair;
import android.view.View;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.mmpviews.perflist.view.PerfListView;
import com.meituan.msc.uimanager.NativeViewHierarchyManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RListViewFinder {
    static {
        Paladin.trace(-2419651617120898076L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The outer key is pageId, the inner key is an id handed out by register, and the value is the
     * parsed description.
     */
    public static final Map<Integer, Map<Integer, JSONObject>> viewInfoMap = new HashMap();
    /**
     * The counter is decremented before each use, so ids run -101, -102 and onward, which keeps
     * them apart from -1, the failure value of register.
     */
    public static int idCounter = -100;

    public static synchronized int register(String str) {
        synchronized (RListViewFinder.class) {
            Object[] objArr = {str};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, 9775919)) {
                return ((Integer) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, 9775919)).intValue();
            }
            try {
                // The id is drawn before parsing, so a description that fails to parse still uses
                // up an id.
                int nextId = nextId();
                JSONObject jsonObject = new JSONObject(str);
                // A description without pageId yields 0 and is filed under page 0.
                int optInt = jsonObject.optInt("pageId");
                Map<Integer, JSONObject> map = viewInfoMap.get(Integer.valueOf(optInt));
                if (map == null) {
                    map = new HashMap<>();
                    viewInfoMap.put(Integer.valueOf(optInt), map);
                }
                map.put(Integer.valueOf(nextId), jsonObject);
                return nextId;
            } catch (JSONException e) {
                e.printStackTrace();
                Logger11.log("RListViewFinder", "generateRListViewId error");
                return -1;
            }
        }
    }

    private static synchronized int nextId() {
        int id;
        synchronized (RListViewFinder.class) {
            int next = idCounter - 1;
            idCounter = next;
            id = next;
        }
        return id;
    }

    /**
     * The argument is matched against the outer pageId keys, so this removes every entry
     * registered for that page at once.
     */
    public static synchronized void unregister(int i) {
        synchronized (RListViewFinder.class) {
            Object[] objArr = {new Integer(i)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, 4944453)) {
                PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, 4944453);
            } else {
                viewInfoMap.remove(Integer.valueOf(i));
            }
        }
    }

    public static synchronized View findRListView(ReactContext reactContext, int i) {
        synchronized (RListViewFinder.class) {
            Object[] objArr = {reactContext, new Integer(i)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, 4229779)) {
                return (View) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, 4229779);
            } else if (reactContext == null) {
                Logger11.log("RListViewFinder", "findView reactContext null", Integer.valueOf(i));
                return null;
            } else {
                // Only the page of the given context is searched, so an id filed under another
                // pageId gives null.
                int pageId = reactContext.getRuntimeDelegate().getPageId();
                Map map = viewInfoMap.get(Integer.valueOf(pageId));
                if (map == null) {
                    Logger11.log("RListViewFinder", "findView pageId is valid", Integer.valueOf(i));
                    return null;
                }
                JSONObject jsonObject = (JSONObject) map.get(Integer.valueOf(i));
                if (jsonObject == null) {
                    Logger11.log("RListViewFinder", "findView id is valid", Integer.valueOf(i));
                    return null;
                }
                try {
                    int optInt = jsonObject.optInt("viewId");
                    int optInt2 = jsonObject.optInt("index");
                    String optString = jsonObject.optString("selector");
                    // viewId is resolved through the UI implementation, and the search continues
                    // only if that view is a PerfListView.
                    View view = reactContext.getUIImplementation().resolveView(optInt);
                    if (!(view instanceof PerfListView)) {
                        Logger11.log("RListViewFinder", "view is not list", Integer.valueOf(i));
                        return null;
                    }
                    // The stored index and selector pick the item; the result pairs a view
                    // hierarchy manager with an array of tags.
                    Pair<NativeViewHierarchyManager, JSONArray> found = ItemViewFinder.findItemView((PerfListView) view, optInt2, optString, true);
                    if (found == null || found.first == null || found.second == null || found.second.length() <= 0) {
                        Logger11.log("RListViewFinder", "not find", Integer.valueOf(i));
                        return null;
                    }
                    // Only the first tag of the array is looked up; a null view is logged and
                    // still returned as null.
                    View itemView = found.first.getViewForTag(found.second.optInt(0));
                    if (itemView == null) {
                        Logger11.log("RListViewFinder", "findMsiView error", Integer.valueOf(i));
                    }
                    return itemView;
                } catch (Throwable th) {
                    Logger11.logThrowable(th);
                    return null;
                }
            }
        }
    }
}

/*
 * Applies property maps from a ViewConfig to view managers, views, UI nodes and shadow nodes, and
 * lists the property names each class accepts along with their types. For each class it lazily
 * builds one setter table from PropertyRegistry or UiNodePropertyRegistry. It keeps that table in
 * a static concurrent map keyed by the class, so the registry lookup happens once per class until
 * clearCaches empties the maps. Each apply method walks the config's entries and hands each name
 * and value to the matching registered entry, skipping names that have no entry.
 */
package unnamed;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PropertyBinder {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One cached setter table per view manager class, used by applyViewProperties and
     * getProperties2.
     */
    public static final Map<Class<?>, ViewSetter<?, ?>> viewSetters = new ConcurrentHashMap<>();
    /**
     * Tables for view managers whose targets are BaseUiNode instances, built from
     * UiNodePropertyRegistry.
     */
    public static final Map<Class<?>, ViewObjectSetter<?, ?>> viewObjectSetters = new ConcurrentHashMap<>();
    /**
     * Tables for shadow node classes, used by applyObjectProperties and getProperties2.
     */
    public static final Map<Class<?>, ObjectSetter<?>> objectSetters = new ConcurrentHashMap<>();

    static {
        com.meituan.android.paladin.a.c(-1202442296961452877L);
    }

    /**
     * Empties PropertyRegistry's cache together with all three maps, so the next lookup for any
     * class rebuilds its table from the registries.
     */
    public static void clearCaches() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PropertyBinder.changeQuickRedirect;
        // Static methods pass null as the target to the redirect; if the redirect takes the call,
        // the caches are left untouched.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 2510933)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 2510933);
            return;
        }
        PropertyRegistry.clearCache();
        viewSetters.clear();
        viewObjectSetters.clear();
        objectSetters.clear();
    }

    private static <T extends ViewManager2, V extends View> ViewSetter<T, V> getViewSetter(Class<? extends ViewManager2> cls) {
        Object[] objArr = {cls};
        ChangeQuickRedirect changeQuickRedirect = PropertyBinder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4834105)) {
            return (ViewSetter) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4834105);
        }
        // A raw Map lets the wildcard-typed value be cast to the caller's generic setter type.
        Map map = viewSetters;
        ViewSetter viewSetterCache = (ViewSetter) map.get(cls);
        // Check and insert are separate steps, so two threads that miss at once can each build a
        // table; the map keeps whichever was put last, and each caller uses the one it built.
        if (viewSetterCache == null) {
            viewSetterCache = new ViewSetterCache<>(cls);
            map.put(cls, viewSetterCache);
        }
        return viewSetterCache;
    }

    private static <T extends ViewManager2, V extends BaseUiNode> ViewObjectSetter<T, V> getViewObjectSetter(Class<? extends ViewManager2> cls) {
        Object[] objArr = {cls};
        ChangeQuickRedirect changeQuickRedirect = PropertyBinder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 529236)) {
            return (ViewObjectSetter) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 529236);
        }
        Map map = viewObjectSetters;
        ViewObjectSetter myViewSetterCache = (ViewObjectSetter) map.get(cls);
        if (myViewSetterCache == null) {
            // Built from UiNodePropertyRegistry, unlike the other two tables, which come from
            // PropertyRegistry.
            myViewSetterCache = new MyViewSetterCache<>(cls);
            map.put(cls, myViewSetterCache);
        }
        return myViewSetterCache;
    }

    private static <T extends ShadowNode> ObjectSetter<T> getObjectSetter(Class<? extends ShadowNode> cls) {
        Object[] objArr = {cls};
        ChangeQuickRedirect changeQuickRedirect = PropertyBinder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 2018710)) {
            return (ObjectSetter) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 2018710);
        }
        Map map = objectSetters;
        ObjectSetter objectSetterCache = (ObjectSetter) map.get(cls);
        if (objectSetterCache == null) {
            // Keyed by the shadow node's runtime class, so each subclass gets its own table.
            objectSetterCache = new ObjectSetterCache<>(cls);
            map.put(cls, objectSetterCache);
        }
        return objectSetterCache;
    }

    public static Map<String, String> getProperties2(Class<? extends ViewManager2> cls, Class<? extends ShadowNode> cls2) {
        Object[] objArr = {cls, cls2};
        ChangeQuickRedirect changeQuickRedirect = PropertyBinder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 8161600)) {
            return (Map) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 8161600);
        }
        // A fresh map per call: view manager entries go in first and shadow node entries second,
        // so a name present in both keeps the shadow node's type.
        HashMap<String, String> hashMap = new HashMap<>();
        getViewSetter(cls).getProperties(hashMap);
        getObjectSetter(cls2).getProperties(hashMap);
        return hashMap;
    }

    public static <T extends ShadowNode> void applyObjectProperties(T t, ViewConfig viewConfig) {
        Object[] objArr = {t, viewConfig};
        ChangeQuickRedirect changeQuickRedirect = PropertyBinder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 8420536)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 8420536);
            return;
        }
        // Uses t.getClass(), the runtime class rather than the static type T, so the setters
        // registered for the actual subclass are found.
        ObjectSetter objectSetter = getObjectSetter(t.getClass());
        // Entries are applied in the iterator's order, so with several entries each setter runs
        // after the ones before it.
        Iterator<Map.Entry<String, Object>> entryIterator = viewConfig.properties.getEntryIterator();
        while (entryIterator.hasNext()) {
            Map.Entry<String, Object> entry = entryIterator.next();
            objectSetter.setProperty(t, entry.getKey(), entry.getValue());
        }
    }

    public static <T extends ViewManager2, V extends View> void applyViewProperties(T t, V v, ViewConfig viewConfig) {
        Object[] objArr = {t, v, viewConfig};
        ChangeQuickRedirect changeQuickRedirect = PropertyBinder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 719740)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 719740);
            return;
        }
        // The table is keyed by the view manager's runtime class; the view is only passed along
        // with each value.
        ViewSetter viewSetter = getViewSetter(t.getClass());
        Iterator<Map.Entry<String, Object>> entryIterator = viewConfig.properties.getEntryIterator();
        while (entryIterator.hasNext()) {
            Map.Entry<String, Object> entry = entryIterator.next();
            viewSetter.setProperty(t, v, entry.getKey(), entry.getValue());
        }
    }

    public static <T extends PropertySetter<V>, V extends View> void applyViewSetterProperties(T t, V v, ViewConfig viewConfig) {
        Object[] objArr = {t, v, viewConfig};
        ChangeQuickRedirect changeQuickRedirect = PropertyBinder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 8112396)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 8112396);
            return;
        }
        // No table here: every name and value goes straight to the given setter, which decides
        // what each name means.
        Iterator<Map.Entry<String, Object>> entryIterator = viewConfig.properties.getEntryIterator();
        while (entryIterator.hasNext()) {
            Map.Entry<String, Object> entry = entryIterator.next();
            t.setProperty(v, entry.getKey(), entry.getValue());
        }
    }

    public static <T extends ViewManager2, V extends BaseUiNode> void applyViewObjectProperties(T t, V v, ViewConfig viewConfig) {
        Object[] objArr = {t, v, viewConfig};
        ChangeQuickRedirect changeQuickRedirect = PropertyBinder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4449294)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4449294);
            return;
        }
        // Same walk as applyViewProperties, but the target is a BaseUiNode and the table comes
        // from UiNodePropertyRegistry.
        ViewObjectSetter viewObjectSetter = getViewObjectSetter(t.getClass());
        Iterator<Map.Entry<String, Object>> entryIterator = viewConfig.properties.getEntryIterator();
        while (entryIterator.hasNext()) {
            Map.Entry<String, Object> entry = entryIterator.next();
            viewObjectSetter.setProperty(t, v, entry.getKey(), entry.getValue());
        }
    }

    public static <T extends UiNodePropertySetter, V extends BaseUiNode> void applyMyProperties(T t, V v, ViewConfig viewConfig) {
        Object[] objArr = {t, v, viewConfig};
        ChangeQuickRedirect changeQuickRedirect = PropertyBinder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4063625)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4063625);
            return;
        }
        // Like applyViewSetterProperties but for UI nodes: every entry goes to t without any table
        // lookup.
        Iterator<Map.Entry<String, Object>> entryIterator = viewConfig.properties.getEntryIterator();
        while (entryIterator.hasNext()) {
            Map.Entry<String, Object> entry = entryIterator.next();
            t.setProperty(v, entry.getKey(), entry.getValue());
        }
    }

    /**
     * Snapshot of UiNodePropertyRegistry's setters for one view manager class, taken once in the
     * constructor and reused for every later call.
     */
    private static class MyViewSetterCache<T extends ViewManager2, V extends BaseUiNode> implements ViewObjectSetter<T, V> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Map<String, UiNodePropertyRegistry.PropertyEntry> propertySetters;

        public MyViewSetterCache(Class<? extends ViewManager2> cls) {
            Object[] objArr = {cls};
            ChangeQuickRedirect changeQuickRedirect = MyViewSetterCache.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10868846)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10868846);
            } else {
                this.propertySetters = UiNodePropertyRegistry.getSetters(cls);
            }
        }

        @Override // unnamed.PropertyBinder.ViewObjectSetter
        public void setProperty(T t, V v, String str, Object obj) {
            Object[] objArr = {t, v, str, obj};
            ChangeQuickRedirect changeQuickRedirect = MyViewSetterCache.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1806244)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1806244);
                return;
            }
            // Property names with no registered entry find null here and are ignored without
            // error.
            UiNodePropertyRegistry.PropertyEntry lVar = this.propertySetters.get(str);
            if (lVar != null) {
                lVar.setProperty(t, v, obj);
            }
        }

        @Override // unnamed.PropertyBinder.PropertyReader
        public void getProperties(Map<String, String> map) {
            // Writes name-to-type pairs into the caller's map, replacing any earlier value under
            // the same name.
            for (UiNodePropertyRegistry.PropertyEntry entry : this.propertySetters.values()) {
                map.put(entry.getPropertyName(), entry.getPropertyType());
            }
        }
    }

    /**
     * Holds PropertyRegistry's view manager setters for one class, fetched once at construction.
     */
    private static class ViewSetterCache<T extends ViewManager2, V extends View> implements ViewSetter<T, V> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Map<String, PropertyRegistry.PropertyEntry> propertySetters;

        public ViewSetterCache(Class<? extends ViewManager2> cls) {
            Object[] objArr = {cls};
            ChangeQuickRedirect changeQuickRedirect = ViewSetterCache.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10205712)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10205712);
            } else {
                this.propertySetters = PropertyRegistry.getViewManagerSetters(cls);
            }
        }

        @Override // unnamed.PropertyBinder.ViewSetter
        public void setProperty(T t, V v, String str, Object obj) {
            Object[] objArr = {t, v, str, obj};
            ChangeQuickRedirect changeQuickRedirect = ViewSetterCache.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16515391)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16515391);
                return;
            }
            // Only names present in the table reach an entry; the value is passed on as received.
            PropertyRegistry.PropertyEntry lVar = this.propertySetters.get(str);
            if (lVar != null) {
                lVar.setViewProperty(t, v, obj);
            }
        }

        @Override // unnamed.PropertyBinder.PropertyReader
        public void getProperties(Map<String, String> map) {
            Object[] objArr = {map};
            ChangeQuickRedirect changeQuickRedirect = ViewSetterCache.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9793840)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9793840);
                return;
            }
            // Adds every property name known for this class, each with its type string.
            Iterator<PropertyRegistry.PropertyEntry> it = this.propertySetters.values().iterator();
            while (it.hasNext()) {
                PropertyRegistry.PropertyEntry next = it.next();
                map.put(next.getPropertyName(), next.getPropertyType());
            }
        }
    }

    /**
     * Holds PropertyRegistry's shadow node setters for one class, fetched once at construction.
     */
    private static class ObjectSetterCache<T extends ShadowNode> implements ObjectSetter<T> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Map<String, PropertyRegistry.PropertyEntry> propertySetters;

        public ObjectSetterCache(Class<? extends ShadowNode> cls) {
            Object[] objArr = {cls};
            ChangeQuickRedirect changeQuickRedirect = ObjectSetterCache.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1017621)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1017621);
            } else {
                this.propertySetters = PropertyRegistry.getShadowNodeSetters(cls);
            }
        }

        @Override // unnamed.PropertyBinder.ObjectSetter
        public void setProperty(T t, String str, Object obj) {
            Object[] objArr = {t, str, obj};
            ChangeQuickRedirect changeQuickRedirect = ObjectSetterCache.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2906916)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2906916);
                return;
            }
            PropertyRegistry.PropertyEntry lVar = this.propertySetters.get(str);
            if (lVar != null) {
                // Values for names missing from the table are dropped without error.
                lVar.setShadowNodeProperty(t, obj);
            }
        }

        @Override // unnamed.PropertyBinder.PropertyReader
        public void getProperties(Map<String, String> map) {
            Object[] objArr = {map};
            ChangeQuickRedirect changeQuickRedirect = ObjectSetterCache.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6704734)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6704734);
                return;
            }
            Iterator<PropertyRegistry.PropertyEntry> it = this.propertySetters.values().iterator();
            while (it.hasNext()) {
                PropertyRegistry.PropertyEntry next = it.next();
                map.put(next.getPropertyName(), next.getPropertyType());
            }
        }
    }

    /**
     * Shared by all three setter kinds, so getProperties2 can read names and types from any table.
     */
    public interface PropertyReader {
        void getProperties(Map<String, String> map);
    }

    /**
     * Sets a property on a shadow node alone; no view takes part.
     */
    public interface ObjectSetter<T extends ShadowNode> extends PropertyReader {
        void setProperty(T t, String str, Object obj);
    }

    /**
     * Setter that receives both the view manager and the Android View it manages.
     */
    public interface ViewSetter<T extends ViewManager2, V extends View> extends PropertyReader {
        void setProperty(T t, V v, String str, Object obj);
    }

    /**
     * Same shape as ViewSetter, but the target is a BaseUiNode instead of an Android View.
     */
    public interface ViewObjectSetter<T extends ViewManager2, V extends BaseUiNode> extends PropertyReader {
        void setProperty(T t, V v, String str, Object obj);
    }
}

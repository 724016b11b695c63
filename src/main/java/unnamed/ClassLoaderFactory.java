/*
 * Creates instances of T by reflection. A host type is looked up in classNames to get a class
 * name, which ReflectionUtils5.newInstance then builds through the stored ClassLoader.
 * instantiateDefault does the same lookup, using className as the key.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class ClassLoaderFactory<T> {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-374743447151072099L);
    }

    /**
     * Maps a host type to the class name handed to ReflectionUtils5.newInstance.
     */
    public Map<String, String> classNames;
    /**
     * Used as the default lookup key into classNames; it is never passed to the class loader
     * directly.
     */
    public String className;
    public ClassLoader classLoader;

    public ClassLoaderFactory(Map<String, String> classNames, String className, ClassLoader classLoader) {
        Object[] objArr = {classNames, className, classLoader};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2851614)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2851614);
            return;
        }
        this.className = className;
        this.classNames = classNames;
        this.classLoader = classLoader;
    }

    public T instantiate(String hostType) {
        Object[] objArr = {hostType};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11407972)) {
            return (T) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11407972);
        } else if (TextUtils.isEmpty(hostType)) {
            return null;
        } else {
            String type = this.classNames.get(hostType);
            if (TextUtils.isEmpty(type)) {
                return null;
            }
            return (T) ReflectionUtils5.newInstance(this.classLoader, type);
        }
    }

    public T instantiateDefault() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14598039)) {
            return (T) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14598039);
        }
        // With className "x", this returns instantiate("x"), the class mapped under key "x". An
        // empty className gives null.
        if (!TextUtils.isEmpty(this.className)) {
            return instantiate(this.className);
        }
        return null;
    }
}

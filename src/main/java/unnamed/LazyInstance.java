/*
 * Holds a class name and creates an ActionHandler from it on first use, then caches the instance.
 * getLoadedInstance loads the class through this class's own loader and calls its no-argument
 * constructor. setLoadedInstance can supply an instance directly, which skips loading.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LazyInstance {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ActionHandler loadedInstance;
    public String className;

    static {
        com.meituan.android.paladin.a.c(9007224943855354510L);
    }

    public ActionHandler getLoadedInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8513195)) {
            return (ActionHandler) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8513195);
        }
        // A failed load leaves the field null, so the next call tries again.
        if (this.loadedInstance == null) {
            ClassLoader classLoader = getClass().getClassLoader();
            if (classLoader != null && !TextUtils.isEmpty(this.className)) {
                try {
                    // Only three exception types are caught. A class that is not an ActionHandler
                    // throws ClassCastException to the caller.
                    this.loadedInstance = (ActionHandler) classLoader.loadClass(this.className).newInstance();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (InstantiationException e2) {
                    e2.printStackTrace();
                } catch (IllegalAccessException e3) {
                    e3.printStackTrace();
                }
            }
        }
        return this.loadedInstance;
    }

    public void setLoadedInstance(ActionHandler actionHandler) {
        this.loadedInstance = actionHandler;
    }
}

/*
 * Holds an activity and an optional second object through weak references, so holding them does
 * not keep either one alive, and returns whichever one matches a requested type. The constructor
 * stores the activity through setActivity, setObject adds the second target, and findByType checks
 * the activity before the object. Each method first asks PatchProxy whether a patch handles the
 * call, and if so runs accessDispatch instead of its own body.
 */
package unnamed;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class ActivityHolder2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public WeakReference<Activity> activityRef;
    /**
     * Stays null until setObject is called, which is why findByType null-checks it before
     * dereferencing.
     */
    public WeakReference<Object> objectRef;

    static {
        com.meituan.android.paladin.a.c(6407498981097382780L);
    }

    public ActivityHolder2(Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10771537)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10771537);
        } else {
            setActivity(activity);
        }
    }

    // Returns the held activity or object if it is an instance of the given type.
    public <T> T findByType(Class<T> cls) {
        Object[] objArr = {cls};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8916832)) {
            return (T) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8916832);
        }
        // The activity is tested first, so when both referents match the type, the activity is
        // returned.
        T t = (T) this.activityRef.get();
        // isAssignableFrom accepts subclasses and implemented interfaces, so
        // findByType(Activity.class) matches any activity subclass; a cleared reference yields
        // null and falls through to the object.
        if (t != null && cls.isAssignableFrom(t.getClass())) {
            return t;
        }
        WeakReference<Object> weakReference = this.objectRef;
        T t2 = (T) (weakReference != null ? weakReference.get() : null);
        if (t2 != null && cls.isAssignableFrom(t2.getClass())) {
            return t2;
        }
        // Reached when both referents are cleared or neither is an instance of cls.
        return null;
    }

    public void setActivity(Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1072596)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1072596);
        } else {
            this.activityRef = new WeakReference<>(activity);
        }
    }

    public void setObject(Object obj) {
        Object[] objArr = {obj};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4261710)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4261710);
        } else {
            this.objectRef = new WeakReference<>(obj);
        }
    }
}

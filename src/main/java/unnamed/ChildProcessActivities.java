/*
 * Keeps one shared provider of child-process Activity classes and returns each of its five entries
 * by a fixed index. setConfig must run first: it stores the provider and requires an array of
 * exactly five classes, and every getter reads that stored provider. Each method first asks the
 * Robust PatchProxy whether a hot patch is registered under its numeric id. If one is, the method
 * returns the patch's result and skips its own body.
 */
package unnamed;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ChildProcessActivities {
    /**
     * Shared by all the getters and null until setConfig runs, so any getChildProcessActivityN
     * called earlier throws NullPointerException.
     */
    public static ProcessActivityProvider config;
    // Looked up by name by the Robust hot-patch framework
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(3731246211567538265L);
    }

    public static void setConfig(ProcessActivityProvider val) {
        Object[] args = {val};
        ChangeQuickRedirect changeQuickRedirect = ChildProcessActivities.changeQuickRedirect;
        // When a patch is registered for this id, it runs in place of the rest of the method, so
        // neither the assignment nor the length check takes place.
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 1910849)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 1910849);
            return;
        }
        config = val;
        // Exactly five entries are required because the getters below index 0 through 4; a null
        // provider throws NullPointerException here instead.
        if(val.getChildProcessActivity().length != 5){
            throw new IllegalArgumentException("child process activity length should be 5");
        }
    }

     /**
      * Asks the provider for its array on every call instead of caching it, so this returns index
      * 0 of whatever array the provider gives back now.
      */
     public static Class<? extends Activity> getChildProcessActivity0() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ChildProcessActivities.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 2150367)) {
            return (Class) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 2150367);
        }
        return config.getChildProcessActivity()[0];
    }

     public static Class<? extends Activity> getChildProcessActivity1() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ChildProcessActivities.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 12434545)) {
            return (Class) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 12434545);
        }
        return config.getChildProcessActivity()[1];
    }

     public static Class<? extends Activity> getChildProcessActivity2() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ChildProcessActivities.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 1107068)) {
            return (Class) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 1107068);
        }
        return config.getChildProcessActivity()[2];
    }

     public static Class<? extends Activity> getChildProcessActivity3() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ChildProcessActivities.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 7935741)) {
            return (Class) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 7935741);
        }
        return config.getChildProcessActivity()[3];
    }

     public static Class<? extends Activity> getChildProcessActivity4() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ChildProcessActivities.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 6567871)) {
            return (Class) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 6567871);
        }
        return config.getChildProcessActivity()[4];
    }

    /**
     * Returns the provider stored by setConfig, or null if setConfig has not been called.
     */
    @NonNull
     public static ProcessActivityProvider getConfig() {
        return config;
    }
}

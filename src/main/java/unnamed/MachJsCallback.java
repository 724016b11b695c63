/*
 * Base for JavaCallback implementations that reach a Mach and a JSRuntime only through weak
 * references, so the callback does not keep either of them alive. The Mach comes from the
 * constructor and the runtime from setRuntime. The getters return null until a reference is set or
 * after its target is collected. getActivity and getEngine go through getMach and ask the Mach for
 * its activity or its V8 engine. Each method first offers its call to PatchProxy and skips its
 * body when that reports support.
 */
package unnamed;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.v8jse.JSRuntime;
import com.meituan.v8jse.JavaCallback;
import com.sankuai.waimai.mach.Mach;

import java.lang.ref.WeakReference;

public abstract class MachJsCallback implements JavaCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Mach实例，使用弱引用持有
     */
    public WeakReference<Mach> machRef;

    /**
     * Stays null until setRuntime is called; getRuntime checks for that before calling get().
     */
    public WeakReference<JSRuntime> runtimeRef;

    public MachJsCallback(Mach mach) {
        Object[] objArr = {mach};
        ChangeQuickRedirect changeQuickRedirect = MachJsCallback.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14173782)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14173782);
            return;
        }
        // When PatchProxy takes over the constructor, this line is skipped, machRef stays null,
        // and getMach returns null.
        machRef = new WeakReference<>(mach);
    }

    public void setRuntime(JSRuntime runtime) {
        Object[] objArr = {runtime};
        ChangeQuickRedirect changeQuickRedirect = MachJsCallback.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1804982)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1804982);
            return;
        }
        // Each call replaces the previous reference; passing null stores a reference whose get()
        // returns null.
        runtimeRef = new WeakReference<>(runtime);
    }

    @Nullable
    public Activity getActivity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MachJsCallback.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 767758)) {
            return (Activity) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 767758);
        }
        Mach mach = getMach();
        // Null when the Mach was collected or never set; callers must handle this, as the
        // @Nullable marks.
        return mach != null ? mach.getActivity() : null;
    }

    @Nullable
    public JSEngine getEngine() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MachJsCallback.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3630042)) {
            return (JSEngine) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3630042);
        }
        Mach mach = getMach();
        return mach != null ? mach.getV8JSEngine() : null;
    }

    @Nullable
    public JSRuntime getRuntime() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MachJsCallback.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11247814)) {
            return (JSRuntime) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11247814);
        }
        return runtimeRef != null ? runtimeRef.get() : null;
    }

    @Nullable
    public Mach getMach() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MachJsCallback.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3683733)) {
            return (Mach) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3683733);
        }
        return machRef != null ? machRef.get() : null;
    }
}

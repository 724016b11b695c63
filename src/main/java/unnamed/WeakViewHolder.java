/*
 * Render event base class that keeps its View only through a weak reference, so holding the event
 * does not keep the view alive. getView returns null once the view is collected, and viewHashCode
 * then gives 0.
 */
package unnamed;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

/**
 * 保存视图view的弱引用holder
 */
public abstract class WeakViewHolder<T extends RenderEvent> extends RenderEvent<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only in the constructor's non-patched branch and in setView, each time as a new
     * reference. It stays null only when a patch takes over construction.
     */
    public WeakReference<View> view;

    public WeakViewHolder(int i, View view) {
        super(i);
        Object[] objArr = {Integer.valueOf(i), view};
        ChangeQuickRedirect changeQuickRedirect = WeakViewHolder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11995768)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11995768);
        } else {
            this.view = new WeakReference<>(view);
        }
    }

    public short viewHashCode() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = WeakViewHolder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8114316)) {
            return ((Short) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8114316)).shortValue();
        } else if (this.view == null) {
            return 0;
        } else {
            View view = this.view.get();
            // The cast keeps the low 16 bits of hashCode, so 65537 becomes 1. Distinct views can
            // therefore share a value, and 0 also stands for no view.
            return view == null ? (short) 0 : (short) view.hashCode();
        }
    }

    public View getView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = WeakViewHolder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7773861)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7773861);
        }
        WeakReference<View> weakReference = view;
        if (weakReference == null) {
            return null;
        }
        return weakReference.get();
    }

    public void setView(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = WeakViewHolder.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10488448)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10488448);
        } else {
            // Passing null yields a reference whose get returns null, so getView returns null and
            // viewHashCode gives 0.
            this.view = new WeakReference<>(view);
        }
    }
}

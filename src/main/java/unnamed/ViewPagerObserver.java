/*
 * Keeps one process-wide listener over a weak set of ViewPagers. When any watched pager selects a
 * page or its scrolling settles, it asks ViewTraverser to traverse every watched pager. watchPager
 * records the pager as a WeakHashMap key and attaches this listener, so collected pagers drop out
 * of the set without an explicit remove.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashSet;
import java.util.WeakHashMap;

public final class ViewPagerObserver implements ViewPager.OnPageChangeListener {
    /**
     * volatile lets the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    public static volatile ViewPagerObserver instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only the keys are read; the map serves as a set that still lets ViewPagers be collected.
     */
    public WeakHashMap<ViewPager, Object> pagers;

    public ViewPagerObserver() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5959396)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5959396);
            return;
        }
        this.pagers = new WeakHashMap<>();
    }

    public static ViewPagerObserver getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12632695)) {
            return (ViewPagerObserver) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12632695);
        }
        // Checked outside and again inside the lock, so the common path skips locking and at most
        // one instance is built.
        if (instance == null) {
            synchronized (ViewPagerObserver.class) {
                if (instance == null) {
                    instance = new ViewPagerObserver();
                }
            }
        }
        return instance;
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public void onPageSelected(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4265810)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4265810);
            return;
        }
        // Every watched pager is traversed, not only the one that changed, since the callback
        // carries no pager argument.
        for (ViewPager viewPager : this.pagers.keySet()) {
            ViewTraverser.getInstance().traverse(viewPager);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6752152)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6752152);
        } else if (i == 0) {
            // Iterates a copy of the keys, so pagers added or collected during traversal do not
            // disturb the loop.
            for (ViewPager viewPager : new HashSet<>(this.pagers.keySet())) {
                ViewTraverser.getInstance().traverse(viewPager);
            }
        }
    }

    public void watchPager(ViewPager viewPager) {
        Object[] objArr = {viewPager};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14156125)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14156125);
            return;
        }
        this.pagers.put(viewPager, new Object());
        // Removing before adding leaves the listener attached once, so repeated watchPager calls
        // on one pager do not multiply callbacks.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
    }

    static {
        com.meituan.android.paladin.a.c(2460030426983762040L);
    }
}

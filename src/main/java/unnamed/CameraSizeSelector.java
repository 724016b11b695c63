/*
 * Chooses a camera picture size from a list of supported sizes, given a minimum width and a wanted
 * aspect ratio. getPictureSize sorts the list by width with the shared SizeComparator and takes
 * the first size that is wider than the limit and within 0.1 of the ratio. If no size qualifies,
 * findClosestSize ignores width and picks the nearest ratio. Callers reach one shared instance
 * through getInstance.
 */
package unnamed;

import android.hardware.Camera;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraSizeSelector {

    public static final String TAG;
    public SizeComparator sizeComparator;
    public static CameraSizeSelector sInstance;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(1910799815083651015L);
        TAG = CameraSizeSelector.class.getSimpleName();
        sInstance = null;
    }

    /**
     * Returns the holder's single instance, which is created on the first call because
     * SingletonHolder is only initialized when first used. When PatchProxy.isSupport is true, the
     * dispatched result is returned instead.
     */
    public static CameraSizeSelector getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10282539)) {
            return (CameraSizeSelector) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10282539);
        }
        return SingletonHolder.getInstance();
    }

    public CameraSizeSelector() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10445469)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10445469);
        } else {
            this.sizeComparator = new SizeComparator();
        }
    }

    private static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final CameraSizeSelector INSTANCE = new CameraSizeSelector();

        public SingletonHolder() {
        }

        public static CameraSizeSelector getInstance() {
            return INSTANCE;
        }
    }

    /** Orders sizes by ascending width. */
    private class SizeComparator implements Comparator<Camera.Size> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public SizeComparator() {
            Object[] objArr = {CameraSizeSelector.this};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 438262)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 438262);
            }
        }

        @Override
        public int compare(Camera.Size size, Camera.Size size2) {
            Object[] objArr = {size, size2};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4581951)) {
                return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4581951)).intValue();
            }
            // Widths are compared directly rather than subtracted, and equal widths give 0, so the
            // stable Collections.sort keeps those sizes in their incoming order.
            if (size.width == size2.width) {
                return 0;
            }
            return size.width > size2.width ? 1 : -1;
        }
    }

    private boolean isAspectRatioMatch(Camera.Size size, float f) {
        Object[] objArr = {size, new Float(f)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        boolean z = false;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3435220)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3435220)).booleanValue();
        }
        // The width-to-height ratio must be within 0.1 of f in either direction. For f = 1.333,
        // 1280x720 (1.778, off by 0.444) fails and 1600x1200 passes.
        if (Math.abs(((float) size.width) / ((float) size.height) - f) <= 0.1d) {
            z = true;
        }
        return z;
    }

    private Camera.Size findClosestSize(List<Camera.Size> list, float f) {
        Object[] objArr = {list, new Float(f)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9033641)) {
            return (Camera.Size) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9033641);
        }
        int i = 0;
        // The scan keeps the smallest absolute ratio difference, and the strict less-than keeps
        // the earliest of equal candidates, which after the sort is the narrowest. If every
        // difference is 100 or more, index 0 is returned. An empty list makes list.get(0) throw
        // IndexOutOfBoundsException.
        float f2 = 100.0f;
        for (int i2 = 0; i2 < list.size(); i2++) {
            Camera.Size size = list.get(i2);
            float f3 = f - (((float) size.width) / ((float) size.height));
            if (Math.abs(f3) < f2) {
                f2 = Math.abs(f3);
                i = i2;
            }
        }
        return list.get(i);
    }

    public Camera.Size getPictureSize(List<Camera.Size> list, int i, float f) {
        Object[] objArr = {list, new Integer(i), new Float(f)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3068676)) {
            return (Camera.Size) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3068676);
        }
        // Sorts the caller's list in place, so the caller sees it reordered by ascending width.
        Collections.sort(list, this.sizeComparator);
        int i2 = 0;
        // i2 ends at the first size wider than i whose ratio matches, or at list.size() when none
        // does. Example: i = 1000, f = 1.333, sizes 640x480, 1280x720, 1920x1440. 640 is too
        // narrow, 1280x720 misses the ratio, so 1920x1440 is returned.
        for (Camera.Size size : list) {
            if (size.width > i && isAspectRatioMatch(size, f)) {
                new StringBuilder().append("MakeSure Picture :w = ").append(size.width).append(" h = ").append(size.height).append("s = ").append(((float) size.width) / ((float) size.height)).append("rate = ").append(f);
                break;
            }
            i2++;
        }
        // With no match, the nearest ratio wins even if that size is narrower than i.
        return i2 == list.size() ? findClosestSize(list, f) : list.get(i2);
    }
}

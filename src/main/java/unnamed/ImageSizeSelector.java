/*
 * Picks the size whose width-to-height ratio is nearest the target's, among sizes wider than the
 * target, and falls back to the widest size when none qualifies. SIZE_COMPARATOR orders by width,
 * so the scan meets narrower candidates first and the last element is the widest.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class ImageSizeSelector {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final SizeComparator SIZE_COMPARATOR = new SizeComparator();

    static {
        com.meituan.android.paladin.a.c(-3337396409529866544L);
    }

    public static Size2 pickClosestSize(List<Size2> list, int width, int height) {
        Object[] objArr = {list, new Integer(width), new Integer(height)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4720693)) {
            return (Size2) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4720693);
        }
        // Sorts the caller's list in place. The gap test is strict, so a wider size with an equal
        // ratio gap never replaces a narrower one.
        Collections.sort(list, SIZE_COMPARATOR);
        Size2 best = null;
        Iterator<Size2> it = list.iterator();
        // Example: target 1280x720 with sizes 640x480, 1600x1200 and 1920x1080. 640 is too narrow,
        // 1600x1200 leaves a gap of about 0.44, and 1920x1080 matches 16:9 exactly, so the loop
        // stops there.
        if (width > 0 && height > 0) {
            float minDiff = Float.MAX_VALUE;
            float targetRatio = (float) width / height;
            while (it.hasNext()) {
                Size2 next = it.next();
                if (next.getWidth() > width) {
                    float abs = Math.abs(targetRatio - ((float) next.getWidth() / next.getHeight()));
                    if (abs == 0.0f) {
                        best = next;
                        break;
                    } else if (abs < minDiff) {
                        best = next;
                        minDiff = abs;
                    }
                }
            }
        }
        // A non-positive target, or no size wider than it, returns the widest size. The list must
        // hold at least one size.
        return best == null ? list.get(list.size() - 1) : best;
    }

    static class SizeComparator implements Comparator<Size2> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public SizeComparator() {
        }

        @Override
        public int compare(Size2 lhs, Size2 rhs) {
            Object[] objArr = {lhs, rhs};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10542203)) {
                return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10542203)).intValue();
            }
            // Only width is compared, so sizes of equal width keep their input order under the
            // stable sort.
            if (lhs.getWidth() != rhs.getWidth()) {
                return lhs.getWidth() > rhs.getWidth() ? 1 : -1;
            }
            return 0;
        }
    }
}

/*
 * A stateless singleton Comparator that casts both arguments to ScreenShotEntity and defers the
 * ordering to ScreenShotSorting.compareEntities, so any other argument type throws
 * ClassCastException.
 */
package unnamed;

import com.meituan.android.screenshot.model.ScreenShotEntity;

import java.util.Comparator;

final class ScreenShotComparator implements Comparator {
    private static final ScreenShotComparator INSTANCE = new ScreenShotComparator();

    @Override // java.util.Comparator
    public int compare(Object obj, Object obj2) {
        return ScreenShotSorting.compareEntities((ScreenShotEntity) obj, (ScreenShotEntity) obj2);
    }

    private ScreenShotComparator() {
    }

    public static Comparator getInstance() {
        return INSTANCE;
    }
}

package unnamed;

import com.meituan.android.elsa.album.ItemSelectMode;

/**
 * Makes the record of chosen items for a select mode: a checked set for the select-state mode,
 * numbered picks in order for the click mode. Either holds at most maxCount items.
 */
public final class RecorderFactory {
    private RecorderFactory() {
    }

    public static CodeSource create(ItemSelectMode mode, int maxCount) {
        if (mode == ItemSelectMode.SelectStateMode) {
            return new BoundedCountingSet(maxCount);
        }
        return new LimitedIndexMap(maxCount);
    }
}

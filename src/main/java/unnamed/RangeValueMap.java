package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtIncompatible;
import com.google.common.collect.Range;

import java.util.Map;

/**
 * A mapping from ranges to values.
 */
@Beta
@GwtIncompatible
public interface RangeValueMap<K extends Comparable, V> {

    /**
     * Returns the ranges and their values as a map.
     */
    Map<Range<K>, V> asMapOfRanges();
}

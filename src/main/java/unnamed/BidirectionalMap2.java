package unnamed;

import com.google.common.annotations.GwtCompatible;

import java.util.Map;

/**
 * A map that can also be viewed with keys and values swapped.
 */
@GwtCompatible
public interface BidirectionalMap2<K, V> extends Map<K, V> {
  /**
   * Returns the view of this map with keys and values swapped.
   */
  BidirectionalMap2<V, K> inverse();
}

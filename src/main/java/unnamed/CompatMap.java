/*
 * Marker subtype of BaseMap that adds no members and is marked GWT-compatible.
 */
package unnamed;

import com.google.common.annotations.GwtCompatible;

@GwtCompatible
public interface CompatMap<K, V> extends BaseMap<K, V> {}

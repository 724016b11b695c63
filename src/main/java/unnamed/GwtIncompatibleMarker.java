/*
 * Package-private marker interface with no members, tagged with Guava's GwtIncompatible
 * annotation.
 */
package unnamed;

import com.google.common.annotations.GwtIncompatible;

@GwtIncompatible
interface GwtIncompatibleMarker {}

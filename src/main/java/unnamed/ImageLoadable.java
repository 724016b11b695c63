/*
 * Marker subtype of BitmapSupplier that declares no members of its own.
 */
package unnamed;

public interface ImageLoadable extends BitmapSupplier {
}

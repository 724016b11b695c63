/*
 * Narrows BitmapSupplier to an interface that re-declares getText returning a String.
 */
package unnamed;

public interface TextSupplier extends BitmapSupplier {
    @Override
    String getText();
}

/*
 * Contract for supplying two image filters, a black one and a white one.
 */
package unnamed;

public interface FilterProvider {
   ImageFilter getBlackFilter();

   ImageFilter getWhiteFilter();
}

package unnamed;

/**
 * A filter applied to an image (FilterProvider gives one for black and one for white).
 */
public interface ImageFilter {
}

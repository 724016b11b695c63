package unnamed;

/**
 * One style property's value (a position, size, colour or alignment) as a layout or transform
 * holds it; the holders only store and hand it on.
 */
public class StyleValue {
}

/*
 * Declares a single method that maps a source string to another string.
 */
package unnamed;

public interface StringTransformer2 {
    String transform(String source);
}

/*
 * Adds nothing to TextListener; implementers meet exactly that contract under this type name.
 */
package unnamed;

public interface ExtendedListener extends TextListener {
}

/*
 * Declares one query, canClickExit, that implementers answer with a boolean.
 */
package unnamed;

public interface ExitClickable {
    boolean canClickExit();
}

/*
 * Exposes a position as an int line number and column number.
 */
package unnamed;

public interface SourcePosition {
    int getLineNumber();

    int getColumnNumber();
}

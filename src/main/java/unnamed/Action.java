/*
 * Defines a single no-argument callback that callers run through execute.
 */
package unnamed;

public interface Action {
    void execute();
}

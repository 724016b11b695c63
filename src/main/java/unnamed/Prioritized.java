/*
 * Declares one method that returns an integer priority.
 */
package unnamed;

public interface Prioritized {
    int getPriority();
}

/*
 * Contract for anything that can hand out a message string.
 */
package unnamed;

public interface MessageProvider {
    String getMessage();
}

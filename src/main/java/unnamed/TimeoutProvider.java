/*
 * Supplies an integer timeout for a host name and option group.
 */
package unnamed;

public interface TimeoutProvider {
    int getTimeout(String hostname, String optionGroup);
}

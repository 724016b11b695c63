/*
 * Supplies an extras value as a single String through getExtras.
 */
package unnamed;

public interface ExtrasProvider {
    String getExtras();
}

/*
 * Single-method factory whose create call returns a FingerprintSession.
 */
package unnamed;

public interface SessionFactory {
    FingerprintSession create();
}

/*
 * Contract for a bridge that has an enabled check, an init step and calls by name.
 */
package unnamed;

public interface ScriptBridge {
    boolean isEnabled();

    void init();

    Object invoke(String name, Object... args);
}

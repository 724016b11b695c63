/*
 * Single-method contract taking an MsiContext and an untyped parameter; implementations may throw
 * any Exception.
 */
package unnamed;

public interface AsyncAction {
    void asyncInvoke(MsiContext msiContext, Object param) throws Exception;
}

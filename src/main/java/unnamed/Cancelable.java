/*
 * One cancel operation, allowed to throw any Exception to its caller.
 */
package unnamed;

public interface Cancelable {
    void cancel() throws Exception;
}

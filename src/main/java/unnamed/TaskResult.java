/*
 * Declares an empty generic interface typed by a result type.
 */
package unnamed;

public interface TaskResult<TResult> {

}

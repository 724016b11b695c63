/*
 * Single-method callback handed a TaskResult2, whose TResult type parameter appears in no
 * signature.
 */
package unnamed;

public interface TaskCompleteListener<TResult> {
    void onComplete(TaskResult2 task);
}

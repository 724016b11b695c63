/*
 * Callback interface that receives the finished Task3 in onComplete.
 */
package unnamed;

public interface OnCompleteListener<TResult> {
    /**
     * 回调函数
     */
    void onComplete(Task3<TResult> task);
}

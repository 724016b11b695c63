/*
 * Completion callback that receives a ReleaseCallback when the work is done.
 */
package unnamed;

public interface OnCompleteListener2<TResult> {
    void onComplete(ReleaseCallback releaseCallback);
}

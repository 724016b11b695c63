/*
 * Generic callback that receives either a result of type T or a Throwable on failure.
 */
package unnamed;

public interface ResultCallback8<T> {
    public void onSuccess(T result);
    public void onFailure(Throwable e);
}

/*
 * Extends LoadingView3 with notifications for a failed load and for completion.
 */
package unnamed;

public interface LoadCallback12 extends LoadingView3 {

    void onError(Throwable e) ;

    void onComplete();

}

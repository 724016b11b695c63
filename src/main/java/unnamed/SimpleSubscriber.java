/*
 * RxJava Subscriber with a no-op onCompleted, leaving onNext and onError to subclasses.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

import rx.Subscriber;

public abstract class SimpleSubscriber<T> extends Subscriber<T> {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCompleted() {
    }
}

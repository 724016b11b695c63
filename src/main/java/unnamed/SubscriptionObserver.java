/*
 * Base RxJava Observer that keeps the Disposable passed to onSubscribe when
 * SubscriptionChecker.validate accepts it, and then calls the onStart hook that subclasses may
 * override.
 */
package unnamed;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import io.reactivex.annotations.NonNull;

public abstract class SubscriptionObserver<T> implements Observer<T> {

    // 管道
    private Disposable disposable;

    @Override
    public final void onSubscribe(@NonNull Disposable disposable) {
        if(SubscriptionChecker.validate(this.disposable, disposable, getClass())){
            this.disposable = disposable;
            onStart();
        }
    }

    protected void onStart(){

    }
}

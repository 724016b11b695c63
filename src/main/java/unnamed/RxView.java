/*
 * Holds only a static factory that rejects a null view and wraps a ViewClickOnSubscribe in
 * Observable.create; the private constructor throws, so even reflection cannot create an instance.
 */
package unnamed;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.view.View;

import rx.Observable;

public final class RxView {

    /**
     * Creates an observable of click events on {@code view}.
     */
    @CheckResult @NonNull
    public static Observable<Void> clicks(@NonNull View view) {
        Preconditions5.checkNotNull(view, "view == null");
        return Observable.create(new ViewClickOnSubscribe(view));
    }

    private RxView() {
        throw new AssertionError("No instances.");
    }
}

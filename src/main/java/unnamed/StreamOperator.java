/*
 * Turns a downstream Observer into an Observer of upstream items, and may throw while doing so.
 */
package unnamed;

import io.reactivex.Observer;

import io.reactivex.annotations.NonNull;

public interface StreamOperator<Downstream, Upstream> {
    @NonNull
    Observer<? super Upstream> apply(@NonNull Observer<? super Downstream> observer) throws Exception;
}

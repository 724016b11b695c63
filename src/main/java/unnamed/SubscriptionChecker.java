package unnamed;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.util.EndConsumerHelper;

/**
 * Guards an observer against being subscribed twice.
 */
public final class SubscriptionChecker {

    private SubscriptionChecker() {
    }

    /**
     * True when there is no current disposable, so next may be kept. Otherwise next is disposed,
     * the double subscription is reported to RxJava's error hook and false is returned.
     */
    public static boolean validate(Disposable current, Disposable next, Class<?> observer) {
        return EndConsumerHelper.validate(current, next, observer);
    }
}

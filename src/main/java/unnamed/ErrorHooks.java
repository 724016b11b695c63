package unnamed;

import rx.plugins.RxJavaHooks;

/**
 * Hands errors that cannot reach a subscriber to RxJava's global error hook.
 */
public final class ErrorHooks {

    private ErrorHooks() {
    }

    public static void onError(Throwable error) {
        RxJavaHooks.onError(error);
    }
}

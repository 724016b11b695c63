package unnamed;

/**
 * Hears one enqueued {@link Call2}: onStart when the client starts it, onComplete with its result
 * (a response or the failure).
 */
public interface CallListener {
    void onStart(Call2 call);

    void onComplete(Call2 call, HttpResponse2 result);
}

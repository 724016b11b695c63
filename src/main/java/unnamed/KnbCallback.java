package unnamed;

/** Hears the answer of a KNB bridge call: the call's id and its result as JSON text. */
public interface KnbCallback {
    void onCallback(String callId, String jsonArgs);
}

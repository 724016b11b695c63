package unnamed;

/**
 * The answer to one call a Recce page made to a bridge: the result as a string (usually JSON
 * text), or the failure's message.
 */
public interface JsCallback3 {
    void onSuccess(String data);

    void onFail(String info);
}

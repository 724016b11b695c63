package unnamed;

/**
 * Answers one call a script made to a Picasso module: with success, failure or error data (a
 * JSON object or builder, or null), a plain result, or several progress and next values before
 * the last answer. The script engine hands it in with each call.
 */
public interface JsCallback4 {
    String getCallbackId();

    void success(Object data);

    void fail(Object data);

    void error(Object data);

    void result(Object value);

    void onSuccess(Object data);

    void onFailure(Object data);

    void onResult(Object value);

    void sendSuccess(Object data);

    void sendSuccessString(String data);

    /** Answers success with JSON text; isObject tells whether the text is a JSON object. */
    void sendSuccessString(String data, boolean isObject);

    void sendResult(Object value);

    void sendFailure(Object data);

    void sendError(Object data);

    void sendNext(Object data);

    void sendProgress(Object data);
}

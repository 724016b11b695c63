/*
 * Callback interface that receives an integer code and an error message.
 */
package unnamed;

public interface JsErrorListener {
    void onJsError(int code, String errorMsg);
}

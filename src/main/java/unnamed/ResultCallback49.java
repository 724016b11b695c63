/*
 * Callback for a request: onSuccess gets the response, onError gets a code and a message.
 */
package unnamed;

public interface ResultCallback49 {
    void onSuccess(RequestParamsCallback codeResponse);

    void onError(String code, String message);
}

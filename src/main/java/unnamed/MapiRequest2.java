package unnamed;

/**
 * The callback a Picasso bridge method answers through: success or failure of the call, a result,
 * an error, or the next value of a running request.
 */
public interface MapiRequest2 {
    void success(Object data);

    void fail(Object data);

    void sendSuccess(Object data);

    void sendResult(Object data);

    void sendError(Object data);

    void sendNext(Object data);

    void onSuccess(Object data);

    void onFailure(Object data);
}

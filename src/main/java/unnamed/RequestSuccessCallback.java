package unnamed;

/**
 * A request's success listener as its callers name it; it is the SuccessCallback2 that
 * BaseRequest.setSuccessListener takes.
 */
public interface RequestSuccessCallback<T> extends SuccessCallback2<T> {
}

package unnamed;

/**
 * The outcome of a request: its result on success, or the error that ended it.
 */
public interface RequestResult {
    Object result();

    Object error();
}

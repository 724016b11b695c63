package unnamed;

/**
 * Told how loading and playing a guide script ended.
 */
public interface LoadCallback2 {
    void onSuccess();

    /**
     * @param code why it failed (-1 no script found, -5 not a guide page, ...)
     * @param msg what went wrong, for people
     * @param step the script step it stopped at (0 before the first)
     */
    void onError(int code, String msg, int step);
}

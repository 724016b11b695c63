package unnamed;

/**
 * Reports an int result tagged with the step string it belongs to.
 */
public interface ResultCallback19 {
    void onResult(String step, int result);
}

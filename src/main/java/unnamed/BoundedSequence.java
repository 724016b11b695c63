package unnamed;

/**
 * A run of delimiter characters in inline text, as delimiter processors see it: its current
 * length, whether it can open and close emphasis, and the length it started with.
 */
public interface BoundedSequence {

    /** The number of delimiter characters still in the run. */
    int length();

    /** Whether the run can open. */
    boolean isClosed();

    /** Whether the run can close. */
    boolean isEmpty();

    /** The number of delimiter characters the run started with. */
    int getCount();
}

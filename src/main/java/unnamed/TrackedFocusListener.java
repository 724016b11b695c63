package unnamed;

/**
 * Marks an EditText's focus listener that is already the recording proxy, so that it is not
 * wrapped twice.
 */
public interface TrackedFocusListener {
}

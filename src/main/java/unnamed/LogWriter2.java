package unnamed;

/**
 * Loads the tabs of the verification record screen for the given account token (edper); the
 * result goes to the presenter's view.
 */
public interface LogWriter2 {
    void write(String keyword);
}

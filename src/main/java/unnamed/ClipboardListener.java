package unnamed;

/**
 * Told by ClipboardManager2 of each clipboard command it answers from its cache.
 */
public interface ClipboardListener {
    void report(String cmdName, boolean cached);
}

package unnamed;

/**
 * Hears the card scanner's native library and model load: once when it starts, once with the
 * outcome.
 */
public interface ModelLoadCallback2 {

    void onStartLoadModelAndLibrary();

    void onModelAndLibraryLoad(boolean success);
}

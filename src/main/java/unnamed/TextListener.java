package unnamed;

/**
 * Callbacks for a name being chosen or cleared. Both receive the name.
 */
public interface TextListener extends LifecycleCallback4 {
    void onNameSelected(String name);

    void onNameCleared(String name);
}

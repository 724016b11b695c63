package unnamed;

/**
 * Hears the new value of a config property it registered for.
 */
public interface ConfigPropertyListener {
    void onPropertyChanged(String value);
}

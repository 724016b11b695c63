package unnamed;

/**
 * A module registered in an {@link ObjectRegistry} under a string key.
 */
public interface ModuleHandle {
}

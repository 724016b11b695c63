package unnamed;

/**
 * Adds no members of its own; everything comes from ContainerContext.
 */
public interface ConfigSource extends ContainerContext {
}

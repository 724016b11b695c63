package unnamed;

/**
 * Adds no members of its own; everything comes from PluginContext.
 */
public interface ConfigSource extends PluginContext {
}

/*
 * Marker interface that adds no members of its own to PluginContext.
 */
package unnamed;

public interface ConfigLoader extends PluginContext {

}

/*
 * Implements PageLoaderProvider.LoaderStrategyNew without declaring any members of its own.
 */
package unnamed;

public class NoOpListener implements PageLoaderProvider.LoaderStrategyNew {
}

/*
 * Implements PageLoaderProvider.LoaderStrategyLegacy without adding or overriding any members.
 */
package unnamed;

public class DefaultCallback implements PageLoaderProvider.LoaderStrategyLegacy {
}

package unnamed;

/**
 * The loader strategy below Android 8 (API 26).
 */
public class LegacyStrategyImpl implements PageLoaderProvider.LoaderStrategyNew {
}

package unnamed;

/**
 * The loader strategy from Android 6 (API 23).
 */
public class ModernLoaderImpl implements PageLoaderProvider.LoaderStrategyLegacy {
}

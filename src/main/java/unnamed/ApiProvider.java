package unnamed;

import java.util.Map;

/**
 * A plugin's bridge APIs: the class of each by the name a bundle calls it. Every Recce instance
 * makes its own object of each class (see BridgeRegistry.registerApiProvider).
 */
public interface ApiProvider {
    Map<String, Class<? extends CustomApi>> getCustomApis();
}

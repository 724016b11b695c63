package unnamed;

/**
 * The page side of the KNB bridge set-up: the page asks to have the bridge injected (initBridge,
 * through JsBridge) and hears which window it now belongs to.
 */
public interface BridgeEventRegistry {
    void initBridge(String urlSetId, String callbackId);

    void onWindowContextChanged(SessionIdProvider oldContext, SessionIdProvider newContext);
}

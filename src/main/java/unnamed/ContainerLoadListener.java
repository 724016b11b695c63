package unnamed;

/**
 * The window of one page load: KnbWebViewDelegate installs a fresh one on every page start, and
 * the container's modules, bridge and window APIs are bound to it. Its session id tells the calls
 * of this load from those of earlier ones.
 */
public class ContainerLoadListener implements SessionIdProvider {
    public final String sessionId = UniqueIdGenerator.generateId();

    @Override
    public String getSessionId() {
        return sessionId;
    }
}

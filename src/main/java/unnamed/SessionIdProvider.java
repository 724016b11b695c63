/*
 * Supplies a session id; KnbBaseMiddleware passes it to findApi.
 */
package unnamed;

public interface SessionIdProvider {
    public String getSessionId();
}

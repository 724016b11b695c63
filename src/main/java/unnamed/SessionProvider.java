/*
 * Supplies a session of a caller-chosen ImageRequestSession subtype.
 */
package unnamed;

public interface SessionProvider<Session extends ImageRequestSession> {
    Session getSession();
}

/*
 * Factory contract that builds an ApiInterceptor2 subtype from a KnbHost and a SessionIdProvider.
 */
package unnamed;

public interface ResultFactory2<T extends ApiInterceptor2 > {
    T create(KnbHost knbHost, SessionIdProvider sessionId);
}

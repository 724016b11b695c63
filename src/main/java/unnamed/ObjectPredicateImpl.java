/*
 * Stateless singleton predicate whose test forwards each AnalyticsEvent to
 * NativeRenderer.isScrollToIndex and returns that answer.
 */
package unnamed;

final class ObjectPredicateImpl implements RequestCallback2 {
    private ObjectPredicateImpl() {
    }

    public static RequestCallback2 getInstance() {
        return instance;
    }

    @Override
    public boolean test(AnalyticsEvent obj) {
        return NativeRenderer.isScrollToIndex(obj);
    }

    private static final ObjectPredicateImpl instance = new ObjectPredicateImpl();
}

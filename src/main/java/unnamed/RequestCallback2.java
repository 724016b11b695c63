/*
 * Interface that fixes ItemPredicate's type to AnalyticsEvent and declares no members of its own.
 */
package unnamed;

public interface RequestCallback2 extends ItemPredicate<AnalyticsEvent> {
}

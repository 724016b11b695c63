package unnamed;

/**
 * Picks the performance events of one kind (e.g. a page's list operations) out of a page's event record.
 */
public interface EventFilter extends RequestCallback2 {
}

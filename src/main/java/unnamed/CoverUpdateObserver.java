package unnamed;

/**
 * Told when the cover view of a map marker has been updated and needs drawing again.
 */
public interface CoverUpdateObserver {
    void onCoverUpdated();
}

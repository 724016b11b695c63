package unnamed;

/** Watches the view operations of a page's UI manager: when a batch is queued and when it has reached the views. */
public interface ViewHierarchyUpdateListener {
    void onViewHierarchyUpdated(int numAtomicUpdates);

    void onViewHierarchyUpdateEnqueued();
}

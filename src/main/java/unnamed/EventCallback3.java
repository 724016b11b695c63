package unnamed;

/**
 * Told when the renderer's queue takes a batch of view updates and when that batch has been applied to the
 * views.
 */
public interface EventCallback3 {
    void onViewHierarchyUpdateEnqueued();

    void onViewHierarchyUpdateFinished(int batchId);
}

package unnamed;

/**
 * A data source that gives each of its cells a stable id, so ids stay with items that move.
 */
public interface ExpandableItemSource {
    long getItemId(int section, int row);
}

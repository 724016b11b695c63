package unnamed;

/**
 * The left and right margins of a cell's divider; negative when the cell gives none.
 */
public interface DividerMarginProvider {
    int getLeft(int section, int row);

    int getRight(int section, int row);
}

package unnamed;

/**
 * The cell a loading or loading-more view type is asked for.
 */
public interface CellContext {
}

package unnamed;

/**
 * Told by StrategyManager2 when the Horn strategies it holds have changed.
 */
public interface StrategyChangeListener {
    void onStrategyChanged();
}

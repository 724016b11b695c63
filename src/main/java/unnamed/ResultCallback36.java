package unnamed;

/**
 * Receives a parsed config object (a Horn config turned into its bean by JsonUtil2).
 */
public interface ResultCallback36 {
    void onResult(Object result);
}

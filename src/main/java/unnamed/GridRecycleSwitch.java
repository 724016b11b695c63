package unnamed;

/**
 * The render config switch "gridRecycle" of custom scroll lists, by its key.
 */
public class GridRecycleSwitch {
    public static String key() {
        return "gridRecycle";
    }
}

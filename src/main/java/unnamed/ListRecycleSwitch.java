package unnamed;

/**
 * The render config switch "listRecycle" of custom scroll lists, by its key.
 */
public class ListRecycleSwitch {
    public static String key() {
        return "listRecycle";
    }
}

package unnamed;

/**
 * The render config switch "grid" of custom scroll lists, by its key.
 */
public class GridSwitch {
    public static String key() {
        return "grid";
    }
}

package unnamed;

public class BdcConfig {
    /**
     * Public and non-final, so any code can replace the prefix at runtime.
     */
    public static String prefix = "BDC";
}

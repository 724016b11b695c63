package unnamed;

public class BdcConfig {
    /**
     * Public and non-final, so any code can replace the prefix at runtime.
     */
    public static String prefix = "BDC";

    /** The name under which a page's render batches appear in its trace data (the UI thread's steps). */
    public static final String BATCH_TRACE_NAME = "ui";
}

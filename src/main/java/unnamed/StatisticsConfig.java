package unnamed;

/**
 * The page id and event ids that the UGC video edit page reports, set by the host; an id left
 * unset is not reported (ExportReporter drops empty ids).
 */
public class StatisticsConfig {

    private static final StatisticsConfig instance = new StatisticsConfig();

    public String pageId;
    public String clipEventId;
    public String exportEventId;
    public String backEventId;

    public static StatisticsConfig getInstance() {
        return instance;
    }
}

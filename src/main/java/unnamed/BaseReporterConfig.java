package unnamed;

/**
 * What a URL reporter is configured by: the name of its reporter config and the name of its POI
 * URL filter.
 */
public abstract class BaseReporterConfig {
    public abstract String getReporterConfigName();

    public abstract String getPoiUrlFilterName();
}

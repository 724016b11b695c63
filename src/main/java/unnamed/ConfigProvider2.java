package unnamed;

/**
 * Settings that decide when PicassoClient batches and refreshes its js requests.
 */
public interface ConfigProvider2 {

    /** Loads the latest settings from the server; getters keep the old values until it answers. */
    void fetchConfig();

    /** Unit is milliseconds. */
    int getIntervalMillis();

    int getBundleCount();

    boolean isDegradeSwitch();
}

package unnamed;

/**
 * Whether the ad log cache reports its own statistics (CacheLogStatistics); off unless turned on.
 */
public class StatisticsSwitch {
    public static volatile boolean enabled;
}

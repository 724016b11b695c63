package com.meituan.metrics.config;

/**
 * The battery monitor's part of the Metrics remote config (parsed with Gson). Until a config is
 * given every monitor is off and the power level statistics use the intervals below.
 */
public class MetricsBatteryConfig {

    /** One monitor: on when enable is set and the device's sample value is below rate. */
    public static class BatteryBean {
        public boolean enable;
        public double rate;
        /** The share of devices that also report the system's battery and thermal state. */
        public double batteryRate;
    }

    /** How a measured value maps to a score: 0 below minValue, scoreAtInflection at the inflection, full at fullScorePoint. */
    public static class Params {
        public double minValue;
        public double inflectionPoint;
        public double fullScorePoint;
        public double scoreAtInflection;
        public double exponentBefore;
        public double exponentAfter;
    }

    /** How much each dimension counts in the power score. */
    public static class Weight {
        public double cpuUsageAverage;
        public double memoryUsageAverage;
        public double requestCount;
        public double trafficTotal;
        public double locationCount;
    }

    public static class ScoreParams {
        public Params cpuUsageAverage = new Params();
        public Params memoryUsageAverage = new Params();
        public Params requestCount = new Params();
        public Params trafficTotal = new Params();
        public Params locationCount = new Params();
    }

    /** The power level statistics: intervals in seconds. */
    public static class PowerLevelStatistics {
        public int powerLevelInterval = 60;
        public int reportCount = 10;
        public int interval = 60;
        public int cpuUsageInterval = 5;
        public int memoryUsageInterval = 5;
        public int gpuUsageInterval = 5;
        public int topURICount = 5;
        public boolean enableBabelCount;
        public Weight weight = new Weight();
        public ScoreParams scoreParams = new ScoreParams();
    }

    public BatteryBean fgElectricException = new BatteryBean();
    public BatteryBean hardWareException = new BatteryBean();
    public BatteryBean bgLongActivity = new BatteryBean();
    public BatteryBean cpuException = new BatteryBean();
    public BatteryBean powerDownException = new BatteryBean();
    public BatteryBean thermalException = new BatteryBean();
    public PowerLevelStatistics powerLevelStatistics = new PowerLevelStatistics();
    /** How many percent the battery must fall before a discharge rate is worked out. */
    public int batteryLimit = 10;

    public int getBatteryLimit() {
        return batteryLimit;
    }
}

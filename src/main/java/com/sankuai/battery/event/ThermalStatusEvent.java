package com.sankuai.battery.event;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.ThermalStatus;

/**
 * The thermal levels a page went through: for each level (PowerManager.THERMAL_STATUS_*) how often
 * it was reached and what the device and page were doing then, and what the page was playing.
 */
public class ThermalStatusEvent {

    /** Level to what was seen at it. */
    public final Map<Integer, ThermalInfo> thermalInfoMap = new ConcurrentHashMap<>();
    /** What the page was playing; null when nothing. */
    public ThermalStatus thermalStatus;

    public Map<Integer, ThermalInfo> getThermalInfoMap() {
        return thermalInfoMap;
    }

    public ThermalStatus getThermalStatus() {
        return thermalStatus;
    }

    /** What was seen when a page reached one thermal level. */
    public static class ThermalInfo {

        /** How many times the level was reached. */
        public int count;
        /** When it was last reached, in ms. */
        public long time;
        public String details;
        public String thermalStatusChangeReason;
        public String pageId;
        public String fragmentName;
        public String mainTechType;
        public String tType;
        public String dajuPageName;
        public String bundleName;
        /** Fields added to the report's parameters as they are. */
        public List<Map<String, Object>> extraFields;
        /** What the power-level statistics measured then; null when not measured. */
        public ThermalDetail thermalDetail;
        public long gcCount;
        public boolean charging;
        public float screenBrightness;
        /** How long the level lasted, in ms. */
        public long thermalDuration;
        public double avgTemperature;
        public Object jsRuntimeInfo;
        public Object threadCpuUsage;
        public double allProcessCpuUsageSum;
        public double allProcessMemoryUsageMax;
        public Object cpuUsage;
        public Object memoryUsage;
        /** Whether it was the first time the level was reached since launch. */
        public boolean firstThermal;
        public long firstThermalTimeAfterLaunch;
        public Map<String, Object> customFields;
        /** By how many degrees the battery went over 30; 0 or less when it did not. */
        public int temperatureDiff;
        /** How long that took, in ms. */
        public long temperatureTimeDiff;
        public String mediaInfo;

        public int getCount() {
            return count;
        }

        public long getTime() {
            return time;
        }

        public String getDetails() {
            return details;
        }

        public String getThermalStatusChangeReason() {
            return thermalStatusChangeReason;
        }

        public String getPageId() {
            return pageId;
        }

        public String getFragmentName() {
            return fragmentName;
        }

        public String getMainTechType() {
            return mainTechType;
        }

        public String getTType() {
            return tType;
        }

        public String getDajuPageName() {
            return dajuPageName;
        }

        public String getBundleName() {
            return bundleName;
        }

        public List<Map<String, Object>> getExtraFields() {
            return extraFields;
        }

        public ThermalDetail getThermalDetail() {
            return thermalDetail;
        }

        public long getGcCount() {
            return gcCount;
        }

        public boolean isCharging() {
            return charging;
        }

        public float getScreenBrightness() {
            return screenBrightness;
        }

        public long getThermalDuration() {
            return thermalDuration;
        }

        public double getAvgTemperature() {
            return avgTemperature;
        }

        public Object getJsRuntimeInfo() {
            return jsRuntimeInfo;
        }

        public Object getThreadCpuUsage() {
            return threadCpuUsage;
        }

        public double getAllProcessCpuUsageSum() {
            return allProcessCpuUsageSum;
        }

        public double getAllProcessMemoryUsageMax() {
            return allProcessMemoryUsageMax;
        }

        public Object getCpuUsage() {
            return cpuUsage;
        }

        public Object getMemoryUsage() {
            return memoryUsage;
        }

        public boolean isFirstThermal() {
            return firstThermal;
        }

        public long getFirstThermalTimeAfterLaunch() {
            return firstThermalTimeAfterLaunch;
        }

        public Map<String, Object> getCustomFields() {
            return customFields;
        }

        public int getTemperatureDiff() {
            return temperatureDiff;
        }

        public long getTemperatureTimeDiff() {
            return temperatureTimeDiff;
        }

        public String getMediaInfo() {
            return mediaInfo;
        }
    }
}

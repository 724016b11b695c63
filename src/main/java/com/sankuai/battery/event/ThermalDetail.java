package com.sankuai.battery.event;

import com.meituan.metrics.PowerDimension;

import java.util.List;
import java.util.Map;

/**
 * What the power-level statistics measured over a span of time: CPU, GPU and memory use (max and
 * average, in %), the requests, traffic (bytes) and location fixes made, the busiest URIs, the
 * scores of each and the power level they add up to, and the time slices (one per page shown) of
 * the span. GPU figures are kept only up to API 28.
 */
public class ThermalDetail {

    public double cpuUsageMax;
    public double cpuUsageAverage;
    public double gpuUsageMax;
    public double gpuUsageAverage;
    public double memoryUsageMax;
    public double memoryUsageAverage;
    public int requestCount;
    public long trafficReceive;
    public long trafficSend;
    public long trafficTotal;
    public int locationCount;
    public Map<String, Long> topRequestURIs;
    public Map<String, Long> topTrafficURIs;
    public double cpuScore;
    public double memoryScore;
    public double requestCountScore;
    public double trafficScore;
    public double locationScore;
    public long babelCount;
    public double powerLevel;
    public List<TimeSlice> timeSlices;

    public double getCpuUsageMax() {
        return cpuUsageMax;
    }

    public void setCpuUsageMax(double cpuUsageMax) {
        this.cpuUsageMax = cpuUsageMax;
    }

    public double getCpuUsageAverage() {
        return cpuUsageAverage;
    }

    public void setCpuUsageAverage(double cpuUsageAverage) {
        this.cpuUsageAverage = cpuUsageAverage;
    }

    public double getGpuUsageMax() {
        return gpuUsageMax;
    }

    public void setGpuUsageMax(double gpuUsageMax) {
        this.gpuUsageMax = gpuUsageMax;
    }

    public double getGpuUsageAverage() {
        return gpuUsageAverage;
    }

    public void setGpuUsageAverage(double gpuUsageAverage) {
        this.gpuUsageAverage = gpuUsageAverage;
    }

    public double getMemoryUsageMax() {
        return memoryUsageMax;
    }

    public void setMemoryUsageMax(double memoryUsageMax) {
        this.memoryUsageMax = memoryUsageMax;
    }

    public double getMemoryUsageAverage() {
        return memoryUsageAverage;
    }

    public void setMemoryUsageAverage(double memoryUsageAverage) {
        this.memoryUsageAverage = memoryUsageAverage;
    }

    public int getRequestCount() {
        return requestCount;
    }

    public void setRequestCount(int requestCount) {
        this.requestCount = requestCount;
    }

    public long getTrafficReceive() {
        return trafficReceive;
    }

    public void setTrafficReceive(long trafficReceive) {
        this.trafficReceive = trafficReceive;
    }

    public long getTrafficSend() {
        return trafficSend;
    }

    public void setTrafficSend(long trafficSend) {
        this.trafficSend = trafficSend;
    }

    public long getTrafficTotal() {
        return trafficTotal;
    }

    public void setTrafficTotal(long trafficTotal) {
        this.trafficTotal = trafficTotal;
    }

    public int getLocationCount() {
        return locationCount;
    }

    public void setLocationCount(int locationCount) {
        this.locationCount = locationCount;
    }

    public Map<String, Long> getTopRequestURIs() {
        return topRequestURIs;
    }

    public void setTopRequestURIs(Map<String, Long> topRequestURIs) {
        this.topRequestURIs = topRequestURIs;
    }

    public Map<String, Long> getTopTrafficURIs() {
        return topTrafficURIs;
    }

    public void setTopTrafficURIs(Map<String, Long> topTrafficURIs) {
        this.topTrafficURIs = topTrafficURIs;
    }

    public double getCpuScore() {
        return cpuScore;
    }

    public void setCpuScore(double cpuScore) {
        this.cpuScore = cpuScore;
    }

    public double getMemoryScore() {
        return memoryScore;
    }

    public void setMemoryScore(double memoryScore) {
        this.memoryScore = memoryScore;
    }

    public double getRequestCountScore() {
        return requestCountScore;
    }

    public void setRequestCountScore(double requestCountScore) {
        this.requestCountScore = requestCountScore;
    }

    public double getTrafficScore() {
        return trafficScore;
    }

    public void setTrafficScore(double trafficScore) {
        this.trafficScore = trafficScore;
    }

    public double getLocationScore() {
        return locationScore;
    }

    public void setLocationScore(double locationScore) {
        this.locationScore = locationScore;
    }

    public long getBabelCount() {
        return babelCount;
    }

    public void setBabelCount(long babelCount) {
        this.babelCount = babelCount;
    }

    public double getPowerLevel() {
        return powerLevel;
    }

    public void setPowerLevel(double powerLevel) {
        this.powerLevel = powerLevel;
    }

    public List<TimeSlice> getTimeSlices() {
        return timeSlices;
    }

    public void setTimeSlices(List<TimeSlice> timeSlices) {
        this.timeSlices = timeSlices;
    }

    /** The span one page was shown in, and what it used meanwhile. */
    public static class TimeSlice {

        public String dajuPageName;
        public String fragmentName;
        public String startTime;
        public long startTimestamp;
        public String endTime;
        public long endTimestamp;
        public int temperature;
        public long duration;
        public double cpuUsageMax;
        public double cpuUsageAverage;
        public double gpuUsageMax;
        public double gpuUsageAverage;
        public double memoryUsageMax;
        public double memoryUsageAverage;
        public int requestCount;
        public long trafficReceive;
        public long trafficSend;
        public long trafficTotal;
        public int locationCount;
        public Map<String, Long> topRequestURIs;
        public Map<String, Long> topTrafficURIs;
        public PowerDimension bridgeCount;

        public String getDajuPageName() {
            return dajuPageName;
        }

        public void setDajuPageName(String dajuPageName) {
            this.dajuPageName = dajuPageName;
        }

        public String getFragmentName() {
            return fragmentName;
        }

        public void setFragmentName(String fragmentName) {
            this.fragmentName = fragmentName;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public long getStartTimestamp() {
            return startTimestamp;
        }

        public void setStartTimestamp(long startTimestamp) {
            this.startTimestamp = startTimestamp;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public long getEndTimestamp() {
            return endTimestamp;
        }

        public void setEndTimestamp(long endTimestamp) {
            this.endTimestamp = endTimestamp;
        }

        public int getTemperature() {
            return temperature;
        }

        public void setTemperature(int temperature) {
            this.temperature = temperature;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public double getCpuUsageMax() {
            return cpuUsageMax;
        }

        public void setCpuUsageMax(double cpuUsageMax) {
            this.cpuUsageMax = cpuUsageMax;
        }

        public double getCpuUsageAverage() {
            return cpuUsageAverage;
        }

        public void setCpuUsageAverage(double cpuUsageAverage) {
            this.cpuUsageAverage = cpuUsageAverage;
        }

        public double getGpuUsageMax() {
            return gpuUsageMax;
        }

        public void setGpuUsageMax(double gpuUsageMax) {
            this.gpuUsageMax = gpuUsageMax;
        }

        public double getGpuUsageAverage() {
            return gpuUsageAverage;
        }

        public void setGpuUsageAverage(double gpuUsageAverage) {
            this.gpuUsageAverage = gpuUsageAverage;
        }

        public double getMemoryUsageMax() {
            return memoryUsageMax;
        }

        public void setMemoryUsageMax(double memoryUsageMax) {
            this.memoryUsageMax = memoryUsageMax;
        }

        public double getMemoryUsageAverage() {
            return memoryUsageAverage;
        }

        public void setMemoryUsageAverage(double memoryUsageAverage) {
            this.memoryUsageAverage = memoryUsageAverage;
        }

        public int getRequestCount() {
            return requestCount;
        }

        public void setRequestCount(int requestCount) {
            this.requestCount = requestCount;
        }

        public long getTrafficReceive() {
            return trafficReceive;
        }

        public void setTrafficReceive(long trafficReceive) {
            this.trafficReceive = trafficReceive;
        }

        public long getTrafficSend() {
            return trafficSend;
        }

        public void setTrafficSend(long trafficSend) {
            this.trafficSend = trafficSend;
        }

        public long getTrafficTotal() {
            return trafficTotal;
        }

        public void setTrafficTotal(long trafficTotal) {
            this.trafficTotal = trafficTotal;
        }

        public int getLocationCount() {
            return locationCount;
        }

        public void setLocationCount(int locationCount) {
            this.locationCount = locationCount;
        }

        public Map<String, Long> getTopRequestURIs() {
            return topRequestURIs;
        }

        public void setTopRequestURIs(Map<String, Long> topRequestURIs) {
            this.topRequestURIs = topRequestURIs;
        }

        public Map<String, Long> getTopTrafficURIs() {
            return topTrafficURIs;
        }

        public void setTopTrafficURIs(Map<String, Long> topTrafficURIs) {
            this.topTrafficURIs = topTrafficURIs;
        }

        public PowerDimension getBridgeCount() {
            return bridgeCount;
        }

        public void setBridgeCount(PowerDimension bridgeCount) {
            this.bridgeCount = bridgeCount;
        }
    }

    /** One sample of a usage (CPU, memory, GPU) in % and when it was taken (ms). */
    public static class UsageSample {

        public long timestamp;
        public double value;

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public double getValue() {
            return value;
        }

        public void setValue(double value) {
            this.value = value;
        }
    }

    /** One request: its URI and when it was made (ms). */
    public static class RequestRecord {

        public final String uri;
        public final long timestamp;

        public RequestRecord(String uri, long timestamp) {
            this.uri = uri;
            this.timestamp = timestamp;
        }

        public String getUri() {
            return uri;
        }

        public long getTimestamp() {
            return timestamp;
        }
    }

    /** One request's traffic: the bytes it sent and received. */
    public static class TrafficRecord extends RequestRecord {

        public final long sendBytes;
        public final long receiveBytes;

        public TrafficRecord(String uri, long timestamp, long sendBytes, long receiveBytes) {
            super(uri, timestamp);
            this.sendBytes = sendBytes;
            this.receiveBytes = receiveBytes;
        }

        public long getSendBytes() {
            return sendBytes;
        }

        public long getReceiveBytes() {
            return receiveBytes;
        }

        public long getTotalBytes() {
            return sendBytes + receiveBytes;
        }
    }
}

// Stand-in for the StreamLake (Kuaishou) media player SDK (com.kwai.video.ksmediaplayerkit), which is
// not served and whose native engine this host lacks: only the members the app calls.
package com.kwai.video.ksmediaplayerkit.logger;

import java.util.List;

/**
 * What the adaptive quality selection reports: the config it ran with, how it ended, the device's
 * hardware decode limits and the qualities of the manifest before (parsed) and after (disposed)
 * the selection. CodecJsonWriter writes it out.
 */
public class AdaptiveLogInfo {

    public String configName;
    public int configVersion;
    public int switchMode;
    public double switchThreshold;
    public int strategyVersion;
    public String strategyId;
    public long costMs;
    public int resultCode;
    public String errorMsg;

    public int heightLimit265Hw;
    public int widthLimit265Hw;
    public int heightLimit264Hw;
    public int widthLimit264Hw;
    public int maxHevcDecodeResolution;
    public int maxAvcDecodeResolution;
    public boolean hasHevc;
    public boolean hevcLimitResolutionSmall;
    public int minHevcRepresentation;

    public VodInfo parsed;
    public VodInfo disposed;

    /** The qualities of one video, by codec. */
    public static class VodInfo {
        public String videoId;
        public List<QualityInfo> hevc;
        public List<QualityInfo> avc;
    }

    /** One representation: its id and quality label. */
    public static class QualityInfo {
        public int id;
        public String qualityType;
    }
}

package unnamed;

/**
 * What a page was playing when it ran hot: its business, page type, the video's decoding, bit rate,
 * resolution and manifest, and whether it was playing.
 */
public class ThermalStatus {

    public String decodeMethod;
    public String business;
    public String cpuStatus;
    public String videoBitrates;
    public String videoResolution;
    public boolean playing;
    public String manifestType;
    public String pageType;

    public String getDecodeMethod() {
        return decodeMethod;
    }

    public String getBusiness() {
        return business;
    }

    public String getCpuStatus() {
        return cpuStatus;
    }

    public String getVideoBitrates() {
        return videoBitrates;
    }

    public String getVideoResolution() {
        return videoResolution;
    }

    public boolean isPlaying() {
        return playing;
    }

    public String getManifestType() {
        return manifestType;
    }

    public String getPageType() {
        return pageType;
    }
}

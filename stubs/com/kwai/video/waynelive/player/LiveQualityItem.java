// Stand-in for the Kwai live player (com.kwai.video.waynelive), which is not served: one quality
// (resolution) a live stream offers.
package com.kwai.video.waynelive.player;

public class LiveQualityItem {
    public String qualityType;
    public int level;
    public boolean isDefault;
    public boolean isHDR;
    public String name;
    public String shortName;
    public String realResolutionName;

    public void setName(String name) {
        this.name = name;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setRealResolutionName(String realResolutionName) {
        this.realResolutionName = realResolutionName;
    }
}

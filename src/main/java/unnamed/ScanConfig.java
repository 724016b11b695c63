package unnamed;

import android.graphics.RectF;

/**
 * Settings of a scan view: the privacy token and resource id that the camera is opened under,
 * whether decoding runs off the main thread, the code types and the part of the frame scanned.
 */
public class ScanConfig {
    public String token;
    public String resourceId;
    public boolean subThreadEnabled = true;
    public boolean optionEnabled = true;
    public int scanType;
    public int multiCodeType;
    public RectF scanRect;

    public static class Builder {
        public final ScanConfig config = new ScanConfig();

        public Builder setToken(String token) {
            config.token = token;
            return this;
        }

        public Builder setResourceId(String resourceId) {
            config.resourceId = resourceId;
            return this;
        }

        public Builder setSubThreadEnabled(boolean enabled) {
            config.subThreadEnabled = enabled;
            return this;
        }

        public Builder setOptionEnabled(boolean enabled) {
            config.optionEnabled = enabled;
            return this;
        }

        public Builder setScanType(int scanType) {
            config.scanType = scanType;
            return this;
        }

        public Builder setMultiCodeType(int multiCodeType) {
            config.multiCodeType = multiCodeType;
            return this;
        }

        public Builder setScanRect(RectF scanRect) {
            config.scanRect = scanRect;
            return this;
        }

        public ScanConfig build() {
            return config;
        }
    }
}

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
    /** Turn the torch on by itself in the dark. */
    public boolean darkOpen;
    /** Zoom in by itself on a small code, and zoom back after a result. */
    public boolean autoZoom;
    public boolean zoomRestore;
    /** How a multi-code scan is triggered. */
    public int multiCodeTrigger;
    /** The most codes a multi-code scan reports. */
    public int maxNumber;
    /** How many frames a multi-code scan looks at. */
    public int multiFrameNumber;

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

        public Builder setDarkOpen(boolean darkOpen) {
            config.darkOpen = darkOpen;
            return this;
        }

        public Builder setAutoZoom(boolean autoZoom) {
            config.autoZoom = autoZoom;
            return this;
        }

        public Builder setZoomRestore(boolean zoomRestore) {
            config.zoomRestore = zoomRestore;
            return this;
        }

        public Builder setMultiCodeTrigger(int multiCodeTrigger) {
            config.multiCodeTrigger = multiCodeTrigger;
            return this;
        }

        public Builder setMaxNumber(int maxNumber) {
            config.maxNumber = maxNumber;
            return this;
        }

        public Builder setMultiFrameNumber(int multiFrameNumber) {
            config.multiFrameNumber = multiFrameNumber;
            return this;
        }

        public ScanConfig build() {
            return config;
        }
    }
}

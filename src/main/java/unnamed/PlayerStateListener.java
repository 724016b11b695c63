package unnamed;

import java.util.HashMap;

/**
 * The play settings a video view hands to its {@link VodPlayer} (setStateListener): the interval
 * of progress reports in ms, extra player parameters (e.g. keepLastFrame, displayOpaque), the
 * video's extension info for reports, and the pre-decode parameter and extra data of the stream.
 */
public class PlayerStateListener {

    /** No buffer limit asked for: the player module's default applies. */
    public static final long DEFAULT_MAX_BUFFER_SIZE = 0L;

    private long maxBufferSize = DEFAULT_MAX_BUFFER_SIZE;
    private int progressInterval;
    private HashMap<String, Object> extraParams;
    private HashMap<String, Object> extensionInfo;
    private String preDecodeParam;
    private String extraData;

    /** The player's buffer limit in bytes. */
    public long getMaxBufferSize() {
        return maxBufferSize;
    }

    public int getProgressInterval() {
        return progressInterval;
    }

    public void setProgressInterval(int progressInterval) {
        this.progressInterval = progressInterval;
    }

    public HashMap<String, Object> getExtraParams() {
        return extraParams;
    }

    public void setExtraParams(HashMap<String, Object> extraParams) {
        this.extraParams = extraParams;
    }

    public HashMap<String, Object> getExtensionInfo() {
        return extensionInfo;
    }

    public void setExtensionInfo(HashMap<String, Object> extensionInfo) {
        this.extensionInfo = extensionInfo;
    }

    public String getPreDecodeParam() {
        return preDecodeParam;
    }

    public String getExtraData() {
        return extraData;
    }
}

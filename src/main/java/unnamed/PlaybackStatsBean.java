/*
 * Mutable holder of playback, network, device and error statistics for one sample, with public
 * fields that callers fill in directly. Apart from lastStatus and reportTag, every field starts at
 * Java's default of zero or null.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class PlaybackStatsBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int errorCount;
    public int lastStatus;
    /** 1 when the decoder had to be reset for this sample, else 0. */
    public int state;
    public String reportTag;
    public String errorMessage;
    public long startTime;
    public long endTime;
    public long duration;
    public long lastUpdate;
    public int retries;
    /**
     * Starts as null, so callers must create the map before adding extra values.
     */
    public Map<String, Long> extras;

    public long playTime;
    public long startupTime;
    public long firstFrameTime;
    public long loadTime;
    public long pauseTime;
    public long seekTime;
    public long bufferTime;
    public long stallTime;
    public long stallCount;
    public long seekCount;
    public long drainTime;
    public String protocol;

    public String host;
    public long connectTime;
    public long bytesReceived;
    public long bytesSent;
    public long packetLoss;
    public long latency;
    public long jitter;

    public long rebufferTime;
    public long droppedFrames;
    public long decodeTime;
    public long renderTime;

    public float speed;
    public float rate;

    public long networkTime;
    public long cpuTime;
    public long memoryUsage;
    public long diskUsage;

    public long cacheTime;

    public int retryCount;

    public long timestamp;
    public long prepareTime;

    public String userAgent;
    public String deviceModel;
    public String osVersion;

    public int sampleRate;
    public int channels;
    public long pingTime;
    public long readTime;
    public String url;
    public String codec;
    public int codecType;
    public int videoTrack;
    public int resolution;
    public int width;
    public int height;
    public int quality;
    public int volume;
    public int audioChannelCount;
    public int rotation;

    public String errorCode;

    public long writeTime;
    public long waitTime;
    public long sslTime;

    public String sessionId;
    public String cdn;
    public int level;
    public int networkType;
    public float progress;

    public PlaybackStatsBean() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PlaybackStatsBean.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2652831)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2652831);
            return;
        }
        // lastStatus starts at -1 instead of 0, and reportTag starts as an empty string instead of
        // null, so readers can use the tag without a null check.
        lastStatus = -1;
        reportTag = "";
    }

    static {
        com.meituan.android.paladin.a.c(-997105770925605500L);
    }
}

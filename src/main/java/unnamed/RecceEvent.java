package unnamed;

import android.os.SystemClock;

/**
 * Base class of events. It introduces unique id logic that is handy when comparing two events.
 * Each event can also be provided to have a life cycle by extending the {@link #onDispose()}.
 */
public abstract class RecceEvent<T extends RecceEvent> {
    public static final String TYPE_RECCE = "recce_event";
    public static final String TYPE_VIEW = "view_event";
    public static final String TYPE_APP = "app_event";
    //event delivery
    public static final int RECEventDeliveryTypeBroadCast = 0;
    public static final int RECEventDeliveryTypeUniCast = 1;

    /**
     * Both constructors increment this counter, so ids are handed out in creation order starting
     * at 0.
     */
    public static int sUniqueID = 0;
    public int mUniqueID = 0;

    public int mViewTag;
    public long mTimestampMs;
    public boolean mInitialized;

    public void init(int viewTag) {
        mViewTag = viewTag;
        // Uptime excludes deep sleep, so timestamps are comparable only within one boot.
        mTimestampMs = SystemClock.uptimeMillis();
        mInitialized = true;
    }

    public RecceEvent(int viewTag) {
        mUniqueID = sUniqueID++;
        init(viewTag);
    }

    /**
     * mInitialized stays false and mViewTag stays 0 until init is called.
     */
    public RecceEvent() {
        mUniqueID = sUniqueID++;
    }

    public abstract String type();

    public abstract String name();

    public abstract String data();

    public void onDispose() {

    }
}

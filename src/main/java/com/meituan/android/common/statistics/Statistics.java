package com.meituan.android.common.statistics;

import android.content.Context;
import android.net.Uri;

import com.meituan.android.common.statistics.channel.Channel;
import com.meituan.android.common.statistics.entity.EventInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The analytics SDK. Events are written through channels (getChannel) and kept in an in-memory
 * log of the last MAX_EVENTS (events()); the report server is not reached from this build. Pages
 * are known by their page info key (AppUtil.generatePageInfoKey) and carry a page name (cid),
 * values added to their events, and switches for automatic page-view and page-disappear events.
 */
public final class Statistics {

    public static final int MAX_EVENTS = 500;
    private static final String DEFAULT_CHANNEL = "default";

    private static volatile Context sContext;
    private static volatile com.meituan.android.common.statistics.Interface.IEnvironment sEnvironment;
    private static volatile boolean sInitialized;
    private static volatile boolean sDebug;
    private static volatile boolean sMock;
    private static volatile Uri sMockUri;
    private static volatile String sDefaultChannelName = DEFAULT_CHANNEL;
    private static volatile String sRequestId;
    private static volatile String sCurrentPageKey;
    private static final Map<String, String> sPageRequestIds = new ConcurrentHashMap<>();
    private static final Map<String, String> sPageRefKeys = new ConcurrentHashMap<>();

    private static final Map<String, Channel> sChannels = new ConcurrentHashMap<>();
    private static final Map<String, String> sPageNames = new ConcurrentHashMap<>();
    private static final Map<String, String> sPageChannels = new ConcurrentHashMap<>();
    private static final Map<String, Map<String, Object>> sPageValLabs = new ConcurrentHashMap<>();
    private static final Set<String> sNoAutoPV = ConcurrentHashMap.newKeySet();
    private static final Set<String> sNoAutoPD = ConcurrentHashMap.newKeySet();
    private static final List<EventInfo> sEvents = new ArrayList<>();

    private Statistics() {
    }

    public static synchronized void initStatistics(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        sInitialized = true;
    }

    /** Initialises with the app's environment, whose values (channel, user, location) go with the events. */
    public static synchronized void initStatistics(Context context, com.meituan.android.common.statistics.Interface.IEnvironment environment) {
        sEnvironment = environment;
        initStatistics(context);
    }

    public static boolean isInitialized() {
        return sInitialized;
    }

    public static Channel getChannel() {
        return getChannel(sDefaultChannelName);
    }

    public static Channel getChannel(String name) {
        if (name == null || name.isEmpty()) {
            name = sDefaultChannelName;
        }
        Channel channel = sChannels.get(name);
        if (channel == null) {
            synchronized (sChannels) {
                channel = sChannels.get(name);
                if (channel == null) {
                    channel = new Channel(name);
                    sChannels.put(name, channel);
                }
            }
        }
        return channel;
    }

    public static void setDefaultChannelName(String name) {
        if (name != null && !name.isEmpty()) {
            sDefaultChannelName = name;
        }
    }

    /** The channel the page's automatic events go to. */
    public static void setDefaultChannelName(String pageInfoKey, String name) {
        if (pageInfoKey != null && name != null) {
            sPageChannels.put(pageInfoKey, name);
        }
    }

    public static String getDefaultChannelName() {
        return sDefaultChannelName;
    }

    /** Names the page; it becomes the current page and a new request id is made for it. */
    public static void resetPageName(String pageInfoKey, String pageName) {
        if (pageInfoKey == null) {
            return;
        }
        if (pageName == null) {
            sPageNames.remove(pageInfoKey);
        } else {
            sPageNames.put(pageInfoKey, pageName);
        }
        String previous = sCurrentPageKey;
        if (previous != null && !pageInfoKey.equals(previous)) {
            sPageRefKeys.put(pageInfoKey, previous);
        }
        sCurrentPageKey = pageInfoKey;
        sRequestId = UUID.randomUUID().toString();
        sPageRequestIds.put(pageInfoKey, sRequestId);
    }

    /** Registers the page under its cid (the page's name) and makes it the current page. */
    public static void addPageInfo(String pageInfoKey, String cid) {
        resetPageName(pageInfoKey, cid);
    }

    /** The name of the current page. */
    public static String getPageName() {
        return getPageName(sCurrentPageKey);
    }

    public static String getPageName(String pageInfoKey) {
        return pageInfoKey == null ? null : sPageNames.get(pageInfoKey);
    }

    /** Values added to each event of the page. */
    public static void setValLab(String pageInfoKey, Map<String, Object> valLab) {
        if (pageInfoKey == null) {
            return;
        }
        if (valLab == null) {
            sPageValLabs.remove(pageInfoKey);
        } else {
            Map<String, Object> copy = new ConcurrentHashMap<>();
            for (Map.Entry<String, Object> entry : valLab.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    copy.put(entry.getKey(), entry.getValue());
                }
            }
            sPageValLabs.put(pageInfoKey, copy);
        }
    }

    /** The values added to each event of the page; null when none are set. */
    public static Map<String, Object> getValLab(String pageInfoKey) {
        return pageInfoKey == null ? null : sPageValLabs.get(pageInfoKey);
    }

    /** Whether the page has been named or given values. */
    public static boolean hasPage(String pageInfoKey) {
        return pageInfoKey != null && (sPageNames.containsKey(pageInfoKey) || sPageValLabs.containsKey(pageInfoKey));
    }

    /** The id of the current page's visit, made when the page was named; null before any. */
    public static String getRequestId() {
        return sRequestId;
    }

    /** The id of the page's last visit; null for a page never named. */
    public static String getRequestId(String pageInfoKey) {
        return pageInfoKey == null ? null : sPageRequestIds.get(pageInfoKey);
    }

    public static String getRequestIdForPage(String pageInfoKey) {
        return getRequestId(pageInfoKey);
    }

    /** The visit id of the page shown before this one; null when there was none. */
    public static String getRefRequestId(String pageInfoKey) {
        String ref = pageInfoKey == null ? null : sPageRefKeys.get(pageInfoKey);
        return ref == null ? null : sPageRequestIds.get(ref);
    }

    /** The name of the page shown before this one; null when there was none. */
    public static String getRefPageName(String pageInfoKey) {
        String ref = pageInfoKey == null ? null : sPageRefKeys.get(pageInfoKey);
        return ref == null ? null : sPageNames.get(ref);
    }

    public static void disableAutoPV(String pageInfoKey) {
        if (pageInfoKey != null) {
            sNoAutoPV.add(pageInfoKey);
        }
    }

    public static void enableAutoPV(String pageInfoKey) {
        if (pageInfoKey != null) {
            sNoAutoPV.remove(pageInfoKey);
        }
    }

    public static void disableAutoPD(String pageInfoKey) {
        if (pageInfoKey != null) {
            sNoAutoPD.add(pageInfoKey);
        }
    }

    public static void enableAutoPD(String pageInfoKey) {
        if (pageInfoKey != null) {
            sNoAutoPD.remove(pageInfoKey);
        }
    }

    public static void disableAutoPVPD(String pageInfoKey) {
        disableAutoPV(pageInfoKey);
        disableAutoPD(pageInfoKey);
    }

    public static void enableDebug() {
        sDebug = true;
    }

    public static void disableDebug() {
        sDebug = false;
    }

    public static boolean isDebug() {
        return sDebug;
    }

    /** Sends events to a mock server (for QA) instead of the report server. */
    public static void setMockUri(Uri uri) {
        sMockUri = uri;
    }

    public static void enableMock() {
        sMock = true;
    }

    public static void disableMock() {
        sMock = false;
    }

    /** Called by Channel for each event written: adds the page's values and logs the event. */
    public static void record(String channel, String pageInfoKey, EventInfo info) {
        if (pageInfoKey != null) {
            Map<String, Object> pageValLab = sPageValLabs.get(pageInfoKey);
            if (pageValLab != null && !pageValLab.isEmpty()) {
                Map<String, Object> merged = new ConcurrentHashMap<>(pageValLab);
                if (info.val_lab != null) {
                    for (Map.Entry<String, Object> entry : info.val_lab.entrySet()) {
                        if (entry.getKey() != null && entry.getValue() != null) {
                            merged.put(entry.getKey(), entry.getValue());
                        }
                    }
                }
                info.val_lab = merged;
            }
        }
        synchronized (sEvents) {
            sEvents.add(info);
            if (sEvents.size() > MAX_EVENTS) {
                sEvents.remove(0);
            }
        }
    }

    /** A copy of the event log, oldest first. */
    public static List<EventInfo> events() {
        synchronized (sEvents) {
            return new ArrayList<>(sEvents);
        }
    }
}

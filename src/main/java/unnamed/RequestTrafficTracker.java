/*
 * Counts in-flight network requests per traffic category and keeps a time-keyed history of counter
 * snapshots, which later yields peak statistics for one request or a time window. classifyRequest
 * picks a category from the URL, the tunnel name and the tags, using the TunnelConfigManager
 * settings. The onRequestStart, onResponseReceived and onRequestEnd callbacks then adjust
 * activeCounts and tunnelCounts. Counting a request up or down stores a TrafficSnapshot under the
 * current millisecond and stamps the request's start or end time. getStatsForRequest and
 * getStatsBetween cut a slice of that history and reduce it to a map of peak values.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.kernel.net.tunnel.TunnelConfigManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.atomic.AtomicLong;

public class RequestTrafficTracker {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static volatile RequestTrafficTracker instance;
    /**
     * Holds the active requests per category, seeded with seven categories; categories returned
     * from extCategory are added on their first increment. Changes to a count happen under
     * synchronized(activeCounts).
     */
    public Map<String, Long> activeCounts;
    /**
     * Holds per-tunnel counts for api, file and pre_file only. Other categories are never added,
     * so their updates are skipped.
     */
    public Map<String, Long> tunnelCounts;
    /**
     * Grows by one on each recorded request start and never decreases; its value goes into every
     * snapshot.
     */
    public AtomicLong totalCounter;
    /**
     * Maps a request id to its start or end millisecond. takeRequestSnapshots removes both
     * entries, so each pair can be consumed once.
     */
    public Map<String, Long> startTimes;
    public Map<String, Long> endTimes;
    /**
     * Holds the snapshots ordered by millisecond key. recordSnapshot bounds its size by
     * TunnelConfigManager.getMaxRecordCount by dropping the oldest entry.
     */
    public NavigableMap<Long, TrafficSnapshot> snapshots;

    static {
        Paladin.record(-9095153992077413545L);
    }

    public RequestTrafficTracker() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14748948)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14748948);
            return;
        }
        this.activeCounts = new ConcurrentHashMap();
        this.tunnelCounts = new ConcurrentHashMap();
        this.totalCounter = new AtomicLong();
        this.startTimes = new ConcurrentHashMap();
        this.endTimes = new ConcurrentHashMap();
        this.snapshots = new ConcurrentSkipListMap();
        this.activeCounts.put("api", 0L);
        this.activeCounts.put("img", 0L);
        this.activeCounts.put("conf", 0L);
        this.activeCounts.put("file", 0L);
        this.activeCounts.put("pre_file", 0L);
        this.activeCounts.put("report", 0L);
        this.activeCounts.put("other", 0L);
        this.tunnelCounts.put("api", 0L);
        this.tunnelCounts.put("file", 0L);
        this.tunnelCounts.put("pre_file", 0L);
    }

    public static RequestTrafficTracker getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4308464)) {
            return (RequestTrafficTracker) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4308464);
        }
        // This is double-checked locking; the volatile field makes the fully built instance
        // visible to threads that skip the lock.
        if (instance == null) {
            synchronized (RequestTrafficTracker.class) {
                if (instance == null) {
                    instance = new RequestTrafficTracker();
                }
            }
        }
        return instance;
    }

    private Map<String, Object> buildStatsMap(NavigableMap<Long, TrafficSnapshot> navigableMap) {
        Object[] objArr = {navigableMap};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5704067)) {
            return (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5704067);
        }
        HashMap hashMap = new HashMap();
        // A null slice, or one where no snapshot has a positive peak count, yields an empty
        // mutable HashMap rather than null.
        if (navigableMap != null) {
            TrafficSnapshot findPeakSnapshot = findPeakSnapshot(navigableMap);
            if (findPeakSnapshot != null) {
                hashMap.put("peakCount", findPeakSnapshot.getPeakCount());
                hashMap.put("totalCount", Long.valueOf(computeTotalCount(navigableMap)));
                hashMap.put("peakCategory", findPeakSnapshot.getPeakCategory());
                hashMap.put("peakCategoryWithPending", findPeakSnapshot.getPeakCategoryWithPending());
                hashMap.put("peakExcludeHorn", findPeakSnapshot.getPeakExcludeHorn());
            }
        }
        return hashMap;
    }

    private TrafficSnapshot findPeakSnapshot(NavigableMap<Long, TrafficSnapshot> navigableMap) {
        Object[] objArr = {navigableMap};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9208583)) {
            return (TrafficSnapshot) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9208583);
        }
        TrafficSnapshot trafficSnapshot = null;
        if (navigableMap != null) {
            try {
                if (!navigableMap.isEmpty()) {
                    long j = 0;
                    for (TrafficSnapshot trafficSnapshot2 : navigableMap.values()) {
                        // j starts at 0 and the test is strictly greater-than, so snapshots with a
                        // peak count of 0 or less are never chosen. For equal peaks the earliest
                        // key wins: peaks 2, 5, 5 pick the first 5.
                        if (trafficSnapshot2 != null && trafficSnapshot2.getPeakCount() > j) {
                            j = trafficSnapshot2.getPeakCount();
                            trafficSnapshot = trafficSnapshot2;
                        }
                    }
                }
            } catch (Throwable th) {
                // A throwable is reported, and the best snapshot found before it is still
                // returned.
                CrashReporter.reportCrash(th, 0, th.getClass().getName(), false);
            }
        }
        return trafficSnapshot;
    }

    private long computeTotalCount(NavigableMap<Long, TrafficSnapshot> navigableMap) {
        Object[] objArr = {navigableMap};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15843724)) {
            return ((Long) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15843724)).longValue();
        }
        if (navigableMap == null) {
            return -1L;
        }
        try {
            // On an empty map lastKey throws NoSuchElementException, which the catch turns into
            // -1.
            Long lastKey = navigableMap.lastKey();
            Long firstKey = navigableMap.firstKey();
            if (lastKey == null || firstKey == null) {
                return -1L;
            }
            TrafficSnapshot trafficSnapshot = navigableMap.get(lastKey);
            TrafficSnapshot trafficSnapshot2 = navigableMap.get(firstKey);
            if (trafficSnapshot != null && trafficSnapshot2 != null) {
                // Computes the last timestamp minus the first timestamp plus the first snapshot's
                // peak count. Timestamps 10 and 14 with a first peak of 3 give 14 - 10 + 3 = 7.
                return (trafficSnapshot.getTimestamp() - trafficSnapshot2.getTimestamp()) + trafficSnapshot2.getPeakCount();
            }
            return -1L;
        } catch (Throwable th) {
            CrashReporter.reportCrash(th, 0, th.getClass().getName(), false);
            return -1L;
        }
    }

    private static boolean hasPreFileTask(List<String> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11151988)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11151988)).booleanValue();
        }
        // Tags matter only while isFfpTrafficReportEnabled is on; with it off, every file-host
        // request is plain file.
        if (!TunnelConfigManager.isFfpTrafficReportEnabled()) {
            return false;
        }
        if (list != null && !list.isEmpty()) {
            for (String str : list) {
                // This is a substring test, so any tag containing pre_ anywhere counts.
                if (!TextUtils.isEmpty(str) && str.contains("pre_")) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isSharkOrCronet(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12261053)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12261053)).booleanValue();
        }
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // This is an exact, case-sensitive match. These two tunnels are counted as active from
        // request start, and all others from response.
        return str.equals("shark") || str.equals("cronet");
    }

    private static String findMatchingKey(String str, List<String> list) {
        Object[] objArr = {str, list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13618075)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13618075);
        }
        if (!TextUtils.isEmpty(str) && list != null && !list.isEmpty()) {
            for (String str2 : list) {
                // Returns the first entry, in list order, that occurs inside str, so when several
                // entries match, the earlier one decides.
                if (str.contains(str2)) {
                    return str2;
                }
            }
        }
        return null;
    }

    private void recordSnapshot(RequestInfo requestInfo, boolean z) {
        Object[] objArr = {requestInfo, new Byte(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11254079)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11254079);
            return;
        }
        try {
            // Runs while the caller holds the activeCounts lock, so each count change is
            // serialized with its snapshot.
            long currentTimeMillis = System.currentTimeMillis();
            if (z) {
                this.totalCounter.incrementAndGet();
                // The start and end times stored here later bound the slice that
                // takeRequestSnapshots returns.
                this.startTimes.put(requestInfo.getId(), Long.valueOf(currentTimeMillis));
            } else {
                this.endTimes.put(requestInfo.getId(), Long.valueOf(currentTimeMillis));
            }
            // Snapshots are keyed by millisecond, so a second event in the same millisecond
            // replaces the earlier snapshot instead of adding one.
            this.snapshots.put(Long.valueOf(currentTimeMillis), new TrafficSnapshot(this.activeCounts, this.tunnelCounts, this.totalCounter.get()));
            if (this.snapshots.size() > TunnelConfigManager.getMaxRecordCount()) {
                // Only one oldest entry is removed per call, which keeps the bound because each
                // call adds at most one.
                this.snapshots.pollFirstEntry();
            }
        } catch (Throwable th) {
            CrashReporter.reportCrash(th, 0, th.getClass().getName(), false);
        }
    }

    private void decrementActive(RequestInfo requestInfo, String str) {
        Object[] objArr = {requestInfo, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13602555)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13602555);
            return;
        }
        synchronized (this.activeCounts) {
            Long l = this.activeCounts.get(str);
            // An untracked category records nothing, so the request gets no end time and
            // takeRequestSnapshots will return null for it.
            if (l == null) {
                return;
            }
            // A count already at zero is not taken below zero, but the end time and snapshot are
            // still recorded.
            if (l.longValue() <= 0) {
                recordSnapshot(requestInfo, false);
                return;
            }
            this.activeCounts.put(str, Long.valueOf(l.longValue() - 1));
            recordSnapshot(requestInfo, false);
        }
    }

    private void incrementActive(RequestInfo requestInfo, String str) {
        Object[] objArr = {requestInfo, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9226368)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9226368);
            return;
        }
        synchronized (this.activeCounts) {
            Long l = this.activeCounts.get(str);
            if (l == null) {
                // An unknown category, such as one supplied by extCategory, starts at zero and is
                // created by this put.
                l = 0L;
            }
            this.activeCounts.put(str, Long.valueOf(l.longValue() + 1));
            recordSnapshot(requestInfo, true);
        }
    }

    // Maps a request URL and its tunnel name to a traffic category.
    public static String classifyRequest(String str, String str2, List<String> list) {
        Object[] objArr = {str, str2, list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6649689)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6649689);
        }
        // Checks run in a fixed order and the first hit wins. With the flag on, extCategory and
        // then an image tunnel are tried; with it off, shark and then an image tunnel. Next come
        // the conf, img, file and report host lists, and finally shark as api under the flag. So a
        // shark request whose URL matches confHostList gives conf with the flag on but api with it
        // off.
        if (TextUtils.isEmpty(str)) {
            return "other";
        }
        if (TunnelConfigManager.getRequestCounterConfig() == null) {
            return "other";
        }
        if (TunnelConfigManager.isFfpTrafficReportEnabled()) {
            // Keys are tried in HashMap iteration order, so when several keys occur in the URL,
            // which one wins is not fixed. A match with an empty category value falls through to
            // the checks below.
            HashMap<String, String> hashMap = TunnelConfigManager.getRequestCounterConfig().extCategory;
            if (hashMap != null && !hashMap.isEmpty()) {
                String findMatchingKey = findMatchingKey(str, new ArrayList(hashMap.keySet()));
                if (!TextUtils.isEmpty(findMatchingKey)) {
                    String str3 = hashMap.get(findMatchingKey);
                    if (!TextUtils.isEmpty(str3)) {
                        return str3;
                    }
                }
            }
            if (!TextUtils.isEmpty(str2) && str2.contains("img")) {
                return "img";
            }
        } else {
            if (!TextUtils.isEmpty(str2)) {
                if (str2.equals("shark")) {
                    return "api";
                }
                if (str2.contains("img")) {
                    return "img";
                }
            }
        }
        if (containsMatch(str, TunnelConfigManager.getRequestCounterConfig().confHostList)) {
            return "conf";
        }
        if (containsMatch(str, TunnelConfigManager.getRequestCounterConfig().imgHostList)) {
            return "img";
        }
        if (containsMatch(str, TunnelConfigManager.getRequestCounterConfig().fileHostList)) {
            // A file host splits into pre_file or file by the request tags, through
            // hasPreFileTask.
            return hasPreFileTask(list) ? "pre_file" : "file";
        }
        if (containsMatch(str, TunnelConfigManager.getRequestCounterConfig().reportHostList)) {
            return "report";
        }
        if (!TunnelConfigManager.isFfpTrafficReportEnabled() || TextUtils.isEmpty(str2)) {
            return "other";
        }
        // Under the flag, shark is classed as api only after no host list matched.
        return str2.equals("shark") ? "api" : "other";
    }

    private static boolean containsMatch(String str, List<String> list) {
        Object[] objArr = {str, list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11574133)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11574133)).booleanValue();
        }
        // A null or empty list, or an empty URL, gives false.
        return findMatchingKey(str, list) != null;
    }

    public NavigableMap<Long, TrafficSnapshot> subSnapshots(long j, long j2) {
        Object[] objArr = {new Long(j), new Long(j2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14407917)) {
            return (NavigableMap) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14407917);
        }
        if (j >= j2) {
            // An empty or reversed window gives null, which buildStatsMap turns into an empty map.
            return null;
        }
        try {
            // Widens the window outward to the nearest snapshots bracketing it, falling back to
            // the first or last key when none lies outside. With keys 100, 200 and 300, j 150 and
            // j2 250 give floor 100 and ceiling 300, so all three are returned.
            Long floorKey = this.snapshots.floorKey(Long.valueOf(j));
            if (floorKey == null) {
                // firstKey throws on an empty map; the catch reports it and returns null.
                floorKey = this.snapshots.firstKey();
            }
            Long ceilingKey = this.snapshots.ceilingKey(Long.valueOf(j2));
            if (ceilingKey == null) {
                ceilingKey = this.snapshots.lastKey();
            }
            // A single snapshot makes floor equal ceiling and gives null.
            if (floorKey == null || ceilingKey == null || floorKey.longValue() >= ceilingKey.longValue()) {
                return null;
            }
            // The result is a separate map, so later recording does not change the slice the
            // caller holds.
            return new ConcurrentSkipListMap(this.snapshots.subMap(floorKey, true, ceilingKey, true));
        } catch (Throwable th) {
            CrashReporter.reportCrash(th, 0, th.getClass().getName(), false);
            return null;
        }
    }

    public NavigableMap<Long, TrafficSnapshot> takeRequestSnapshots(RequestInfo requestInfo) {
        Object[] objArr = {requestInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16487113)) {
            return (NavigableMap) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16487113);
        }
        try {
            // Both times are removed before they are checked. A second call for the same id
            // therefore returns null, as does a request whose start and end fell in the same
            // millisecond.
            Long remove = this.startTimes.remove(requestInfo.getId());
            Long remove2 = this.endTimes.remove(requestInfo.getId());
            if (remove == null || remove2 == null || remove.longValue() >= remove2.longValue()) {
                return null;
            }
            // Unlike subSnapshots, the range is not widened; snapshots evicted by the size limit
            // are simply absent.
            return new ConcurrentSkipListMap(this.snapshots.subMap(remove, true, remove2, true));
        } catch (Throwable th) {
            CrashReporter.reportCrash(th, 0, th.getClass().getName(), false);
            return null;
        }
    }

    public Map<String, Object> getStatsForRequest(RequestInfo requestInfo) {
        Object[] objArr = {requestInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5229175)) {
            return (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5229175);
        }
        NavigableMap<Long, TrafficSnapshot> takeRequestSnapshots = takeRequestSnapshots(requestInfo);
        // No usable range gives the immutable Collections.emptyMap, while a range without a
        // positive peak gives an empty HashMap from buildStatsMap.
        if (takeRequestSnapshots == null) {
            return Collections.emptyMap();
        }
        return buildStatsMap(takeRequestSnapshots);
    }

    public Map<String, Object> getStatsBetween(String str, long j, long j2) {
        Object[] objArr = {str, new Long(j), new Long(j2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15725379)) {
            return (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15725379);
        }
        // A null slice from subSnapshots becomes an empty map in buildStatsMap.
        return buildStatsMap(subSnapshots(j, j2));
    }

    public void onRequestStart(RequestInfo requestInfo, String str) {
        Object[] objArr = {requestInfo, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 453691)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 453691);
            return;
        }
        if (requestInfo == null) {
            return;
        }
        String url = requestInfo.getUrl();
        // Only null is rejected here; an empty URL is classified as other.
        if (url == null || str == null) {
            return;
        }
        String classifyRequest = classifyRequest(url, str, requestInfo.getTags());
        // Only shark and cronet requests count as active from their start; other tunnels are
        // counted in onResponseReceived.
        if (isSharkOrCronet(str)) {
            incrementActive(requestInfo, classifyRequest);
        }
    }

    public void onRequestEnd(RequestInfo requestInfo, String str) {
        Object[] objArr = {requestInfo, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9035493)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9035493);
            return;
        }
        if (requestInfo == null) {
            return;
        }
        String url = requestInfo.getUrl();
        // Empty as well as null values stop here, before the end time is stamped.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(str)) {
            return;
        }
        String classifyRequest = classifyRequest(url, str, requestInfo.getTags());
        if (isSharkOrCronet(str)) {
            synchronized (this.tunnelCounts) {
                Long l = this.tunnelCounts.get(classifyRequest);
                // Zero counts and missing categories are left alone, so the per-tunnel count never
                // goes negative.
                if (l != null && l.longValue() >= 1) {
                    this.tunnelCounts.put(classifyRequest, Long.valueOf(l.longValue() - 1));
                }
            }
        }
        // Runs for every tunnel, pairing with the increment made either at start or at response.
        decrementActive(requestInfo, classifyRequest);
    }

    public void onResponseReceived(RequestInfo requestInfo, String str) {
        Object[] objArr = {requestInfo, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16553347)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16553347);
            return;
        }
        if (requestInfo == null) {
            return;
        }
        String url = requestInfo.getUrl();
        if (url == null || str == null) {
            return;
        }
        String classifyRequest = classifyRequest(url, str, requestInfo.getTags());
        if (isSharkOrCronet(str)) {
            synchronized (this.tunnelCounts) {
                Long l = this.tunnelCounts.get(classifyRequest);
                // Categories outside api, file and pre_file have no per-tunnel entry and are not
                // counted.
                if (l == null) {
                    return;
                }
                this.tunnelCounts.put(classifyRequest, Long.valueOf(l.longValue() + 1));
            }
        }
        // Shark and cronet requests were already counted active in onRequestStart, so only other
        // tunnels are counted here.
        if (isSharkOrCronet(str)) {
            return;
        }
        incrementActive(requestInfo, classifyRequest);
    }
}

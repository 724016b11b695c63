/*
 * Keeps per-trace tag state and turns it into Raptor logs. Public methods that change state only
 * queue work on the worker executor, and the apply methods then read and change `contextTags`, a
 * map from trace id to TagContext holding global tags, a context id and named entries of pending
 * points. A native call registers an entry with a start time and the points it waits for. A later
 * web point whose name matches a pending point reports the elapsed time and drops that point.
 * Every outgoing log passes through sendLog, which asks HornConfigManager whether the project and
 * tag may be reported.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.android.raptor.linker.AddWebPointParam;
import com.meituan.android.raptor.linker.RaptorLog;
import com.meituan.android.raptor.linker.SendRaptorLogsParam;
import com.meituan.android.raptor.linker.WebPointInfo;
import com.sankuai.android.jarvis.Jarvis;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

public class ContainerLinker {

    /**
     * Set through double-checked locking in getInstance; volatile makes a thread that sees a
     * non-null value also see the constructed fields.
     */
    public static volatile ContainerLinker instance;

    /**
     * Keyed by trace id. Entries are created only by applyGlobalTag and applyNativeGlobalTags for
     * type "knb"; the web-point and log paths update an existing context but never add one.
     */
    public ConcurrentHashMap<String, TagContext> contextTags;

    public ExecutorService executor;

    public ContainerLinker() {
        contextTags = new ConcurrentHashMap<>();
        // Created as a single-thread executor; every mutating public method submits its work here
        // instead of running on the caller's thread.
        executor = Jarvis.newSingleThreadExecutor("ContainerLinker");
    }

    /**
     * Errors thrown by execute itself, such as a rejected task, are reported and swallowed so
     * callers never see them; errors raised while a task runs are handled by the apply methods'
     * own catch blocks.
     */
    private void runOnWorker(Runnable r) {
        try {
            executor.execute(r);
        } catch (Exception e) {
            ErrorReporter6.report("Task execution error", e.getMessage());
        }
    }

    /**
     * The second null check inside the lock stops two racing threads from each constructing an
     * instance.
     */
    public static ContainerLinker getInstance() {
        if (instance == null) {
            synchronized (ContainerLinker.class) {
                if (instance == null) {
                    instance = new ContainerLinker();
                }
            }
        }
        return instance;
    }

    /**
     * Runs on the worker. Only type "knb" with a non-empty trace id is stored; the context is
     * created when missing, and its global tags are replaced by a copy of the request's map, or an
     * empty map when null, so later changes to the request's map do not reach the context.
     */
    private void applyGlobalTag(RequestParams t) {
        try {
            String contextId = t.getTraceId();
            if (t.getType().equals("knb") && !TextUtils.isEmpty(contextId)) {
                TagContext context = contextTags.get(contextId);
                if (context == null) {
                    context = new TagContext("knb");
                }
                context.setGlobalTags(t.getGlobalTags() == null ? new HashMap<>() : new HashMap<>(t.getGlobalTags()));
                contextTags.put(contextId, context);
            }
        } catch (Exception e) {
            ErrorReporter6.report("add_global_tag_err", e.getMessage());
        }
    }

    /**
     * Runs on the worker. For type "knb" it first logs the native point itself with value 1 and
     * the trace's global tags merged with the point's optional map. When the point lists pending
     * points, it also stores a TagEntry under the point's name, replacing any entry of that name,
     * so sendMatchedPoint can later time those points from this createMs.
     */
    private void applyNativeGlobalTags(WebPointData w) {
        try {
            String contextId = w.getTraceId();
            // When the point carries an optional map, createMs is written into that same map, so
            // the caller's map changes too.
            Map<String, Object> optional = (w.getOptional() != null ? w.getOptional() : new HashMap<>());
            optional.put("createMs", w.getCreateMs());
            if (w.getType().equals("knb")) {
                Map<String, Object> modelOptional = AnalyticsUtils.mergeParams(new HashMap<>(), Arrays.asList(getGlobalTags(contextId), optional));
                sendLog(new RaptorLog(AnalyticsUtils.getChannel("knb"), w.getName(), 1L, modelOptional));
                if (w.getPoints() == null || w.getPoints().isEmpty()) {
                    return;
                }
                TagContext context = contextTags.get(contextId);
                if (context == null) {
                    context = new TagContext("knb");
                }
                HashMap<String, TagEntry> entries = context.getEntries();
                if (entries == null) {
                    entries = new HashMap<>();
                }
                entries.put(w.getName(), new TagEntry(w.getCreateMs(), w.getName(), w.getPoints(), optional));
                context.setEntries(entries);
                contextTags.put(contextId, context);
            }
        } catch (Exception e) {
            ErrorReporter6.report("add_native_global_tags_err", e.getMessage());
        }
    }

    /**
     * Runs on the worker. The stored context id and global tags are updated first, so matched
     * points below are logged with the tags sent in this same call.
     */
    private void applyWebPoints(AddWebPointParam param) {
        try {
            String contextId = param.getTraceId();
            List<WebPointInfo> speed = param.getSpeed();
            HashMap<String, Object> globalTags = param.getGlobalTags();
            // The new context id travels inside the global tags under "contextId"; a null tag map
            // leaves it unchanged.
            updateContextId(contextId, globalTags != null ? (String) globalTags.get("contextId") : null);
            updateGlobalTags(contextId, globalTags);
            if (speed == null) {
                return;
            }
            for (WebPointInfo item : speed) {
                if (item != null) {
                    sendMatchedPoint(contextId, item);
                }
            }
        } catch (Exception e) {
            ErrorReporter6.report("send_web_points_err", e.getMessage());
        }
    }

    /**
     * Runs on the worker. Each log's optional map is replaced by a fresh map merged from the
     * global tags and the log's own optional values before sending.
     */
    private void applyRaptorLogs(SendRaptorLogsParam param) {
        try {
            String contextId = param.getTraceId();
            HashMap<String, Object> globalTags = (param.getGlobalTags() != null) ? param.getGlobalTags() : new HashMap<>();
            List<RaptorLog> logs = param.getLogs();
            // Without a trace id there is no stored context to use, so only the tags sent with
            // this call are merged and nothing is stored.
            if (TextUtils.isEmpty(contextId)) {
                for (RaptorLog item : logs) {
                    Map<String, Object> opt = item.getOptional();
                    Map<String, Object> modelOptional = AnalyticsUtils.mergeParams(new HashMap<>(), Arrays.asList(globalTags, opt != null ? opt : new HashMap<>()));
                    item.setOptional(modelOptional);
                    sendLog(item);
                }
                return;
            }
            updateContextId(contextId, (String) globalTags.get("contextId"));
            updateGlobalTags(contextId, globalTags);
            // Read after the update: if no context exists for the trace, this is an empty map and
            // the logs get none of the tags passed in this call.
            Map<String, Object> globalTagsIds = getGlobalTags(contextId);
            for (RaptorLog item : logs) {
                Map<String, Object> opt = item.getOptional();
                Map<String, Object> modelOptional = AnalyticsUtils.mergeParams(new HashMap<>(), Arrays.asList(globalTagsIds, opt != null ? opt : new HashMap<>()));
                item.setOptional(modelOptional);
                sendLog(item);
            }
        } catch (Exception e) {
            ErrorReporter6.report("send_raptor_logs_err", e.getMessage());
        }
    }

    // Reports the pending points named like the web point and keeps the others pending.
    private void sendMatchedPoint(String contextId, WebPointInfo wpi) {
        if (wpi == null) {
            return;
        }
        TagContext context = contextTags.get(contextId);
        if (context == null) {
            return;
        }
        HashMap<String, TagEntry> entries = context.getEntries();
        // A point matches when its second value equals the web point's name; its first value
        // becomes the log tag.
        for (Map.Entry<String, TagEntry> entry : entries.entrySet()) {
            String bid = entry.getKey();
            TagEntry tagEntry = entry.getValue();
            List<Pair3> putList = tagEntry.getPoints();
            // Despite its name, this collects the points that did not match; they become the
            // entry's remaining list.
            List<Pair3> removeList = new ArrayList<>();
            boolean match = false;

            for (Pair3 p : putList) {
                if (!p.getSecond().equals(wpi.getName())) {
                    removeList.add(p);
                    continue;
                }
                match = true;
                // Elapsed time from the native entry to the web point, e.g. entry createMs 1000
                // and web point createMs 1500 give a cost of 500.
                long cost = wpi.getCreateMs() - tagEntry.getCreateMs();
                Map<String, Object> opt = wpi.getTags();
                Map<String, Object> webPointOptional = (opt == null ? new HashMap<>() : opt);
                // When the web point has tags, createMs is written into that same map.
                webPointOptional.put("createMs", wpi.getCreateMs());
                Map<String, Object> modelOptional = tagEntry.getOptional();
                modelOptional = (modelOptional == null ? new HashMap<>() : modelOptional);
                // Combined from the web point's tags, the context's global tags and the entry's
                // optional map through AnalyticsUtils.mergeParams.
                modelOptional = AnalyticsUtils.mergeParams(webPointOptional, Arrays.asList(context.getGlobalTags(), modelOptional));
                sendLog(new RaptorLog(
                        AnalyticsUtils.getChannel(context.getType()),
                        p.getFirst(),
                        cost,
                        modelOptional
                ));
            }

            // Only entries that had a match are rebuilt, so each matched point is reported once;
            // if all points matched, the entry stays with an empty list.
            if (match) {
                TagEntry updatedTagEntry = new TagEntry(
                        tagEntry.getCreateMs(),
                        tagEntry.getName(),
                        removeList,
                        tagEntry.getOptional() != null ? tagEntry.getOptional() : new HashMap<>()
                );
                // bid is already a key, so this put only replaces a value and adds no mapping
                // while entrySet is being iterated.
                entries.put(bid, updatedTagEntry);
            }
        }
    }

    /**
     * Drops logs without a tag; otherwise reporting is gated by HornConfigManager on the "project"
     * value from the optional map, which may be null.
     */
    private void sendLog(RaptorLog log) {
        Map<String, Object> optional = log.getOptional();
        String project = optional != null ? (String) optional.get("project") : null;
        String tag = log.getTag();
        if (tag == null) return;
        if (HornConfigManager.getInstance().shouldReport(project, tag)) {
            AnalyticsUtils.reportLog(log);
        }
    }

    /**
     * Ignores an empty new id and unknown traces. When the id changes, the previous one is kept,
     * e.g. "a" then "b" leaves contextId "b" and lastContextId "a"; repeating the same id changes
     * nothing.
     */
    private void updateContextId(String traceId, String contextId) {
        if (TextUtils.isEmpty(contextId)) {
            return;
        }
        TagContext context = getContext(traceId);
        if (context != null && !context.getContextId().equals(contextId)) {
            context.setLastContextId(context.getContextId());
            context.setContextId(contextId);
        }
    }

    /**
     * A null or empty map keeps the current global tags rather than clearing them; otherwise they
     * are replaced by a copy, and only on a context that already exists.
     */
    private void updateGlobalTags(String contextId, HashMap<String, Object> globalTags) {
        if (globalTags == null || globalTags.isEmpty()) {
            return;
        }
        TagContext context = contextTags.get(contextId);
        if (context != null) {
            context.setGlobalTags(new HashMap<>(globalTags));
        }
    }

    /**
     * Reads directly, not through the worker, and returns the context's own map rather than a
     * copy; an unknown id yields a new empty map.
     */
    public Map<String, Object> getGlobalTags(String contextId) {
        TagContext context = contextTags.get(contextId);
        if (context == null) {
            return new HashMap<>();
        }
        return context.getGlobalTags();
    }

    private void removeContextNow(String traceId) {
        contextTags.remove(traceId);
    }

    public void addGlobalTag(RequestParams t) {
        runOnWorker(() -> applyGlobalTag(t));
    }

    public void addNativeGlobalTag(WebPointData w) {
        runOnWorker(() -> applyNativeGlobalTags(w));
    }

    /**
     * Removal is queued on the worker like the other updates rather than done at once.
     */
    public void removeContext(String traceId) {
        runOnWorker(() -> removeContextNow(traceId));
    }

    /**
     * Reads the map directly on the caller's thread and does not wait for queued updates.
     */
    public TagContext getContext(String traceId) {
        return contextTags.get(traceId);
    }

    public void addWebPoints(AddWebPointParam param) {
        runOnWorker(() -> applyWebPoints(param));
    }

    public void sendRaptorLogs(SendRaptorLogsParam param) {
        // A null parameter is dropped here, before anything is queued.
        if (param == null) return;
        runOnWorker(() -> applyRaptorLogs(param));
    }
}

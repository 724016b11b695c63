/*
 * Collects one metric event at a time, as named value lists plus string tags, and hands a snapshot
 * of it to a MetricSender. commit passes the snapshot to sender.enqueue, while the send methods
 * pass it to sender.send with a retry limit and callback; resend later re-sends the same payload
 * until its sendCount passes maxRetry. Pending tags, values, requestId and extra are cleared after
 * each hand-off, but bizTag is kept, and the static version and platform are shared by every
 * instance.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.dianping.monitor.metric.MetricSendCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class MetricBuilder implements MetricsEvent {

    // Robust 热修复的补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Concurrent maps, so tags and values can be added from several threads; each hand-off copies
     * them into plain HashMaps before clearing.
     */
    public Map<String, String> tags;

    public Map<String, List<Float>> values;

    public String appId;

    public volatile String requestId;

    public String extra;

    public String unionId;

    public String bizTag;

    /**
     * Static, so it is computed from the first constructed instance's Context and reused by all
     * later ones.
     */
    public static String version;

    static final String VERSION_KEY = "version";

    public static String platform;

    public MetricSender sender;

    static {
        com.meituan.android.paladin.a.c(1905313423264021124L);
    }

    public MetricBuilder(int appId, Context context) {
        // The empty unionId makes the main constructor fetch one itself.
        this(appId, context, "");
        Object[] args = {new Integer(appId), context};
        ChangeQuickRedirect changeQuickRedirect = MetricBuilder.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9300249)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9300249);
        }
    }

    public MetricBuilder(int appId, Context context, String unionId) {

        // The sender depends on the boolean from com.dianping.monitor.a.v(): CatMetricSender when
        // true, DefaultMetricSender otherwise.
        this(appId, context, unionId, com.dianping.monitor.a.v() ? CatMetricSender.getInstance(context) : DefaultMetricSender.getInstance(context));
        Object[] args = {new Integer(appId), context, unionId};
        ChangeQuickRedirect changeQuickRedirect = MetricBuilder.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16111708)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16111708);
        }
    }

    public MetricBuilder(int appId, Context context, String unionId, MetricSender metricSender) {
        Object[] args = {new Integer(appId), context, unionId, metricSender};
        ChangeQuickRedirect changeQuickRedirect = MetricBuilder.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13737775)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13737775);
            return;
        }
        tags = new ConcurrentHashMap<>();
        values = new ConcurrentHashMap<>();

        // Platform defaults to "1" the first time and is not changed again here.
        if (TextUtils.isEmpty(platform)) {
            platform = String.valueOf(1);
        }
        if (TextUtils.isEmpty(MetricBuilder.version)) {
            MetricBuilder.version = String.valueOf(AppInfoUtils.getAppVersion(context));
        }
        this.appId = String.valueOf(appId);

        // An empty unionId is replaced by the value from getUnionId, and a null from there is
        // stored as an empty string.
        if (TextUtils.isEmpty(unionId)) {
            unionId = com.dianping.monitor.impl.a.getUnionId();
        }
        this.unionId = unionId == null ? "" : unionId;
        this.sender = metricSender;
    }

    /**
     * 清除之前的计数、标签和 requestId
     */
    private void clearData() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MetricBuilder.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14852713)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14852713);
            return;
        }
        values.clear();
        tags.clear();
        // requestId is reset to an empty string rather than null; bizTag is left untouched.
        requestId = "";
        extra = null;
    }

    private void flushIfValid() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MetricBuilder.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15853746)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15853746);
            return;
        }
        try {
            // Missing appId, version or platform drops the event silently, and the finally block
            // still clears the pending data.
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(version) || TextUtils.isEmpty(platform)) {
                return;
            }
            if (values.isEmpty()) {
                return;
            }

            EventPayload eventPayload = new EventPayload();
            eventPayload.appId = appId;
            eventPayload.unionId = unionId;
            eventPayload.tags = new HashMap<String, String>(tags);
            eventPayload.values = new HashMap<String, List<Float>>(values);
            // Seconds since the epoch: for example 12,345 ms becomes 12.
            eventPayload.timestamp = System.currentTimeMillis() / 1000;
            eventPayload.requestId = requestId;
            eventPayload.bizTag = bizTag;
            eventPayload.extra = extra;
            // enqueue receives copies, so the clearData call in finally cannot alter the queued
            // payload.
            sender.enqueue(eventPayload);
        } finally {
            clearData();
        }
    }

    /** Starts an event with the value series name. */
    public MetricsEvent createEvent(String name, List<Float> values) {
        // Adds to the event already pending; earlier tags and values stay until the next commit or
        // send.
        return addValues(name, values);
    }

    @Override
    public MetricsEvent addValues(String host, List<Float> value) {
        Object[] args = {host, value};
        ChangeQuickRedirect changeQuickRedirect = MetricBuilder.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14118893)) {
            return (MetricsEvent) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14118893);
        }
        if (host != null && value != null) {
            // 按采样率（千分比）决定是否记录；-1 表示不采样
            int sampling = sender.getSampleRate(host);
            if (sampling != -1) {
                // With a rate of 100, nextInt(1000) yields 0 to 999 and only draws below 100 are
                // kept, about 10%; a rate of 0 keeps nothing.
                if (!(new Random().nextInt(1000) < sampling)) {
                    return this;
                }
            }

            // An empty host is dropped even after passing sampling, and the same host twice keeps
            // only the latest list.
            if (!"".equals(host)) {
                values.put(host, value);
            }
        }
        return this;
    }


    @Override
    public MetricsEvent addTags(String key, String value) {
        Object[] args = {key, value};
        ChangeQuickRedirect changeQuickRedirect = MetricBuilder.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16257224)) {
            return (MetricsEvent) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16257224);
        }
        // Null keys or values and empty keys are ignored, and a repeated key overwrites the
        // earlier value.
        if (key != null && value != null && !"".equals(key)) {
            tags.put(key, value);
        }
        return this;
    }

    @Override
    public void commit() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MetricBuilder.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8530729)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8530729);
            return;
        }
        // A null version makes addTags skip the tag, and flushIfValid then drops the event anyway.
        addTags(VERSION_KEY, version);
        flushIfValid();
    }


    @Override
    public MetricsEvent addExtra(String extra) {
        // Cleared with the tags after every commit or send.
        this.extra = extra;
        return this;
    }

    /** Sends the event at once, with no retry and no callback. */
    @Override
    public void send() {
        send(1, null);
    }

    @Override
    public MetricsEvent setRequestId(String requestCode) {
        Object[] args = {requestCode};
        ChangeQuickRedirect changeQuickRedirect = MetricBuilder.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11833432)) {
            return (MetricsEvent) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11833432);
        }
        if (!TextUtils.isEmpty(requestCode)) {
            // An empty or null code keeps the previous requestId, which only clearData resets.
            this.requestId = requestCode;
        }
        return this;
    }

    private void sendAsync(int maxRetry, MetricSendCallback callback) {
        Object[] args = {new Integer(maxRetry), callback};
        ChangeQuickRedirect changeQuickRedirect = MetricBuilder.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9035118)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9035118);
            return;
        }
        // Unlike flushIfValid, this early return keeps the pending data for a later attempt.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(version) || TextUtils.isEmpty(platform)) {
            return;
        }
        if (values.isEmpty()) {
            if (callback != null) {
                // Empty values are reported to the callback with code 1002 and, like the check
                // above, leave pending tags in place.
                callback.onFailure(1002, null);
            }
            return;
        }

        EventPayload eventPayload = new EventPayload();
        eventPayload.appId = appId;
        eventPayload.unionId = unionId;
        eventPayload.tags = new HashMap<String, String>(tags);
        eventPayload.values = new HashMap<String, List<Float>>(values);
        eventPayload.timestamp = System.currentTimeMillis() / 1000;
        eventPayload.requestId = requestId;
        eventPayload.bizTag = bizTag;
        eventPayload.extra = extra;
        eventPayload.maxRetry = maxRetry;
        // sendCount starts at 1 for this first attempt, which resend counts against maxRetry.
        eventPayload.sendCount = 1;

        // Cleared only after the payload holds its own copies, and before the sender is called.
        clearData();
        sender.send(eventPayload, callback);
    }

    public void sendDefault(MetricSendCallback callback) {
        Object[] args = {callback};
        ChangeQuickRedirect changeQuickRedirect = MetricBuilder.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9206104)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9206104);
            return;
        }
        // Three is the retry limit that resend checks against sendCount.
        send(3, callback);
    }

    /**
     * 只做初次发送，不负责重试！
     */
    public void send(int maxReties, MetricSendCallback callback) {
        Object[] args = {new Integer(maxReties), callback};
        ChangeQuickRedirect changeQuickRedirect = MetricBuilder.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7844530)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7844530);
            return;
        }
        addTags(VERSION_KEY, version);
        sendAsync(maxReties, callback);
    }

    /**
     * 重新发送之前的原始数据！
     * 这里，上报之前，要判断是否曾经超过最大的重试次数！
     */
    public void resend(@NonNull Object object, MetricSendCallback callback) {
        Object[] args = {object, callback};
        ChangeQuickRedirect changeQuickRedirect = MetricBuilder.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14967987)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14967987);
            return;
        }
        if (object instanceof EventPayload) {
            // The count is stored on the payload itself, so each call on the same object uses up
            // one attempt.
            EventPayload toSendPayload = (EventPayload) object;
            // With maxRetry 3 the initial send leaves sendCount 1, two resends raise it to 2 and
            // 3, and a third makes it 4 and stops; with maxRetry 1 from send(), no resend goes
            // out.
            if (++toSendPayload.sendCount > toSendPayload.maxRetry) {
                return;
            }
            sender.send(toSendPayload, callback);

        } else {
            // Anything other than an EventPayload, including null despite @NonNull, throws here.
            throw new IllegalArgumentException("wrong data type");
        }
    }

    public void setBizTag(String bizTag) {
        // bizTag survives clearData, so it applies to every later event from this builder until
        // changed.
        this.bizTag = bizTag;
    }
}

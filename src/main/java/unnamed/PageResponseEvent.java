/*
 * A log entry that carries one page's response time together with tags describing the page, and
 * writes them into a "metrics" JSON object for reporting. The full constructor records the start
 * time, its wall-clock equivalent and the page name, and reads the page's success rate from the
 * remote metrics config. When an activity is given, it also derives the tech stack, bundle id,
 * nickname and render type through PageTagUtils. getBizPageResponseEvent builds a separate
 * business-page event from a copy and leaves this event as it was. The event is reported only once
 * responseTime is above zero, and getValue reports that same time.
 */
package unnamed;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.metrics.config.MetricsConfigManager;
import com.meituan.metrics.config.MetricsRemoteConfigV2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PageResponseEvent extends BaseLogEntry {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The full constructor sets this from startTimeMillis converted to wall-clock milliseconds,
     * not from an elapsed time.
     */
    public long duration;
    public Map<String, Object> extraData;
    public String gatherSource;
    public boolean isSampled;
    /**
     * Both constructors leave this false, and copy carries it over.
     */
    public boolean isValid;
    public String pageBundle;
    public String pageName;
    public String pageNickname;
    public String renderType;
    public float responseSuccessRate;
    public long responseTime;
    public int triggerMetrics;
    public long startTimeMillis;
    public String techStack;
    public long timestamp;

    static {
        com.meituan.android.paladin.a.c(-5359276516367409530L);
    }

    /**
     * Leaves every field at its default, with no tags derived from an activity.
     */
    public PageResponseEvent() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6841925)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6841925);
        } else {
            this.isValid = false;
        }
    }

    /**
     * Field-by-field duplicate, so derived events can be changed without touching this one. tags
     * is always a fresh map (empty when this event's is null), so putAll on the copy leaves this
     * event's tags alone. extraData is copied only when non-null, and isSampled and timestamp are
     * not carried over.
     */
    private PageResponseEvent copy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12376832)) {
            return (PageResponseEvent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12376832);
        }
        PageResponseEvent pageResponseEvent = new PageResponseEvent();
        pageResponseEvent.name = this.name;
        pageResponseEvent.value = this.value;
        pageResponseEvent.tags = this.tags == null ? new HashMap<>() : new HashMap<>(this.tags);
        pageResponseEvent.reportTime = this.reportTime;
        pageResponseEvent.setCategory(getCategory());
        pageResponseEvent.setStatus(getStatus());
        pageResponseEvent.startTimeMillis = this.startTimeMillis;
        pageResponseEvent.pageName = this.pageName;
        pageResponseEvent.techStack = this.techStack;
        pageResponseEvent.responseTime = this.responseTime;
        pageResponseEvent.isValid = this.isValid;
        pageResponseEvent.pageBundle = this.pageBundle;
        pageResponseEvent.pageNickname = this.pageNickname;
        pageResponseEvent.gatherSource = this.gatherSource;
        pageResponseEvent.renderType = this.renderType;
        pageResponseEvent.responseSuccessRate = this.responseSuccessRate;
        pageResponseEvent.duration = this.duration;
        pageResponseEvent.triggerMetrics = this.triggerMetrics;
        Map<String, Object> map = this.extraData;
        if (map != null) {
            pageResponseEvent.extraData = new HashMap(map);
        }
        return pageResponseEvent;
    }

    // Converts an uptime-based timestamp into wall-clock milliseconds.
    private long toWallClock(long j) {
        Object[] objArr = {new Long(j)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Example: a wall clock of 1,000,000, an uptime of 5,000 and j = 3,000 give 1,000,000 -
        // (5,000 - 3,000) = 998,000, which is the wall-clock time at which uptime was j.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9600307) ? ((Long) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9600307)).longValue() : System.currentTimeMillis() - (SystemClock.uptimeMillis() - j);
    }

    @Override
    public void fillJson(JSONObject jSONObject) throws JSONException {
        Object[] objArr = {jSONObject};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9876418)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9876418);
            return;
        }
        // All eight values go into a nested object under "metrics". With org.json, putting a null
        // string removes its key, so a null value is left out rather than written as null.
        JSONObject jSONObject2 = new JSONObject();
        jSONObject2.put("pageName", this.pageName);
        jSONObject2.put("techStack", this.techStack);
        jSONObject2.put("responseTime", this.responseTime);
        jSONObject2.put("gatherSource", this.gatherSource);
        jSONObject2.put("pageBundle", this.pageBundle);
        jSONObject2.put("pageNickname", this.pageNickname);
        jSONObject2.put("renderType", this.renderType);
        jSONObject2.put("triggerMetrics", this.triggerMetrics);
        jSONObject.put("metrics", jSONObject2);
    }

    /**
     * Returns null unless the activity is a StringMapProvider, a current biz tag exists and the
     * provider returns non-empty "response" params. Any result is a fresh copy, and this event is
     * not modified.
     */
    public PageResponseEvent getBizPageResponseEvent(Activity activity) {
        Map hashMap;
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16350419)) {
            return (PageResponseEvent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16350419);
        } else if (!(activity instanceof StringMapProvider)) {
            return null;
        } else {
            // The biz tag comes from the global tracker. The candidate page tags are the keys of
            // the activity's "response" params.
            String bizTag = BizPageTracker.getInstance().getResponseTarget();
            Map<String, Object> fetchParams = ((StringMapProvider) activity).fetchParams("response");
            if (bizTag == null || TextUtils.isEmpty(bizTag) || fetchParams == null || fetchParams.isEmpty()) {
                return null;
            }
            XLog.d("RCF_R", "--getBizPageResponseEvent: bizTag=", bizTag, ", bizPageTags=", fetchParams.keySet());
            // Picks, among the param keys, the tag that findAncestorInSet matches to the biz tag.
            // When that result is not a key, the branch below is skipped and a copy with only a
            // prefixed nickname is returned.
            String pageTag = BizPageTracker.getInstance().findAncestorInSet(bizTag, fetchParams.keySet());
            if (fetchParams.containsKey(pageTag)) {
                // A null entry for the page tag means the tags are looked up from BizPageTracker
                // instead.
                if (fetchParams.get(pageTag) != null) {
                    hashMap = new HashMap((Map) fetchParams.get(pageTag));
                } else {
                    hashMap = BizPageTracker.getInstance().getBizPageTags(activity, pageTag, "response");
                }
                XLog.d("RCF_R", "--getBizPageResponseEvent: bizTag=", pageTag, " bizTags=", hashMap);
                if (hashMap == null || hashMap.isEmpty()) {
                    return null;
                }
                PageResponseEvent copy = copy();
                // String concatenation turns a missing "pageNickname" entry into "biz_page_null".
                copy.pageNickname = "biz_page_" + hashMap.get("pageNickname");
                // These casts throw ClassCastException if the map holds non-String values under
                // these keys. A missing key gives null.
                copy.techStack = (String) hashMap.get("techStack");
                copy.renderType = (String) hashMap.get("renderType");
                // Every tag entry, including the three read above, is merged into the copy's tags,
                // overwriting any equal keys.
                copy.tags.putAll(hashMap);
                return copy;
            }
            // When no page tag matches, the copy keeps this event's tags and only gains the
            // "biz_page_" prefix on its nickname, so "home" becomes "biz_page_home".
            PageResponseEvent copy2 = copy();
            copy2.pageNickname = "biz_page_" + copy2.pageNickname;
            return copy2;
        }
    }

    @Override
    public String getDescription() {
        return this.pageName;
    }

    @Override
    public String getType() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15951038) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15951038) : "metricx.response.duration";
    }

    @Override
    public double getValue() {
        return this.responseTime;
    }

    @Override
    public boolean shouldReport() {
        // Zero or negative times are never reported. Neither constructor sets responseTime.
        return this.responseTime > 0;
    }

    public PageResponseEvent(long j, String str, String str2, Activity activity, Object obj, String str3, String str4) {
        Object[] objArr = {new Long(j), str, str2, activity, obj, str3, str4};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8745694)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8745694);
            return;
        }
        // startTimeMillis keeps the raw uptime-based value, while duration holds its wall-clock
        // form.
        this.isValid = false;
        this.startTimeMillis = j;
        this.duration = toWallClock(j);
        this.pageName = str;
        MetricsRemoteConfigV2 o = MetricsConfigManager.getInstance().getConfig();
        // Without a remote config or its response section, responseSuccessRate stays 0.
        if (!(o == null || o.responseConfig == null)) {
            this.responseSuccessRate = o.getResponsePageSR(str);
        }
        // With no activity, the page tags and gatherSource are left null.
        if (activity == null) {
            return;
        }
        // The tech stack is resolved first because the bundle id and nickname lookups take it as
        // input.
        String techStackType = PageTagUtils.getTechStackType(activity, obj);
        this.techStack = techStackType;
        this.pageBundle = PageTagUtils.getPageBizId(activity, obj, techStackType, str3);
        this.pageNickname = PageTagUtils.getPageNicknameByTechStack(activity, obj, this.techStack, str3);
        this.gatherSource = str4;
        this.renderType = PageTagUtils.getPageTechStack(activity, obj);
    }
}

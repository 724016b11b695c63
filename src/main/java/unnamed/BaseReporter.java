package unnamed;

import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;
import com.meituan.msc.common.report.ReportEvent;
import com.meituan.msc.modules.engine.AppEngine;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The MSC metrics reporter: metrics go to Babel as logs named after the metric, with its value and tags
 * (real-time ones through Babel's real-time channel), and JSON events go as logs of the event's name carrying
 * the event with the reporter's common tags and the program's id filled in.
 */
public class BaseReporter extends MetricsReporter4 implements ReportHost {

    public BaseReporter() {
    }

    /** A reporter whose records carry the load's common tags. */
    public BaseReporter(PageLoadParams params) {
        if (params != null) {
            for (Map.Entry<String, Object> tag : params.getTags().entrySet()) {
                commonTag(tag.getKey(), tag.getValue());
            }
        }
    }

    /** The reporter of the program's page that is still loading, or null when none is. */
    public com.meituan.msc.modules.page.render.PageHost getLoadingPage(AppEngine engine) {
        PageRenderHost top = engine != null ? engine.getCurrentPageRenderHost() : null;
        return top != null && top.isLoading() ? top.getRenderComponent() : null;
    }

    /** The reporter of the program's page on top, or null when it shows no page. */
    public com.meituan.msc.modules.page.render.PageHost getPageHost(AppEngine engine) {
        PageRenderHost top = engine != null ? engine.getCurrentPageRenderHost() : null;
        return top != null ? top.getRenderComponent() : null;
    }

    /** Tags the record with the container it is about: its id, whether it is the first page, a widget. */
    public void addBaseTags(ReportEvent event, MscPageHost host) {
        if (event == null || host == null) {
            return;
        }
        event.tag("containerId", host.getContainerId())
                .tag("isFirstPage", host.isFirstPage())
                .tag("isEmbedded", host.isEmbedded())
                .tag("isTransparent", host.isTransparentContainer());
    }


    @Override
    public void realSendEntry(ReportEvent point, boolean sendRealtime) {
        Log log = new Log.Builder("")
                .tag(point.getName())
                .value(point.getValue())
                .optional(new HashMap<>(point.getTags()))
                .build();
        if (sendRealtime) {
            Babel.logRT(log);
        } else {
            Babel.log(log);
        }
    }

    @Override
    public void realSendBatchEntry(List<ReportEvent> entryList, boolean allRealTime) {
        for (ReportEvent event : entryList) {
            realSendEntry(event, allRealTime);
        }
    }

    /** Puts the common tags, and the id of engine's program when there is an engine, into payload. */
    public void fillReportData(JSONObject payload, AppEngine engine) {
        if (payload == null) {
            return;
        }
        try {
            for (Map.Entry<String, Object> tag : getCommonTags().entrySet()) {
                if (!payload.has(tag.getKey())) {
                    payload.put(tag.getKey(), tag.getValue());
                }
            }
            if (engine != null && !payload.has("mscAppId")) {
                payload.put("mscAppId", engine.getAppId());
            }
        } catch (JSONException ignored) {
            // A tag that can't be written is left out.
        }
    }

    public void reportEvent(JSONObject jsonObject, String eventName, AppEngine engine) {
        JSONObject payload = jsonObject != null ? jsonObject : new JSONObject();
        fillReportData(payload, engine);
        Map<String, Object> tags = new HashMap<>();
        for (Iterator<String> keys = payload.keys(); keys.hasNext(); ) {
            String key = keys.next();
            tags.put(key, payload.opt(key));
        }
        Babel.log(eventName, payload.toString(), tags);
    }
}

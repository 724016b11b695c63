/*
 * Keeps named ResponseProcessor instances and applies the one a caller names to a JSON response.
 * The synchronized loadProcessors, guarded by initialized, loads them lazily and only when a
 * processor name is given; once a load succeeds it is not repeated. A shared instance is created
 * in the static block.
 */
package com.dianping.prenetwork.interceptors;

import android.text.TextUtils;

import com.dianping.prenetwork.ErrorReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ResponseProcessorRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static ResponseProcessorRegistry instance;

    private boolean initialized;
    protected Map<String, ResponseProcessor> responseProcessors;
    static {
        com.meituan.android.paladin.b.a("a60830928b06840bc479ffa6127bde72");
        instance = new ResponseProcessorRegistry();
    }

    public ResponseProcessorRegistry() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c2a3723cc4829cd0db1e738e65544e4b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c2a3723cc4829cd0db1e738e65544e4b");
            return;
        }
        initialized = false;
        responseProcessors = new HashMap<>();
    }

    private synchronized void loadProcessors() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "09fa750d7092bf5a52aefe4ffff29356", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "09fa750d7092bf5a52aefe4ffff29356");
            return;
        }
        if (initialized) {
            return;
        }
        // Returning here leaves initialized false, so a later named request retries the load.
        if (!com.sankuai.meituan.serviceloader.a.a()) {
            return;
        }
        List<ResponseProcessor> processors = com.sankuai.meituan.serviceloader.a.a(ResponseProcessor.class, null, new Object[0]);
        if(processors != null && !processors.isEmpty()) {
            for(ResponseProcessor processor : processors) {
                String name = processor.getProcessorName();
                // Unlike the channel registry there is no reserved list; only empty names and
                // names already taken are rejected, so the first processor in list order wins a
                // duplicate name.
                if(!TextUtils.isEmpty(name) && !responseProcessors.containsKey(name)) {
                    responseProcessors.put(processor.getProcessorName(), processor);
                } else {
                    ErrorReporter.reportError((processor.getClass().getName() + " responseProcessorName() 不能为空,重名和内置关键字"));
                }
            }
        }
        // Marked even when the returned list is null or empty, so loading is not attempted again.
        initialized = true;
    }

    public JSONObject processResponse(JSONObject response, String processorName, JSONObject configConfig) {
        if (PatchProxy.isSupport(new Object[]{response, processorName, configConfig}, this, changeQuickRedirect, false, "279834bd07b36a011683b171e2595f09", 4611686018427387904L)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{response, processorName, configConfig}, this, changeQuickRedirect, false, "279834bd07b36a011683b171e2595f09");
        }
        // Three outcomes: an empty or null name returns the response untouched without loading, a
        // registered name returns that processor's result, and an unknown name returns null.
        if(!TextUtils.isEmpty(processorName)) {
            loadProcessors();
            ResponseProcessor responseProcessor = responseProcessors.get(processorName);
            if(responseProcessor != null) {
                return responseProcessor.process(response, configConfig);
            }
        } else {
            return response;
        }
        return null;
    }
}

/*
 * Serializes one performance message to JSON: the mrnKey plus, when argument is set, a single
 * object holding its string metrics. That object may also carry a "jsFunctionCost" array, filled
 * from one batch taken off a queue that all instances share. When PatchProxy.isSupport reports
 * true, the result comes from PatchProxy.accessDispatch instead.
 */
package com.meituan.android.mrn.debug.websocket.model;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.JsonWriter;

import com.facebook.react.bridge.ReadableArray;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.StringWriter;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class WebsocketMessage {

    /**
     * Its five strings are copied as-is into the single object inside the "arguments" array; a
     * null field is written as JSON null by JsonWriter.
     */
    public static class Argument {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String ui;
        public String js;
        public String cpu;
        public String memory;
        public String jsToNativeTime;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    public Argument argument;
    public String mrnKey;
    /**
     * This queue is static, so every message draws from the same queue. Each toString call removes
     * at most one array, so a given batch shows up in only one serialized message.
     */
    public static BlockingQueue<ReadableArray> blockingQueue;

    static {
        b.a(2901116475941580596L);
        // The queue is capped at 100 pending arrays.
        blockingQueue = new LinkedBlockingQueue<>(100);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public String toString() {
        ChangeQuickRedirect changeQuickRedirect = WebsocketMessage.changeQuickRedirect;
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2906506)) {
            StringWriter stringWriter = new StringWriter();
            JsonWriter jsonWriter = new JsonWriter(stringWriter);
            try {
                // The output has the shape {"mrnKey":..., "arguments":[...]}. When argument is
                // null, "arguments" is an empty array and the queue is left untouched.
                jsonWriter.beginObject()
                        .name("mrnKey").value(mrnKey)
                        .name("arguments").beginArray();

                if (argument != null) {
                    jsonWriter.beginObject()
                            .name("ui").value(argument.ui)
                            .name("js").value(argument.js)
                            .name("cpu").value(argument.cpu)
                            .name("memory").value(argument.memory)
                            .name("jsToNativeTime").value(argument.jsToNativeTime);
                    // poll does not block: on an empty queue it returns null and the
                    // "jsFunctionCost" key is left out. It also consumes the batch even if writing
                    // later fails.
                    final ReadableArray array = blockingQueue.poll();
                    if (array != null && array.size() > 0) {
                        jsonWriter.name("jsFunctionCost").beginArray();
                        for (int i = 0; i < array.size(); ++i) {
                            jsonWriter.beginObject();
                            // Each element must be a map. Its entries become one JSON object;
                            // because they come from a HashMap, key order in the output is not
                            // fixed.
                            for (Map.Entry<String, Object> entry : array.getMap(i).toHashMap().entrySet
                                    ()) {
                                final Object value = entry.getValue();
                                // Numeric values stay JSON numbers. Anything else goes through
                                // String.valueOf, so a null value becomes the string "null" and a
                                // nested map or array becomes its toString text.
                                if (value instanceof Number) {
                                    jsonWriter.name(entry.getKey()).value((Number) entry
                                            .getValue());
                                } else if (value instanceof Integer) {
                                    jsonWriter.name(entry.getKey()).value((Integer) entry
                                            .getValue());
                                } else {
                                    jsonWriter.name(entry.getKey()).value(String.valueOf(entry
                                            .getValue()));
                                }
                            }
                            jsonWriter.endObject();
                        }
                        jsonWriter.endArray();
                    }
                    jsonWriter.endObject();
                }
                jsonWriter
                        .endArray().endObject()
                        .close();
            } catch (Throwable e) {
                e.printStackTrace();
                return null;
            }
            return stringWriter.toString();
        }
        return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2906506);
    }
}

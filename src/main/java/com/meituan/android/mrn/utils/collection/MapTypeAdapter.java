/*
 * Turns JSON into plain Java collections through Gson's streaming reader, and writes Java values
 * back out. read peeks at each token and calls itself for nested values. Arrays become ArrayList,
 * objects become insertion-ordered LinkedTreeMap, and numbers become Long or Double depending on
 * their literal text. write hands each non-null value to the adapter that a lazily created Gson
 * picks for the value's runtime class.
 */
package com.meituan.android.mrn.utils.collection;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.internal.bind.ObjectTypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 一个自定义的 TypeAdapter，将 json encode 为 java.util.Map 对象（Gson 默认转换为 Object）
 */
public class MapTypeAdapter extends TypeAdapter<Object> {
    static {
        Paladin.record(5569183553397915610L);
    }

    /**
     * When this static field is set and PatchProxy.isSupport accepts a method's id, that method
     * returns the dispatched result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created on the first non-null write and reused after that. This adapter is not registered on
     * it, so values nested inside a written map or list are written by Gson's default adapters.
     */
    public Gson gson;

    public MapTypeAdapter() {
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14169923)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14169923);
                return;
            }
        }
        this.gson = null;
    }

    /**
     * 利用 Gson 机制自定义 json 转换
     *
     * @param jsonReader
     * @return json 转换成的 java 对象
     * @throws IOException
     */
    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[]{jsonReader}, this, changeQuickRedirect, 15393494)) {
                return PatchProxy.accessDispatch(new Object[]{jsonReader}, this, changeQuickRedirect, 15393494);
            }
        }
        // Peek 当前第一个 json 转换的结果，并作本质类型判断
        JsonToken token = jsonReader.peek();
        // Each case consumes exactly one complete value, which lets the array and object cases
        // call read once per element or member.
        switch (token) {
            case BEGIN_ARRAY:
                List list = new ArrayList();
                jsonReader.beginArray();
                while (jsonReader.hasNext()) {
                    list.add(read(jsonReader));
                }
                jsonReader.endArray();
                return list;

            case BEGIN_OBJECT:
                Map map = new LinkedTreeMap();
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    map.put(jsonReader.nextName(), read(jsonReader));
                }
                jsonReader.endObject();
                return map;

            case STRING:
                return jsonReader.nextString();

            case NUMBER:
                String numberStr = jsonReader.nextString();
                // The double is used only to spot magnitudes above Long.MAX_VALUE. For example,
                // "12" stays on the long path and becomes Long 12, while "1.5" and "2e3" return
                // Double 1.5 and 2000.0.
                double dbNum = Double.parseDouble(numberStr);
                // 数字超过long的最大值，返回 Double 类型；尾数带小数点或者使用科学计数法（e），也返回 Double 类型；其他转为 long 类型
                if ((dbNum > Long.MAX_VALUE) || numberStr.contains(".") || numberStr.contains("e") || numberStr.contains("E")) {
                    return dbNum;
                }

                try {
                    return Long.parseLong(numberStr);
                } catch (NumberFormatException e) {
                    // Catches integers just outside the long range that the double test misses.
                    // "9223372036854775808" parses to a double equal to (double) Long.MAX_VALUE,
                    // so it is not greater, and Long.parseLong then throws. Values below
                    // Long.MIN_VALUE end up here too.
                    return dbNum;
                }

            case BOOLEAN:
                return jsonReader.nextBoolean();

            case NULL:
                jsonReader.nextNull();
                return null;

            default:
                // Reached when the reader sits on an end token, a NAME or END_DOCUMENT, none of
                // which starts a value. The exception has no message.
                throw new IllegalStateException();
        }
    }

    @Override
    public void write(JsonWriter jsonWriter, Object value) throws IOException {
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[]{jsonWriter, value}, this, changeQuickRedirect, 11525175)) {
                PatchProxy.accessDispatch(new Object[]{jsonWriter, value}, this, changeQuickRedirect, 11525175);
                return;
            }
        }
        if (value == null) {
            jsonWriter.nullValue();
        } else {
            if (gson == null) {
                gson = new Gson();
            }
            // Get the TypeAdapter of the same type.
            TypeAdapter adapter = gson.getAdapter(value.getClass());
            // Ignore top TypeAdapter.
            if (adapter instanceof ObjectTypeAdapter) {
                // Gson picks ObjectTypeAdapter for a value whose class is plain Object. Such a
                // value has no fields, so an empty JSON object {} is written instead of
                // delegating.
                jsonWriter.beginObject();
                jsonWriter.endObject();
            } else {
                adapter.write(jsonWriter, value);
            }
        }
    }
}

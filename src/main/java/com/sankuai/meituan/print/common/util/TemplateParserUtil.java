package com.sankuai.meituan.print.common.util;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fills a print template with order data, giving the ESC markup that EscMarkupParser reads.
 * <ul>
 * <li>{@code ${a.b[0].c}} is replaced by that value of the data; a missing value gives "".</li>
 * <li>{@code <loop data="items">...</loop>} repeats its body for every element of the array
 * "items"; inside, paths are read from the element first, then from the outer data, and
 * {@code ${index}} is the element's number, counted from 1.</li>
 * </ul>
 * index is the element number of the data in its loop, or -1 for the whole order.
 */
public class TemplateParserUtil {
    private static final Pattern LOOP = Pattern.compile("<loop\\s+data=\"([^\"]+)\"\\s*>(.*?)</loop>", Pattern.DOTALL);
    private static final Pattern VALUE = Pattern.compile("\\$\\{([^}]+)\\}");

    public static String parse(String template, JSONObject data, int index) {
        return parse(template, data, null, index);
    }

    private static String parse(String template, JSONObject data, JSONObject outer, int index) {
        if (template == null) {
            return "";
        }
        StringBuffer looped = new StringBuffer();
        Matcher loop = LOOP.matcher(template);
        while (loop.find()) {
            Object list = resolve(loop.group(1).trim(), data, outer);
            StringBuilder body = new StringBuilder();
            if (list instanceof JSONArray) {
                JSONArray array = (JSONArray) list;
                for (int i = 0; i < array.size(); i++) {
                    Object item = array.get(i);
                    JSONObject itemData = item instanceof JSONObject ? (JSONObject) item : new JSONObject();
                    if (!(item instanceof JSONObject)) {
                        itemData.put("value", item);
                    }
                    body.append(parse(loop.group(2), itemData, data, i));
                }
            }
            loop.appendReplacement(looped, Matcher.quoteReplacement(body.toString()));
        }
        loop.appendTail(looped);

        StringBuffer out = new StringBuffer();
        Matcher value = VALUE.matcher(looped);
        while (value.find()) {
            String path = value.group(1).trim();
            Object v = "index".equals(path) && index >= 0 ? Integer.valueOf(index + 1) : resolve(path, data, outer);
            value.appendReplacement(out, Matcher.quoteReplacement(v == null ? "" : String.valueOf(v)));
        }
        value.appendTail(out);
        return out.toString();
    }

    private static Object resolve(String path, JSONObject data, JSONObject outer) {
        Object v = resolve(path, data);
        return v == null && outer != null ? resolve(path, outer) : v;
    }

    /** Follows a path such as "a.b[2].c" through objects and arrays; null where it breaks off. */
    public static Object resolve(String path, Object data) {
        Object current = data;
        for (String part : path.split("\\.")) {
            String key = part;
            int bracket = part.indexOf('[');
            if (bracket >= 0) {
                key = part.substring(0, bracket);
            }
            if (!key.isEmpty()) {
                if (!(current instanceof JSONObject)) {
                    return null;
                }
                current = ((JSONObject) current).get(key);
            }
            while (bracket >= 0) {
                int end = part.indexOf(']', bracket);
                if (end < 0 || !(current instanceof JSONArray)) {
                    return null;
                }
                int i;
                try {
                    i = Integer.parseInt(part.substring(bracket + 1, end).trim());
                } catch (NumberFormatException e) {
                    return null;
                }
                JSONArray array = (JSONArray) current;
                current = i >= 0 && i < array.size() ? array.get(i) : null;
                bracket = part.indexOf('[', end);
            }
        }
        return current;
    }
}

package com.meituan.msc.config;

import org.json.JSONArray;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.ConfigListener;

/**
 * The values of one group of switches (render, rollback, preload), as the remote config last delivered
 * them. A switch is on when its value is {@code true} or "true", or a list that holds the app id or the page
 * path asked about; a number is read as a setting. Pages that are open are tracked so that their switches can be told apart.
 */
public class RenderSwitches implements ConfigListener {
    private final Map<String, Object> values = new ConcurrentHashMap<>();
    private final Set<Integer> openPages = Collections.newSetFromMap(new ConcurrentHashMap<Integer, Boolean>());

    public void update(Map<String, Object> map) {
        if (map == null) {
            return;
        }
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (entry.getKey() == null) {
                continue;
            }
            if (entry.getValue() == null) {
                values.remove(entry.getKey());
            } else {
                values.put(entry.getKey(), entry.getValue());
            }
        }
    }

    public Map<String, Object> getValues() {
        return new HashMap<>(values);
    }

    public Object get(String name) {
        return values.get(name);
    }

    public boolean isOn(String name) {
        return isOn(name, null, null);
    }

    public boolean isOn(String name, String appId, String pagePath) {
        Object value = values.get(name);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            return Boolean.parseBoolean((String) value);
        }
        if (value instanceof Number) {
            return ((Number) value).intValue() != 0;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                Object item = array.opt(i);
                if (matches(item, appId, pagePath)) {
                    return true;
                }
            }
            return false;
        }
        if (value instanceof Collection) {
            for (Object item : (Collection<?>) value) {
                if (matches(item, appId, pagePath)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean matches(Object item, String appId, String pagePath) {
        if (item == null) {
            return false;
        }
        String s = item.toString();
        return "*".equals(s) || s.equals(appId) || s.equals(pagePath);
    }

    public long getLong(String name, long defaultValue) {
        Object value = values.get(name);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                return Long.parseLong((String) value);
            } catch (NumberFormatException ignore) {
                // not a number: the default applies
            }
        }
        return defaultValue;
    }

    public String getString(String name, String defaultValue) {
        Object value = values.get(name);
        return value == null ? defaultValue : value.toString();
    }

    public boolean isPageOpen(int pageId) {
        return openPages.contains(pageId);
    }

    @Override
    public void onPageInit(int pageId) {
        openPages.add(pageId);
    }

    @Override
    public void onPageExit(int pageId) {
        openPages.remove(pageId);
    }
}

package dianping.com.nvlinker.stub;

import com.google.gson.JsonObject;

/**
 * Hears a change of one Luban configuration module: its name and its new content (null when the
 * module is gone).
 */
public interface ILubanChangeListener {

    void onChange(String key, JsonObject value);
}

package dianping.com.nvlinker.stub;

import com.google.gson.JsonObject;

import java.util.Map;

/**
 * The Luban configuration service as NVLinker hands it out: the content of a module, optionally
 * for given module parameters (null while it has not been fetched).
 */
public interface ILuban {

    JsonObject get(String moduleName);

    JsonObject get(String moduleName, Map<String, String> moduleParam);
}

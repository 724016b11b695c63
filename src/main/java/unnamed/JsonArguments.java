/*
 * Exposes a JSONObject through the ModuleArguments interface, reading and writing keys directly on
 * the wrapped object. Every read swallows JSONException and returns a fixed fallback, so a missing
 * or unconvertible key yields null, false or 0 instead of an error. The writers return this so
 * puts can be chained. toJSONObject hands back the same backing object, so later puts stay visible
 * to whoever holds it.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.sankuai.meituan.ditto.base.platform.player.audio.basic.DttModuleArgumentType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonArguments implements ModuleArguments {
  public JSONObject json;

  public JsonArguments(@NonNull JSONObject json) {
    this.json = json;
  }

  @Override
  public DttModuleArgumentType getType(String key) {
    try {
      Object val = getJson().get(key);
      // Order matters: a boolean-like value is classified before the numeric checks, and anything
      // unmatched falls through to String.
      if (TypeChecks.isBooleanLike(val)) {
        return DttModuleArgumentType.Boolean;
      } else if (TypeChecks.isIntegral(val) || TypeChecks.isRealNumber(val)) {
        return DttModuleArgumentType.Number;
      } else if (val instanceof JSONObject) {
        return DttModuleArgumentType.Map;
      } else if (val instanceof JSONArray) {
        return DttModuleArgumentType.Array;
      } else if (val == JSONObject.NULL) {
        return DttModuleArgumentType.Null;
      } else {
        return DttModuleArgumentType.String;
      }
    } catch (JSONException ignore) {
    }
    // Reached when get throws, as it does for a missing key.
    return null;
  }

  @Override
  public boolean getBoolean(String name) {
    try {
      return getJson().getBoolean(name);
    } catch (JSONException ignore) {
    }
    return false;
  }

  @Override
  public double getDouble(String name) {
    try {
      return getJson().getDouble(name);
    } catch (JSONException ignore) {
    }
    return 0;
  }

  @Override
  public String getString(String name) {
    try {
      return getJson().getString(name);
    } catch (JSONException ignore) {
    }
    return null;
  }

  @Override
  public boolean hasKey(String name) {
    return getJson().has(name);
  }

  @Override
  public ModuleArguments putInt(String name, int value) {
    try {
      getJson().put(name, value);
    } catch (JSONException ignore) {
    }
    return this;
  }

  @Override
  public ModuleArguments putString(String name, String value) {
    try {
      getJson().put(name, value);
    } catch (JSONException ignore) {
    }
    return this;
  }

  public JSONObject getJson() {
    return json;
  }

  @Override
  public JSONObject toJSONObject() {
    return getJson();
  }

}

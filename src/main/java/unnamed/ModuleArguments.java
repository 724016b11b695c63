package unnamed;

import com.sankuai.meituan.ditto.base.platform.player.audio.basic.DttModuleArgumentType;

import org.json.JSONObject;

/**
 * The arguments of a ditto module call (the audio player's create/play/pause/stop/destroy and its
 * events): typed reads by key, and puts for the answers sent back.
 */
public interface ModuleArguments {

    /** The kind of the value under key; null when there is none. */
    DttModuleArgumentType getType(String key);

    boolean getBoolean(String name);

    double getDouble(String name);

    String getString(String name);

    boolean hasKey(String name);

    ModuleArguments putInt(String name, int value);

    ModuleArguments putString(String name, String value);

    JSONObject toJSONObject();
}

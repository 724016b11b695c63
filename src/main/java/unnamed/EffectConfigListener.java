package unnamed;

/**
 * Hears the Lua config of the effect now loaded, with the effect type it belongs to.
 */
public interface EffectConfigListener {
    void onLuaConfig(HornKeyVersion version);
}

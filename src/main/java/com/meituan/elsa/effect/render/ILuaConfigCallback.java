package com.meituan.elsa.effect.render;

/**
 * Hears the Lua config of the effect that the native renderer has loaded.
 */
public interface ILuaConfigCallback {
    void onGetLuaConfig(String luaConfig);
}

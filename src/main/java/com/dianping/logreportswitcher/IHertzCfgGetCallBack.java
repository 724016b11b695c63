package com.dianping.logreportswitcher;

/**
 * Told once the log report config request ends: the config's "hertz" list as JSON text, or null
 * when the request failed.
 */
public interface IHertzCfgGetCallBack {
    void onCallBack(String json);
}

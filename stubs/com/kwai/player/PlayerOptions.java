/*
 * Stand-in for the StreamLake (Kuaishou) player SDK (com.kwai.player), which is not served: the
 * keyed options the player reads, each with the caller's default.
 */
package com.kwai.player;

public interface PlayerOptions {

    int getInt(String key, int defaultval);

    String getString(String key, String defaultval);

    boolean getBoolean(String key, boolean defaultval);

    String optString(String key, String defaultval);
}

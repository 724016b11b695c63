package com.meituan.android.mtplayer.video.entity;

import java.util.HashSet;
import java.util.Set;

/**
 * Which businesses prepare the player asynchronously: async mode must be on and the business named in the set.
 */
public class MtPlayerAsyncConfig {
    public boolean asyncModeEnabled;

    public Set<String> businessSet = new HashSet<>();
}

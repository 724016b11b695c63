package com.sankuai.meituan.mtlive.core;

/** Names the live module shares between its players. */
public class LiveConstants {
    /** The scene of on-demand (VOD) playback, as player switches are asked for it. */
    public static final String VOD_SCENE = "vod";
}

package com.sankuai.meituan.player.vodlibrary;

/**
 * Stand-in for the XPlayer engine's switch: which VOD businesses and scenes may play through the
 * XPlayer engine. That engine is not in this build (see unnamed.MediaPlayerFactory), so none may:
 * every VOD player plays through Android's MediaPlayer.
 */
public class VodPlayerSwitch {

    public static boolean isXPlayerEnabled(String business, String scene) {
        return false;
    }
}

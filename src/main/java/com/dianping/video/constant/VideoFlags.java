/*
 * Holds a global, mutable feature switch that defaults to on.
 */
package com.dianping.video.constant;

public class VideoFlags {

    public static boolean featureEnabled = true;
}

/*
 * Stand-in for the StreamLake (Kuaishou) live player SDK (com.kwai.video.waynelive.config2), which
 * is not served: the hardware codec settings of a live player config. The project only passes it
 * on (a config without one uses software decoding), so it has no members.
 */
package com.kwai.video.waynelive.config2;

public class HwCodecConfig {
}

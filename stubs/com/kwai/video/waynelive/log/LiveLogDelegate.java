/*
 * Stand-in for the StreamLake (Kuaishou) live player SDK (com.kwai.video.waynelive.log), which is
 * not served: the type of the live player's log delegate. The project's delegates declare no
 * members of it.
 */
package com.kwai.video.waynelive.log;

public interface LiveLogDelegate {
}

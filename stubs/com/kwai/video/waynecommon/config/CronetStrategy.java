// Stand-in for the Kwai player's common module (com.kwai.video.waynecommon), which is not served:
// the network (Cronet) strategy that WayneSettings carries to the player's init.
package com.kwai.video.waynecommon.config;

public interface CronetStrategy {
}

/*
 * Stand-in for the StreamLake (Kuaishou) player SDK (com.kwai.video.waynecommon.config), which is
 * not served: told each config string the SDK's config channel pushes.
 */
package com.kwai.video.waynecommon.config;

public interface ConfigListener {

    void onConfigChanged(String configStr);
}

package com.meituan.doraemonplugin.plugins.preload;

/**
 * Preload state of a mini-app bundle; a bundle waits until its preload starts.
 */
public enum MCPreLoadMiniappBundleState {
    WAIT
}

/*
 * Callbacks for an animation: prepared with its size, started, and ended.
 */
package com.dianping.imagemanager.animated;

public interface AnimationListener {

    void OnPrepared(int width, int height);

    void OnAnimationStart();

    void OnAnimationEnd();
}

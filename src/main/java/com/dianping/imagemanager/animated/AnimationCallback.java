/*
 * Notified of the prepared width and height, and of animation start and end.
 */
package com.dianping.imagemanager.animated;

public interface AnimationCallback {
    void OnPrepared(int width, int height);

    void OnAnimationStart();

    void OnAnimationEnd();
}

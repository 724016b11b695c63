/*
 * Callback for an animation's lifecycle: start, end, and a prepared event that carries two int
 * values.
 */
package unnamed;

public interface AnimationStateListener {
    void OnAnimationEnd();

    void OnAnimationStart();

    void OnPrepared(int i, int i2);
}

/*
 * Single-method supplier of a BaseKeyframeAnimation parameterized by K and A.
 */
package unnamed;

public interface Provider3<K, A> {
    BaseKeyframeAnimation<K, A> get();
}

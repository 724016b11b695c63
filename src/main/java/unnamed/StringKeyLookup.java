/*
 * Single-method interface mapping a String key to a T value, so lambdas fit.
 */
package unnamed;

/**
 * 给定key获取value
 */
public interface StringKeyLookup<T> {
    T lookup(String key);
}

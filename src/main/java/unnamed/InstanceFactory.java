/*
 * Makes a T or a T array, each from an int.
 */
package unnamed;

public interface InstanceFactory<T> {
    T[] createArray(int i);

    T createInstance(int i);
}

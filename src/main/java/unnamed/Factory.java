/*
 * create builds an ApiResult2 from a T value; get supplies a T.
 */
package unnamed;

public interface Factory<T> {
    ApiResult2 create(T value);

    T get();
}

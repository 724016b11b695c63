/*
 * Declares one method that builds a value of type T from a RequestBuilder.
 */
package unnamed;

public interface Converter<T> {
    T convert(RequestBuilder args);
}

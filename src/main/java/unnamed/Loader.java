/*
 * Contract that maps an input and two int values to a ResultCall yielding Y.
 */
package unnamed;

public interface Loader<T, Y> {

    ResultCall<Y> load(T input, int first, int second);

}

/*
 * A single-method function type that maps one input value to one result.
 */
package unnamed;

public interface Transform<InputType, ResultType> {
    ResultType invoke(InputType input);
}

/*
 * Contract for producing a ResultType from InputType parameters; implementations report the result
 * through the callback instead of returning it.
 */
package unnamed;

public interface DataFetcher<InputType, ResultType> {

    void load(InputType params, TransferCallback2<ResultType> callback);

}

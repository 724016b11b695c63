/*
 * Reports a load's outcome: onSuccess with no data, or onFailure with its Throwable.
 */
package unnamed;

public interface LoadCallback8 {

    void onSuccess();

    void onFailure(Throwable throwable);

}

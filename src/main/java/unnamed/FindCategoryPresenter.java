/*
 * Declares a single onResult callback that receives a txnId string.
 */
package unnamed;

public interface FindCategoryPresenter {

    void onResult(String txnId);
}

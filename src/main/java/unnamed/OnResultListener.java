/*
 * Single-method callback that is handed a PageEvent.
 */
package unnamed;

public interface OnResultListener {

    void onResult(PageEvent pageEvent);
    
}

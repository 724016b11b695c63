/*
 * Callback contract that receives page events and is handed a listener to report results to.
 */
package unnamed;

public interface EventListener3 {
    void onEvent(PageEvent event);

    void setResultListener(OnResultListener listener);
}

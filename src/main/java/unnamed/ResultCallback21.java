/*
 * Callback that receives one RecceEventResult through onResult.
 */
package unnamed;

public interface ResultCallback21 {
    void onResult(RecceEventResult recceEventResult);
}

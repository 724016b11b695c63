/*
 * Adds error, ready and info callbacks to the inherited TextListener contract.
 */
package unnamed;

public interface PlayerEventListener extends TextListener {

    void onError3(int code, String msg, String binId, String rawErrorMsg);

    void onReady();

    void onInfo(String type, String nanoTime, String binId, int playerId, boolean hasActivePlayers);
}

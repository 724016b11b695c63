package unnamed;

/**
 * Callback that receives one String response through onResult.
 */
public interface ResultCallback26 {

    void onResult(String response);
}

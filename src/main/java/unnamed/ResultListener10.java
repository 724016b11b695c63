/*
 * Callback contract receiving a data string, a size and an error message together.
 */
package unnamed;

public interface ResultListener10 {
    void onResult(String data, long size, String errMsg);
}

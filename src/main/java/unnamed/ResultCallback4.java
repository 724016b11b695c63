/*
 * Single-method callback taking a result string, a success flag and an int request id.
 */
package unnamed;

public interface ResultCallback4 {
	void onResult(String data, boolean success, int requestId);
}

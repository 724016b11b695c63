/*
 * Single-method callback that receives two strings and an int.
 */
package unnamed;

public interface StatusListener2 {
    void onStatus(String str, String str2, int i);
}

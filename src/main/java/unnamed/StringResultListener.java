/*
 * Callback receiving a result as one, two or three strings.
 */
package unnamed;

public interface StringResultListener {
    void onPair(String key, String value);

    void onSingle(String key);

    void onTriple(String key, String value, String extra);
}

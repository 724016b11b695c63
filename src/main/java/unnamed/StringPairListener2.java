package unnamed;

/**
 * String Pair listener for retrieving two Strings
 */
public interface StringPairListener2 {

    void onPair(String name, String value);
}

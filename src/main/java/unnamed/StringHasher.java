/*
 * Hashes a string to the decimal text of String.hashCode. For example, "a" gives "97" and "ab"
 * gives "3105"; null input throws a NullPointerException.
 */
package unnamed;

public class StringHasher implements Hasher {

    @Override
    public String hash(String originStr) {
        return String.valueOf(originStr.hashCode());
    }
}

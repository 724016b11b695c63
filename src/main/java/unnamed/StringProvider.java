/*
 * Contract that maps two string arguments to one string result.
 */
package unnamed;

public interface StringProvider {
    String getString(String str, String str2);
}

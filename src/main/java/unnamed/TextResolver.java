/*
 * Declares a key getter and a string transform that takes a UriConfig.
 */
package unnamed;

public interface TextResolver {
    String getKey();

    String resolve(String str, UriConfig uriConfig);
}

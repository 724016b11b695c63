/*
 * Builds a URL string from three string parts.
 */
package unnamed;

public interface UrlRewriter {
    String buildUrl(String first, String second, String third);
}

/*
 * Gives an image's source, file path and cache key as separate strings.
 */
package unnamed;

public interface ImageKeySource {
   String getSource();

   String getPath();

   String getCacheKey();
}

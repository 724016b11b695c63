/*
 * Provides one shared CacheStrategy instance; the class declares no methods.
 */
package unnamed;

public class NoOpCacheStrategy implements CacheStrategy{
  public static final CacheStrategy instance = new NoOpCacheStrategy();

}

/*
 * Contract for reading an app version name and production and debug flags.
 */
package unnamed;

public interface BuildConfigProvider {
    String getVersionName();
    boolean isProduction();
    boolean isDebug();
}

/*
 * Contract for objects exposing a numeric app id and a string app key.
 */
package unnamed;

public interface AppInfo9{
    public int getAppId();
    public String getAppKey();
}

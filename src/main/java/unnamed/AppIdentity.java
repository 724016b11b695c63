/*
 * Exposes the host app's name, numeric id, user id and UUID.
 */
package unnamed;

/**
 * 宿主app信息
 */
public interface AppIdentity {

    String getAppName();
    int getAppId();
    String getUserId();
    String getUUID();

}

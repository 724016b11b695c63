/*
 * Exposes an app id, an app token and the MApiService2 instance through three getters.
 */
package unnamed;

public interface AppCredentials {
    String getAppId4();

    MApiService2 getMApiService();

    String getAppToken();
}

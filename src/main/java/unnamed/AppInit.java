package unnamed;

/**
 * MSC's network set-up: the host hands in the call factory its own requests go through, and MSC's
 * requests (such as prefetches) are made through the same one.
 */
public class AppInit {
    private static volatile HttpClient.Builder networkClient;

    /**
     * Called by the host once MSC starts; a later call replaces the client.
     */
    public static void setNetworkClient(HttpClient.Builder client) {
        networkClient = client;
    }

    /**
     * The host's call factory. Until the host has handed one in, the app's shared network client
     * is used. Whether a request goes over the NV channel is the client's own setting, so
     * useNvNetwork does not switch the shared client for one request.
     */
    public static HttpClient.Builder createClientBuilder(boolean useNvNetwork) {
        HttpClient.Builder client = networkClient;
        if (client == null) {
            client = NetworkApiManager.getInstance().getNetworkClient();
        }
        return client;
    }
}

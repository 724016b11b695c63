/*
 * Creates an HttpClient builder by delegating to OkHttpCallFactoryProvider with a fixed string
 * argument.
 */
package unnamed;

public class ClientFactory {

    public static HttpClient.Builder createBuilder() {
        return OkHttpCallFactoryProvider.createFactory("oknv");
    }
}

package unnamed;

import com.meituan.android.merchant.appshell.AppShellGlobal;

/**
 * The kernel network's call factories by name ("oknv" and the like): OkHttp carried by the NV
 * network service, falling back to plain OkHttp when that fails ({@link NetworkClientProvider}'s
 * factory, made once for the app).
 */
public class OkHttpCallFactoryProvider {

    private OkHttpCallFactoryProvider() {
    }

    public static HttpClient.Builder create(String name) {
        return NetworkClientProvider.getClient(AppShellGlobal.getContext());
    }

    /** Same as {@link #create(String)}. */
    public static HttpClient.Builder createFactory(String name) {
        return create(name);
    }
}

package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * Holds what Picasso's requests run with: the application context and the API service, both
 * handed in by init as Picasso starts. Until then the app's shared API service is used.
 */
public class ContextHolder3 {
    private static final ContextHolder3 INSTANCE = new ContextHolder3();

    @SuppressLint({"StaticFieldLeak"})
    private volatile Context context;
    private volatile MApiService2 networkService;

    public static ContextHolder3 getInstance() {
        return INSTANCE;
    }

    public void init(Context context, MApiService2 networkService) {
        this.context = context == null ? null : context.getApplicationContext();
        this.networkService = networkService;
    }

    /** The application context, or null before init. */
    public Context getContext() {
        return context;
    }

    public MApiService2 getNetworkService() {
        MApiService2 service = networkService;
        return service != null ? service : MApiServiceProvider2.getInstance().getMApiService();
    }
}

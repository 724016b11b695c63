package unnamed;

import android.app.Service;

/**
 * What a service needs before it runs in a process that the app's start did not set up (the
 * service-loader start task runs in the main process only): the service loader, with the
 * service's application context.
 */
public final class ServiceInitializer {

    private ServiceInitializer() {
    }

    public static void initialize(Service service) {
        if (!MetaServiceLoader.isLoaded()) {
            MetaServiceLoader.init(service.getApplicationContext(), null);
        }
    }
}

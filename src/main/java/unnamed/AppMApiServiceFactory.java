package unnamed;

import com.dianping.app.ServiceContext;

/**
 * The app's mapi service as MApiServiceInit sets it up at start (its requests go through the
 * environment and Lyrebird host rewriting); null before that task has run.
 */
public class AppMApiServiceFactory implements MApiServiceFactory {
    @Override
    public MApiService2 mapiService() {
        return ServiceContext.getInstance().getService();
    }
}

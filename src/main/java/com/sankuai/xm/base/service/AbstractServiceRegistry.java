package com.sankuai.xm.base.service;

/**
 * Registry that adds its services to ServiceManager once, in doRegister.
 */
public abstract class AbstractServiceRegistry implements IServiceRegistry {

    private volatile boolean mRegistered;

    public abstract void doRegister();

    @Override
    public synchronized void register() {
        if (!mRegistered) {
            mRegistered = true;
            doRegister();
        }
    }

    @Override
    public boolean isRegistered() {
        return mRegistered;
    }

    protected <T> void registerService(Class<? super T> cls, IServiceFetcher<? extends T> fetcher) {
        ServiceManager.registerService(cls, fetcher);
    }

    /**
     * Fetcher that creates its service once, on first fetch, and runs the service's init when it is an
     * IService; init failing (non-zero) leaves the service unavailable.
     */
    public abstract static class CommonServiceFetcher<T> implements IServiceFetcher<T> {

        private volatile T mService;

        @Override
        public T fetchService() throws ServiceNotAvailableException {
            if (!isAvailable()) {
                throw new ServiceNotAvailableException(getClass().getName() + " is not available");
            }
            if (mService == null) {
                synchronized (this) {
                    if (mService == null) {
                        T service = createService();
                        if (service == null) {
                            throw new ServiceNotAvailableException(getClass().getName() + " created no service");
                        }
                        if (service instanceof IService) {
                            int code = ((IService) service).init();
                            if (code != 0) {
                                throw new ServiceNotAvailableException("service init failed, code=" + code);
                            }
                        }
                        mService = service;
                    }
                }
            }
            return mService;
        }

        @Override
        public T getFetchedService() {
            return mService;
        }

        @Override
        public boolean isAvailable() {
            return true;
        }
    }
}

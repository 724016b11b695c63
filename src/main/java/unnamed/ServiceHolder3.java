/*
 * Hands every caller the same ServiceImpl, created when the class loads.
 */
package unnamed;

public final class ServiceHolder3 {
    private static ServiceApi service = new ServiceImpl();

    public static ServiceApi getService() {
        return service;
    }
}

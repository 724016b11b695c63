/*
 * Declares a single yes-or-no test applied to a ServiceStarter.
 */
package unnamed;

public interface ItemFilter {
    boolean accept(ServiceStarter startConfig);
}

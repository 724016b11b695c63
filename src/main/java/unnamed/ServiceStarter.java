/*
 * Two-step contract: configure the starter with a JsonConfig, which returns the starter for
 * chaining, then call start, which reports whether it succeeded.
 */
package unnamed;

public interface ServiceStarter {

    ServiceStarter configure(JsonConfig config);

    boolean start();

}

/*
 * Declares a connection contract that combines handler, result, task, factory and visibility roles
 * with connect, reset, close, start and state queries.
 */
package unnamed;

public interface Connection2<C extends Connection2, S, R> extends Handler2<C, S>, ResultHandler3<C, S, R>, TaskListener2<C>, ConnectionFactory2<C>, VisibilityListener2 {

    void connect(C target);

    void reset();

    void close();

    TunnelConfig3 getConfig();

    ConnectionCallback<C> getCallback();

    boolean isClosed();

    boolean isConnected();

    void start();
}

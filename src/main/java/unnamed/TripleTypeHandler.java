/*
 * Merges six generic handler, listener and registry interfaces into one type that shares C and S.
 */
package unnamed;

public interface TripleTypeHandler<C, S, R> extends Handler2<C, S>, TunnelListener2<C, S>, TunnelListener2.ListenerRegistry<C, S>, ScrollEventListenerHost<C, S>, ScrollEventListenerHost.ListenerRegistrar<C, S>, ResponseHandlerHost.ResponseHandler<C, S, R> {
}

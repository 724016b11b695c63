/*
 * Receives events for tunnel sessions of type S, each tied to a context of type C that getContext
 * looks up. The nested ListenerRegistry lets listeners be registered.
 */
package unnamed;

import com.dianping.nvtunnelkit.exception.SendException;
import unnamed.TunnelListener2.ListenerRegistry;

public interface TunnelListener2<C, S> {
    boolean onCheck(S session, C context);

    void onReceive(S session, C context);

    void onSend(S session, C context);

    void onSendFailed(S session, SendException sendException);

    void onClose(S session);

    void onError(Throwable throwable);

    C getContext(S session);

    public interface ListenerRegistry<C, S> {
        void register(TunnelListener2<C, S> listener);
    }
}

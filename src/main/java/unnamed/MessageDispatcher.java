/*
 * Lazily created singleton that accepts a message and a listener, tells the listener that sending
 * has started, then passes both to a delegate. When no delegate has been set, it creates an
 * ImMessageSender as the default.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 消息发送分发器
 */
public class MessageDispatcher implements ResultCallback52 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-3005045202330712124L);
    }

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    public static volatile MessageDispatcher INSTANCE;

    // 消息发送委托者
    public TaskCallback3 delegate;

    public static MessageDispatcher getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MessageDispatcher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 1585030)) {
            return (MessageDispatcher) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 1585030);
        }
        if (INSTANCE == null) {
            synchronized (MessageDispatcher.class) {
                if (INSTANCE == null) {
                    INSTANCE = new MessageDispatcher();
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public void onResult(ChatMessage t, MessageSendListener listener) {
        Object[] objArr = {t, listener};
        ChangeQuickRedirect changeQuickRedirect = MessageDispatcher.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1433901)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1433901);
            return;
        }
        if (listener != null) {
            // sending fires before the delegate runs, so the listener learns of the attempt even
            // if handling later fails.
            listener.sending();
        }

        if (delegate == null) {
            delegate = new ImMessageSender();
        }
        delegate.handle(t, listener);
    }

}

package unnamed;

/**
 * A handler in a page's {@link HandlerChain}: attached once to the chain, then handed every bridge
 * message whose name is among its event names (see {@link HandlerRegistry3#dispatch}).
 */
public interface EventHandler {

    void attach(HandlerChain handlerChain);

    /** The message names this handler takes. */
    String[] getEventNames();

    void handle(JsBridgeMessage message, HandlerChain handlerChain);
}

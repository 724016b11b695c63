package unnamed;

/**
 * The EH web page's console: writes each page event to the component's log with the page's
 * address and parameters, so a page's course can be followed.
 */
public class ConsolePlugin implements EventHandler, Nameable {

    @Override
    public void attach(HandlerChain handlerChain) {
        com.sankuai.eh.component.service.tools.a.d("console attached: " + handlerChain.url);
    }

    @Override
    public String[] getEventNames() {
        return new String[]{"onpagecreate", "onviewcreate", "onpagefinished", "destroycomponent"};
    }

    @Override
    public String name() {
        return "console";
    }

    @Override
    public void handle(JsBridgeMessage message, HandlerChain handlerChain) {
        com.sankuai.eh.component.service.tools.a.d(message.getName() + " " + handlerChain.url + " " + handlerChain.extras);
    }
}

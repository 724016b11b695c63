package unnamed;

import android.view.ViewGroup;

/**
 * The EH page transition (data.ux.useEHTrans): the page's view stays hidden while the page
 * loads and fades in once it has finished.
 */
public class TransPlugin implements EventHandler, Nameable {

    static final long FADE_MILLIS = 300;

    @Override
    public void attach(HandlerChain handlerChain) {
    }

    @Override
    public String[] getEventNames() {
        return new String[]{"onviewcreate", "onpagefinished"};
    }

    @Override
    public String name() {
        return "ehTrans";
    }

    @Override
    public void handle(JsBridgeMessage message, HandlerChain handlerChain) {
        ViewGroup root = handlerChain.container;
        if (root == null) {
            return;
        }
        if ("onviewcreate".equals(message.getName())) {
            root.setAlpha(0f);
        } else {
            root.animate().alpha(1f).setDuration(FADE_MILLIS).start();
        }
    }
}

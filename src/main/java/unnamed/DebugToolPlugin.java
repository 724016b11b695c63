package unnamed;

import android.app.Activity;
import android.widget.Toast;

/**
 * Shown on an EH web page opened with ehdebug=1: once the page has loaded, a toast names the
 * page's config keys and the handlers attached to it.
 */
public class DebugToolPlugin implements EventHandler, Nameable {

    @Override
    public void attach(HandlerChain handlerChain) {
    }

    @Override
    public String[] getEventNames() {
        return new String[]{"onpagefinished"};
    }

    @Override
    public String name() {
        return "debugTool";
    }

    @Override
    public void handle(JsBridgeMessage message, HandlerChain handlerChain) {
        Activity activity = handlerChain.activity;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String text = "EH " + handlerChain.getValue("scopeKey", "unknown") + "/"
                + handlerChain.getValue("pageKey", "unknown") + "\n" + handlerChain.describeHandlers();
        Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
    }
}

package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

/**
 * Rewrites the address an EH web page opens before its fragment is made. The page config's
 * data.urlRewrite holds the rules: one {"from": prefix, "to": replacement} object or an array of
 * them; the longest matching prefix wins. A rewritten page gets the new "url" and keeps the old
 * one under "eh_rewrite", which the web fragment reports as rewriteFrom.
 */
public class UrlRewriteHandler implements EventHandler, Nameable {

    public HandlerChain pageContext;

    @Override
    public void attach(HandlerChain handlerChain) {
        this.pageContext = handlerChain;
    }

    @Override
    public String[] getEventNames() {
        return new String[]{"initcomponent"};
    }

    @Override
    public String name() {
        return "urlRewrite";
    }

    @Override
    public void handle(JsBridgeMessage message, HandlerChain handlerChain) {
        if (!(message.getValue() instanceof Bundle)) {
            return;
        }
        Bundle params = (Bundle) message.getValue();
        String url = params.getString("url");
        String rewritten = rewrite(url, JsonUtils2.get(handlerChain.json, "data", "urlRewrite"));
        if (rewritten == null || rewritten.equals(url)) {
            return;
        }
        params.putString("eh_rewrite", url);
        params.putString("url", rewritten);
        handlerChain.url = rewritten;
        com.sankuai.eh.component.service.tools.a.d("urlRewrite: " + url + " -> " + rewritten);
    }

    /** The url with the longest matching rule prefix replaced; the url itself when none matches. */
    public static String rewrite(String url, JsonElement rules) {
        if (TextUtils.isEmpty(url) || rules == null) {
            return url;
        }
        JsonArray list = new JsonArray();
        if (rules.isJsonArray()) {
            list = rules.getAsJsonArray();
        } else if (rules.isJsonObject()) {
            list.add(rules);
        }
        String from = null;
        String to = null;
        for (JsonElement rule : list) {
            String ruleFrom = JsonUtils2.getString(rule, "from");
            String ruleTo = JsonUtils2.getString(rule, "to");
            if (!TextUtils.isEmpty(ruleFrom) && ruleTo != null && url.startsWith(ruleFrom)
                    && (from == null || ruleFrom.length() > from.length())) {
                from = ruleFrom;
                to = ruleTo;
            }
        }
        return from == null ? url : to + url.substring(from.length());
    }
}

package unnamed;

import com.google.gson.JsonObject;

public class MscViewWrapper {

    public com.meituan.msc.modules.engine.AppEngine engine;
    public EventDispatcher dispatcher;
    public ViewEventForwarder forwarder;
    public int sessionId;
    public String viewId;

    /**
     * apiCallback is the call context of the MSI API that made the view; the context keeps no
     * session id of its own, so the page id it was called for stands in as the session.
     */
    public MscViewWrapper(MsiContext2 apiCallback,
                          com.meituan.msc.modules.engine.AppEngine engine,
                          JsonObject initOpt) {
        this.dispatcher = apiCallback.getEventDispatcher();
        this.engine = engine;
        this.sessionId = apiCallback.getPageId();
        // An absent key gives an empty viewId rather than null.
        this.viewId = readString(initOpt, "viewId");
        this.forwarder = new ViewEventForwarder(this.dispatcher, initOpt);
    }

    private String readString(JsonObject json, String key) {
        // Returns "" when the key is absent; a present key whose value is an object or array makes
        // getAsString throw.
        return json.has(key) ? json.get(key).getAsString() : "";
    }

    public void dispatchEvent(String bizCode, Object payload) {
        this.forwarder.dispatchEvent(bizCode, payload);
    }

    public com.meituan.msc.modules.engine.AppEngine getEngine() {
        return engine;
    }
}

package unnamed;

import com.google.gson.JsonObject;
import com.meituan.msi.api.ApiRequest;
import com.meituan.msi.bean.ApiCallback;
import com.meituan.msi.bean.ApiContext;

public class MsiContext extends ApiCallback {
    /** The request this call came in with; its cache holds the KNB host and window of the call. */
    public ApiRequest contextData;

    public MsiContext(Host host, String name, JsonObject args, int pageId) {
        super(host, name, args, pageId);
    }

    public MsiContext(MsiContext2 other) {
        super(other);
        if (other instanceof MsiContext) {
            this.contextData = ((MsiContext) other).contextData;
        }
    }

    /** The page the call came from; null when the container has no such page. */
    public com.meituan.msi.page.IPage getPageContext() {
        return getPage();
    }

    /** What the container was launched with beside the call's args (its inner data, such as "timeStamp"); may be null. */
    public JsonObject getLaunchParams() {
        return getInnerData();
    }

    /** Sends the event of that name, with no data, to the front end. */
    public void handleEvent(String eventName) {
        dispatchEvent(null, eventName, null);
    }
}

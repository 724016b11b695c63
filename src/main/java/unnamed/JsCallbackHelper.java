/*
 * Delivers the results of one JavaScript callback, identified by appId and callbackId, back to its
 * host context. Each report method tags the result with a status string and passes it to
 * dispatchStatus. dispatchStatus finds the host, switches to the host's thread if needed and calls
 * sendToHost. sendToHost looks the host up again and invokes the callback with a status object and
 * the result.
 */
package unnamed;

import com.dianping.jscore.model.JSONBuilder;
import com.dianping.quakerbird.QBService;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class JsCallbackHelper {

    static {
        Paladin.record(-4150296979922072678L);
    }

    /**
     * Both ids are only stored here; the host is resolved at each report rather than held, so no
     * context reference is kept.
     */
    public JsCallbackHelper(String appId, String callbackId) {
        Object[] objArr = {appId, callbackId};
        ChangeQuickRedirect changeQuickRedirect = JsCallbackHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12984426)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12984426);
        } else {
            this.appId = appId;
            this.callbackId = callbackId;
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public String appId;
    public String callbackId;

    private void dispatchStatus(JSONObject res, String status) {
        Object[] objArr = {res, status};
        ChangeQuickRedirect changeQuickRedirect = JsCallbackHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9923190)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9923190);
            return;
        }
        // A null result is replaced by an empty object, so the callback always receives a JSON
        // object as its second argument.
        if (res == null) {
            res = new JSONObject();
        }
        JSContext c = QBService.instance().getHost(appId);
        // With no host registered for appId, the report is dropped silently; nothing is queued or
        // retried.
        if (c == null) {
            return;
        }

        // Deliver directly when already on the host's thread, otherwise post to its handler
        if (HostThreadHelper.getInstance(c.getContext()).isCurrentThread()) {
            sendToHost(new JSONBuilder().put("status", status).toJSONObject(), res);
        } else {
            // The anonymous Runnable can only capture effectively final locals, and res was
            // reassigned above, hence this copy.
            JSONObject finalRes = res;
            HostThreadHelper.getInstance(c.getContext()).getHandler().post(new Runnable() {
                @Override
                public void run() {
                    sendToHost(new JSONBuilder().put("status", status).toJSONObject(), finalRes);
                }
            });
        }
    }

    private void sendToHost(JSONObject statusInfo, JSONObject res) {
        Object[] objArr = {statusInfo, res};
        ChangeQuickRedirect changeQuickRedirect = JsCallbackHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15569540)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15569540);
            return;
        }
        // The host is looked up again because a posted call runs later, when the host may be gone;
        // in that case this returns without invoking anything.
        JSContext c = QBService.instance().getHost(appId);
        if (c == null) {
            return;
        }
        // statusInfo has the form {"status": "success"} (or "fail" or "action") and is passed
        // alongside the result object.
        c.invokeCallback(callbackId, statusInfo, res);
    }

    public String getCallbackId() {
        return callbackId;
    }

    public void reportFail(JSONObject res) {
        Object[] objArr = {res};
        ChangeQuickRedirect changeQuickRedirect = JsCallbackHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13848257)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13848257);
        } else {
            // Each report call produces one callback invocation; nothing stops several reports for
            // the same callbackId.
            dispatchStatus(res, "fail");
        }
    }

    public void reportAction(JSONObject res) {
        Object[] objArr = {res};
        ChangeQuickRedirect changeQuickRedirect = JsCallbackHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15713004)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15713004);
        } else {
            dispatchStatus(res, "action");
        }
    }

    public void reportSuccess(JSONObject res) {
        Object[] objArr = {res};
        ChangeQuickRedirect changeQuickRedirect = JsCallbackHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7841216)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7841216);
        } else {
            dispatchStatus(res, "success");
        }
    }
}

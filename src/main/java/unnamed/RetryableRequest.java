/*
 * Interprets a Pike response packet for a retrying send. It parses the packet into R and reports
 * success when the status is OK. When the server asks for a retry and attempts remain, it hands
 * the sender to retryDelegate. In all other cases it reports failure with the resolved error code.
 * The tag, errorCode and retryDelegate fields come from RetryingSendTask.
 */
package unnamed;

import com.dianping.sdk.pike.service.RawClient;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RetryableRequest<R extends BaseResponse> extends RetryingSendTask<R> {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.a.c(-462160153865347046L);
    }

    public RetryableRequest(RawClient rawClient, Class<R> cls, String tag, int errorCode, ResultListener6 resultListener6) {
        // Java requires the super call first, so a patch dispatch here runs after the superclass
        // has already initialised the fields.
        super(rawClient, cls, tag, errorCode, resultListener6);
        if (PatchProxy.isSupport(new Object[]{rawClient, cls, tag, new Integer(errorCode), resultListener6}, this, changeQuickRedirect, 5865494)) {
            PatchProxy.accessDispatch(new Object[]{rawClient, cls, tag, new Integer(errorCode), resultListener6}, this, changeQuickRedirect, 5865494);
        }
    }

    @Override
    public void handleResponse(MessageSender messageSender, PikePacket pikePacket) {
        if (PatchProxy.isSupport(new Object[]{messageSender, pikePacket}, this, changeQuickRedirect, 12303150)) {
            PatchProxy.accessDispatch(new Object[]{messageSender, pikePacket}, this, changeQuickRedirect, 12303150);
            return;
        }
        R parseResponse = parseResponse(pikePacket);
        // The label only prefixes the log messages, for example "<tag> success." or "<tag> failed,
        // reason: ...".
        String label = StringUtils6.isEmpty(this.tag) ? defaultTag(messageSender) : this.tag;
        int code = this.errorCode;
        if (code == -65) {
            code = defaultErrorCode(messageSender);
        }
        int failureCode = code;
        if (parseResponse != null && parseResponse.isStatusOk()) {
            onSuccess(messageSender, parseResponse, label + " success.");
            return;
        }
        // attempt is incremented only when the response is non-null, asks for a retry and the
        // sender is non-null. For example, with maxRetry 2 and attempt 2, attempt becomes 3, which
        // exceeds 2, so the request fails. The increment stays even when retryDelegate is null.
        if (parseResponse != null && parseResponse.isNeedRetry() && messageSender != null && (messageSender.attempt = messageSender.attempt + 1) <= messageSender.maxRetry && this.retryDelegate != null) {
            this.retryDelegate.onResult(messageSender);
        } else {
            onFailure(messageSender, failureCode, label + " failed, reason: server status err.");
        }
    }
}

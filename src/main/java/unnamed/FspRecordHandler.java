/*
 * Handles "fspRecord" requests by merging tags from the page's view into the request parameter.
 * handleRequest calls attachFspTags, which gets the map from getFspTags. getFspTags finds the
 * request's page, takes its view and, if that view implements FFPTags, returns its ffpTags.
 * Nothing is merged when the body data is not an FspRecordParam, no page is found, the view lacks
 * FFPTags, or the tags are null. handleResult passes results through unchanged.
 */
package unnamed;

import android.view.View;

import com.meituan.android.common.weaver.interfaces.ffp.FFPTags;
import com.meituan.android.paladin.Paladin;
import com.meituan.msi.api.ApiRequest;
import com.meituan.msi.metrics.base.FspRecordParam;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class FspRecordHandler extends PageApiHandler<Object> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.register(4453151037904432618L);
    }

    @Override
    public String getApiName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = FspRecordHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2893342)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2893342);
        }
        return "fspRecord";
    }

    @Override
    public void handleRequest(ApiRequest<?> apiRequest) {
        Object[] objArr = {apiRequest};
        ChangeQuickRedirect changeQuickRedirect = FspRecordHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15774831)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15774831);
        } else {
            attachFspTags(apiRequest);
        }
    }

    @Override
    public Object handleResult(ApiRequest<?> apiRequest, Object o) {
        // The result is returned untouched, because this handler's only work, the tag merge, is
        // done in handleRequest.
        return o;
    }

    private void attachFspTags(ApiRequest<?> apiRequest) {
        Object[] objArr = {apiRequest};
        ChangeQuickRedirect changeQuickRedirect = FspRecordHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 616857)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 616857);
            return;
        }
        // The parameter object inside the request body is changed in place, so later readers of
        // the same body see the merged tags.
        Object parameter = apiRequest.bodyData().data;
        if (parameter instanceof FspRecordParam) {
            Map<String, Object> tags = getFspTags(apiRequest);
            if (tags != null) {
                FspRecordParam fspRecordParam = (FspRecordParam) parameter;
                // A null tags field gets a new HashMap so the merge has a target. A tags value
                // that is not a Map is left as it is and receives nothing.
                if (fspRecordParam.tags == null) {
                    fspRecordParam.tags = new HashMap<>();
                }
                Object tag = fspRecordParam.tags;
                // Page tags overwrite existing entries that have the same key. For example,
                // existing {a:1} merged with {a:2,b:3} gives {a:2,b:3}.
                if (tag instanceof Map) {
                    ((Map) tag).putAll(tags);
                }
            }
        }
    }

    private Map<String, Object> getFspTags(ApiRequest<?> apiRequest) {
        Object[] objArr = {apiRequest};
        ChangeQuickRedirect changeQuickRedirect = FspRecordHandler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16751664)) {
            return (Map<String, Object>) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16751664);
        }
        // Returns null when no page is found or the page's view does not implement FFPTags, and
        // attachFspTags then does nothing.
        PageRenderHost pageRenderHost = findPage(apiRequest);
        if (pageRenderHost != null) {
            View view = pageRenderHost.getView();
            if (view instanceof FFPTags) {
                return ((FFPTags) view).ffpTags();
            }
        }
        return null;
    }
}

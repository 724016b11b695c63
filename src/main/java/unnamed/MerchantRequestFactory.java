/*
 * Serves as the RequestHandler2 for MerchantRequest, turning each request into a fetch task.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

public class MerchantRequestFactory implements RequestHandler2<MerchantRequest> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-2008573196792526425L);
    }

    @Override
    public AbstractFetchTask createTask(MerchantRequest abstractRequest) {
        if (PatchProxy.isSupport(new Object[]{abstractRequest}, this, changeQuickRedirect, 16360300)) {
            return (AbstractFetchTask) PatchProxy.accessDispatch(new Object[]{abstractRequest}, this, changeQuickRedirect, 16360300);
        }
        // A new UploadCallTask wraps each request, and nothing is cached or reused between calls,
        // so each call returns a distinct task.
        return new UploadCallTask<>(abstractRequest);
    }
}

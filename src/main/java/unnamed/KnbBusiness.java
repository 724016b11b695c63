/*
 * A PreloadTask base that stores the business id given at construction and reports the fixed
 * business name "KNB".
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class KnbBusiness extends PreloadTask {

    public static ChangeQuickRedirect changeQuickRedirect;
    public String businessId;

    public KnbBusiness(String businessId) {
        Object[] objArr = {businessId};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 748306)) {
            // When a patch handles the constructor, the return skips the assignment below, so
            // businessId stays null unless the patch sets it.
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 748306);
            return;
        }
        this.businessId = businessId;
    }

    @Override
    public String getBusinessId() {
        return this.businessId;
    }

    @Override
    public String getBusinessName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6089531)) {
            return (String) PatchProxy
                    .accessDispatch(objArr, this, changeQuickRedirect2, 6089531);
        }
        return "KNB";
    }
}

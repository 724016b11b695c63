/*
 * Builds deal list item and deal detail views through the ViewFactory3 interface. Each method
 * first offers the call to PatchProxy, and it builds its default view only when
 * PatchProxy.isSupport reports no patch for that method's id.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DealViewFactory implements ViewFactory3 {
    /**
     * This is the patch redirect handed to PatchProxy. When a patch matches a method's id,
     * accessDispatch supplies the result instead of the built-in body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-1613875334766958010L);
    }

    /**
     * Only the activity reaches the default DealListItemImpl. The container, model, int and string
     * are packed into objArr only so that a patch can receive them.
     */
    @Override
    public RawImageCallback createScanMaskView(FragmentActivity fragmentActivity, ViewGroup viewGroup, DealListItemModel dealListItemModel, int i, String str) {
        Object[] objArr = {fragmentActivity, viewGroup, dealListItemModel, new Integer(i), str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return (RawImageCallback) (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9738993) ? PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9738993) : new DealListItemImpl(fragmentActivity));
    }

    /**
     * The default CameraZoomView gets the activity, container and inspector. The int and string
     * are used only when a patch handles the call.
     */
    @Override
    public DealDetailView createCameraMaskView(FragmentActivity fragmentActivity, ViewGroup viewGroup, MultiInspector multiInspector, int i, String str) {
        Object[] objArr = {fragmentActivity, viewGroup, multiInspector, new Integer(i), str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return (DealDetailView) (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5436713) ? PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5436713) : new CameraZoomView(fragmentActivity, viewGroup, multiInspector));
    }
}

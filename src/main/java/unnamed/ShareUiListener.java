/*
 * Receives the outcome of a share through the IUiListener callbacks and turns each complete, error
 * or cancel event into a ShareState, which it passes with the stored Context to ShareDispatcher.
 * The constructor supplies the listener, context, share type and bean, and they are copied
 * unchanged into every ShareState. Each method first asks PatchProxy about its own numeric id.
 * When support is reported, the call goes to accessDispatch and the normal body is skipped.
 */
package unnamed;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.interfaces.IShareBase;
import com.sankuai.android.share.interfaces.OnShareListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class ShareUiListener implements IUiListener {
    // Robust hot-patch redirection hook
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Not called here directly. It travels inside each ShareState for the dispatcher to use.
     */
    public OnShareListener shareListener;
    public Context context;
    public IShareBase.ShareType shareType;
    public ShareBaseBean shareBean;

    static {
        com.meituan.android.paladin.a.c(1185094002413789549L);
    }

    public ShareUiListener(OnShareListener shareListener, Context context, IShareBase.ShareType shareType, ShareBaseBean shareBean) {
        Object[] args = {shareListener, context, shareType, shareBean};
        ChangeQuickRedirect changeQuickRedirect = ShareUiListener.changeQuickRedirect;
        // When a patch handles this id, the four fields stay unassigned by this constructor.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3006308)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3006308);
            return;
        }
        this.shareListener = shareListener;
        this.context = context;
        this.shareType = shareType;
        this.shareBean = shareBean;
    }

    @Override
    public void onComplete(Object o) {
        Object[] args = {o};
        ChangeQuickRedirect changeQuickRedirect = ShareUiListener.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15029236)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15029236);
            return;
        }
        // A fresh ShareState is built for each event. Only shareStatus differs between onComplete,
        // onError and onCancel.
        ShareState shareState = new ShareState();
        shareState.shareBean = shareBean;
        shareState.shareListener = shareListener;
        shareState.shareStatus = OnShareListener.ShareStatus.COMPLETE;
        shareState.shareType = shareType;
        ShareDispatcher.dispatch(context, shareState);
    }

    @Override
    public void onError(UiError error) {
        Object[] args = {error};
        ChangeQuickRedirect changeQuickRedirect = ShareUiListener.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3971374)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3971374);
            return;
        }
        // The UiError is not copied into the ShareState, so only the FAILED status reaches the
        // dispatcher.
        ShareState shareState = new ShareState();
        shareState.shareBean = shareBean;
        shareState.shareListener = shareListener;
        shareState.shareStatus = OnShareListener.ShareStatus.FAILED;
        shareState.shareType = shareType;
        ShareDispatcher.dispatch(context, shareState);
    }

    @Override
    public void onCancel() {
        // onCancel has no parameters, so an empty argument array is passed to PatchProxy.
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ShareUiListener.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14999296)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14999296);
            return;
        }
        ShareState shareState = new ShareState();
        shareState.shareBean = shareBean;
        shareState.shareListener = shareListener;
        shareState.shareStatus = OnShareListener.ShareStatus.CANCEL;
        shareState.shareType = shareType;
        ShareDispatcher.dispatch(context, shareState);
    }

    /**
     * Warnings create no ShareState, so nothing is dispatched for them.
     */
    @Override
    public void onWarning(int i) {

    }
}

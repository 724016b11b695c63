/*
 * Plain mutable holder for one share action: what is shared, the share type, the listener, the
 * resulting status and a UiError, all in public fields with no logic of their own.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.interfaces.IShareBase;
import com.sankuai.android.share.interfaces.OnShareListener;
import com.tencent.tauth.UiError;

public class ShareState {

    static {
        Paladin.record(-6746765694818060400L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    public ShareBaseBean shareBean;
    public IShareBase.ShareType shareType;
    public OnShareListener shareListener;
    public OnShareListener.ShareStatus shareStatus;
    public UiError uiError;


}

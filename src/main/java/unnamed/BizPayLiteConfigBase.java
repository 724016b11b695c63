/*
 * Abstract delegate base that implements none of the interface's methods, leaving them to
 * subclasses.
 */
package unnamed;

import com.meituan.android.bizpaysdk.delegate.MTBizPayLiteConfigDelegate;
import com.meituan.robust.ChangeQuickRedirect;

public abstract class BizPayLiteConfigBase implements MTBizPayLiteConfigDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;
}

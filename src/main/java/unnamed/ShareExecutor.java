/*
 * Contract for sharing a bean with a given share type and reporting the outcome to a listener.
 */
package unnamed;

import android.content.Context;

import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.interfaces.IShareBase;
import com.sankuai.android.share.interfaces.OnShareListener;

public interface ShareExecutor {
    void share(Context context, IShareBase.ShareType type, ShareBaseBean bean, OnShareListener listener);
}

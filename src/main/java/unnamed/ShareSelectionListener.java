package unnamed;

import com.sankuai.android.share.bean.SelectShareData;
import com.sankuai.android.share.bean.ShareExtData;
import com.sankuai.android.share.interfaces.BaseShareListener;

/**
 * Callbacks for share selection, confirmation, and the outcome of loading extra data.
 */
public abstract class ShareSelectionListener extends BaseShareListener {

    public abstract void onShareSelected(SelectShareData data);

    public abstract void onShareConfirmed(SelectShareData data);

    public abstract void onExtDataReady(ShareExtData data);

    public abstract void onExtDataFailed(ShareExtData data);
}

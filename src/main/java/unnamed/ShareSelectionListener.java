/*
 * Callbacks for a share flow: a choice made, a choice confirmed, and extra share data either ready
 * or failed.
 */
package unnamed;

import com.sankuai.android.share.bean.SelectShareData;
import com.sankuai.android.share.bean.ShareExtData;

public interface ShareSelectionListener {

    void onShareSelected(SelectShareData data);

    void onShareConfirmed(SelectShareData data);

    void onExtDataReady(ShareExtData data);

    void onExtDataFailed(ShareExtData data);
}

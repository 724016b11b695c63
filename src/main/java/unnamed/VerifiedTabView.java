/*
 * Shows a progress dialog, dismisses a dialog and receives loaded tab data.
 */
package unnamed;

import com.dianping.model.VerifiedTabDo;

public interface VerifiedTabView {
    void dismissDialog();

    void onTabsLoaded(VerifiedTabDo[] verifiedTabDoArr);

    void showProgressDialog(String str);
}

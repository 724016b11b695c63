/*
 * Callbacks for e-license success and two kinds of failure, plus loading and base view methods.
 */
package unnamed;

import com.meituan.epassport.base.ui.BaseView;

public interface ELicenseListener extends LoadingView3, BaseView {
    public void onGetELicenseSuccess();

    public void onGetELicenseFailed(Throwable error);

    void onGetTelicenseFindVerifyFailed(Throwable error);
}

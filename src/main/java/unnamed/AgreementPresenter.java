package unnamed;

import com.dianping.archive.DPObject;
import com.dianping.communication.view.IBusinessDialogView;

/**
 * Signs the chat agreement shown in the agreement dialog: a success closes the dialog, a refusal
 * or a failed request shows its message and leaves the dialog open.
 */
public class AgreementPresenter {

    public IBusinessDialogView view;
    public MonitorCallbacks api;

    public AgreementPresenter(IBusinessDialogView view) {
        this.view = view;
        this.api = new MerchantChatApi();
    }

    /** Signs the agreement with this code. */
    public void a(int agreementCode) {
        api.reportCode(agreementCode, new ChatCallback() {
            @Override
            public void result(DPObject result) {
                if (view == null) {
                    return;
                }
                if (result != null && result.s("success")) {
                    view.close();
                } else {
                    view.error(result == null ? null : result.B("msg"));
                }
            }

            @Override
            public void result(DPObject[] results) {
            }

            @Override
            public void error(String errorMessage) {
                if (view != null) {
                    view.error(errorMessage);
                }
            }
        });
    }
}
